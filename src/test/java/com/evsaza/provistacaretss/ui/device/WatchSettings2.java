package com.evsaza.provistacaretss.ui.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.NumberPicker;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.mine.model.LoginModel;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.MediaType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tests of the watch settings II screens (calendar, class mode, alarms, Wi-Fi...). */
final class WatchSettings2 {
    /** The seed's 4G watch (online) of account 13800000001, first in its list. */
    static final String WATCH = "865432100000011";
    static final String PHONE = "13800000001";
    /** The seed's calendar watch (type 3, online) of account 13800000002. */
    static final String CALENDAR_WATCH = "865432100000044";
    static final String CALENDAR_PHONE = "13800000002";

    /** A phone's screen, tall enough for a month calendar and the list under it. */
    static final String PHONE_SCREEN = "w360dp-h780dp";

    private WatchSettings2() {
    }

    /** Logs phone in as LoginActivity does, then chooses its first watch imei as the home tab does. */
    static void logIn(String phone, String imei) {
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
        BindDeviceManager.getInstance().saveDeviceId(RuntimeEnvironment.getApplication(), imei);
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), 1);
        BindDeviceManager.getInstance().saveChooseDevice(RuntimeEnvironment.getApplication(), 0);
    }

    static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    /** Runs the main looper until the latest toast says this. */
    static void awaitToast(int stringId) {
        ServerRule.await(() -> text(stringId).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the screen that caller has just started (plainly) and sets it up. */
    static <T extends Activity> T follow(Activity caller, Class<T> screen) {
        android.content.Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Runs the screen that caller has just started for a result, lets choose act in it, and hands
     * its result back to caller.
     */
    static <T extends Activity> T pick(Activity caller, Class<T> screen, int requestCode, Consumer<T> choose) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        T shown = Robolectric.buildActivity(screen, started.intent).setup().get();
        choose.accept(shown);
        shadowOf(caller).receiveResult(started.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        return shown;
    }

    /** The views of type under view, in tree order. */
    static <V extends View> List<V> find(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Sets the time picker dialog (TimePickerDialog) that is showing to hour:minute and confirms it. */
    static void pickTime(int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with this label of the latest dialog (CustomDialog). */
    static void tapDialogButton(int stringId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (Button button : find(dialog.getWindow().getDecorView(), Button.class)) {
            if (text(stringId).contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        fail("no button " + text(stringId));
    }

    /** The row view of position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The calendar's cell of day (a DayView, which the library keeps package-private). */
    static CheckedTextView dayView(MaterialCalendarView calendar, CalendarDay day) {
        shadowOf(Looper.getMainLooper()).idle();
        for (CheckedTextView cell : find(calendar, CheckedTextView.class)) {
            try {
                Method getDate = cell.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (day.equals(getDate.invoke(cell)) && cell.getVisibility() == View.VISIBLE) {
                    return cell;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    /** True when the cell carries the dot that marks a day with trips. */
    static boolean hasDot(CheckedTextView cell) {
        CharSequence label = cell.getText();
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DotSpan.class).length > 0;
    }
}
