/*
 * Lets the user view and edit the profile of the wearer linked to the bound device, then posts the
 * changes to the server. onCreate fills fixed option lists for gender and living arrangement, then
 * fetches the current profile using the stored token and device id. Only a reply with code 11
 * creates the adapters and listeners and fills the fields. The one-element group arrays are shared
 * with the two expandable list adapters: the fetch and child taps write the chosen label into slot
 * 0. The save handler reads that label back through the adapter, maps it to a numeric code, posts
 * every field as JSON and closes the screen on code 11.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.device.model.AboutWearerModel;
import com.evsaza.provistacaretss.ui.home.adapter.AddressExpandableListAdapter;
import com.evsaza.provistacaretss.ui.home.adapter.GenderExpandableListAdapter;
import com.evsaza.provistacaretss.ui.home.model.EditWearerProfileModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class EditWearerProfileActivity extends BaseActivity {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.expandableListView_gender)
    ExpandableListView genderListView;
    @BindView(R.id.expandableListView_living)
    ExpandableListView addressListView;
    @BindView(R.id.et_wearerName)
    EditText wearerName;
    @BindView(R.id.et_wearerAge)
    EditText wearerAge;
    @BindView(R.id.et_wearerAddress)
    EditText wearerAddress;
    @BindView(R.id.et_wearerMedicalHistory)
    EditText medicalHistory;
    @BindView(R.id.et_wearerCommonlyUsedMedications)
    EditText commonlyUsedMedications;
    @BindView(R.id.et_wearerContraindications)
    EditText contraindication;
    @BindView(R.id.et_wearerDrugAllergy)
    EditText drugAllergy;
    @BindView(R.id.et_wearerFoodAllergy)
    EditText foodAllergy;
    @BindView(R.id.btn_save)
    Button saveButton;

    /**
     * One entry, the label shown as the gender group header; it doubles as the current selection,
     * with an empty string meaning none chosen.
     */
    private GenderExpandableListAdapter genderAdapter;
    private String genderGroupStrings[];
    /**
     * A single row of two options, male then female; with one group the listener's group index is
     * 0, so [i][i1] stays inside this row.
     */
    private String[][] genderChildStrings;

    private AddressExpandableListAdapter addressAdapter;
    /**
     * One entry holding the chosen living-arrangement label, empty when none is chosen, shared
     * with the address adapter the same way as the gender array.
     */
    private String addressGroupStrings[];
    /**
     * Five options whose order matches codes 1 to 5 in both the save mapping and the fetch
     * mapping, so reordering them here would need both chains changed.
     */
    private String[][] addressChildStrings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_wearer_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views must exist once this returns, since myTitleBar is used on the next line.
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);
        // The header starts empty, meaning no gender is selected until the fetch or a tap fills
        // it.
        genderGroupStrings = new String[]{""};
        genderChildStrings = new String[1][2];
        genderChildStrings[0][0] = getResources().getString(R.string.male);
        genderChildStrings[0][1] = getResources().getString(R.string.female);
        addressGroupStrings = new String[]{""};
        addressChildStrings = new String[1][5];
        addressChildStrings[0][0] = getResources().getString(R.string.living_alone);
        addressChildStrings[0][1] = getResources().getString(R.string.living_with_child);
        addressChildStrings[0][2] = getResources().getString(R.string.living_at_home_with_spouse_only);
        addressChildStrings[0][3] = getResources().getString(R.string.living_in_nursing_home);
        addressChildStrings[0][4] = getResources().getString(R.string.others);
        // Runs last because its reply writes into the arrays built above and calls initViews,
        // which hands those arrays to the adapters.
        getWearerProfile(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }
    /**
     * Builds both adapters over the shared arrays and wires the save button; it is called only
     * from a successful fetch reply, just before the fields are filled.
     */
    private void initViews() {
        genderAdapter = new GenderExpandableListAdapter(genderGroupStrings, genderChildStrings, this);
        genderListView.setAdapter(genderAdapter);
        genderListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves ExpandableListView to expand or collapse the group itself
                // when the header is tapped.
                return false;
            }
        });

        genderListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Tapping the second child gives i=0 and i1=1, so the header becomes the female
                // label, which the save handler later maps to "2".
                genderGroupStrings[0] = genderChildStrings[i][i1];
                // Collapsing closes the options after a pick, and returning true marks the click
                // as handled.
                genderListView.collapseGroup(0);
                Log.d("genderAdapter", "onResponse------>" + genderAdapter.getGroup(0).toString());
                return true;
            }
        });


        addressAdapter = new AddressExpandableListAdapter(addressGroupStrings, addressChildStrings, this);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return false;
            }
        });

        addressListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // Tapping the fourth child gives i1=3, so the header becomes the nursing-home
                // label, which is saved as "4".
                addressGroupStrings[0] = addressChildStrings[i][i1];
                addressListView.collapseGroup(0);
                return true;
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are only starting points; the chains below always assign them again.
                String gender = "0";
                String address = "2";
                // Compares the header text with the localized strings, so the mapping follows the
                // current resources; an empty or unmatched header sends "0".
                if (genderAdapter.getGroup(0).toString().equals(getResources().getString(R.string.male))) {
                    gender = "1";
                } else if (genderAdapter.getGroup(0).toString().equals(getResources().getString(R.string.female))) {
                    gender = "2";
                } else {
                    gender = "0";
                }
                // Codes 1 to 5 follow the child order in addressChildStrings; an empty or
                // unmatched header sends "0".
                if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_alone))) {
                    address = "1";
                } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_with_child))) {
                    address = "2";
                } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_at_home_with_spouse_only))) {
                    address = "3";
                } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_in_nursing_home))) {
                    address = "4";
                } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.others))) {
                    address = "5";
                } else {
                    address = "0";
                }
                if (wearerName.getText().toString().equals("")) {
                    wearerName.setText("");
                }
                if (wearerAge.getText().toString().equals("")) {
                    // An empty age is sent as "0"; a profile loaded with age 0 shows a blank field
                    // here and saves back as "0".
                    wearerAge.setText("0");
                }
                if (wearerAddress.getText().toString().equals("")) {
                    wearerAddress.setText("");
                }
                if (medicalHistory.getText().toString().equals("")) {
                    medicalHistory.setText("");
                }
                if (commonlyUsedMedications.getText().toString().equals("")) {
                    commonlyUsedMedications.setText("");
                }
                if (contraindication.getText().toString().equals("")) {
                    contraindication.setText("");
                }
                if (drugAllergy.getText().toString().equals("")) {
                    drugAllergy.setText("");
                }
                if (foodAllergy.getText().toString().equals("")) {
                    foodAllergy.setText("");
                }
                // Token and device id are read again at click time, and every field is read after
                // the defaults above have been applied.
                editWearerProfile(LoginManager.getInstance().getToken(EditWearerProfileActivity.this), BindDeviceManager.getInstance().getDeviceId(EditWearerProfileActivity.this)
                        , wearerName.getText().toString(), wearerAge.getText().toString(), gender,
                        wearerAddress.getText().toString(), address, medicalHistory.getText().toString(),
                        commonlyUsedMedications.getText().toString(), contraindication.getText().toString(), drugAllergy.getText().toString(),
                        foodAllergy.getText().toString());
            }
        });
    }

    /**
     * Posts the token and device id as a JSON body; the reply is handled later in the callback,
     * with a progress dialog shown for the duration.
     */
    private void getWearerProfile(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_WEARER_PROFILE;
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        String jsonObject = new Gson().toJson(map);
        MediaType contentType = MediaType.parse("application/json");
        OkHttpUtils.postString().
                url(url)
                .mediaType(contentType)
                .content(jsonObject)
                .build()
                .execute(new ResultCallback<AboutWearerModel>() {
                    // Runs after either onResponse or onError, so the dialog opened in onBefore is
                    // always closed.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are logged and shown to the user. The form stays unwired and blank.
                        Log.d("AboutWearerModel", "onError------" + e);
                        Toast.makeText(EditWearerProfileActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AboutWearerModel response, int id) {
                        Log.d("AboutWearerModel", "onResponse------>" + response.getCode());
                        // Only code 11 counts as success; any other code dismisses the dialog with
                        // no message and leaves the form unwired.
                        if (response.getCode() == 11) {
                            initViews();
                            // With null data, the else branch blanks every field and both headers
                            // instead.
                            if (response.getData() != null) {
                                if (response.getData().getName().equals("")) {
                                    wearerName.setText("");
                                } else {
                                    wearerName.setText(response.getData().getName());
                                }
                                if (response.getData().getGender() == 1) {
                                    genderGroupStrings[0] = getResources().getString(R.string.male);
                                } else if (response.getData().getGender() == 2) {
                                    genderGroupStrings[0] = getResources().getString(R.string.female);
                                } else {
                                    genderGroupStrings[0] = "";
                                }
                                // A positive age is shown as text, and zero or less leaves the
                                // field blank.
                                if (response.getData().getAge() > 0) {
                                    wearerAge.setText(response.getData().getAge() + "");
                                } else {
                                    wearerAge.setText("");
                                }
                                if (response.getData().getAddress().equals("")) {
                                    wearerAddress.setText("");
                                } else {
                                    wearerAddress.setText(response.getData().getAddress());
                                }
                                // Maps codes 1 to 5 back to the same labels the save handler maps
                                // from, so loading and saving without edits keeps the value; any
                                // other code clears the header.
                                if (response.getData().getLivingArrangements() == 1) {
                                    addressGroupStrings[0] = getResources().getString(R.string.living_alone);
                                } else if (response.getData().getLivingArrangements() == 2) {
                                    addressGroupStrings[0] = getResources().getString(R.string.living_with_child);
                                } else if (response.getData().getLivingArrangements() == 3) {
                                    addressGroupStrings[0] = getResources().getString(R.string.living_at_home_with_spouse_only);
                                } else if (response.getData().getLivingArrangements() == 4) {
                                    addressGroupStrings[0] = getResources().getString(R.string.living_in_nursing_home);
                                } else if (response.getData().getLivingArrangements() == 5) {
                                    addressGroupStrings[0] = getResources().getString(R.string.others);
                                } else {
                                    addressGroupStrings[0] = "";
                                }
                                if (response.getData().getMedicalHistory().equals("")) {
                                    // An empty value shows the localized none text, and unless the
                                    // user edits it, that text is what the save handler sends
                                    // back.
                                    medicalHistory.setText(getResources().getString(R.string.none));
                                } else {
                                    medicalHistory.setText(response.getData().getMedicalHistory());
                                }
                                if (response.getData().getCommonlyUsedMedications().equals("")) {
                                    commonlyUsedMedications.setText(getResources().getString(R.string.none));
                                } else {
                                    commonlyUsedMedications.setText(response.getData().getCommonlyUsedMedications());
                                }
                                if (response.getData().getContraindications().equals("")) {
                                    contraindication.setText(getResources().getString(R.string.none));
                                } else {
                                    contraindication.setText(response.getData().getContraindications());
                                }
                                if (response.getData().getDrugAllergy().equals("")) {
                                    drugAllergy.setText(getResources().getString(R.string.none));
                                } else {
                                    drugAllergy.setText(response.getData().getDrugAllergy());
                                }
                                if (response.getData().getFoodAllergy().equals("")) {
                                    foodAllergy.setText(getResources().getString(R.string.none));
                                } else {
                                    foodAllergy.setText(response.getData().getFoodAllergy());
                                }
                            } else {
                                // With both headers empty, a save from this state sends gender "0"
                                // and living arrangement "0".
                                wearerName.setText("");
                                genderGroupStrings[0] = "";
                                wearerAge.setText("");
                                wearerAddress.setText("");
                                addressGroupStrings[0] = "";
                                medicalHistory.setText("");
                                commonlyUsedMedications.setText("");
                                contraindication.setText("");
                                drugAllergy.setText("");
                                foodAllergy.setText("");
                            }
                        }

                    }
                });
    }

    /**
     * Logs the outgoing values, but only lengths for the five free-text medical fields, then posts
     * all twelve values as one JSON object.
     */
    private void editWearerProfile(String token, String deviceId, String wearerName, String wearerAge,
                                   String wearerGender, String wearerAddress, String wearerLivingArrangements,
                                   String wearerMedicalHistory, String wearerCommonlyUsedMedications,
                                   String wearerContraindications, String wearerDrugAllergy, String wearerFoodAllergy) {
        Log.d("AddWearerProfileM2222", "AddWearerProfileM1111----------");
        Log.d("AddWearerProfileM2222", "AddWearerProfileM2222----------" + deviceId);
        Log.d("AddWearerProfileM2222", "AddWearerProfileM3333----------" + wearerName);
        Log.d("AddWearerProfileM2222", "AddWearerProfileM4444----------" + wearerAge);
        Log.d("AddWearerProfileM2222", "AddWearerProfileM5555----------" + wearerGender);
        Log.d("AddWearerProfileM2222", "AddWearerProfileM6666----------" + wearerAddress);
        Log.d("AddWearerProfileM2222", "AddWearerProfileM7777----------" + wearerLivingArrangements);
        Log.d("AddWearerProfileM2222", "AddWearerProfileM8888----------" + wearerMedicalHistory.length());
        Log.d("AddWearerProfileM2222", "AddWearerProfileM9999----------" + wearerCommonlyUsedMedications.length());
        Log.d("AddWearerProfileM2222", "AddWearerProfileMqqqq----------" + wearerContraindications.length());
        Log.d("AddWearerProfileM2222", "AddWearerProfileMwwww----------" + wearerDrugAllergy.length());
        Log.d("AddWearerProfileM2222", "AddWearerProfileMeeee----------" + wearerFoodAllergy.length());
        String url = APIs.getHostApiUrl() + APIs.EDIT_WEARER_PROFILE;
        // Each key becomes a JSON field name; gender, age and living arrangement travel as strings
        // rather than numbers.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("wearerName", wearerName);
        map.put("wearerAge", wearerAge);
        map.put("wearerGender", wearerGender);
        map.put("wearerAddress", wearerAddress);
        map.put("wearerLivingArrangements", wearerLivingArrangements);
        map.put("wearerMedicalHistory", wearerMedicalHistory);
        map.put("wearerCommonlyUsedMedications", wearerCommonlyUsedMedications);
        map.put("wearerContraindications", wearerContraindications);
        map.put("wearerDrugAllergy", wearerDrugAllergy);
        map.put("wearerFoodAllergy", wearerFoodAllergy);
        String jsonObject = new Gson().toJson(map);
        MediaType contentType = MediaType.parse("application/json");
        OkHttpUtils.postString().
                url(url)
                .mediaType(contentType)
                .content(jsonObject)
                .build()
                .execute(new ResultCallback<EditWearerProfileModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("AddWearerProfileModel", "onError------" + e);
                        Toast.makeText(EditWearerProfileActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(EditWearerProfileModel response, int id) {
                        Log.d("AddWearerProfileModel", "onResponse------>" + response.getCode());
                        // Code 11 confirms the save and closes the screen; any other code leaves
                        // it open with no message.
                        if (response.getCode() == 11) {
                            Toast.makeText(EditWearerProfileActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });
    }
}
