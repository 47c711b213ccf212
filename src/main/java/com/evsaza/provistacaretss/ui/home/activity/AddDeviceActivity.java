/*
 * Lets a user bind a watch by IMEI, typed in or scanned from a QR code, and can also upload a
 * profile of the person wearing it. When the IMEI field reaches 15 characters, a device lookup
 * runs. Its reply shows or hides the profile form and sets isCanSave, which the save button later
 * reads. Save checks the input and posts the bind request; a bind reply of 13 maps the two list
 * choices to numeric codes and, if wearer name and age are filled, chains into the profile upload,
 * whose every outcome opens SettingBindDeviceActivity for that device. All three network calls
 * share one progress dialog, shown in onBefore and dismissed in onAfter.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.AddressExpandableListAdapter;
import com.evsaza.provistacaretss.ui.home.adapter.GenderExpandableListAdapter;
import com.evsaza.provistacaretss.ui.home.model.AddWearerProfileModel;
import com.evsaza.provistacaretss.ui.home.model.BindDeviceStep_1Model;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class AddDeviceActivity extends BaseActivity {

    /**
     * Header row of the gender list: a single slot that holds the chosen label and stays "" until
     * a child is tapped.
     */
    private String[] genderGroupStrings;
    /**
     * Indexed [group][child]: one group with two children, the male and female labels read from
     * resources in onCreate.
     */
    private String[][] genderChildStrings;
    private GenderExpandableListAdapter genderAdapter;

    /**
     * Same one-slot header for the living-arrangement list; "" means nothing is chosen, which
     * bindDeviceStep_1 later turns into code 5.
     */
    private String[] addressGroupStrings;
    /**
     * One group of five labels whose order matches codes 1 to 5 in bindDeviceStep_1.
     */
    private String[][] addressChildStrings;
    private AddressExpandableListAdapter addressAdapter;

    /**
     * Set only by the device lookup: true when the device exists and has no admin, which is also
     * when the profile form is shown. Save then requires wearer name and age. It starts false, so
     * a save before any successful lookup skips those two checks.
     */
    private boolean isCanSave = false;

    @BindView(R.id.myTitleBar) MyTitleBar myTitleBar;
    @BindView(R.id.expandableListView_gender) ExpandableListView genderListView;
    @BindView(R.id.expandableListView_living) ExpandableListView addressListView;
    @BindView(R.id.rl_QRCodeScan) RelativeLayout QRCodeScan;
    @BindView(R.id.et_IMEICode) EditText IMEICode;
    @BindView(R.id.et_name) EditText name;
    @BindView(R.id.btn_save) Button saveButton;
    @BindView(R.id.ll_profile) LinearLayout profile;
    @BindView(R.id.et_wearerName) EditText wearerName;
    @BindView(R.id.et_wearerAge) EditText wearerAge;
    @BindView(R.id.et_wearerAddress) EditText wearerAddress;
    @BindView(R.id.et_wearerMedicalHistory) EditText wearerMedicalHistory;
    @BindView(R.id.et_wearerCommonlyUsedMedications) EditText wearerCommonlyUsedMedications;
    @BindView(R.id.et_wearerContraindications) EditText wearerContraindications;
    @BindView(R.id.et_wearerDrugAllergy) EditText wearerDrugAllergy;
    @BindView(R.id.et_wearerFoodAllergy) EditText wearerFoodAllergy;

    @Override
    protected int getLayoutId() {
        // Supplies the layout resource to BaseActivity, which inflates the screen.
        return R.layout.activity_home_add_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);


        //性别的数据源
        genderGroupStrings = new String[1];
        // An empty header, so the collapsed list shows no selection at first.
        genderGroupStrings[0] = "";

        genderChildStrings = new String[1][2];
        // The labels come from resources, and bindDeviceStep_1 compares against the same resource
        // strings, so the label-to-code mapping holds in whatever language the resources use.
        genderChildStrings[0][0] = this.getResources().getString(R.string.male);
        genderChildStrings[0][1] = this.getResources().getString(R.string.female);

        //居住地址的数据源
        addressGroupStrings = new String[1];
        addressGroupStrings[0] = "";
        // Five children in a fixed order: living alone, with a child, with spouse only, in a
        // nursing home, others; bindDeviceStep_1 maps them to 1 through 5 in that order.
        addressChildStrings = new String[1][5];
        addressChildStrings[0][0] = this.getResources().getString(R.string.living_alone);
        addressChildStrings[0][1] = this.getResources().getString(R.string.living_with_child);
        addressChildStrings[0][2] = this.getResources().getString(R.string.living_at_home_with_spouse_only);
        addressChildStrings[0][3] = this.getResources().getString(R.string.living_in_nursing_home);
        addressChildStrings[0][4] = this.getResources().getString(R.string.others);

        // Runs only after both data arrays are filled, because the adapters are built from them.
        initViews();
    }

    private void initViews() {

        // The adapter gets the group and child arrays; the child-click handler below writes the
        // chosen label into the group array.
        genderAdapter = new GenderExpandableListAdapter(genderGroupStrings, genderChildStrings, this);
        genderListView.setAdapter(genderAdapter);
        genderListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //交给列表默认处理展开和收缩
                return false;
            }
        });

        genderListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Puts the tapped label into group slot 0 of the array given to the adapter, then
                // collapses the group. bindDeviceStep_1 reads the choice back through getGroup(0).
                // Returning true marks the click as handled.
                genderGroupStrings[0] = genderChildStrings[groupPosition][childPosition];
                genderListView.collapseGroup(0);
                // Logs the header value as the adapter reports it after the change.
                Log.d("genderAdapter", "onResponse------>" + genderAdapter.getGroup(0).toString().toString());
                return true;
            }
        });

        addressAdapter = new AddressExpandableListAdapter(addressGroupStrings, addressChildStrings, this);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //交给列表默认处理展开和收缩
                return false;
            }
        });

        addressListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Same pattern as gender: the chosen living-arrangement label becomes the header,
                // and the list closes.
                addressGroupStrings[0] = addressChildStrings[groupPosition][childPosition];
                addressListView.collapseGroup(0);
                return true;
            }
        });

        QRCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddDeviceActivity.this, CaptureActivity.class);
                // Request code 12 is matched in onActivityResult to pick up this scan's result.
                startActivityForResult(intent, 12);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check rejects a blank IMEI, an IMEI that is not 15 characters long, or a blank
                // name, each with its own toast. Wearer name and age are required only when the
                // lookup has opened the profile form.
                if (check(IMEICode.getText().toString(), name.getText().toString())) {
                    if (isCanSave) {
                        if (wearerName.getText().toString().equals("")) {
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_LONG).show();
                        } else if (wearerAge.getText().toString().equals("")) {
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.age_cannot_be_empty), Toast.LENGTH_LONG).show();
                        } else {
                            // Both branches send the same bind request; the wearer profile is only
                            // sent later, if the bind reply is 13.
                            bindDeviceStep_1(LoginManager.getInstance().getToken(AddDeviceActivity.this),
                                    IMEICode.getText().toString(),
                                    LoginManager.getInstance().getUserId(AddDeviceActivity.this),
                                    name.getText().toString());
                        }
                    } else {
                        bindDeviceStep_1(LoginManager.getInstance().getToken(AddDeviceActivity.this),
                                IMEICode.getText().toString(),
                                LoginManager.getInstance().getUserId(AddDeviceActivity.this),
                                name.getText().toString());
                    }
                }
            }
        });

        TextWatcher imeiWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 15 triggers the lookup. It runs once when the 15th
                // character is typed or a scan fills the field, and again whenever edits bring the
                // text back to 15. Lengths of 14 or 16 send nothing.
                if (s.toString().length() == 15) {
                    getDeviceAllInformation(LoginManager.getInstance().getToken(AddDeviceActivity.this), s.toString());
                }
            }
        };
        // The watcher is attached after the other listeners, and it also fires on programmatic
        // setText from a scan.
        IMEICode.addTextChangedListener(imeiWatcher);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets BaseActivity see the result before this screen checks for the scan request.
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在主线程中）
        if (requestCode == 12) {
            if (data != null) {
                // A result without extras is ignored, and the field keeps its current text.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // A successful scan sets the IMEI text. That fires the watcher and, if the text is
                // 15 characters long, starts the device lookup.
                if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                    String result = bundle.getString(CodeUtils.RESULT_STRING);
                    IMEICode.setText(result);
                } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                    Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.analysis_of_QR_code_failure), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    //查询设备信息
    private void getDeviceAllInformation(String token, String deviceId) {
        // Posts token and deviceId as a JSON body; the reply decides whether the wearer form is
        // needed.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        String str = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(str)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog shows before the request goes out and is dismissed in
                        // onAfter, whether the call succeeds or fails.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed lookup is only logged: isCanSave and the form keep whatever
                        // state they had before.
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                        //查询到设备是否存在的处理逻辑
                        //如果新设备没有被绑定则显示wearer资料绑定功能，存在则跳过；如果设备不存在则提示设备不存在
                        //11：成功
                        if (response.getCode() == 11) {
                            // Under code 11, null data means there is no such device, and a
                            // non-empty admin means someone already holds it. Any other code
                            // changes nothing on screen.
                            if (response.getData() != null) {
                                if (response.getData().getAdmin() != null && !response.getData().getAdmin().equals("")) {
                                    // Hiding the form and clearing isCanSave lets save skip the
                                    // wearer checks, and the bind request still goes out when
                                    // pressed.
                                    profile.setVisibility(View.GONE);
                                    isCanSave = false;
                                    Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.this_device_has_been_bound), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Opening the form makes wearer name and age mandatory at the
                                    // next save.
                                    profile.setVisibility(View.VISIBLE);
                                    isCanSave = true;
                                }
                            } else {
                                Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.device_does_not_exist), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    //添加设备
    private void bindDeviceStep_1(String token, String deviceId, String userId, String relationName) {
        // Sends token, deviceId, userId and relationName (taken from the name field) as JSON.
        String url = APIs.getHostApiUrl() + APIs.BIND_DEVICE_STEP_1;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("userId", userId);
        paramsMap.put("relationName", relationName);
        String str = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(str)
                .build()
                .execute(new ResultCallback<BindDeviceStep_1Model>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("BindDeviceStep_1Model", "onError------" + e);
                        // Unlike the lookup, a failed bind tells the user; the screen stays open
                        // so they can retry.
                        Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(BindDeviceStep_1Model response, int id) {

                        Log.d("BindDeviceStep_1Model", "onResponse------>" + response.getCode());
                        // Code 13 leads to the profile upload. The other known codes only show a
                        // toast, and 14 also closes the screen.
                        if (response.getCode() == 13) {

                            int wearerGender = 0;
                            // Compares the header label with the resource strings: male gives 1,
                            // female gives 2, and anything else, including the initial "", also
                            // gives 1. Example: with no gender tapped the header is "", so
                            // wearerGender = 1.
                            if (genderAdapter.getGroup(0).toString().equals(getResources().getString(R.string.male))) {
                                wearerGender = 1;
                            } else if (genderAdapter.getGroup(0).toString().equals(getResources().getString(R.string.female))) {
                                wearerGender = 2;
                            } else {
                                wearerGender = 1;
                            }

                            int wearerLivingArrangements = 0;
                            // Maps the five labels to 1 to 5 in list order. An unset header ""
                            // falls to the else branch and gets 5, the same as others. Example:
                            // "living with child" gives 2.
                            if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_alone))) {
                                wearerLivingArrangements = 1;
                            } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_with_child))) {
                                wearerLivingArrangements = 2;
                            } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_at_home_with_spouse_only))) {
                                wearerLivingArrangements = 3;
                            } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.living_in_nursing_home))) {
                                wearerLivingArrangements = 4;
                            } else if (addressAdapter.getGroup(0).toString().equals(getResources().getString(R.string.others))) {
                                wearerLivingArrangements = 5;
                            } else {
                                wearerLivingArrangements = 5;
                            }

                            if (wearerName.getText().toString().equals("")) {
                                wearerName.setText("");
                            }

                            if (wearerAge.getText().toString().equals("")) {
                                wearerAge.setText("");
                            }

                            if (wearerAddress.getText().toString().equals("")) {
                                wearerAddress.setText("");
                            }

                            if (wearerMedicalHistory.getText().toString().equals("")) {
                                wearerMedicalHistory.setText("");
                            }

                            if (wearerCommonlyUsedMedications.getText().toString().equals("")) {
                                wearerCommonlyUsedMedications.setText("");
                            }

                            if (wearerContraindications.getText().toString().equals("")) {
                                wearerContraindications.setText("");
                            }

                            if (wearerDrugAllergy.getText().toString().equals("")) {
                                wearerDrugAllergy.setText("");
                            }

                            if (wearerFoodAllergy.getText().toString().equals("")) {
                                wearerFoodAllergy.setText("");
                            }

                            // The profile goes out only when name and age are both filled.
                            // Otherwise the bind stands, and the screen stays open with no further
                            // call.
                            if (!wearerName.getText().toString().equals("") && !wearerAge.getText().toString().equals("")) {

                                addWearerProfile(token,
                                        deviceId,
                                        wearerName.getText().toString(),
                                        wearerAge.getText().toString(),
                                        wearerGender,
                                        wearerAddress.getText().toString(),
                                        wearerLivingArrangements,
                                        wearerMedicalHistory.getText().toString(),
                                        wearerCommonlyUsedMedications.getText().toString(),
                                        wearerContraindications.getText().toString(),
                                        wearerDrugAllergy.getText().toString(),
                                        wearerFoodAllergy.getText().toString());
                            }
                        }

                        //等待超级管理员审核
                        else if (response.getCode() == 14) {
                            // The screen closes here, unlike the -13 and -12 cases, which leave it
                            // open for another IMEI.
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.wait_for_Super_Administrator_to_review_it), Toast.LENGTH_LONG).show();
                            finish();
                        }
                        //设备已被绑定
                        else if (response.getCode() == -13) {
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.the_device_has_been_bound), Toast.LENGTH_LONG).show();
                        }
                        //设备不存在
                        else if (response.getCode() == -12) {
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.device_does_not_exist), Toast.LENGTH_LONG).show();
                        } else {
                            // Any other code shows the server's own message.
                            Toast.makeText(AddDeviceActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //添加佩戴者资料
    private void addWearerProfile(String token,
                                  String deviceId,
                                  String wearerName,
                                  String wearerAge,
                                  int wearerGender,
                                  String wearerAddress,
                                  int wearerLivingArrangements,
                                  String wearerMedicalHistory,
                                  String wearerCommonlyUsedMedications,
                                  String wearerContraindications,
                                  String wearerDrugAllergy,
                                  String wearerFoodAllergy) {
        Log.d("AddWearerProfileModel", "deviceId------" + deviceId);
        Log.d("AddWearerProfileModel", "wearerName------" + wearerName);
        Log.d("AddWearerProfileModel", "wearerAge------" + wearerAge);
        Log.d("AddWearerProfileModel", "wearerGender------" + wearerGender);
        Log.d("AddWearerProfileModel", "wearerAddress------" + wearerAddress);
        Log.d("AddWearerProfileModel", "wearerLivingArrangements------" + wearerLivingArrangements);
        // From medical history onward, fields are logged by length only, not by content.
        Log.d("AddWearerProfileModel", "wearerMedicalHistory------" + wearerMedicalHistory.length());
        Log.d("AddWearerProfileModel", "wearerCommonlyUsedMedications------" + wearerCommonlyUsedMedications.length());
        Log.d("AddWearerProfileModel", "wearerContraindications------" + wearerContraindications.length());
        Log.d("AddWearerProfileModel", "wearerDrugAllergy------" + wearerDrugAllergy.length());
        Log.d("AddWearerProfileModel", "wearerFoodAllergy------" + wearerFoodAllergy.length());


        // Uploads the wearer profile for a device just bound. Every outcome moves on to the
        // settings screen; only code 11 tells of success.
        String url = APIs.getHostApiUrl() + APIs.ADD_WEARER_PROFILE;
        // Gender and living arrangement go as JSON numbers; every other field, age included, goes
        // as a string.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("wearerName", wearerName);
        paramsMap.put("wearerAge", wearerAge);
        paramsMap.put("wearerGender", wearerGender);
        paramsMap.put("wearerAddress", wearerAddress);
        paramsMap.put("wearerLivingArrangements", wearerLivingArrangements);
        paramsMap.put("wearerMedicalHistory", wearerMedicalHistory);
        paramsMap.put("wearerCommonlyUsedMedications", wearerCommonlyUsedMedications);
        paramsMap.put("wearerContraindications", wearerContraindications);
        paramsMap.put("wearerDrugAllergy", wearerDrugAllergy);
        paramsMap.put("wearerFoodAllergy", wearerFoodAllergy);
        // Gson turns the map into the flat JSON object posted below, with keys as written above.
        String str = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(str)
                .build()
                .execute(new ResultCallback<AddWearerProfileModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("AddWearerProfileModel", "onError------" + e);
                        Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_LONG).show();
                        // The watch is bound already, so its setup goes on without the profile.
                        startActivity(new Intent(AddDeviceActivity.this, SettingBindDeviceActivity.class).putExtra("deviceId", deviceId));
                        finish();
                    }

                    @Override
                    public void onResponse(AddWearerProfileModel response, int id) {

                        // The code is logged once here and again inside the success branch.
                        Log.d("AddWearerProfileModel", "onResponse------>" + response.getCode());
                        //11：绑定成功
                        if (response.getCode() == 11) {
                            // Any other code, and an error, tell that the profile was not saved and
                            // move on too, as the watch is bound already.
                            Log.d("AddWearerProfileModel", "onResponse------>" + response.getCode());
                            // deviceId is passed as the "deviceId" extra on every path, so the
                            // next screen sets up the same watch.
                            Intent intent = new Intent(AddDeviceActivity.this, SettingBindDeviceActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.bind_success), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            // The failure toast comes before the screen switch, so the user still
                            // sees it while the settings screen opens.
                            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_LONG).show();
                            startActivity(new Intent(AddDeviceActivity.this, SettingBindDeviceActivity.class).putExtra("deviceId", deviceId));
                            finish();
                        }
                    }
                });
    }

    /**
     * Returns true only for a 15-character IMEI and a non-empty name; the first test that fails
     * shows its own toast. Example: a 14-character IMEI fails with the length message before the
     * name is checked.
     */
    private boolean check(String imei, String name) {

        if (imei.equals("")) {
            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.please_enter_the_IMEI_code), Toast.LENGTH_SHORT).show();
            return false;
        } else if (imei.length() > 0 && imei.length() < 15 || imei.length() > 15) {
            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.the_IMEI_code_Length_is_15_bit), Toast.LENGTH_SHORT).show();
            return false;
        } else if (name.equals("")) {
            // Reached only with a valid IMEI, so a blank name is reported after IMEI problems are
            // fixed.
            Toast.makeText(AddDeviceActivity.this, getResources().getString(R.string.please_enter_your_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Puts the cursor after the last IMEI character when the user comes back, for example from
        // the scanner.
        IMEICode.setSelection(IMEICode.getText().toString().length());
    }
}
