/*
 * Lets the user edit one device contact's name, phone number, area code, role and SOS priority,
 * then posts the edited values as JSON to the edit-contacts endpoint. onCreate copies the
 * contact's current values from the launching Intent into fields. initViews fills the form from
 * those fields and wires click listeners that keep roleType, isSOS and SOSOrder in step with the
 * selected images. The save button reads those fields and the text inputs and hands them to
 * editContacts, which closes the screen only when the reply code is 11. onActivityResult fills the
 * number from a picked phone contact, or the area code from the country picker.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import com.evsaza.provistacaretss.ui.device.model.EditContactsModel;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Screen state lives in the fields below, not in the views alone: the listeners update the fields,
 * and the save button sends them as they stand at the moment of the tap.
 */
public class EditContactsActivity extends BaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;//标题栏

    @BindView(R.id.et_name)
    EditText name;
    @BindView(R.id.tv_phoneAreaCode)
    TextView phoneAreaCode;
    @BindView(R.id.et_phoneNumber)
    EditText phoneNumber;
    /**
     * Area code without the leading plus, as received from the Intent; initViews shows it as "+"
     * followed by this value.
     */
    private String phoneCode;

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
    /**
     * Holds the three SOS priority rows and is visible only while isSOS is true.
     */
    @BindView(R.id.ll_SOSPriority)
    LinearLayout SOSPriorityLayout;
    @BindView(R.id.ll_role)
    LinearLayout roleLayout;
    /**
     * Wraps the admin role row; it is hidden when userType is 2.
     */
    @BindView(R.id.ll_admin)
    LinearLayout adminLinearLayout;
    @BindView(R.id.iv_addressList)
    ImageView addressList;

    /**
     * roleType starts as the contact's current role from the Intent (0 when the extra is absent)
     * and is overwritten by the role rows. userType comes from BindDeviceManager; when it is 2 the
     * admin row is hidden.
     */
    private int roleType, userType;
    /**
     * isSOS and SOSOrder move together: SOSOrder is 1 to 3 while isSOS is true, and it is reset to
     * 0 whenever the ordinary-number row is chosen or isSOSNumber finds isSOS false.
     */
    private boolean isSOS;
    private String phone;
    private String relationName;
    private int SOSOrder;
    /**
     * Passed unchanged from the Intent to the edit request.
     */
    private String attentionId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_edit_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // myTitleBar is used right after this call, so the views must already be bound by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);

        Intent intent = getIntent();
        // Missing extras fall back to 0 for the ints, false for isSOS and null for the strings. A
        // roleType of 0 matches no branch in initViews, so the form keeps its layout defaults.
        roleType = intent.getIntExtra("deviceUserRole", 0);
        phoneCode = intent.getStringExtra("phoneCode");
        phone = intent.getStringExtra("phone");
        isSOS = intent.getBooleanExtra("isSOS", false);
        SOSOrder = intent.getIntExtra("SOSOrder", 0);
        relationName = intent.getStringExtra("relationName");
        attentionId = intent.getStringExtra("attentionId");
        phoneCode = intent.getStringExtra("phoneCode");

        userType = BindDeviceManager.getInstance().getUserType(EditContactsActivity.this);

        // Must run after the extras are read, because it builds the form from these fields.
        initViews();
    }

    private void initViews() {
        // The plus added here is stripped again by the save button, which drops the first
        // character of this text.
        phoneAreaCode.setText("+" + phoneCode);
        phoneAreaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role 1 locks the area code: the picker opens only for other roles, and its
                // result returns to onActivityResult under request code 11.
                if (roleType != 1) {
                    Intent intent = new Intent(EditContactsActivity.this, ChooseCountryOrRegionActivity.class);
                    intent.putExtra("Activity", "EditContactsActivity");
                    startActivityForResult(intent, 11);
                }
            }
        });
        // Role 1 shows the stored name and number and leaves the role section untouched.
        if (roleType == 1) {
            name.setText(relationName);
            name.setSelection(name.getText().length());

            phoneNumber.setText(phone);
            // Disabling the field, removing focus and dropping the key listener together keep the
            // number from being edited, so save sends the original number.
            phoneNumber.setEnabled(false);
            phoneNumber.setFocusable(false);
            phoneNumber.setKeyListener(null);

            isSOSNumber();
        } else if (roleType == 2) {//管理员可编辑
            roleLayout.setVisibility(View.VISIBLE);
            name.setText(relationName);
            name.setSelection(name.getText().length());

            phoneNumber.setText(phone);
            phoneNumber.setSelection(phoneNumber.getText().length());

            adminImage.setSelected(true);

            isSOSNumber();
        } else if (roleType == 3) {//关注者可编辑，角色可编辑
            if (userType == 1) {
                roleLayout.setVisibility(View.VISIBLE);
                name.setText(relationName);
                name.setSelection(name.getText().length());

                phoneNumber.setText(phone);
                phoneNumber.setSelection(phoneNumber.getText().length());

                followerImage.setSelected(true);

                isSOSNumber();
            } else if (userType == 2) {
                roleLayout.setVisibility(View.VISIBLE);
                adminLinearLayout.setVisibility(View.GONE);
                name.setText(relationName);
                name.setSelection(name.getText().length());

                phoneNumber.setText(phone);
                phoneNumber.setSelection(phoneNumber.getText().length());

                followerImage.setSelected(true);

                isSOSNumber();
            }
        } else if (roleType == 4) {//普通联系人可编辑，角色可编辑
            if (userType == 1) {
                roleLayout.setVisibility(View.VISIBLE);
                name.setText(relationName);
                name.setSelection(name.getText().length());

                phoneNumber.setText(phone);
                phoneNumber.setSelection(phoneNumber.getText().length());

                generalContactImage.setSelected(true);

                isSOSNumber();
            } else if (userType == 2) {
                roleLayout.setVisibility(View.VISIBLE);
                adminLinearLayout.setVisibility(View.GONE);
                name.setText(relationName);
                name.setSelection(name.getText().length());

                phoneNumber.setText(phone);
                phoneNumber.setSelection(phoneNumber.getText().length());

                generalContactImage.setSelected(true);

                isSOSNumber();
            }
        }else {
            Log.d("initViews","initViews------>");
        }
        // Switching to an ordinary number acts only while SOS is on; it hides the priority picker
        // and clears SOSOrder to 0, so the request carries no priority.
        ordinaryNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSOS) {
                    ordinaryNumberImage.setSelected(true);
                    SOSNumberImage.setSelected(false);
                    SOSPriorityLayout.setVisibility(View.GONE);
                    isSOS = false;
                    SOSOrder = 0;
                }
            }
        });
        // Switching to SOS defaults the priority to 1. For example, a contact moved from ordinary
        // to SOS is saved with sosOrder 1 unless another priority row is tapped.
        SOSNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSOS) {
                    ordinaryNumberImage.setSelected(false);
                    SOSNumberImage.setSelected(true);
                    SOSPriorityLayout.setVisibility(View.VISIBLE);
                    isSOS = true;
                    SOSOneImage.setSelected(true);
                    SOSTwoImage.setSelected(false);
                    SOSThreeImage.setSelected(false);
                    SOSOrder = 1;
                }
            }
        });
        // The three priority rows act as a radio group: each tap selects one image, clears the
        // other two and sets SOSOrder to 1, 2 or 3.
        SOSOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOSOneImage.setSelected(true);
                SOSTwoImage.setSelected(false);
                SOSThreeImage.setSelected(false);
                SOSOrder = 1;
            }
        });
        SOSTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOSOneImage.setSelected(false);
                SOSTwoImage.setSelected(true);
                SOSThreeImage.setSelected(false);
                SOSOrder = 2;
            }
        });
        SOSThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SOSOneImage.setSelected(false);
                SOSTwoImage.setSelected(false);
                SOSThreeImage.setSelected(true);
                SOSOrder = 3;
            }
        });
        // The role rows also form a radio group, writing 4, 3 or 2 into roleType; role 1 cannot be
        // chosen here.
        generalContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalContactImage.setSelected(true);
                followerImage.setSelected(false);
                adminImage.setSelected(false);
                roleType = 4;
            }
        });
        followerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalContactImage.setSelected(false);
                followerImage.setSelected(true);
                adminImage.setSelected(false);
                roleType = 3;
            }
        });
        adminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalContactImage.setSelected(false);
                followerImage.setSelected(false);
                adminImage.setSelected(true);
                roleType = 2;
            }
        });
        // The area code text is sent without its first character, for example "+86" goes out as
        // "86". All other values are read from the fields and inputs at the moment of the tap.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editContacts(LoginManager.getInstance().getToken(EditContactsActivity.this), BindDeviceManager.getInstance().getDeviceId(EditContactsActivity.this), LoginManager.getInstance().getUserId(EditContactsActivity.this),
                        phoneNumber.getText().toString(), phoneAreaCode.getText().toString().substring(1, phoneAreaCode.getText().toString().length()), name.getText().toString(), attentionId, isSOS, roleType, SOSOrder);
            }
        });
        // For any role but 1, opens the system picker for phone data rows; the picked row returns
        // under request code 48.
        addressList.setOnClickListener(new View.OnClickListener() {//添加地址本联系人
            @Override
            public void onClick(View v) {
                if (roleType != 1) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    startActivityForResult(intent, 48);
                }
            }
        });
    }

    /**
     * Syncs the SOS images with the isSOS and SOSOrder values read from the Intent. With SOS on,
     * an order outside 1 to 3 only logs and leaves all three priority images unselected. With SOS
     * off, SOSOrder is forced to 0.
     */
    private void isSOSNumber() {
        if (isSOS) {
            SOSPriorityLayout.setVisibility(View.VISIBLE);
            SOSNumberImage.setSelected(isSOS);
            if (SOSOrder == 1) {
                SOSOneImage.setSelected(true);
                SOSTwoImage.setSelected(false);
                SOSThreeImage.setSelected(false);
            } else if (SOSOrder == 2) {
                SOSOneImage.setSelected(false);
                SOSTwoImage.setSelected(true);
                SOSThreeImage.setSelected(false);
            } else if (SOSOrder == 3) {
                SOSOneImage.setSelected(false);
                SOSTwoImage.setSelected(false);
                SOSThreeImage.setSelected(true);
            } else {
                Log.d("isSOSNumber", "isSOSNumber------>");
            }
        } else {
            SOSPriorityLayout.setVisibility(View.GONE);
            ordinaryNumberImage.setSelected(true);
            SOSOrder = 0;
        }
    }

    //编辑联系人
    private void editContacts(String token, String deviceid, String adminUserId, String phone, String phoneCode, String relationName, String attentionId, boolean isSOS, int deviceUserRole, int SOSNumberPriority) {//deviceUserRole（用户-设备关系：1持有者，2管理员，3关注者,4普通联系人）

        // The body is built from a map, so its keys are the server's names: deviceUserRole goes
        // out as deviceUserType and SOSNumberPriority as sosOrder.
        String url = APIs.getHostApiUrl() + APIs.EDIT_CONTACTS;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceid);
        params.put("adminUserId", adminUserId);
        params.put("phone", phone);
        params.put("phoneCode", phoneCode);
        params.put("relationName", relationName);
        params.put("attentionId", attentionId);
        params.put("isSOS", isSOS);
        params.put("deviceUserType", deviceUserRole);
        params.put("sosOrder", SOSNumberPriority);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        MediaType jsonMediaType = MediaType.parse("application/json");
        // Posts the JSON string with the application/json media type; the callback receives the
        // reply already parsed into EditContactsModel.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(jsonMediaType)
                .content(jsonStr)
                .build()
                .execute(new ResultCallback<EditContactsModel>() {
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
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are logged and reported to the user, and the dialog is closed in onAfter.
                        Log.d("EditContactsModel", "onError------" + e);
                        Toast.makeText(EditContactsActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(EditContactsModel response, int id) {
                        Log.d("EditContactsModel", "onResponse------>" + response.getCode());
                        // Only code 11 counts as success and finishes the screen; any other code
                        // shows the failure toast and keeps the form open for another try.
                        if (response.getCode() == 11) {
                            Toast.makeText(EditContactsActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EditContactsActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 48 is the phone picker. Its data is read whenever it is not null, without
        // checking resultCode.
        if (requestCode == 48) {
            if (data != null) {
                //1.获得ContentResolver
                ContentResolver resolver = getContentResolver();
                //2.获得联系人姓名和号码的游标Cursor
                Cursor cursor = null;
                // Both stay null when the picker returned no uri or the query yields no rows.
                String contactName = null;
                String contactPhoneNumber = null;
                Uri uri = data.getData();
                if (uri != null) {
                    // Queries only the display name and the number of the picked row. The loop
                    // keeps the values of the last row, which for a single picked phone row is the
                    // only one.
                    cursor = resolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
                    //3.好了，开始取值
                    while (cursor.moveToNext()) {

                        //1.取得联系人名字
                        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        contactName = cursor.getString(nameFieldColumnIndex);

                        //2.取得电话号码
                        int numberFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        contactPhoneNumber = cursor.getString(numberFieldColumnIndex);

                    }
                    cursor.close();
                }
                if (contactPhoneNumber != null) {
                    // Dashes become spaces, then all spaces are removed; for example "555-0100 22"
                    // becomes "555010022".
                    contactPhoneNumber = contactPhoneNumber.replaceAll("-", " ");
                    String targetStr = " ";
                    String replaceStr = "";
                    contactPhoneNumber = contactPhoneNumber.replaceAll(targetStr, replaceStr);
                }
                // When no number was found, contactPhoneNumber is still null and the number field
                // is cleared.
                phoneNumber.setText(contactPhoneNumber);
            }
        } else {
            // Other requests are handled only on RESULT_OK. Request 11 copies the picker's
            // areaCode extra straight into the area code text, which save later shortens by its
            // first character.
            if (resultCode == RESULT_OK) {
                if (requestCode == 11) {
                    String areaCode = data.getStringExtra("areaCode");
                    phoneAreaCode.setText(areaCode);
                }
            } else {
                Log.d("onActivityResult", "onResponse------>" + requestCode);
            }
        }
    }
}
