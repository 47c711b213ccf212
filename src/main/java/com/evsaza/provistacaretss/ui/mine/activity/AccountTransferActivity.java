/*
 * Lets a logged-in user hand their account over to another phone number. The user picks a region
 * through ChooseCountryOrRegionActivity, which returns the dialling code shown in phoneAreaCode.
 * The request button asks the server to send a code to the current user's own phone, then locks
 * itself for a 60-second countdown. The confirm button validates the form and posts the transfer.
 * A successful transfer wipes local login and device data, stops push and opens LoginActivity.
 * Both requests carry an Accept-Language header that getLanguage computes from the app language
 * setting.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.mine.model.AccountTransferModel;
import com.evsaza.provistacaretss.ui.mine.model.GetVerificationCodeModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class AccountTransferActivity extends BaseActivity {

    /**
     * The view fields are package-private so AccountTransferActivity_ViewBinding can assign them.
     */
    MyTitleBar myTitleBar;
    TextView phoneAreaCode;
    TextView areaName;
    LinearLayout chooseArea;
    Button request;
    EditText phoneNumber;      //手机号
    TextView myPhoneNumber;    //我的手机号
    EditText verificationCode;   //验证码
    EditText nickName;         //昵称
    Button confirmButton;

    /**
     * Created in initViews and shared by the request button, the error callback in
     * getVerificationCode and onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_account_transfer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are read straight after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        phoneNumber.clearFocus();
        verificationCode.clearFocus();
        nickName.clearFocus();

        myTitleBar.showBackButton(true);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish no longer touch the button of a destroyed
        // activity; timer is set here because onCreate runs initViews unconditionally.
        timer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        // The header shows the stored area code and the user name, e.g. code "44" and user
        // "123456" give "+44 123456"; the same user name is what getVerificationCode sends as the
        // phone.
        String phoneAreaCode = "+" + LoginManager.getInstance().getPhoneAreaCode(this) + " ";
        String userName = LoginManager.getInstance().getUserName(this);
        myPhoneNumber.setText(phoneAreaCode + userName);

        chooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountTransferActivity.this, ChooseCountryOrRegionActivity.class);
                // The "Activity" extra tells the picker which result to return; for this value it
                // sets both areaName and areaCode. Request code 0x000B is matched again in
                // onActivityResult.
                intent.putExtra("Activity", "AccountTransferActivity");
                startActivityForResult(intent, 0x000B);
            }
        });

        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("GetVerificationCode", "setOnClickListener------->" + phoneNumber.getText().toString());
                // The code is requested for the logged-in account's own name and stored area code,
                // not for the number typed into phoneNumber.
                getVerificationCode(LoginManager.getInstance().getUserName(AccountTransferActivity.this),
                        LoginManager.getInstance().getPhoneAreaCode(AccountTransferActivity.this));
                // The countdown starts as soon as the request is sent. A request that fails
                // (onError) ends it and unlocks the button; a refused one keeps it running. The
                // listener reads timer at click time, after initViews has assigned it.
                timer.start();
            }
        });

        // 60 s countdown with one tick per second. onTick keeps the button disabled and grey and
        // shows the whole seconds left; integer division floors, so 59,400 ms left shows "59s".
        // onFinish restores the enabled white button and its original label.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                request.setEnabled(false);
                request.setTextColor(getResources().getColor(R.color.alpha_45_black));
                request.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                request.setEnabled(true);
                request.setTextColor(getResources().getColor(R.color.white));
                request.setText(getResources().getString(R.string.request));
            }
        };

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless check passes; check shows its own toast for the first
                // field that fails.
                if (check(verificationCode.getText().toString(), phoneNumber.getText().toString(),
                        nickName.getText().toString())){
                    // Arguments are user id, typed number, nickname, session token and code, in
                    // the order accountTransfer declares them.
                    accountTransfer(LoginManager.getInstance().getUserId(AccountTransferActivity.this),
                            phoneNumber.getText().toString(),nickName.getText().toString(),
                            LoginManager.getInstance().getToken(AccountTransferActivity.this),
                            verificationCode.getText().toString());
                }
            }
        });
    }

    /**
     * Tests the fields in a fixed order and stops at the first failure with a toast: code empty,
     * code not exactly six characters, number empty, nickname empty. Only emptiness and length are
     * tested, so letters or spaces pass as long as the counts fit.
     */
    private boolean check(String verificationCode,String phoneNumber,String nickname) {

        if (verificationCode.equals("")){
            Toast.makeText(this,getResources().getString(R.string.verification_code_is_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        // After the empty check above, this rejects any length other than 6, e.g. "12345" (5) and
        // "1234567" (7) both fail while "abcdef" passes.
        if ((verificationCode.length() > 0 && verificationCode.length() < 6) || (verificationCode.length() > 6)){
            Toast.makeText(this,getResources().getString(R.string.confirm_verification_code), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (phoneNumber.equals("")){
            Toast.makeText(this,getResources().getString(R.string.enter_phone_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (nickname.equals("")){
            Toast.makeText(this,getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //0 跟随系统 1 简体中文 2 繁体中文 其他 英语
    private String getLanguage() {
        String language="";
        if (BindDeviceManager.getInstance().getAPPLanguage(this)==0){
            // Both names come out in the default locale's own language, so a locale that names
            // itself "中文" with country "台灣" gets "zh-Hant", any other "中文" locale gets "zh-Hans",
            // and every other language gets "en-us".
            if (Locale.getDefault().getDisplayLanguage().equals("中文")){
                if (Locale.getDefault().getDisplayCountry().equals("台灣")){
                    language="zh-Hant";
                }else {
                    language="zh-Hans";
                }
            }else {
                language="en-us";
            }
        }else if (BindDeviceManager.getInstance().getAPPLanguage(this)==1) {
            language = "zh-Hans";
        }else if (BindDeviceManager.getInstance().getAPPLanguage(this)==2){
            language="zh-Hant";
        }else {
            language="en-us";
        }
        return language;
    }

    /**
     * 获取申请转让账号的验证码
     * @param userName
     * @param areaCode
     */
    private void getVerificationCode(String userName,String areaCode) {
        Log.d("GetVerificationCode", "phoneNumber------->" + phoneNumber);
        Log.d("GetVerificationCode", "phoneAreaCode------>" + phoneAreaCode);

        // The JSON body has two keys, e.g. {"phone":"123456","phoneCode":"44"} for user "123456"
        // with stored code "44".
        String url = APIs.getHostApiUrl() + APIs.ACCOUNT_TRANSFER_ACQUISITION_VERIFICATION_CODE;

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", userName);
        params.put("phoneCode", areaCode);

        String jsonString = new Gson().toJson(params);

        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("Accept-Language", getLanguage())
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<GetVerificationCodeModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closes the dialog opened in onBefore once the call has ended.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Errors end the countdown and are reported with a toast.
                        Log.d("GetVerificationCode", "onError------" + e);
                        // cancel alone does not run onFinish, so onFinish is called directly to
                        // re-enable the button and restore its label at once instead of after the
                        // full 60 s.
                        timer.cancel();
                        timer.onFinish();
                        Toast.makeText(AccountTransferActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(GetVerificationCodeModel getVerificationCodeModel, int i) {
                        Log.d("GetVerificationCode", "onResponse------>" + getVerificationCodeModel.getCode());
                        // 11 is the success code here and in accountTransfer. Any other code shows
                        // the server's message, or nothing when it is null or empty, and leaves
                        // the countdown running.
                        if (getVerificationCodeModel.getCode() == 11){
                            Toast.makeText(AccountTransferActivity.this,
                                    getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
                        }else {
                            if (getVerificationCodeModel.getMsg() != null && !getVerificationCodeModel.getMsg().equals(""))
                                Toast.makeText(AccountTransferActivity.this, getVerificationCodeModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 转让账号信息
     */
    private void accountTransfer(String adminId,String toAccount,String nickName,String token,String code) {

        String url = APIs.getHostApiUrl() + APIs.TRANSFER_OF_ACCOUNT_RIGHTS;

        HashMap<String, String> params = new HashMap<>();
        params.put("adminId", adminId);
        // Joins the chosen dialling code and the typed number with an underscore, e.g. "44" and
        // "123456" give "44_123456".
        params.put("toAccount", phoneAreaCode.getText().toString()+"_"+toAccount);
        params.put("NickName", nickName);
        params.put("token", token);
        params.put("code", code);

        String jsonString = new Gson().toJson(params);

        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .addHeader("Accept-Language", getLanguage())
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<AccountTransferModel>() {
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
                        Log.d("AccountTransferModel", "onError------" + e);
                        // A failed call shows a fixed network-error toast and changes nothing
                        // locally.
                        Toast.makeText(AccountTransferActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AccountTransferModel accountTransferModel, int i) {
                        Log.d("AccountTransferModel", "onResponse------>" + accountTransferModel.getCode());
                        // On success the local session is torn down before leaving: user info and
                        // bound-device data are cleared, push is stopped, and LoginActivity is
                        // started.
                        if (accountTransferModel.getCode() == 11){
                            //清空用户的数据
                            LoginManager.getInstance().clearUserInfo(AccountTransferActivity.this);
                            JPushInterface.stopPush(AccountTransferActivity.this);
                            //清空绑定的设备数据
                            BindDeviceManager.getInstance().clearDeviceAllInfo(AccountTransferActivity.this);

                            startActivity(new Intent(AccountTransferActivity.this,LoginActivity.class));
                            removeALLActivity();

                            // The server's message, when non-empty, is toasted after navigation
                            // has started.
                            if (accountTransferModel.getMsg() != null && !accountTransferModel.getMsg().equals(""))
                                Toast.makeText(AccountTransferActivity.this, accountTransferModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }else {
                            if (accountTransferModel.getMsg() != null && !accountTransferModel.getMsg().equals(""))
                                Toast.makeText(AccountTransferActivity.this, accountTransferModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the region picker (request 0x000B, RESULT_OK) updates the
        // form; a cancelled pick leaves the previous area as it was.
        if(resultCode == RESULT_OK && requestCode == 0x000B){
            if (data != null) {
                areaName.setText(data.getStringExtra("areaName"));
                String areaCode = data.getStringExtra("areaCode");

                // substring(1) drops the first character, e.g. an areaCode of "+44" shows as "44".
                // An empty or missing code leaves phoneAreaCode unchanged while areaName still
                // updates.
                if (areaCode != null && areaCode.length() > 0){
                    phoneAreaCode.setText(areaCode.substring(1));
                }
            }
        }
    }
}
