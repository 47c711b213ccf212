/*
 * Runs at app launch: it empties a local folder, settles the app language, and after three seconds
 * either logs in with stored credentials or opens the login screen. The language step reads a
 * stored code from BindDeviceManager. Code 0 (follow the system) is mapped from the system locale
 * to a fixed code and saved, and changeLanguage applies that code to the resources. login posts
 * the saved credentials as JSON with an Accept-Language header from getLanguage and goes to
 * MainActivity on success or LoginActivity otherwise. mHandler holds the delayed routing task, and
 * onDestroy empties it.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.evsaza.provistacaretss.utils.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Folder under external storage whose contents are deleted on each launch; PATH joins it to
     * the storage root.
     */
    private static final String PROVISTACARE_FOLDER = "/i\u611b\u4f60\u4fdd\u94c3\u5b89";
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + PROVISTACARE_FOLDER;

    /**
     * Kept as a field so onDestroy can cancel the pending routing task.
     */
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first on every launch, even when the activity finishes straight away further down.
        FileUtils.deleteAllInDir(PATH);//每次打开APP的时候将文件夹下的所有文件删除
        //设置应用默认语言
        if (BindDeviceManager.getInstance().getAPPLanguage(this) == 0) {
            changeLanguage(0);
            if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                // Only a display country of exactly "台灣" selects code 2; any other
                // Chinese-language country text selects 1.
                if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                    BindDeviceManager.getInstance().saveAPPLanguage(this, 2);
                    changeLanguage(2);
                } else {
                    BindDeviceManager.getInstance().saveAPPLanguage(this, 1);
                    changeLanguage(1);
                }
            } else if (Locale.getDefault().getDisplayLanguage().equals("English")) {
                BindDeviceManager.getInstance().saveAPPLanguage(this, 3);
                changeLanguage(3);
            } else if (Locale.getDefault().getDisplayLanguage().equals("français")) {
                BindDeviceManager.getInstance().saveAPPLanguage(this, 4);
                changeLanguage(4);
            } else {
                BindDeviceManager.getInstance().saveAPPLanguage(this, 3);
                changeLanguage(3);
            }
        } else {
            // A saved non-zero code is applied again on each launch, because updating the resource
            // configuration does not persist across process restarts.
            changeLanguage(BindDeviceManager.getInstance().getAPPLanguage(this));
        }

        // 已有任务被带到前台时直接关闭开屏页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        Log.d("SplashActivity", "1111111111111111--------" + Locale.getDefault().getCountry());
        Log.d("SplashActivity", "2222222222222222--------" + Locale.getDefault().getDisplayCountry());
        Log.d("SplashActivity", "3333333333333333--------" + Locale.getDefault().getDisplayLanguage());
        Log.d("SplashActivity", "4444444444444444--------" + BindDeviceManager.getInstance().getAPPLanguage(this));
        Log.d("SplashActivity", "5555555555555555--------" + BindDeviceManager.getInstance().getMapType(this));

        // The Handler is created on the main thread, so the routing runnable runs there after the
        // 3000 ms delay.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Stored credentials trigger an automatic login; without them the user goes
                // straight to LoginActivity and the splash finishes.
                if (LoginManager.getInstance().hasUserInfo(SplashActivity.this)) {

                    login(LoginManager.getInstance().getUserName(SplashActivity.this), LoginManager.getInstance().getPassword(SplashActivity.this), LoginManager.getInstance().getPhoneAreaCode(SplashActivity.this));

                } else {

                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();

                }

            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removing all callbacks cancels a routing task that has not run yet, so a splash
            // destroyed within three seconds does not start another screen.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Maps 0 to the system locale, 1 to simplified Chinese, 2 to traditional Chinese, 3 to English
     * and 4 to French (France); any other value applies English. Whatever code is passed in is
     * saved as given, so an out-of-range code is stored even though English is shown.
     */
    private void changeLanguage(int mType) {
        // 本地语言设置
        Resources resources = context.getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        // 根据选中的语言进行切换
        if (mType == 0) {
            config.locale = Locale.getDefault(); // 跟随系统
            BindDeviceManager.getInstance().saveAPPLanguage(this, mType);
        } else if (mType == 1) {
            config.locale = Locale.SIMPLIFIED_CHINESE;//简体中文
            BindDeviceManager.getInstance().saveAPPLanguage(this, mType);
        } else if (mType == 2) {
            config.locale = Locale.TRADITIONAL_CHINESE;
            BindDeviceManager.getInstance().saveAPPLanguage(this, mType);
        } else if (mType == 3) {
            config.locale = Locale.ENGLISH; // 英文
            BindDeviceManager.getInstance().saveAPPLanguage(this, mType);
        } else if (mType == 4) {
            config.locale = Locale.FRANCE;    // 法文
            BindDeviceManager.getInstance().saveAPPLanguage(this, mType);
        } else {
            config.locale = Locale.ENGLISH; // 英文
            BindDeviceManager.getInstance().saveAPPLanguage(this, mType);
        }
        // Pushes the changed locale into the app's resources, so string lookups made after this
        // use the chosen language.
        resources.updateConfiguration(config, dm);
    }

    /**
     * Sends loginName, password, phoneCode and pushRegisterId as one JSON object; a progress
     * dialog is shown in onBefore and dismissed in onAfter, so it spans the whole request.
     */
    private void login(final String phoneNumber, final String password, final String phoneAreaCode) {
        String url = APIs.getHostApiUrl() + APIs.LOGIN;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("loginName", phoneNumber);//用户名/手机号/邮箱等
        hashMap.put("password", password);//密码
        hashMap.put("phoneCode", phoneAreaCode);//手机号的国家区号
        hashMap.put("pushRegisterId", "");//用户的个推/极光等注册ID
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");


        OkHttpUtils.postString().url(url)
                .addHeader("Accept-Language", getLanguage())
                .mediaType(mediaType)
                .content(json).build().execute(new ResultCallback<LoginModel>() {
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
                Log.d("LoginModel", "onError------" + e);
                Toast.makeText(SplashActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }

            @Override
            public void onResponse(LoginModel response, int id) {
                Log.d("LoginModel", "onResponse------>" + response.getCode());
                // Only response code 11 counts as success. It resumes JPush and sets the alias to
                // the area code and phone number joined by an underscore; for example, area code
                // 44 and number 12345 give "44_12345".
                if (response.getCode() == 11) {
                    JPushInterface.resumePush(SplashActivity.this);
                    //别名为国家区号_手机号
                    JPushInterface.setAlias(SplashActivity.this, 0, phoneAreaCode + "_" + phoneNumber);

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();

                } else {
                    // Any other code shows the server's message and falls back to manual login,
                    // just as a network failure does in onError.
                    Toast.makeText(SplashActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            }
        });
    }

    /**
     * Builds the Accept-Language value. With code 0 it reads the system locale; otherwise it uses
     * the stored code. French, whether it comes from the system or from stored code 4, is sent as
     * "en-us", so only zh-Hans, zh-Hant or en-us is ever returned.
     */
    private String getLanguage() {
        String result = "";
        if (BindDeviceManager.getInstance().getAPPLanguage(SplashActivity.this) == 0) {  //手机语言
            if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                    result = "zh-Hant";  //繁体中文
                } else {
                    result = "zh-Hans";  //简体中文
                }
            } else if (Locale.getDefault().getDisplayLanguage().equals("English")) {
                result = "en-us";    //英文
            } else if (Locale.getDefault().getDisplayLanguage().equals("français")) {
                result = "en-us";   //法文也使用英文
            } else {
                result = "en-us";    //默认英文
            }
        } else {
            if (BindDeviceManager.getInstance().getAPPLanguage(SplashActivity.this) == 1) {   //简体中文
                result = "zh-Hans";
            } else if (BindDeviceManager.getInstance().getAPPLanguage(SplashActivity.this) == 2) {   //台灣
                result = "zh-Hant";
            } else {
                result = "en-us";  //其他语言选择英文
            }
        }
        return result;
    }
}
