/*
 * Lets the user change a bound device's SIM phone number and nickname and send them to the server.
 * onCreate reads the current values from the launching intent's "phoneNumber" and "deviceName"
 * extras, and initViews puts them in the two text fields with the cursor at the end. Pressing save
 * reads the login token, the stored device id and the two fields, and updateDeviceInformation
 * posts them as JSON with a progress dialog shown around the request. A reply code of 11 shows a
 * success toast and closes the screen; any other code shows a failure toast and keeps the screen
 * open for another try.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.model.EditDeviceModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The four view fields are filled by EditDeviceActivity_ViewBinding, so they stay null until
 * binding runs, and initViews must not run before that.
 */
public class EditDeviceActivity extends BaseActivity {

    RelativeLayout backButton;

    EditText phoneNumber;

    EditText deviceName;

    Button saveButton;

    /**
     * Values from the intent; either is null when its extra is absent, and setText with null shows
     * an empty field.
     */
    private String mPhoneNumber;
    private String mDeviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mPhoneNumber = intent.getStringExtra("phoneNumber");
        mDeviceName = intent.getStringExtra("deviceName");
        initViews();
    }

    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneNumber.setText(mPhoneNumber);
        // Putting the cursor after the prefilled text makes typing append to it instead of
        // inserting at the start.
        phoneNumber.setSelection(phoneNumber.getText().toString().length());

        deviceName.setText(mDeviceName);
        deviceName.setSelection(deviceName.getText().toString().length());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Token and device id are read when save is pressed, not when the screen opens,
                // and the field text is sent as it is, even if unchanged or empty.
                String token = LoginManager.getInstance().getToken(EditDeviceActivity.this);
                String deviceId = BindDeviceManager.getInstance().getDeviceId(EditDeviceActivity.this);
                updateDeviceInformation(token, deviceId, phoneNumber.getText().toString(), deviceName.getText().toString());
            }
        });
    }

    /**
     * Builds one JSON object of four string fields, token, deviceId, simPhone and nickName, and
     * posts it to the update endpoint; a HashMap keeps no key order, so the order of fields in the
     * JSON is not fixed.
     */
    private void updateDeviceInformation(String token, String deviceId, String simPhone, String nickName) {
        String url = APIs.getHostApiUrl() + APIs.UPDATE_DEVICE_INFORMATION;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("simPhone", simPhone);
        params.put("nickName", nickName);

        Gson gson = new Gson();
        String content = gson.toJson(params);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<EditDeviceModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opened here is closed in onAfter, so these two overrides must
                        // stay paired.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; onAfter still closes the dialog, but no
                        // toast is shown.
                        Log.d("EditDeviceModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(EditDeviceModel response, int id) {
                        Log.d("EditDeviceModel", "onResponse------>" + response.getCode());
                        // Only code 11 counts as success; every other value, whatever its sign,
                        // gets the failure toast and leaves the screen open.
                        if (response.getCode() == 11) {
                            Toast.makeText(EditDeviceActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(EditDeviceActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The layout must contain rl_back, et_phoneNumber, et_deviceName and btn_save, because the
     * binding requires each of them.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_edit_device;
    }
}
