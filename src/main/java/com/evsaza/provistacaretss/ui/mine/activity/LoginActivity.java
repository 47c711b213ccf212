/*
 * Login screen: it collects the account, password and phone area code, posts them as JSON to the
 * login endpoint of the currently chosen server, and on a success code stores the credentials and
 * token through LoginManager, sets a push alias, opens MainActivity and finishes. On creation it
 * clears stored push info, asks for a fixed set of runtime permissions, and fills the fields from
 * saved user info or from defaults. A new area code comes back from ChooseCountryOrRegionActivity
 * through request code 11. A popup switches the host URL held in APIs between the China and
 * overseas servers, which changes every later request built from APIs.getHostApiUrl().
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.LoginManagerModel;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_phoneAreaCode)
    TextView phoneAreaCode;
    @BindView(R.id.tv_areaName)
    TextView areaName;
    @BindView(R.id.btn_login)
    Button loginButton;
    @BindView(R.id.ll_chooseArea)
    LinearLayout chooseArea;
    @BindView(R.id.tv_register)
    TextView register;
    @BindView(R.id.tv_forgotPassword)
    TextView forgotPassword;
    @BindView(R.id.et_account)
    EditText account;
    @BindView(R.id.et_password)
    EditText password;
    @BindView(R.id.ll_chooseServer)
    LinearLayout chooseServer;
    @BindView(R.id.tv_serverName)
    TextView serverName;

    private int position = 36;

    /**
     * The popup's root view and the popup itself are built on the first showWindow call and reused
     * after that.
     */
    private View popView;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push info is cleared first; a successful login later resumes push and sets a new alias.
        PushManager.getInstance().clearInfo(LoginActivity.this);
        Log.d("onCreateonCreate", "model------" + PushManager.getInstance().getPushType(LoginActivity.this));
        // The permission check runs each time the screen is created and returns at once when
        // everything is already granted.
        clickTest();

        initViews();
    }

    /**
     * Returns defaultValue for null or empty text and for any parse failure; "3.5" gives 3.5,
     * while "abc" gives defaultValue.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private void initViews() {
        chooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ChooseCountryOrRegionActivity.class);
                intent.putExtra("Activity", "LoginActivity");
                // Request code 11 ties this launch to the branch in onActivityResult that reads
                // "areaName" and "areaCode".
                startActivityForResult(intent, 11);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before any request is sent, so empty input never reaches the
                // server.
                if (check(account.getText().toString(), password.getText().toString())) {
                    // The area code text is sent as shown, which has no leading "+" because
                    // onActivityResult strips the first character.
                    login(account.getText().toString(), password.getText().toString(), phoneAreaCode.getText().toString());
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });

        // With saved info, the fields are refilled and the cursors moved to the end of the texts.
        if (LoginManager.getInstance().hasUserInfo(this)) {
            LoginManagerModel model = LoginManager.getInstance().getUserInfo(this);
            account.setText(model.getUserName());
            password.setText(model.getPassword());
            phoneAreaCode.setText(model.getAreaCode());
            account.setSelection(account.getText().toString().length());
            password.setSelection(password.getText().toString().length());

            for (int i = 0; i < getResources().getStringArray(R.array.country).length; i++) {
                String countryCodeAndName = getResources().getStringArray(R.array.country)[i];
                // Each country entry is split on the first "*" and the first "+": an entry
                // "Name*+86" gives the display "Name" and the code "86". The loop does not stop at
                // a match, so the last entry with the saved code sets the name.
                String areaCode = countryCodeAndName.substring(countryCodeAndName.indexOf("+") + 1, countryCodeAndName.length());
                String display = countryCodeAndName.substring(0, countryCodeAndName.indexOf("*"));
                if (model.getAreaCode().equals(areaCode)) {
                    areaName.setText(display);
                }
            }
        } else {
            // Without saved info, the fields are emptied and the default area name and code are
            // shown.
            String display = getResources().getString(R.string.china);
            areaName.setText(display);
            account.setText("");
            password.setText("");
            phoneAreaCode.setText(getResources().getString(R.string.area_code_default));
        }

        chooseServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
    }

    //0跟随系统语言，1简体中文，2繁体中文，其他为英文
    private String getLanguage() {
        String currentLanguage;
        // With setting 0, the device locale decides. getDisplayLanguage() returns the language
        // name in the default locale, and it is compared with a fixed string. A match gives
        // zh-Hant when the display country also matches a fixed string, otherwise zh-Hans; any
        // other language gives en-us.
        if (BindDeviceManager.getInstance().getAPPLanguage(this) == 0) {
            if (Locale.getDefault().getDisplayLanguage().equals("\u4e2d\u6587")) {
                if (Locale.getDefault().getDisplayCountry().equals("\u53f0\u7063")) {
                    currentLanguage = "zh-Hant";
                } else {
                    currentLanguage = "zh-Hans";
                }
            } else {
                currentLanguage = "en-us";
            }
        } else if (BindDeviceManager.getInstance().getAPPLanguage(this) == 1) {
            currentLanguage = "zh-Hans";

        } else if (BindDeviceManager.getInstance().getAPPLanguage(this) == 2) {
            currentLanguage = "zh-Hant";
        } else {
            currentLanguage = "en-us";
        }
        return currentLanguage;
    }

    private void login(String loginName, String pass, String phoneCode) {
        // The URL is built at call time, so a server picked in the popup applies to the next
        // login.
        String url = APIs.getHostApiUrl() + APIs.LOGIN;
        Log.d("LoginModel1111", "login------" + APIs.getHostApiUrl() + APIs.LOGIN);
        Log.d("LoginModel1111", "login------" + phoneCode);
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", pass);
        params.put("phoneCode", phoneCode);
        // An empty push id is sent; the push identity is set separately through the alias after
        // success.
        params.put("pushRegisterId", "");
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        // The Accept-Language header carries the tag from getLanguage(); onBefore and onAfter show
        // and hide the progress dialog around the request.
        OkHttpUtils.postString().url(url).addHeader("Accept-Language", getLanguage()).mediaType(JSON).content(jsonParams).build().execute(new ResultCallback<LoginModel>() {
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
                Log.d("LoginModel", "onError------" + e);
                Toast.makeText(LoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(LoginModel model, int i) {
                // Code 11 means success; any other code shows the server's message and keeps the
                // user on this screen.
                if (model.getCode() == 11) {
                    JPushInterface.resumePush(LoginActivity.this);
                    // The alias joins the area code and the login name with "_", so code 86 and
                    // name "user" give "86_user".
                    JPushInterface.setAlias(LoginActivity.this, 0, phoneCode + "_" + loginName);
                    // Saves the values the user typed, plus the current area name and the token,
                    // user id and user name from the response; hasUserInfo reads them to refill
                    // this screen next time.
                    LoginManager.getInstance().saveUserInfo(LoginActivity.this, loginName, areaName.getText().toString(), pass, phoneCode, model.getData().getToken(), model.getData().getUserId(), model.getData().getUserName());
                    // The success toast is posted 300 ms later on this thread's looper, after
                    // MainActivity has been started and finish() has been called below.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Toast.makeText(LoginActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, 300);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));

                    finish();
                    Log.d("LoginModel", "model------" + model.getData().getUserId());
                } else {
                    Toast.makeText(LoginActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Checks the account first, so only one toast shows when both fields are empty; only "" is
     * rejected, and whitespace-only input passes.
     */
    private boolean check(String loginName, String pass) {
        if (loginName.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.account_can_not_be_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else if (pass.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.password_can_not_be_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the fields unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                areaName.setText(data.getStringExtra("areaName"));
                String areaCode = data.getStringExtra("areaCode");
                // Drops the first character of the returned code, so "+86" is shown as "86",
                // matching the format that is saved and sent as phoneCode.
                phoneAreaCode.setText(areaCode.substring(1, areaCode.length()));
            }
        }
    }

    /**
     * Links the requestPermissions call in clickTest to the check in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    public void clickTest() {
        // The same nine permissions are listed again in the request below, so a change to one list
        // must be made to the other as well.
        String permission[] = {Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (checkPermissionAllGranted(permission)) {
            return;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, MY_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;

            // An empty grantResults, as happens when the request is interrupted, leaves
            // isAllGranted true, so no dialog appears.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                Log.d("isAllGranted", "isAllGranted------>");
            } else {
                // A single denial is enough to offer the settings dialog.
                openAppDetails();
            }
        }
    }

    private void showWindow() {
        // The popup and its listeners are built once; later calls only show it again.
        if (popupWindow == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.spec_popwindow_server, null);
            // Full-screen and focusable, so it takes touch and key input; setting a background
            // drawable lets an outside touch or Back dismiss it.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();

            TextView china = popView.findViewById(R.id.tv_china);
            TextView overseas = popView.findViewById(R.id.tv_overseas);

            china.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the shared host URL in APIs, which every later request built from
                    // getHostApiUrl() uses, GenderActivity's included.
                    APIs.setHostApiUrl(APIs.getChinaHostApiUrl());
                    serverName.setText(getResources().getString(R.string.china));
                    popupWindow.dismiss();
                }
            });

            overseas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    APIs.setHostApiUrl(APIs.getOverseasHostApiUrl());
                    serverName.setText(getResources().getString(R.string.overseas));
                    popupWindow.dismiss();
                }
            });
        }

        // Shown at the bottom centre with no offset; because it is full-screen, it covers the
        // whole activity.
        popupWindow.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 引导用户到应用详情页手动授权
     */
    private void openAppDetails() {
        // The negative button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.please_go_to_manual_authorization));
        builder.setPositiveButton(getResources().getString(R.string.manual_authorization), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI opens this app's page in the system settings; the flags keep
                // that screen out of this task's back stack and out of recents.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel_1), null);
        builder.show();
    }
}
