/*
 * Edits one existing 2G timer, which the caller passes as a serialized
 * Get2GTimerListModel.DataBean under the extra "model". initViews loads the timer's weekdays, time
 * and ring flag into the controls. Each of the seven check boxes keeps a string field that holds
 * "n," when checked and is empty otherwise. The save handler joins those fields in day order into
 * a comma-separated list. The time picker writes the chosen hour and minute into the time TextView
 * through onDateSet, and saving reads the time back from that view. add2GTimer then posts
 * everything with the timer's id and original open flag, and closes the screen only on code 11.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.evsaza.provistacaretss.ui.home.model.Get2GTimerListModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class Edit2GTimerActivity extends BaseActivity implements OnDateSetListener {

    /**
     * Set from the intent in onCreate and read throughout initViews and the save handler, so the
     * screen expects the caller to supply it.
     */
    private Get2GTimerListModel.DataBean get2GTimerListModel;

    @BindView(R.id.return_button_relative_layout)
    RelativeLayout backButton;

    @BindView(R.id.save_show_policy_picture)
    RelativeLayout saveLayout;

    @BindView(R.id.linearLayout_time)
    LinearLayout chooseTime;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.SwitchImage)
    ImageView switchImage;

    @BindView(R.id.c1_button)
    CheckBox checkBox_1;
    @BindView(R.id.c2_button)
    CheckBox checkBox_2;
    @BindView(R.id.c3_button)
    CheckBox checkBox_3;
    @BindView(R.id.c4_button)
    CheckBox checkBox_4;
    @BindView(R.id.c5_button)
    CheckBox checkBox_5;
    @BindView(R.id.c6_button)
    CheckBox checkBox_6;
    @BindView(R.id.c7_button)
    CheckBox checkBox_7;

    /**
     * isSelected mirrors the switch image state, while isVibrate is the value sent as isBelling;
     * the code always sets both to the same value.
     */
    private boolean isSelected = false;
    private boolean isVibrate = false;

    /**
     * Per-day fragments: each holds its digit followed by a comma when that day is selected, and
     * an empty string otherwise.
     */
    private String one = "";
    private String two = "";
    private String three = "";
    private String four = "";
    private String five = "";
    private String six = "";
    private String seven = "";

    /**
     * Built in initViews with this activity as the callback, so the chosen time arrives in
     * onDateSet.
     */
    private TimePickerDialog mDialogHourMinute;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_2g_timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The cast runs only when the extra is present.
        if (intent.getSerializableExtra("model")!=null){
            get2GTimerListModel = (Get2GTimerListModel.DataBean)intent.getSerializableExtra("model");
        }

        initViews();
    }

    private void initViews() {

        // Day selection is a substring test on the stored period. For example, "1,3,5" checks
        // boxes 1, 3 and 5 and clears the others.
        if (get2GTimerListModel.getTimePeriod().contains("1")){
            checkBox_1.setChecked(true);
            one = "1,";
        } else {
            checkBox_1.setChecked(false);
            one = "";
        }

        checkBox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the box has toggled, so isChecked already reports
                // the new state.
                if(checkBox_1.isChecked()) {
                    checkBox_1.setTextColor(getResources().getColor(R.color.white));
                    one = "1,";
                }else {
                    checkBox_1.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    one = "";
                }
            }
        });

        if (get2GTimerListModel.getTimePeriod().contains("2")){
            checkBox_2.setChecked(true);
            two = "2,";
        } else {
            checkBox_2.setChecked(false);
            two = "";
        }

        checkBox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_2.isChecked()) {
                    checkBox_2.setTextColor(getResources().getColor(R.color.white));
                    two = "2,";
                }else {
                    checkBox_2.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    two = "";
                }
            }
        });

        if (get2GTimerListModel.getTimePeriod().contains("3")){
            checkBox_3.setChecked(true);
            three = "3,";
        } else {
            checkBox_3.setChecked(false);
            three = "";
        }

        checkBox_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_3.isChecked()) {
                    checkBox_3.setTextColor(getResources().getColor(R.color.white));
                    three = "3,";
                }else {
                    checkBox_3.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    three = "";
                }
            }
        });

        if (get2GTimerListModel.getTimePeriod().contains("4")){
            checkBox_4.setChecked(true);
            four = "4,";
        } else {
            checkBox_4.setChecked(false);
            four = "";
        }

        checkBox_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_4.isChecked()) {
                    checkBox_4.setTextColor(getResources().getColor(R.color.white));
                    four = "4,";
                }else {
                    checkBox_4.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    four = "";
                }
            }
        });

        if (get2GTimerListModel.getTimePeriod().contains("5")){
            checkBox_5.setChecked(true);
            five = "5,";
        } else {
            checkBox_5.setChecked(false);
            five = "";
        }

        checkBox_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_5.isChecked()) {
                    checkBox_5.setTextColor(getResources().getColor(R.color.white));
                    five = "5,";
                }else {
                    checkBox_5.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    five = "";
                }
            }
        });

        if (get2GTimerListModel.getTimePeriod().contains("6")){
            checkBox_6.setChecked(true);
            six = "6,";
        } else {
            checkBox_6.setChecked(false);
            six = "";
        }

        checkBox_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_6.isChecked()) {
                    checkBox_6.setTextColor(getResources().getColor(R.color.white));
                    six = "6,";
                }else {
                    checkBox_6.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    six = "";
                }
            }
        });

        if (get2GTimerListModel.getTimePeriod().contains("7")){
            checkBox_7.setChecked(true);
            seven = "7,";
        } else {
            checkBox_7.setChecked(false);
            seven = "";
        }

        checkBox_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox_7.isChecked()) {
                    checkBox_7.setTextColor(getResources().getColor(R.color.white));
                    seven = "7,";
                }else {
                    checkBox_7.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    seven = "";
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**设定时间*/
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build();
        // The initial time text comes straight from the stored setTime; onDateSet overwrites it
        // with HH:mm after a pick.
        time.setText(get2GTimerListModel.getSetTime());
        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown through the support fragment manager under the tag
                // hour_minute.
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
            }
        });

        // 是否震动
        if (get2GTimerListModel.isIsBelling()){
            // The stored ring flag sets both the initial switch state and the value sent on save.
            switchImage.setSelected(true);
            isSelected = true;
            isVibrate = true;
        } else {
            switchImage.setSelected(false);
            isSelected = false;
            isVibrate = false;
        }

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles based on isSelected rather than on the image's own selected state.
                if(isSelected){
                    switchImage.setSelected(false);
                    isSelected = false;
                    isVibrate = false;
                }else {
                    switchImage.setSelected(true);
                    isSelected = true;
                    isVibrate = true;
                }
            }
        });

        /**保存*/
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Days are collected in fixed order from 1 to 7 regardless of click order, so the
                // result is always ascending.
                List<String> list = new ArrayList<>();

                if (one.equals("1,")){
                    list.add(one);
                }

                if (two.equals("2,")){
                    list.add(two);
                }

                if (three.equals("3,")){
                    list.add(three);
                }

                if (four.equals("4,")){
                    list.add(four);
                }

                if (five.equals("5,")){
                    list.add(five);
                }

                if (six.equals("6,")){
                    list.add(six);
                }

                if (seven.equals("7,")){
                    list.add(seven);
                }

                // Example: with days 2 and 6 selected this builds "2,6,", which becomes "2,6" once
                // the trailing comma is cut. With no day selected, weekDay is an empty string.
                StringBuffer stringBuffer = new StringBuffer();

                for (int i=0;i<list.size();i++){
                    stringBuffer.append(list.get(i));
                }

                // 去掉末尾的逗号
                String weekDay = stringBuffer.length() > 0
                        ? stringBuffer.toString().substring(0,stringBuffer.toString().length()-1)
                        : "";

                // The timer id and isOpen come unchanged from the passed model, so saving keeps
                // the timer's on/off state while updating its time, days and ring flag.
                add2GTimer(LoginManager.getInstance().getToken(Edit2GTimerActivity.this),
                               BindDeviceManager.getInstance().getDeviceId(Edit2GTimerActivity.this),
                               get2GTimerListModel.getId(),
                               time.getText().toString(),
                               weekDay,
                               isVibrate,
                               get2GTimerListModel.isIsOpen());
            }
        });
    }

    /**
     * Passes the list through a LinkedHashSet to keep the first occurrence of each string in its
     * original order. It then refills and returns the same list object.
     */
    private List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);

        return list;
    }

    /** 添加2G定时任务 */
    private void add2GTimer(String token, String deviceId, String id, String setTime, String timePeriod,
                            boolean isBelling, boolean isOpen){

        // Posts a JSON object with token, deviceId, id, SetTime, timePeriod, isBelling and isOpen;
        // the key names are sent exactly as written here.
        String url = APIs.getHostApiUrl() + APIs.ADD_2G_TIMER;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("id", id);

        map.put("SetTime", setTime);
        map.put("timePeriod", timePeriod);
        // Gson writes both booleans as JSON true/false rather than as strings.
        map.put("isBelling", isBelling);
        map.put("isOpen", isOpen);

        Gson gson = new Gson();
        String content = gson.toJson(map);

        MediaType type = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(type).content(content).build().execute(new ResultCallback<Add2GTimerModel>() {

            // The progress dialog is shown in onBefore and dismissed in onAfter, for both success
            // and failure.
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
                Log.d("Add2GTimerModel","onError------"+e);
                // A request failure shows the setting-failure toast and keeps the screen open so
                // the user can try again.
                Toast.makeText(Edit2GTimerActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Add2GTimerModel model, int id) {
                Log.d("Add2GTimerModel","onResponse------>"+model.getCode());
                // Code 11 shows the success message and closes the screen. Code -12 shows the
                // device-not-online message and stays open. Any other code is only logged.
                if(model.getCode()==11){
                    Toast.makeText(Edit2GTimerActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (model.getCode() == -12){
                    Toast.makeText(Edit2GTimerActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                } else{
                    Log.d("Add2GTimerModel","onResponse------>"+model.getCode());
                }
            }
        });
    }

    /**
     * Formats epoch milliseconds as 24-hour HH:mm in the device's default time zone and drops the
     * date part. For example, a value for 14:05 local time yields "14:05".
     */
    public static String longToDate2(long currentTime) {
        Date date = new Date(currentTime);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String dateString = formatter.format(date);

        return dateString;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Keeps only the hour and minute of the picker's millisecond value, as text that save
        // later sends as SetTime.
        time.setText(longToDate2(millseconds));
    }
}
