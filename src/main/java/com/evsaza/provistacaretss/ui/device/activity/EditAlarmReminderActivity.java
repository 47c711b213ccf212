/*
 * Lets the user change an existing device alarm reminder and send the change to the server.
 * onCreate takes the alarm from the "model" intent extra. initViews then fills the name, time and
 * seven day boxes from it and wires the listeners. Click handlers keep the day boxes and the
 * fields one through seven in step, and the time picker writes HH:mm into the time label through
 * onDateSet. On save, the flags and the label become request fields, and setAlarmReminder posts
 * them as JSON; the screen closes only when the server answers code 11.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.timePicker.OnDateSetListener;
import com.evsaza.provistacaretss.customview.timePicker.TimePickerDialog;
import com.evsaza.provistacaretss.customview.timePicker.Type;
import com.evsaza.provistacaretss.ui.device.model.EditAlarmReminderModel;
import com.evsaza.provistacaretss.ui.device.model.GetAlarmListModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Implements OnDateSetListener so the picker built in initViews can report the chosen time back to
 * onDateSet.
 */
public class EditAlarmReminderActivity extends BaseActivity implements OnDateSetListener {

    RelativeLayout backButton;
    EditText alarmName;
    CheckBox checkBox_1;
    CheckBox checkBox_2;
    CheckBox checkBox_3;
    CheckBox checkBox_4;
    CheckBox checkBox_5;
    CheckBox checkBox_6;
    CheckBox checkBox_7;
    LinearLayout chooseTime;
    private TimePickerDialog mDialogHourMinute;
    RelativeLayout saveLayout;
    TextView time;

    /**
     * Day flags for boxes 1 to 7, each "1" when ticked and "0" otherwise; the save handler joins
     * them in this order into the period string.
     */
    private String one = "0";
    private String two = "0";
    private String three = "0";
    private String four = "0";
    private String five = "0";
    private String six = "0";
    private String seven = "0";

    /**
     * Period from the server: seven day flags for a weekly alarm, or six characters for a one-time
     * alarm. It is rebuilt from the flags on save.
     */
    private String timePeriod;
    /**
     * Copied from the alarm and sent back unchanged, because no control on this screen toggles it.
     */
    private boolean isOpenAlarm;

    /**
     * The alarm being edited; its deviceId and id go into every update request.
     */
    private GetAlarmListModel.DataBean getAlarmListModel;

    @Override
    protected int getLayoutId() {
        return R.layout.device_edit_alarm_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The screen relies on the caller passing a "model" extra, because initViews reads the
        // alarm's fields directly.
        if (intent.getSerializableExtra("model") != null) {
            getAlarmListModel = (GetAlarmListModel.DataBean) intent.getSerializableExtra("model");
        }
        // Uses the view fields, which super.onCreate must already have bound from getLayoutId.
        alarmName.clearFocus();
        initViews();

    }

    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Nothing on this screen writes isOpenAlarm again, so the saved alarm keeps its open
        // state.
        isOpenAlarm = getAlarmListModel.isIsOpen();

        alarmName.setText(getAlarmListModel.getName());
        timePeriod = getAlarmListModel.getTimePeriod();
        // alarmTime is stored as four digits HHmm, so "0730" shows as "07:30"; the save handler
        // undoes this split.
        time.setText(this.getAlarmListModel.getAlarmTime().substring(0, 2) + ":" + this.getAlarmListModel.getAlarmTime().substring(2, 4));

        // A six-character period marks a one-time alarm with no weekdays, so every flag and box is
        // cleared.
        if (timePeriod.length() == 6) {
            one = "0";
            two = "0";
            three = "0";
            four = "0";
            five = "0";
            six = "0";
            seven = "0";
            checkBox_1.setChecked(false);
            checkBox_2.setChecked(false);
            checkBox_3.setChecked(false);
            checkBox_4.setChecked(false);
            checkBox_5.setChecked(false);
            checkBox_6.setChecked(false);
            checkBox_7.setChecked(false);
        } else {
            // Otherwise each of the first seven characters is one day's flag, in box order. For
            // example, "1010000" ticks boxes 1 and 3 and clears the rest. Ticked boxes get white
            // text and clear ones the dimmed black.
            if (timePeriod.substring(0, 1).equals("1")) {
                checkBox_1.setChecked(true);
                checkBox_1.setTextColor(getResources().getColor(R.color.white));
                one = "1";
            } else {
                checkBox_1.setChecked(false);
                checkBox_1.setTextColor(getResources().getColor(R.color.alpha_75_black));
                one = "0";
            }
            if (timePeriod.substring(1, 2).equals("1")) {
                checkBox_2.setChecked(true);
                checkBox_2.setTextColor(getResources().getColor(R.color.white));
                two = "1";
            } else {
                checkBox_2.setChecked(false);
                checkBox_2.setTextColor(getResources().getColor(R.color.alpha_75_black));
                two = "0";
            }
            if (timePeriod.substring(2, 3).equals("1")) {
                checkBox_3.setChecked(true);
                checkBox_3.setTextColor(getResources().getColor(R.color.white));
                three = "1";
            } else {
                checkBox_3.setChecked(false);
                checkBox_3.setTextColor(getResources().getColor(R.color.alpha_75_black));
                three = "0";
            }
            if (timePeriod.substring(3, 4).equals("1")) {
                checkBox_4.setChecked(true);
                checkBox_4.setTextColor(getResources().getColor(R.color.white));
                four = "1";
            } else {
                checkBox_4.setChecked(false);
                checkBox_4.setTextColor(getResources().getColor(R.color.alpha_75_black));
                four = "0";
            }
            if (timePeriod.substring(4, 5).equals("1")) {
                checkBox_5.setChecked(true);
                checkBox_5.setTextColor(getResources().getColor(R.color.white));
                five = "1";
            } else {
                checkBox_5.setChecked(false);
                checkBox_5.setTextColor(getResources().getColor(R.color.alpha_75_black));
                five = "0";
            }
            if (timePeriod.substring(5, 6).equals("1")) {
                checkBox_6.setChecked(true);
                checkBox_6.setTextColor(getResources().getColor(R.color.white));
                six = "1";
            } else {
                checkBox_6.setChecked(false);
                checkBox_6.setTextColor(getResources().getColor(R.color.alpha_75_black));
                six = "0";
            }
            if (timePeriod.substring(6, 7).equals("1")) {
                checkBox_7.setChecked(true);
                checkBox_7.setTextColor(getResources().getColor(R.color.white));
                seven = "1";
            } else {
                checkBox_7.setChecked(false);
                checkBox_7.setTextColor(getResources().getColor(R.color.alpha_75_black));
                seven = "0";
            }
        }


        // Each box handler runs after the click has toggled the box, so isChecked gives the new
        // state. The handler recolours the text and copies the state into the matching flag field.
        checkBox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_1.isChecked()) {
                    checkBox_1.setTextColor(getResources().getColor(R.color.white));
                    one = "1";
                } else {
                    checkBox_1.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    one = "0";
                }
            }
        });

        checkBox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_2.isChecked()) {
                    checkBox_2.setTextColor(getResources().getColor(R.color.white));
                    two = "1";
                } else {
                    checkBox_2.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    two = "0";
                }
            }
        });
        checkBox_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_3.isChecked()) {
                    checkBox_3.setTextColor(getResources().getColor(R.color.white));
                    three = "1";
                } else {
                    checkBox_3.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    three = "0";
                }
            }
        });
        checkBox_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_4.isChecked()) {
                    checkBox_4.setTextColor(getResources().getColor(R.color.white));
                    four = "1";
                } else {
                    checkBox_4.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    four = "0";
                }
            }
        });
        checkBox_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_5.isChecked()) {
                    checkBox_5.setTextColor(getResources().getColor(R.color.white));
                    five = "1";
                } else {
                    checkBox_5.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    five = "0";
                }
            }
        });
        checkBox_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_6.isChecked()) {
                    checkBox_6.setTextColor(getResources().getColor(R.color.white));
                    six = "1";
                } else {
                    checkBox_6.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    six = "0";
                }
            }
        });
        checkBox_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox_7.isChecked()) {
                    checkBox_7.setTextColor(getResources().getColor(R.color.white));
                    seven = "1";
                } else {
                    checkBox_7.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    seven = "0";
                }
            }
        });

        // Built once and shown again on each tap; the chosen time comes back through onDateSet.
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

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the flags in box order; for example, boxes 2 and 7 ticked give "0100001".
                List<String> list = new ArrayList<>();
                list.add(one);
                list.add(two);
                list.add(three);
                list.add(four);
                list.add(five);
                list.add(six);
                list.add(seven);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    String item = list.get(i);
                    buffer.append(item);
                }
                // The ticked days make a weekly alarm; with none ticked it rings once, as on the
                // add screen (the branch below goes by the period's length).
                timePeriod = buffer.toString().contains("1") ? buffer.toString() : "";

                // An empty name stops the save with a toast, and no request is sent.
                if (alarmName.getText().toString().equals("")) {
                    Toast.makeText(EditAlarmReminderActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                } else if (timePeriod.length() == 7) {
                    // The label "07:30" is sent as "0730" by dropping the colon at index 2, so the
                    // label must be in HH:mm form.
                    setAlarmReminder(LoginManager.getInstance().getToken(EditAlarmReminderActivity.this),
                            getAlarmListModel.getDeviceId(),
                            alarmName.getText().toString(),
                            1,
                            time.getText().toString().substring(0, 2) + time.getText().toString().substring(3, 5),
                            timePeriod, isOpenAlarm, getAlarmListModel.getId());

                } else {
                    // With no day ticked, the alarm is sent as type 2. Its period is characters 2
                    // to 9 of TimeUtils.getNowString() with the dashes removed.
                    String date = TimeUtils.getNowString().substring(2, 10);

                    setAlarmReminder(LoginManager.getInstance().getToken(EditAlarmReminderActivity.this),
                            getAlarmListModel.getDeviceId(),
                            alarmName.getText().toString(),
                            2,
                            time.getText().toString().substring(0, 2) + time.getText().toString().substring(3, 5),
                            date.replace("-", ""),
                            isOpenAlarm, getAlarmListModel.getId());
                }
            }
        });
    }

    /**
     * Every argument goes into the JSON body under its own name, and the server's answer code
     * decides what the screen does next.
     */
    private void setAlarmReminder(String token, String deviceId, String name, int type, String alarmTime, String timePeriod, boolean isOpen, String id) {
        Log.d("AddAlarmReminderModel", "onResponse------>" + alarmTime);
        Log.d("AddAlarmReminderModel", "onResponse------>" + timePeriod);


        String url = APIs.getHostApiUrl() + APIs.SET_ALARM_REMINDER;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("name", name);
        map.put("type", type);
        map.put("alarmTime", alarmTime);
        map.put("timePeriod", timePeriod);
        map.put("isOpen", isOpen);
        map.put("id", id);

        // Gson writes the map as one JSON object, keeping type as a number and isOpen as a
        // boolean.
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);

        // The body is posted as a raw JSON string rather than as form fields.
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(strEntity)
                .build()
                .execute(new ResultCallback<EditAlarmReminderModel>() {
                    // A failed request is logged and shown in a toast. The screen stays open, and
                    // onAfter still closes the progress dialog.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("EditAlarmReminderModel", "onError------" + e);
                        Toast.makeText(EditAlarmReminderActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(EditAlarmReminderModel response, int id) {
                        // The id given to these callbacks is the request id from OkHttpUtils, not
                        // the alarm id sent in the body.
                        Log.d("EditAlarmReminderModel", "onResponse------>" + response.getCode());
                        // Only code 11 closes the screen. Codes -12 and -15 show a toast and keep
                        // the screen open, with -15 showing the server's own message. Any other
                        // code is only logged.
                        if (response.getCode() == 11) {
                            Toast.makeText(EditAlarmReminderActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (response.getCode() == -12) {
                            Toast.makeText(EditAlarmReminderActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else if (response.getCode() == -15) {
                            Toast.makeText(EditAlarmReminderActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("EditAlarmReminderModel", "onResponse------>" + response.getCode());
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog opens before the request is sent, and onAfter closes
                        // it once the request ends.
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
     * 将long类型的时间转为HH:mm格式的字符串
     */
    public static String longToDate2(long longTime) {
        Date date = new Date(longTime);
        // Formats in the device's default time zone, so the label shows the local hour and minute
        // of the picked instant. The result is always five characters, which the save handler's
        // substrings rely on.
        String time = new SimpleDateFormat("HH:mm").format(date);
        return time;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // Only the hour and minute are kept; the date part of the picked instant is dropped.
        time.setText(longToDate2(millSeconds));
    }
}
