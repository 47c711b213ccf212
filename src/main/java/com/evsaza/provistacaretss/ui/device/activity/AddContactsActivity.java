/*
 * Screen for adding a contact to the currently bound device. The user types a name and number, or
 * picks a number from the phone's contacts, and chooses an area code in a separate screen. The
 * user also marks the contact as ordinary or SOS with priority 1 to 3, and picks one of three
 * user-type rows. Click handlers keep isSOS, SOSGrade and userType in step with the selected
 * images. The save button checks the two text fields, then addContacts posts all values as JSON,
 * and a success code closes the screen; picker results come back through onActivityResult, keyed
 * by request code.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.device.model.AddContactsModel;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class AddContactsActivity extends BaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.et_name)
    EditText name;
    @BindView(R.id.tv_phoneAreaCode)
    TextView phoneAreaCode;
    @BindView(R.id.et_phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.rl_ordinaryNumber)
    RelativeLayout ordinaryNumberLayout;
    @BindView(R.id.iv_ordinaryNumber)
    ImageView ordinaryNumberImage;
    @BindView(R.id.rl_SOSNumber)
    RelativeLayout SOSNumberLayout;
    @BindView(R.id.iv_SOSNumber)
    ImageView SOSNumberImage;
    @BindView(R.id.ll_one)
    LinearLayout SOSOneLayout;
    @BindView(R.id.iv_one)
    ImageView SOSOneImage;
    @BindView(R.id.ll_two)
    LinearLayout SOSTwoLayout;
    @BindView(R.id.iv_two)
    ImageView SOSTwoImage;
    @BindView(R.id.ll_three)
    LinearLayout SOSThreeLayout;
    @BindView(R.id.iv_three)
    ImageView SOSThreeImage;
    @BindView(R.id.rl_generalContact)
    RelativeLayout generalContactLayout;
    @BindView(R.id.iv_generalContact)
    ImageView generalContactImage;
    @BindView(R.id.rl_follower)
    RelativeLayout followerLayout;
    @BindView(R.id.iv_follower)
    ImageView followerImage;
    @BindView(R.id.rl_admin)
    RelativeLayout adminLayout;
    @BindView(R.id.iv_admin)
    ImageView adminImage;
    @BindView(R.id.btn_save)
    Button saveButton;
    @BindView(R.id.ll_SOSPriority)
    LinearLayout SOSPriorityLayout;
    @BindView(R.id.iv_addressList)
    ImageView addressList;

    /**
     * False means ordinary number; only the two number-type rows change it, and they also show or
     * hide SOSPriorityLayout to match.
     */
    private boolean isSOS = false;//是否是SOS联系人
    /**
     * 0 while isSOS is false, otherwise 1, 2 or 3 from the priority rows; switching into SOS mode
     * always starts it at 1.
     */
    private int SOSGrade = 0;//哪个等级SOS
    /**
     * Defaults to 4 to match generalContactImage being preselected in initViews; the follower row
     * sets 3 and the admin row 2.
     */
    private int userType = 4;//用户类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_add_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must already be bound when
        // it returns.
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);
        phoneNumber.clearFocus();
        name.clearFocus();
        initViews();
    }

    /**
     * Sets the starting selection (ordinary number, general contact), then wires each row so a tap
     * selects its own image, clears its siblings and stores the matching value in the state fields
     * read by the save handler.
     */
    private void initViews() {
        // When the stored user type is 2 the admin row is hidden; INVISIBLE keeps its space in the
        // layout, and a hidden view receives no taps, so userType can't become 2 from this screen
        // then.
        if (BindDeviceManager.getInstance().getUserType(this) == 2) {
            adminLayout.setVisibility(View.INVISIBLE);
        } else {
            adminLayout.setVisibility(View.VISIBLE);
        }
        ordinaryNumberImage.setSelected(true);
        SOSNumberImage.setSelected(false);
        generalContactImage.setSelected(true);
        followerImage.setSelected(false);
        adminImage.setSelected(false);

        ordinaryNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so a repeat tap on the already-selected row does nothing; leaving SOS
                // mode resets the grade to 0 and hides the priority row.
                if (isSOS) {
                    ordinaryNumberImage.setSelected(true);
                    SOSNumberImage.setSelected(false);
                    SOSPriorityLayout.setVisibility(View.GONE);
                    isSOS = false;
                    SOSGrade = 0;
                }
            }
        });
        SOSNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps an already chosen grade: tapping SOS again while isSOS is true
                // won't reset it to 1.
                if (!isSOS) {
                    ordinaryNumberImage.setSelected(false);
                    SOSNumberImage.setSelected(true);
                    SOSPriorityLayout.setVisibility(View.VISIBLE);
                    isSOS = true;
                    SOSOneImage.setSelected(true);
                    SOSTwoImage.setSelected(false);
                    SOSThreeImage.setSelected(false);
                    SOSGrade = 1;
                }
            }
        });
        // Each priority row selects its own image, clears the other two and stores 1, 2 or 3.
        SOSOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOSOneImage.setSelected(true);
                SOSTwoImage.setSelected(false);
                SOSThreeImage.setSelected(false);
                SOSGrade = 1;
            }
        });
        SOSTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOSOneImage.setSelected(false);
                SOSTwoImage.setSelected(true);
                SOSThreeImage.setSelected(false);
                SOSGrade = 2;
            }
        });
        SOSThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOSOneImage.setSelected(false);
                SOSTwoImage.setSelected(false);
                SOSThreeImage.setSelected(true);
                SOSGrade = 3;
            }
        });
        // These three rows act as a radio group with no guard, so a repeat tap just reapplies the
        // same state.
        generalContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalContactImage.setSelected(true);
                followerImage.setSelected(false);
                adminImage.setSelected(false);
                userType = 4;
            }
        });
        followerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalContactImage.setSelected(false);
                followerImage.setSelected(true);
                adminImage.setSelected(false);
                userType = 3;
            }
        });
        adminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalContactImage.setSelected(false);
                followerImage.setSelected(false);
                adminImage.setSelected(true);
                userType = 2;
            }
        });

        // The label is shown with a leading '+'; the save handler drops the first character before
        // sending, so a label of '+44' is sent as '44'.
        phoneAreaCode.setText("+" + LoginManager.getInstance().getPhoneAreaCode(this));
        phoneAreaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddContactsActivity.this, ChooseCountryOrRegionActivity.class);
                intent.putExtra("Activity", "AddContactsActivity");
                // Request code 11 routes the chosen code back through onActivityResult.
                startActivityForResult(intent, 11);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phone is checked before name, so with both empty only the phone message appears;
                // text made only of spaces passes both checks.
                if (phoneNumber.getText().toString().equals("")) {
                    Toast.makeText(AddContactsActivity.this, getResources().getString(R.string.phone_number_cannot_be_empty), Toast.LENGTH_SHORT).show();
                } else {
                    if (name.getText().toString().equals("")) {
                        Toast.makeText(AddContactsActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        // Token, device id and user id are read from the managers at tap time, and
                        // attentionId is always sent as an empty string.
                        addContacts(LoginManager.getInstance().getToken(AddContactsActivity.this),
                                BindDeviceManager.getInstance().getDeviceId(AddContactsActivity.this),
                                LoginManager.getInstance().getUserId(AddContactsActivity.this),
                                phoneNumber.getText().toString(),
                                phoneAreaCode.getText().toString().substring(1, phoneAreaCode.getText().toString().length()),
                                name.getText().toString(),
                                "", isSOS, userType, SOSGrade);
                    }
                }
            }
        });

        addressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact picker over phone-number rows (the phone_v2 directory
                // type), so the returned URI points at a single phone data row; request code 48
                // marks that result.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, 48);
            }
        });
    }

    /**
     * Sends one JSON POST. Only a response code of 11 counts as success; any other code is only
     * logged, a network error shows a toast, and the screen stays open.
     */
    private void addContacts(String token, String deviceId, String adminUserId, String phone,
                             String phoneCode, String relationName, String attentionId, boolean isSOS, int deviceUserType, int sosOrder) {
        String url = APIs.getHostApiUrl() + APIs.ADD_CONTACTS;

        // Booleans and ints stay typed in the map, so Gson writes isSOS as true or false and the
        // numbers unquoted.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("token", token);
        jsonParams.put("deviceId", deviceId);
        jsonParams.put("adminUserId", adminUserId);
        jsonParams.put("phone", phone);
        jsonParams.put("phoneCode", phoneCode);
        jsonParams.put("relationName", relationName);
        jsonParams.put("attentionId", attentionId);
        jsonParams.put("isSOS", isSOS);
        jsonParams.put("deviceUserType", deviceUserType);
        jsonParams.put("sosOrder", sosOrder);
        String jsonStr = new Gson().toJson(jsonParams);
        MediaType mediaType = MediaType.parse("application/json");

        // The progress dialog is shown in onBefore and dismissed in onAfter, which the callback
        // runs after either onResponse or onError.
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(jsonStr).build().execute(new ResultCallback<AddContactsModel>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("AddContactsModel", "onError------" + e);
                Toast.makeText(AddContactsActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(AddContactsModel response, int id) {
                Log.d("AddContactsModel", "onResponse------>" + response.getCode());
                if (response.getCode() == 11) {
                    Toast.makeText(AddContactsActivity.this, getResources().getString(R.string.added_contacts_successfully), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 48 is handled before the resultCode check; a null Intent leaves the number field
        // untouched.
        if (requestCode == 48) {
            if (data != null) {
                Uri uri = data.getData();
                // contacts[0] receives the display name and contacts[1] the number; only the
                // number is put into the form.
                String[] contacts = new String[2];
                ContentResolver resolver = AddContactsActivity.this.getContentResolver();
                Cursor cursor = null;
                if (uri != null) {
                    cursor = resolver.query(uri, new String[]{"display_name", "data1"}, null, null, null);
                }
                if (cursor != null) {
                    // If the cursor holds several rows, the values from the last row are the ones
                    // kept.
                    while (cursor.moveToNext()) {
                        contacts[0] = cursor.getString(cursor.getColumnIndex("display_name"));
                        contacts[1] = cursor.getString(cursor.getColumnIndex("data1"));
                    }
                    cursor.close();
                }
                // Hyphens become spaces and then all spaces are removed, so '12-34 56' becomes
                // '123456'.
                if (contacts[1] != null) {
                    contacts[1] = contacts[1].replaceAll("-", " ");
                    contacts[1] = contacts[1].replaceAll(" ", "");
                }
                // A null number (no URI or an empty cursor) leaves the field empty.
                phoneNumber.setText(contacts[1]);
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 11://选择区号
                        // Replaces the whole label with the returned areaCode extra.
                        phoneAreaCode.setText(data.getStringExtra("areaCode"));
                        break;
                }
            } else {
                // Any result that is not RESULT_OK, other than request 48, is only logged.
                Log.d("onActivityResult", "onResponse------>" + requestCode);
            }
        }
    }
}
