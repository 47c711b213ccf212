/*
 * Lets the user set up a timer entry (repeat weekdays, an "HH:mm" time and a bell on/off switch)
 * and posts it as JSON to the server. Each of the seven day checkboxes keeps its own token field
 * in step with its checked state. The time picker writes its pick into the time label through
 * onDateSet, and the switch image toggles the bell flag. Save gathers the tokens in day order and
 * strips the last comma. It then hands them with the label text to add2GTimer, which shows a
 * progress dialog while the request runs and closes the screen only on result code 11.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.timePicker.OnDateSetListener;
import com.evsaza.provistacaretss.customview.timePicker.TimePickerDialog;
import com.evsaza.provistacaretss.customview.timePicker.Type;
import com.evsaza.provistacaretss.ui.home.model.Add2GTimerModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class Add2GTimerActivity extends BaseActivity implements OnDateSetListener {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.cb_1)
    CheckBox checkBox_1;
    @BindView(R.id.cb_2)
    CheckBox checkBox_2;
    @BindView(R.id.cb_3)
    CheckBox checkBox_3;
    @BindView(R.id.cb_4)
    CheckBox checkBox_4;
    @BindView(R.id.cb_5)
    CheckBox checkBox_5;
    @BindView(R.id.cb_6)
    CheckBox checkBox_6;
    @BindView(R.id.cb_7)
    CheckBox checkBox_7;

    @BindView(R.id.ll_chooseTime)
    LinearLayout chooseTime;
    @BindView(R.id.iv_switch)
    ImageView switchImage;
    @BindView(R.id.rl_save)
    RelativeLayout saveLayout;
    @BindView(R.id.tv_time)
    TextView time;

    /**
     * isSelected mirrors the switch image's selected state; isVibrate is always set to the same
     * value beside it, and only isVibrate is sent, as "isBelling".
     */
    private boolean isSelected = false;
    private boolean isVibrate = false;

    private TimePickerDialog mDialogHourMinute;

    /**
     * Per-day tokens: each holds either "" or its day digit plus a comma, e.g. "3,"; the save
     * handler keeps only tokens in that exact form, and its fixed check order 1 to 7 sets the
     * order in the request, not the order of taps.
     */
    private String one ="";
    private String two ="";
    private String three ="";
    private String four ="";
    private String five ="";
    private String six ="";
    private String seven ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_2g_timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Dereferences the bound view fields, so it must run after they are bound; every box starts
     * unchecked to match the empty token defaults, so saving with no taps sends an empty
     * timePeriod.
     */
    private void initViews() {

        checkBox_1.setChecked(false);
        checkBox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box when this runs, so checked means the day
                // was just turned on: white text and the token is set; unchecked restores the
                // dimmed text colour and clears the token.
                if (checkBox_1.isChecked()){
                    checkBox_1.setTextColor(getResources().getColor(R.color.white));
                    one = "1,";
                }else {
                    checkBox_1.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    one = "";
                }
            }
        });
        checkBox_2.setChecked(false);
        checkBox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_2.isChecked()){
                    checkBox_2.setTextColor(getResources().getColor(R.color.white));
                    two = "2,";
                }else {
                    checkBox_2.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    two = "";
                }
            }
        });
        checkBox_3.setChecked(false);
        checkBox_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_3.isChecked()){
                    checkBox_3.setTextColor(getResources().getColor(R.color.white));
                    three = "3,";
                }else {
                    checkBox_3.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    three = "";
                }
            }
        });
        checkBox_4.setChecked(false);
        checkBox_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_4.isChecked()){
                    checkBox_4.setTextColor(getResources().getColor(R.color.white));
                    four = "4,";
                }else {
                    checkBox_4.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    four = "";
                }
            }
        });
        checkBox_5.setChecked(false);
        checkBox_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_5.isChecked()){
                    checkBox_5.setTextColor(getResources().getColor(R.color.white));
                    five = "5,";
                }else {
                    checkBox_5.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    five = "";
                }
            }
        });
        checkBox_6.setChecked(false);
        checkBox_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_6.isChecked()){
                    checkBox_6.setTextColor(getResources().getColor(R.color.white));
                    six = "6,";
                }else {
                    checkBox_6.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    six = "";
                }
            }
        });
        checkBox_7.setChecked(false);
        checkBox_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_7.isChecked()){
                    checkBox_7.setTextColor(getResources().getColor(R.color.white));
                    seven = "7,";
                }else {
                    checkBox_7.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    seven = "";
                }
            }
        });

        // Starts deselected to match isSelected and isVibrate both defaulting to false.
        switchImage.setSelected(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built once with this activity as callback, so each time picked arrives at onDateSet and
        // replaces the time label text.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build();
        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
            }
        });

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the image's selected state and both flags together, keeping all three
                // equal after every tap.
                if (isSelected) {
                    switchImage.setSelected(false);
                    isSelected = false;
                    isVibrate = false;
                } else {
                    switchImage.setSelected(true);
                    isSelected = true;
                    isVibrate = true;
                }
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only exact tokens are kept; with days 2, 5 and 7 checked, rep becomes ["2,",
                // "5,", "7,"].
                List<String> rep = new ArrayList<>();
                if (one.equals("1,")){
                    rep.add(one);
                }
                if (two.equals("2,")){
                    rep.add(two);
                }
                if (three.equals("3,")){
                    rep.add(three);
                }
                if (four.equals("4,")){
                    rep.add(four);
                }
                if (five.equals("5,")){
                    rep.add(five);
                }
                if (six.equals("6,")){
                    rep.add(six);
                }
                if (seven.equals("7,")){
                    rep.add(seven);
                }

                StringBuffer buffer = new StringBuffer();

                // Joined result for that example is "2,5,7,", which the next step trims to
                // "2,5,7"; with no days checked the buffer is empty and timePeriod stays "".
                for (int i = 0; i < rep.size(); i++) {
                    buffer.append(rep.get(i));
                }

                // drop the trailing comma of the joined day list
                String timePeriod = buffer.length() > 0
                        ? buffer.toString().substring(0, buffer.toString().length() - 1)
                        : "";

                // The label text is sent unchanged, so if no time was picked it carries the
                // label's initial text; id is sent empty and isOpen is always true from this
                // screen.
                add2GTimer(LoginManager.getInstance().getToken(Add2GTimerActivity.this),
                        BindDeviceManager.getInstance().getDeviceId(Add2GTimerActivity.this),
                        "",
                        time.getText().toString(),
                        timePeriod,
                        isVibrate,
                        true);
            }
        });

    }

    /**
     * Drops repeated entries in place while keeping first-seen order via LinkedHashSet, e.g.
     * ["1,", "2,", "1,"] becomes ["1,", "2,"]; it mutates and returns the same list.
     */
    private List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }


    /**
     * Puts the arguments into a map under the server's field names, serialises it with Gson so the
     * booleans become JSON booleans, and posts it as an application/json body to the host URL plus
     * the add path.
     */
    private void add2GTimer(String token, String deviceId, String id, String SetTime, String timePeriod, boolean isBelling, boolean isOpen) {

        String url = APIs.getHostApiUrl() + APIs.ADD_2G_TIMER;
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("id", id);
        map.put("SetTime", SetTime);
        map.put("timePeriod", timePeriod);
        map.put("isBelling", isBelling);
        map.put("isOpen", isOpen);

        String content = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(content).build().execute(new ResultCallback<Add2GTimerModel>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Pairs with the progress dialog shown in onBefore so the dialog is closed once
                // the request ends.
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            // Network or parse failures show a failure message. The screen stays open.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("Add2GTimerModel", "onError------" + e);
                Toast.makeText(Add2GTimerActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Add2GTimerModel response, int id) {
                Log.d("Add2GTimerModel", "onResponse------>" + response.getCode());
                // Code 11 means success: toast, then close the screen; -12 shows a device-offline
                // toast and keeps the screen open; any other code is only logged, with no message
                // to the user.
                if (response.getCode() == 11) {
                    Toast.makeText(Add2GTimerActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.getCode() == -12) {
                    Toast.makeText(Add2GTimerActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("Add2GTimerModel", "onResponse------>" + response.getCode());
                }
            }

        });
    }


    /**
     * Formats the millisecond value as 24-hour "HH:mm" in the device's default time zone, dropping
     * the date; a new formatter per call avoids sharing SimpleDateFormat state.
     */
    public static String longToDate2(long currentTime) {

        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(date);
        return dateString;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the label is updated here; the label text is what save later reads as SetTime.
        time.setText(longToDate2(millseconds));
    }

}
