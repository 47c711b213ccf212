/*
 * Application subclass that, on process start, publishes itself as a static instance. It sets up
 * the ZXing display, JPush, a shared OkHttp client, the Baidu map SDK and Umeng. It also keeps a
 * list of activities so they can be finished one at a time or all at once.
 */
package com.evsaza.provistacaretss;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ProVistaCareApplication extends Application {
    private static ProVistaCareApplication instance;
    private List<Activity> activityList;

    @Override
    public void onCreate(){
        super.onCreate();

        // Until this runs, getInstacne returns null.
        instance = this;
        ZXingLibrary.initDisplayOpinion(this);
        activityList = new ArrayList<>();
        JPushInterface.init(this);

        // Cookies are kept in a PersistentCookieStore, and connects and reads time out after 10 s.
        // OkHttpUtils.initClient makes this the client for OkHttpUtils requests.
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);

        SDKInitializer.initialize(this);
        // Set right after initialize so map coordinates use BD09LL.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static ProVistaCareApplication getInstacne() {
        if (null != instance) {
            return instance;
        }
        return null;
    }

    /**
     * activityList exists only after onCreate; adding the same activity twice keeps a single
     * entry.
     */
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes the activity only if it was tracked; an untracked activity keeps running.
     */
    public void removeActivity(Activity activity) {
        if (activityList.contains(activity)) {
            activityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity and empties the list.
     */
    public void removeALLActivity() {
        for (Activity activity : activityList){
            activity.finish();
        }
        activityList.clear();
    }

}
