/*
 * Resets a forgotten password in two network steps tied together by a user id. A request-code
 * click sends the phone number and area code and starts a 60-second countdown that locks the
 * button. A success response stores the returned user id in UserId. The save click validates the
 * code and both passwords with check, then resetPassword sends that id, the new password and the
 * code. The area code shown comes back from ChooseCountryOrRegionActivity through
 * onActivityResult.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.mine.model.ForgotPasswordGetCodeModel;
import com.evsaza.provistacaretss.ui.mine.model.ResetPasswordModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class ForgotPasswordActivity extends BaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.chooseArea)
    LinearLayout chooseArea;
    @BindView(R.id.tv_areaName)
    TextView areaName;
    @BindView(R.id.tv_phoneAreaCode)
    TextView phoneAreaCode;

    @BindView(R.id.et_phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.et_newPassword)
    EditText password;

    @BindView(R.id.et_verificationCode)
    EditText verificationCode;
    @BindView(R.id.btn_request)
    Button request;
    @BindView(R.id.et_newPasswordConfirm)
    EditText password_confirm;
    @BindView(R.id.btn_savePassword)
    Button confirmButton;

    @BindView(R.id.rl_showPassword)
    RelativeLayout showPassword;

    /**
     * Shared by three callers: the request button starts it, the code request's onError stops and
     * resets it, and onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Null until a code request returns code 11, and a later success replaces it. resetPassword
     * passes whatever it holds, so a save before any successful code request passes null.
     */
    private String UserId;
    /**
     * True while the two password fields show plain text. It starts false to match the masked
     * state set in initViews.
     */
    private boolean flag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);
        initViews();
    }

    private void initViews() {
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles both password fields together and puts each cursor back at the end of
                // its text. The verification code field is left as it is.
                if (!flag) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                    password_confirm.setSelection(password_confirm.getText().toString().length());
                    flag = true;
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password.setSelection(password.getText().toString().length());
                    password_confirm.setSelection(password_confirm.getText().toString().length());
                    flag = false;
                }
            }
        });
        chooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgotPasswordActivity.this, ChooseCountryOrRegionActivity.class);
                // The extra tells the chooser which screen opened it. Request code 11 must match
                // the check in onActivityResult, or the chosen area is not applied.
                intent.putExtra("Activity", "ForgotPasswordActivity");
                startActivityForResult(intent, 11);
            }
        });
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone number only shows a message. The code is requested and the
                // countdown started only when some number is typed, with no format check here.
                if (!phoneNumber.getText().toString().equals("")) {
                    String areaCode = phoneAreaCode.getText().toString();
                    // Passes the full text of phoneAreaCode, which onActivityResult fills without
                    // the first character of the returned code.
                    getVerificationCode(phoneNumber.getText().toString(), areaCode.substring(0, areaCode.length()));
                    // The countdown starts as soon as the request is sent. A request that fails
                    // (onError) ends it and unlocks the button; a refused one keeps it running.
                    timer.start();
                }else {
                    Toast.makeText(ForgotPasswordActivity.this,getResources().getString(R.string.confirm_phone_number),Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Assigned after the request listener is registered, but that listener can fire only after
        // initViews returns, so timer is set by the time it is used. Each one-second tick divides
        // the remaining milliseconds by 1000 using integer division, so 45,300 ms left shows
        // "45s".
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                request.setEnabled(false);
                request.setTextColor(getResources().getColor(R.color.alpha_45_black));
                request.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Runs at the natural end of the countdown and is also called directly from the
                // code request's onError. It is the one place that restores the button's enabled
                // state, colour and label.
                request.setEnabled(true);
                request.setTextColor(getResources().getColor(R.color.white));
                request.setText(getResources().getString(R.string.request));
            }
        };
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserId comes from the last successful code request, not from the phone field now
                // on screen.
                if (check(password.getText().toString(), password_confirm.getText().toString(), verificationCode.getText().toString())) {
                    resetPassword(UserId,password.getText().toString(),verificationCode.getText().toString());
                }
            }
        });
    }
    /**
     * Maps the app's language setting to an Accept-Language value. Setting 0 follows the device
     * locale: a display language of 中文 gives zh-Hant when the display country is 台灣, zh-Hans
     * otherwise, and any other language gives en-us. Setting 1 gives zh-Hans, 2 gives zh-Hant, and
     * any other value gives en-us.
     */
    private String getLanguage() {
        String language = "en-us";
        if (BindDeviceManager.getInstance().getAPPLanguage(this) == 0) {
            if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                    return "zh-Hant";
                } else {
                    return "zh-Hans";
                }
            } else {
                return language;
            }
        } else if (BindDeviceManager.getInstance().getAPPLanguage(this) == 1) {
            return "zh-Hans";
        } else if (BindDeviceManager.getInstance().getAPPLanguage(this) == 2) {
            return "zh-Hant";
        }else {
            return language;
        }
    }
    /**
     * Posts phone and phoneCode as a JSON object. The progress dialog is shown in onBefore and
     * closed in onAfter, which runs after both the response and the error path.
     */
    private void getVerificationCode(String phoneNumber, String phoneAreaCode) {
        Log.d("ForgotPasswordGetCode","phoneNumber------" + phoneNumber);
        Log.d("ForgotPasswordGetCode","phoneAreaCode------" + phoneAreaCode);
        String url = APIs.getHostApiUrl() + APIs.FORGOT_PASSWORD_GET_THE_VERIFICATION_CODE;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("phoneCode", phoneAreaCode);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("Accept-Language",getLanguage())
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<ForgotPasswordGetCodeModel>() {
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
                        Log.d("ForgotPasswordGetCode", "onError------" + e);
                        timer.cancel();
                        timer.onFinish();
                        Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ForgotPasswordGetCodeModel response, int id) {
                        // Only code 11 stores the returned user id. Any other code shows the
                        // response's msg and leaves both UserId and the running countdown as they
                        // were.
                        if (response.getCode() == 11) {
                            UserId = response.getData().getUserId();
                            Toast.makeText(ForgotPasswordActivity.this,getResources().getString(R.string.send_success),Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ForgotPasswordActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Sends userId, password and resetCode as JSON, with the same language header and progress
     * dialog handling as the code request. A network failure only shows a message, and the entered
     * values stay.
     */
    private void resetPassword(String userId , String password, String resetCode) {
        String url = APIs.getHostApiUrl() + APIs.FORGOT_PASSWORD;
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("password", password);
        map.put("resetCode", resetCode);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("Accept-Language",getLanguage())
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<ResetPasswordModel>() {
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
                        Log.d("ResetPasswordModel", "onError------" + e);
                        Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ResetPasswordModel response, int id) {
                        Log.d("ResetPasswordModel", "onResponse------>" + response.getCode());
                        // On code 11 the screen closes and the success message is shown. Any other
                        // code shows the response's msg and keeps the screen open.
                        if (response.getCode() == 11) {
                            finish();
                            Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(ForgotPasswordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Checks run in order: code, password, confirmation, then match, stopping at the first failure
     * with one message. The code must be exactly 6 characters, so 5 or 7 fail. Both passwords must
     * be 6 to 20 characters inclusive.
     */
    private boolean check(String password, String password_confirm, String verificationCode) {
        if (verificationCode.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.verification_code_is_null), Toast.LENGTH_SHORT).show();
            return false;
        } else if ((verificationCode.length() > 0 && verificationCode.length() < 6) || verificationCode.length() > 6) {
            Toast.makeText(this, getResources().getString(R.string.confirm_verification_code), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (password.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
                return false;
            } else if ((password.length() > 0 && password.length() < 6) || password.length() > 20) {
                Toast.makeText(this, getResources().getString(R.string.password_must_6_20), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (password_confirm.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.please_input_password_again), Toast.LENGTH_SHORT).show();
                    return false;
                } else if ((password_confirm.length() > 0 && password_confirm.length() < 6) || password_confirm.length() > 20) {
                    Toast.makeText(this, getResources().getString(R.string.confirm_password_must_6_20), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    if (!password.equals(password_confirm)) {
                        Toast.makeText(this, getResources().getString(R.string.two_password_dissimilarity), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so onTick no longer updates the button once the screen
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an RESULT_OK return from the chooser started with request code 11 updates the area
        // name and code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                areaName.setText(data.getStringExtra("areaName"));
                // Drops the first character of the returned areaCode before display, so "+44"
                // shows as "44". That shown text is what getVerificationCode later sends.
                phoneAreaCode.setText(data.getStringExtra("areaCode").substring(1, data.getStringExtra("areaCode").length()));
            }
        }
    }
}
