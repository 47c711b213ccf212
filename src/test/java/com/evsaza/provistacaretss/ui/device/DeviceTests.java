package com.evsaza.provistacaretss.ui.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import stubserver.DeviceSettingsState;
import stubserver.Store;
import stubserver.Watch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the watch settings screens' tests. */
final class DeviceTests {
    /** The seeded account: holder of WATCH_4G and WATCH_2G. */
    static final String HOLDER = "13800000001";
    /** The second seeded account: holder of WATCH_3. */
    static final String OTHER = "13800000002";
    /** Type 4, online. */
    static final String WATCH_4G = "865432100000011";
    /** Type 2, offline. */
    static final String WATCH_2G = "865432100000022";
    /** Type 3, online. */
    static final String WATCH_3 = "865432100000044";

    private DeviceTests() {
    }

    /** Logs in through the stand-in and keeps the login as LoginActivity does. */
    static void logIn(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", "123456");
        params.put("phoneCode", "86");
        params.put("pushRegisterId", "");
        final LoginModel[] answer = new LoginModel[1];
        OkHttpUtils.postString()
                .url(APIs.getHostApiUrl() + APIs.LOGIN)
                .mediaType(MediaType.parse("application/json"))
                .content(new Gson().toJson(params))
                .build()
                .execute(new ResultCallback<LoginModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onResponse(LoginModel response, int id) {
                        answer[0] = response;
                    }
                });
        ServerRule.await(() -> answer[0] != null);
        LoginModel.DataBean data = answer[0].getData();
        LoginManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), phone, "China", "123456", "86",
                data.getToken(), data.getUserId(), data.getUserName());
    }

    /** Logs in and chooses the watch as the device pickers do (its id, then the account's role on it). */
    static void logInWith(String phone, String imei, int userType) {
        logIn(phone);
        BindDeviceManager.getInstance().saveDeviceId(RuntimeEnvironment.getApplication(), imei);
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), userType);
    }

    /** Changes the role the app keeps for the chosen watch (as a picker would for another watch). */
    static void role(int userType) {
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), userType);
    }

    /** Runs the main looper until no request is in flight and none was started by the answers. */
    static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        ServerRule.await(() -> {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0;
        });
    }

    /** Starts the screen (through onResume) and waits for its requests. */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The row at position of a list, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Clicks a view of the last popup window. */
    static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle();
    }

    static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Clicks the button with this text in the last dialog (CustomDialog's buttons have no ids). */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        settle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    static String shown(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A file the stand-in serves. */
    static byte[] download(String url) throws java.io.IOException {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    static Watch watch(ServerRule server, String imei) {
        return server.store().watches.get(imei);
    }

    /** What the stand-in keeps for the watch. */
    static DeviceSettingsState.PerWatch state(ServerRule server, String imei) {
        Store store = server.store();
        return store.area(DeviceSettingsState.class).of(store, watch(server, imei));
    }
}
