package com.evsaza.provistacaretss.ui.mine;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.SortModel;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.evsaza.provistacaretss.ui.mine.adapter.AreaChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.MediaType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account screens' tests. */
final class MineTests {
    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    private MineTests() {
    }

    /** The answer to a LOGIN sent as LoginActivity sends it. */
    static LoginModel login(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("loginName", phone);
        params.put("password", password);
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
        return answer[0];
    }

    /** Logs the seeded account in and keeps the login as LoginActivity does. */
    static void logIn() {
        LoginModel.DataBean data = login(PHONE, PASSWORD).getData();
        LoginManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), PHONE, "China", PASSWORD, "86",
                data.getToken(), data.getUserId(), data.getUserName());
    }

    static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    /** Runs the main looper until the latest toast says this. */
    static void awaitToast(String toast) {
        ServerRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs the picker that caller has just started for a result, lets choose pick in it, and hands
     * the picker's result back to caller.
     */
    static <T extends Activity> T pick(Activity caller, Class<T> picker, int requestCode, Consumer<T> choose) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        T shown = Robolectric.buildActivity(picker, started.intent).setup().get();
        choose.accept(shown);
        shadowOf(caller).receiveResult(started.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        return shown;
    }

    /** Taps the row of this country in the picker's list. */
    static void tapCountry(ChooseCountryOrRegionActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.rv_areaList);
        List<SortModel> rows = ((AreaChooseAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getName().startsWith(name + "*")) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail("no row " + name);
    }
}
