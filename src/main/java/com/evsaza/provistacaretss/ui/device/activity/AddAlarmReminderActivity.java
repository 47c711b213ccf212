/*
 * Lets the user build an alarm reminder for the bound device and send it to the server. Each of
 * seven checkboxes sets its own "0"/"1" flag field, and the time picker writes an "HH:mm" string
 * into the time label through onDateSet. The save button joins the flags, cuts the label into four
 * digits and calls setAlarmReminder, which posts JSON with the account token and device id. The
 * server's reply code decides whether the screen closes or a toast is shown. The flag fields and
 * the time label are the state that the listeners and the save handler share.
 */
package com.evsaza.provistacaretss.ui.device.activity;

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
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.timePicker.OnDateSetListener;
import com.evsaza.provistacaretss.customview.timePicker.TimePickerDialog;
import com.evsaza.provistacaretss.customview.timePicker.Type;
import com.evsaza.provistacaretss.ui.device.model.AddAlarmReminderModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Implements OnDateSetListener so that the dialog built in initViews can call onDateSet on this
 * activity when the user picks a time.
 */
public class AddAlarmReminderActivity extends BaseActivity implements OnDateSetListener {

    @BindView(R.id.rl_save)
    RelativeLayout saveLayout;
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.ll_chooseTime)
    LinearLayout chooseTime;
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
    @BindView(R.id.et_alarmName)
    EditText alarmName;
    /**
     * Built once in initViews with this activity as its callback, then shown again on each tap of
     * chooseTime.
     */
    private TimePickerDialog mDialogHourMinute;

    /**
     * Each of these seven fields holds "1" while its checkbox is checked and "0" otherwise. Save
     * joins them in the order one to seven, so with only boxes 1 and 3 checked the string is
     * "1010000".
     */
    private String one = "0";
    private String two = "0";
    private String three = "0";
    private String four = "0";
    private String five = "0";
    private String six = "0";
    private String seven = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.device_add_alarm_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmName.clearFocus();
        initViews();
    }

    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        // The box starts unchecked to match the "0" in one. The listener reads isChecked after the
        // click has already toggled the box, so the flag always follows the box's new state, and
        // the text turns white when checked and alpha_75_black when not.
        checkBox_1.setChecked(false);
        checkBox_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_1.isChecked()) {
                    checkBox_1.setTextColor(getResources().getColor(R.color.white));
                    one = "1";
                } else {
                    checkBox_1.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    one = "0";
                }
            }
        });

        // Boxes 2 to 7 repeat the pattern of box 1, each driving its own field from two to seven.
        checkBox_2.setChecked(false);
        checkBox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_2.isChecked()) {
                    checkBox_2.setTextColor(getResources().getColor(R.color.white));
                    two = "1";
                } else {
                    checkBox_2.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    two = "0";
                }
            }
        });

        checkBox_3.setChecked(false);
        checkBox_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_3.isChecked()) {
                    checkBox_3.setTextColor(getResources().getColor(R.color.white));
                    three = "1";
                } else {
                    checkBox_3.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    three = "0";
                }
            }
        });

        checkBox_4.setChecked(false);
        checkBox_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_4.isChecked()) {
                    checkBox_4.setTextColor(getResources().getColor(R.color.white));
                    four = "1";

                } else {
                    checkBox_4.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    four = "0";
                }
            }
        });

        checkBox_5.setChecked(false);
        checkBox_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_5.isChecked()) {
                    checkBox_5.setTextColor(getResources().getColor(R.color.white));
                    five = "1";
                } else {
                    checkBox_5.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    five = "0";
                }
            }
        });

        checkBox_6.setChecked(false);
        checkBox_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_6.isChecked()) {
                    checkBox_6.setTextColor(getResources().getColor(R.color.white));
                    six = "1";
                } else {
                    checkBox_6.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    six = "0";
                }
            }
        });

        checkBox_7.setChecked(false);
        checkBox_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_7.isChecked()) {
                    checkBox_7.setTextColor(getResources().getColor(R.color.white));
                    seven = "1";
                } else {
                    checkBox_7.setTextColor(getResources().getColor(R.color.alpha_75_black));
                    seven = "0";
                }
            }
        });

        // HOURS_MINS limits the dialog to hour and minute, and setCallBack(this) routes the chosen
        // time to onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build();
        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The joined result is always seven characters, each '0' or '1'. A result with no
                // '1' means no box is checked.
                List<String> list = new ArrayList<>();
                list.add(one);
                list.add(two);
                list.add(three);
                list.add(four);
                list.add(five);
                list.add(six);
                list.add(seven);
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    stringBuffer.append(list.get(i));
                }
                String result = stringBuffer.toString();
                // The empty-name check comes first, so no time or flag handling runs without a
                // name. A name made only of spaces is not equal to "" and passes.
                if (alarmName.getText().toString().equals("")) {
                    Toast.makeText(AddAlarmReminderActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                } else if (result.contains("1")) {
                    // Takes characters 0–1 and 3–4 of the label and drops the colon, so "07:30"
                    // becomes "0730". The label needs at least five characters in this form, or
                    // substring throws.
                    String alarmTime = time.getText().toString().substring(0, 2)
                            + time.getText().toString().substring(3, 5);
                    setAlarmReminder(LoginManager.getInstance().getToken(AddAlarmReminderActivity.this), BindDeviceManager.getInstance().getDeviceId(AddAlarmReminderActivity.this), alarmName.getText().toString(), 1, alarmTime, result, true, "");
                } else {
                    // With no box checked, the request uses type 2, and timePeriod comes from
                    // characters 2 to 9 of the current time string with dashes removed. If that
                    // string begins "yyyy-MM-dd", the result is "yyMMdd".
                    String selectTime = TimeUtils.getNowString().substring(2, 10);
                    String alarmTime = time.getText().toString().substring(0, 2)
                            + time.getText().toString().substring(3, 5);
                    setAlarmReminder(LoginManager.getInstance().getToken(AddAlarmReminderActivity.this), BindDeviceManager.getInstance().getDeviceId(AddAlarmReminderActivity.this), alarmName.getText().toString(), 2, alarmTime, selectTime.replace("-", ""), true, "");
                }
            }
        });
    }


    /**
     * Sends one alarm as a JSON POST. Both callers pass isOpen as true and id as "". The outcome
     * comes back only through the callback, which shows a toast and may close the screen.
     */
    private void setAlarmReminder(String token, String deviceId, String name, int type, String alarmTime, String timePeriod, boolean isOpen, String id) {
        Log.d("AddAlarmReminderModel", "onResponse------>" + alarmTime);
        Log.d("AddAlarmReminderModel", "onResponse------>" + timePeriod);
        String url = APIs.getHostApiUrl() + APIs.SET_ALARM_REMINDER;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("token", token);
        parameters.put("deviceId", deviceId);
        parameters.put("name", name);
        parameters.put("type", type);
        parameters.put("alarmTime", alarmTime);
        parameters.put("timePeriod", timePeriod);
        parameters.put("isOpen", isOpen);
        // The empty id is still put into the map, so the key appears in the JSON.
        parameters.put("id", id);

        Gson gson = new Gson();
        // Gson turns the map into one JSON object keyed by the names above, with type as a number
        // and isOpen as a boolean.
        String json = gson.toJson(parameters);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<AddAlarmReminderModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog opens before the request is sent and is closed in
                        // onAfter.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter is where the progress dialog is closed.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is logged and shown in a toast. The screen stays open.
                        Log.d("AddAlarmReminderModel", "onError------" + e);
                        Toast.makeText(AddAlarmReminderActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AddAlarmReminderModel addAlarmReminderModel, int id) {
                        Log.d("AddAlarmReminderModel", "onResponse------>" + addAlarmReminderModel.getCode());
                        // Code 11 means success: a toast is shown and finish returns to the
                        // previous screen. Any other code keeps this screen open.
                        if (addAlarmReminderModel.getCode() == 11) {
                            Toast.makeText(AddAlarmReminderActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (addAlarmReminderModel.getCode() == -12) {

                            // Code -12 shows the fixed device-not-online message.
                            Toast.makeText(AddAlarmReminderActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();

                        } else if (addAlarmReminderModel.getCode() == -15) {

                            // Code -15 shows the server's own message text.
                            Toast.makeText(AddAlarmReminderActivity.this, addAlarmReminderModel.getMsg(), Toast.LENGTH_SHORT).show();


                        } else {
                            // Any other code is only logged, and the user sees nothing.
                            Log.d("AddAlarmReminderModel", "onResponse------>" + addAlarmReminderModel.getCode());
                        }
                    }
                });
    }

    /**
     * 将long转换为日期
     *
     * @param time 毫秒
     * @return String 类型的 date 时间
     */
    public static String longToDate2(long time) {
        Date date = new Date(time);
        // "HH" is the 24-hour, zero-padded hour, so the result is always five characters. A time
        // of 9:05 pm in the device's default time zone gives "21:05", which fits the
        // substring(0,2) and substring(3,5) cuts in the save handler.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date).toString();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // Overwrites the label that the save handler later reads, so the most recent pick is the
        // time that gets sent.
        time.setText(longToDate2(millSeconds));
    }
}
