/*
 * Runs a phone-number sign-up screen. The user picks an area code, a country and a gender in other
 * screens, asks the server for a verification code, and then submits the account. Picker results
 * come back through onActivityResult, keyed by request codes 11, 19 and 20, and are written into
 * the labels that the request and register clicks later read. A 60-second CountDownTimer locks the
 * request button after each code request, and the verification-code error callback stops it early.
 * Both network calls post a JSON body built from a map, send an Accept-Language header from
 * getLanguage, and show a progress dialog while the call runs.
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
import com.evsaza.provistacaretss.ui.mine.model.GetVerificationCodeModel;
import com.evsaza.provistacaretss.ui.mine.model.RegisterModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tv_phoneAreaCode)
    TextView phoneAreaCode;
    @BindView(R.id.tv_areaName)
    TextView areaName;
    @BindView(R.id.ll_chooseArea)
    LinearLayout chooseArea;
    @BindView(R.id.btn_request)
    Button request;
    @BindView(R.id.et_phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.btn_register)
    Button registerButton;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.et_password_confirm)
    EditText password_confirm;
    @BindView(R.id.et_verificationCode)
    EditText verificationCode;
    @BindView(R.id.rl_showPassword)
    RelativeLayout showPassword;
    @BindView(R.id.ll_chooseGender)
    LinearLayout chooseGender;
    @BindView(R.id.tv_gender)
    TextView gender;
    @BindView(R.id.ll_chooseCountry)
    LinearLayout chooseCountry;
    @BindView(R.id.tv_countryName)
    TextView countryName;
    /**
     * Whether the password fields currently show plain text; the show-password click toggles it,
     * and it starts out false to match the masked fields.
     */
    private boolean flag = false;
    /**
     * Shared by three places: the request click starts it, the verification-code error callback
     * stops it, and onDestroy cancels it.
     */
    private CountDownTimer timer;
    String sessionid = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_register;
    }

    /**
     * The bound view fields are used as soon as super.onCreate returns, so they must already be
     * bound by then; the request button starts enabled before any countdown runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myTitleBar.showBackButton(true);
        request.setEnabled(true);
        initViews();
    }

    private void initViews() {
        // Both password fields start masked, which matches flag == false.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());

        showPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click switches both fields together between shown and masked, so they
                // always share one state, and then puts the cursor back at the end of each field's
                // text.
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

        // The area picker uses request code 11, and the country picker below opens the same screen
        // with code 19, so only the request code tells onActivityResult which label to fill.
        chooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ChooseCountryOrRegionActivity.class);
                intent.putExtra("Activity", "RegisterActivity");
                startActivityForResult(intent, 11);
            }
        });

        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("GetVerificationCode", "setOnClickListener------->" + phoneNumber.getText().toString());
                // An empty phone field shows a toast and neither sends a request nor starts the
                // countdown.
                if (!phoneNumber.getText().toString().equals("")) {
                    // substring(0, length) yields the whole text, so the label's text is sent as
                    // it is.
                    String code = phoneAreaCode.getText().toString();
                    getVerificationCode(phoneNumber.getText().toString(), code.substring(0, code.length()));
                    // The timer is assigned further down in initViews, but no click can arrive
                    // before initViews returns, so it is never null here. The countdown starts as
                    // soon as the request is sent. A request that fails (onError) ends it and
                    // unlocks the button; a refused one keeps it running.
                    timer.start();
                } else {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.confirm_phone_number), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs 60 seconds with a tick each second; each tick keeps the button disabled and shows
        // the whole seconds left, so 42500 ms left gives 42500 / 1000 = 42 and the text "42s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                request.setEnabled(false);
                request.setTextColor(getResources().getColor(R.color.alpha_45_black));
                request.setText(millisUntilFinished / 1000 + "s");

            }

            @Override
            public void onFinish() {

                // Restores the clickable colour and label; the error callback also calls this
                // directly, because cancel alone would leave the button disabled from the last
                // tick.
                request.setEnabled(true);
                request.setTextColor(getResources().getColor(R.color.white));
                request.setText(getResources().getString(R.string.request));

            }
        };

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check passes; check shows its own toast for the
                // first failure.
                if (check(password.getText().toString(), password_confirm.getText().toString(),
                        verificationCode.getText().toString(), gender.getText().toString(), countryName.getText().toString())) {
                    // Maps the gender label to the numeric sex sent to the server: the male string
                    // gives 1, the female string gives 2, and any other non-empty text keeps 0.
                    int sex = 0;

                    if (gender.getText().toString().equals(getResources().getString(R.string.male))) {
                        sex = 1;

                    } else if (gender.getText().toString().equals(getResources().getString(R.string.female))) {
                        sex = 2;
                    }
                    // The phone number goes out as the login name, together with the area-code
                    // label's text.
                    register(phoneNumber.getText().toString(), password.getText().toString(),
                            verificationCode.getText().toString(), phoneAreaCode.getText().toString(), sex, countryName.getText().toString());
                }
            }
        });

        // The gender picker uses request code 20.
        chooseGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, GenderActivity.class);
                intent.putExtra("Activity", "RegisterActivity");
                startActivityForResult(intent, 20);
            }
        });

        chooseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, ChooseCountryOrRegionActivity.class);
                intent.putExtra("Activity", "RegisterActivity");
                startActivityForResult(intent, 19);
            }
        });

    }

    /**
     * Runs its checks in a fixed order and stops at the first failure, which gets its own toast.
     * The code must be exactly 6 characters, each password 6 to 20 characters, the two passwords
     * equal, and a gender and a country chosen. For example, the code "12345" passes the empty
     * test but fails the length test.
     */
    private boolean check(String passWord, String passWordConfirm, String vericode, String genderText, String country) {
        if (vericode.equals("")) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.verification_code_is_null), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The empty case is already handled above, so this rejects every length other than 6.
        if ((vericode.length() > 0 && vericode.length() < 6) || vericode.length() > 6) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.confirm_verification_code), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (passWord.equals("")) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Lengths 1 to 5 and 21 or more are rejected, so both 6 and 20 are accepted.
        if ((passWord.length() > 0 && passWord.length() < 6) || passWord.length() > 20) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.password_must_6_20), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (passWordConfirm.equals("")) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_input_password_again), Toast.LENGTH_SHORT).show();
            return false;
        }
        if ((passWordConfirm.length() > 0 && passWordConfirm.length() < 6) || passWordConfirm.length() > 20) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.confirm_password_must_6_20), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The comparison runs only after both lengths pass, so a mismatch toast always concerns
        // two passwords of valid length.
        if (!passWord.equals(passWordConfirm)) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.two_password_dissimilarity), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (genderText.equals("")) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_choose_gender), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (country.equals("")) {
            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.please_choose_your_country), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Picks the Accept-Language value from the app language setting: 0 follows the device locale,
     * 1 forces zh-Hans, 2 forces zh-Hant, and any other value gives en-us.
     */
    private String getLanguage() {
        String language;
        if (BindDeviceManager.getInstance().getAPPLanguage(RegisterActivity.this) == 0) {
            // Under the device setting, a Chinese display language gives zh-Hant only when the
            // display country is 台灣, and zh-Hans otherwise; every other language falls back to
            // en-us.
            if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                    language = "zh-Hant";
                } else {
                    language = "zh-Hans";
                }
            } else {
                language = "en-us";
            }

        } else if (BindDeviceManager.getInstance().getAPPLanguage(this) == 1) {
            language = "zh-Hans";
        } else if (BindDeviceManager.getInstance().getAPPLanguage(this) == 2) {
            language = "zh-Hant";

        } else {
            language = "en-us";
        }
        return language;
    }

    /**
     * Gson turns the two-entry map into a JSON object with the keys phone and phoneCode; the
     * caller starts the countdown right after this call returns, without waiting for the reply.
     */
    private void getVerificationCode(String phoneNumber, String phoneAreaCode) {

        Log.d("GetVerificationCode", "phoneNumber------->" + phoneNumber);
        Log.d("GetVerificationCode", "phoneAreaCode------>" + phoneAreaCode);

        String url = APIs.getHostApiUrl() + APIs.GET_THE_VERIFICATION_CODE;

        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("phoneCode", phoneAreaCode);

        Gson gson = new Gson();
        String strEntity = gson.toJson(params);//map转成json字符串。

        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("Accept-Language", getLanguage())
                .mediaType(mediaType)
                .content(strEntity)
                .build()
                .execute(new ResultCallback<GetVerificationCodeModel>() {

                    @Override
                    public void onError(Call call, Exception e, int il) {
                        // Errors end the countdown and are reported with a toast.
                        Log.d("GetVerificationCode", "onError------" + e);
                        timer.cancel();
                        timer.onFinish();
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(GetVerificationCodeModel response, int il) {
                        Log.d("GetVerificationCode", "onResponse------>" + response.getCode());
                        // The server code 11 counts as sent; any other code shows the server's
                        // message and leaves the countdown running.
                        if (response.getCode() == 11) {
                            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog opened here is closed in onAfter once the call ends.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                });
    }

    /**
     * Posts the registration as JSON with the keys loginName, password, valicode, phoneCode, sex
     * and country; sex is an Integer, so the map holds Object values and sex goes out as a JSON
     * number.
     */
    private void register(String loginName, String passWord, String valiCode, String phoneAreaCode, int sex, String country) {

        Log.d("register", "loginName------->" + loginName);
        Log.d("register", "valicode------>" + valiCode);
        Log.d("register", "phoneCode------>" + phoneAreaCode);
        Log.d("register", "sex------>" + sex);
        Log.d("register", "country------>" + country);

        String url = APIs.getHostApiUrl() + APIs.REGISTER;

        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", passWord);
        params.put("valicode", valiCode);
        params.put("phoneCode", phoneAreaCode);
        params.put("sex", sex);
        params.put("country", country);

        Gson gson = new Gson();
        String strEntity = gson.toJson(params);//map转成json字符串。

        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("Accept-Language", getLanguage())
                .mediaType(mediaType)
                .content(strEntity)
                .build()
                .execute(new ResultCallback<RegisterModel>() {

                    // A network failure shows a generic toast and keeps the screen open with its
                    // fields filled, so the user can retry.
                    @Override
                    public void onError(Call call, Exception e, int il) {
                        Log.d("RegisterModel", "onError------" + e);
                        Toast.makeText(RegisterActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(RegisterModel response, int il) {
                        Log.d("RegisterModel", "onResponse------>" + response.getCode());
                        // Code 11 means the account was created: the screen closes and a success
                        // toast follows. Any other code shows the server's message and keeps the
                        // entered data.
                        if (response.getCode() == 11) {
                            finish();
                            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.registered_successfully), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RegisterActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onBefore(okhttp3.Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker changes nothing; results are routed by the request code that was
        // passed to startActivityForResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    areaName.setText(data.getStringExtra("areaName"));
                    // Drops the first character of the returned area code, so "+44" would be shown
                    // as "44".
                    phoneAreaCode.setText(data.getStringExtra("areaCode").substring(1, data.getStringExtra("areaCode").length()));
                    break;
                case 19:
                    // The country picker also returns its choice under the areaName key.
                    countryName.setText(data.getStringExtra("areaName"));
                    break;
                case 20:
                    gender.setText(data.getStringExtra("gender"));
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks, so no callback updates the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

}
