/*
 * Screen for reading and changing a bound device's password through the host API. On creation it
 * posts the stored token and device id to fetch the current password, and if the reply has code 11
 * and non-empty data it fills the edit box. Save checks that the text is non-empty and exactly
 * four characters long, then posts token, device id and the text as "pwd". Code 11 closes the
 * screen and -12 shows an offline notice. Both requests open a progress dialog in onBefore and
 * close it in onAfter, and errors are only logged.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.evsaza.provistacaretss.ui.device.model.GetDevicePasswordModel;
import com.evsaza.provistacaretss.ui.device.model.SetDevicePasswordModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class DevicePasswordSettingActivity extends BaseActivity{
    /**
     * These fields are read right after super.onCreate, so they must be bound to the layout's
     * views by then.
     */
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.rl_save)
    RelativeLayout saveLayout;
    @Override
    protected int getLayoutId() {
        // This layout must contain the rl_back, et_password and rl_save ids bound above.
        return R.layout.device_device_password_setting;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears focus from the password box so it does not start focused.
        password.clearFocus();
        initViews();
    }

    private void initViews() {
        // The fetch starts before the listeners are attached; its reply arrives later and replaces
        // whatever is in the box, including text the user has already typed.
        getDevicePassword(LoginManager.getInstance().getToken(DevicePasswordSettingActivity.this),
                BindDeviceManager.getInstance().getDeviceId(DevicePasswordSettingActivity.this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DevicePasswordSettingActivity.this.finish();
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check comes first so that a blank entry gets its own message rather
                // than the length message.
                if (password.getText().toString().equals("")){
                    Toast.makeText(DevicePasswordSettingActivity.this,
                            DevicePasswordSettingActivity.this.getResources().getString(R.string.password_can_not_be_empty),
                            Toast.LENGTH_SHORT).show();
                }else if (password.getText().toString().length() != 4){
                    // Length is counted in characters: "12345" gives 5 and is rejected, while any
                    // four characters pass, digits or not.
                    Toast.makeText(DevicePasswordSettingActivity.this,
                            DevicePasswordSettingActivity.this.getResources().getString(R.string.device_password_length),
                            Toast.LENGTH_SHORT).show();
                }else {
                    // Token and device id are read again at save time, not reused from the earlier
                    // fetch.
                    setDevicePassword(LoginManager.getInstance().getToken(DevicePasswordSettingActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DevicePasswordSettingActivity.this),
                            password.getText().toString());
                }
            }
        });
    }
    //设备设置
    private void setDevicePassword(String token, String deviceId,String devicePassword) {
        String url = APIs.getHostApiUrl() + APIs.SET_DEVICE_PASSWORD;

        // Parameters are sent as one JSON object body with keys token, deviceId and pwd, not as
        // form fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId",deviceId);
        params.put("pwd",devicePassword);

        String content = new Gson().toJson(params);

        MediaType mediaType = MediaType.parse("application/json");

        // postString sends content as the raw request body, and the reply reaches onResponse as a
        // SetDevicePasswordModel.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<SetDevicePasswordModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Dismissing here pairs with the dialog opened in onBefore, so it closes
                        // whether the request succeeds or fails.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged: the dialog still closes, but the user sees no
                        // message and the screen stays open.
                        Log.d("SetDevicePasswordModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final SetDevicePasswordModel response, int id) {
                        Log.d("SetDevicePasswordModel", "onResponse------>" + response.getCode());
                        // Code 11 counts as success: a toast, then the screen closes. -12 shows
                        // the device-offline message and keeps the screen open; any other code is
                        // only logged.
                        if (response.getCode() == 11) {
                            Toast.makeText(DevicePasswordSettingActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                            DevicePasswordSettingActivity.this.finish();
                        }else if (response.getCode() == -12 ){
                            Toast.makeText(DevicePasswordSettingActivity.this,getResources().getString(R.string.device_not_online),Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("SetDevicePasswordModel", "onResponse------>" + response.getCode());
                        }
                    }
                });
    }

    //获取设备密码接口
    private void getDevicePassword(String token, String deviceId) {
        // Same request shape as the save call, but without the pwd key.
        String url =  APIs.getHostApiUrl()+APIs.GET_DEVICE_PASSWORD;

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId",deviceId);

        String content = new Gson().toJson(params);

        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<GetDevicePasswordModel>() {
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
                        Log.d("GetDevicePasswordModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetDevicePasswordModel response, int id) {
                        Log.d("GetDevicePasswordModel", "onResponse------>" + response.getCode());
                        // Only code 11 with non-null, non-empty data fills the box; null or empty
                        // data leaves the current text unchanged.
                        if (response.getCode() == 11){
                            if (response.getData() != null && response.getData().length()> 0){
                                password.setText(response.getData());
                                // Puts the cursor after the last character; for example, four
                                // characters of data place it at index 4.
                                password.setSelection(response.getData().length());
                            }
                        }else {
                            Log.d("GetDevicePasswordModel", "onResponse------>" + response.getCode());
                        }
                    }
                });
    }
}
