/*
 * Edits an existing reminder, passed as a TravelModel.DataBean in the "travelModel" extra, and
 * saves it to the server. initViews fills the text, all-day switch, weekday, date, time, calendar
 * and repeat label from the model, then wires the controls. Picking a calendar day rewrites the
 * weekday and date labels and opens an hour-minute picker, whose result onDateSet writes to the
 * time label. The repeat row opens SetTravelRepeatActivity with request code 21, and
 * onActivityResult applies its answer. The dateName and timeName labels are the state that save
 * reads back: it joins them into one timestamp, converts it to seconds and posts it with allDay
 * and repeatType through editTravel.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.timePicker.OnDateSetListener;
import com.evsaza.provistacaretss.customview.timePicker.TimePickerDialog;
import com.evsaza.provistacaretss.customview.timePicker.Type;
import com.evsaza.provistacaretss.ui.device.model.SetTravelModel;
import com.evsaza.provistacaretss.ui.device.model.TravelModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Implements OnDateSetListener so it can be mDialogHourMinute's callback; the view fields are set
 * by EditTravelActivity_ViewBinding and must be bound before initViews runs.
 */
public class EditTravelActivity extends BaseActivity implements OnDateSetListener {
    RelativeLayout backButton;

    EditText remindContent;

    ImageView switchImage;

    TextView weekName;

    TextView dateName;

    TextView timeName;

    MaterialCalendarView materialCalendarView;

    LinearLayout repeatLayout;

    TextView isRepeat;

    RelativeLayout saveLayout;

    /**
     * The reminder being edited; initViews reads it with no null check, so the "travelModel" extra
     * must be present, and its id is sent on save.
     */
    private TravelModel.DataBean model;

    /**
     * isAllDay and allDay hold the same switch state twice, as a boolean for the view and as 0 or
     * 1 for the request, so every change must update both, as the switch listener and initViews
     * do.
     */
    private boolean isAllDay = false;
    private int allDay;
    /**
     * Repeat mode code, judged by the labels the code picks for it: 0 none, 1 daily, 2 weekly, 3
     * monthly, and any other value yearly.
     */
    private int repeatType = 0;

    TimePickerDialog mDialogHourMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        model = (TravelModel.DataBean) intent.getSerializableExtra("travelModel");
        initViews();
    }

    private void initViews() {

        // Built once and reused; each calendar selection shows it again, and setCallBack(this)
        // sends the picked time to onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .build();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips both forms of the all-day state together; for example, with allDay at 0 a
                // tap selects the image and sets allDay to 1.
                if (isAllDay) {
                    isAllDay = false;
                    switchImage.setSelected(false);
                    allDay = 0;
                } else {
                    isAllDay = true;
                    switchImage.setSelected(true);
                    allDay = 1;
                }
            }
        });

        remindContent.setText(model.getName());

        // The switch starts from the model's flag and allDay is derived from it, so saving without
        // touching the switch resends the stored value.
        switchImage.setSelected(model.isAllDay());
        isAllDay = model.isAllDay();
        allDay = isAllDay ? 1 : 0;

        try {
            // A parse failure is only printed and leaves the weekday label as the layout set it;
            // the same string is parsed again below for the calendar.
            weekName.setText(TimeUtils.getChineseWeek(stringToDate(model.getReminderTime(), "yyyy-MM-dd HH:mm:ss").getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String date = model.getReminderTime();
        // These substrings rely on the same layout: characters 0–9 hold the date and 11–15 hold
        // HH:mm. For example, a value ending "08:30:45" shows "08:30". A string shorter than 16
        // characters, such as a bare all-day date, leaves the time label empty.
        String date2 = date.substring(0, 10);
        dateName.setText(date2);
        String timeText = date.length() < 16 ? null : date.substring(11, 16);
        timeName.setText(timeText);

        try {
            // Selects the stored day in the calendar; if the string does not parse, the exception
            // skips this call and no day is selected.
            materialCalendarView.setDateSelected(stringToDate(model.getReminderTime(), "yyyy-MM-dd HH:mm:ss"), true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A picked day changes the weekday and date labels at once, but the time label changes
        // only when onDateSet fires; until then it keeps its previous value.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                Log.d("materialCalendarView", "onResponse111------>" + date.getDate());
                Log.d("materialCalendarView", "onResponse222------>" + date.getYear());
                Log.d("materialCalendarView", "onResponse333------>" + date.getMonth());
                Log.d("materialCalendarView", "onResponse444------>" + date.getDay());
                Log.d("materialCalendarView", "onResponse555------>" + widget.getFirstDayOfWeek());
                Log.d("materialCalendarView", "onResponse666------>" + widget.getCurrentDate());
                Log.d("materialCalendarView", "onResponse999------>" + widget.getSelectedDate());
                Log.d("materialCalendarView", "onResponse777------>" + TimeUtils.getChineseWeek(date.getDate()));
                Log.d("materialCalendarView", "onResponse888------>" + TimeUtils.date2Millis(date.getDate()));
                weekName.setText(TimeUtils.getChineseWeek(date.getDate()));
                // Going through milliseconds formats the picked day as yyyy-MM-dd, the same form
                // that save parses back.
                dateName.setText(longToDate(TimeUtils.date2Millis(date.getDate())));

                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");

            }
        });

        // Copied to the field so that save resends the stored mode unless the repeat screen
        // changes it.
        repeatType = model.getRepeatType();
        if (model.getRepeatType() == 0) {
            isRepeat.setText(getResources().getString(R.string.no_repeat));
        } else if (model.getRepeatType() == 1) {
            isRepeat.setText(getResources().getString(R.string.every_day));
        } else if (model.getRepeatType() == 2) {
            isRepeat.setText(getResources().getString(R.string.every_week));
        } else if (model.getRepeatType() == 3) {
            isRepeat.setText(getResources().getString(R.string.every_month));
        } else {
            isRepeat.setText(getResources().getString(R.string.every_year));
        }


        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditTravelActivity.this, SetTravelRepeatActivity.class);
                intent.putExtra("repeatType", repeatType);
                // Request code 21 is the one onActivityResult matches, and the current mode goes
                // along as the "repeatType" extra.
                startActivityForResult(intent, 21);
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only completely empty text is rejected; text made only of spaces passes.
                if (remindContent.getText().toString().equals("")) {
                    Toast.makeText(EditTravelActivity.this, getResources().getString(R.string.please_enter_a_reminder), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Joins the labels and appends seconds, for example date "yyyy-MM-dd", a
                        // space, time "08:30" and ":00" give "yyyy-MM-dd 08:30:00", parsed in the
                        // default time zone; if parsing fails, time keeps its previous value and
                        // that is sent.
                        time = stringToDate(dateName.getText().toString() + " " + timeName.getText().toString() + ":00", "yyyy-MM-dd HH:mm:ss").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String token = LoginManager.getInstance().getToken(EditTravelActivity.this);
                    // The server receives seconds: the millisecond value is divided by 1000 with
                    // integer division, so 1,000,500 becomes 1000.
                    editTravel(token, model.getId(), remindContent.getText().toString(), time / 1000, allDay, repeatType);
                    Log.d("remindContent", "onResponse111------>" + time);
                    Log.d("remindContent", "onResponse222------>" + allDay);
                    Log.d("remindContent", "onResponse333------>" + repeatType);
                }
            }
        });
    }

    /**
     * Posts JSON with keys token, id, name, time, allday and repeatType; the map holds Object
     * values, so Gson writes time, allday and repeatType as JSON numbers, not strings.
     */
    private void editTravel(String token, String id, String name, long time, int allDay, int repeatType) {
        String url = APIs.getHostApiUrl() + APIs.EDIT_TRAVEL;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("id", id);
        params.put("name", name);
        params.put("time", time);
        params.put("allday", allDay);
        params.put("repeatType", repeatType);

        Gson gson = new Gson();
        String content = gson.toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<SetTravelModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog opened here is closed in onAfter, which runs after both
                        // success and error.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SetTravelModel", "onError------" + e);
                        // A failed request shows the setting-failure toast and leaves the screen
                        // open with the user's edits.
                        Toast.makeText(EditTravelActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SetTravelModel response, int id) {
                        Log.d("SetTravelModel", "onResponse------>" + response.getCode());
                        // Code 11 shows a success toast and closes the screen, -12 shows the
                        // device-offline toast, and any other code is only logged, with no toast
                        // and the screen left open.
                        if (response.getCode() == 11) {
                            Toast.makeText(EditTravelActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (response.getCode() == -12) {
                            Toast.makeText(EditTravelActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("SetTravelModel", "onResponse------>" + response.getCode());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so repeatType keeps its value; with RESULT_OK
        // the "repeatType" extra defaults to 0, no repeat, when absent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21:
                    repeatType = data.getIntExtra("repeatType", 0);
                    // Same code-to-label mapping as in initViews; the two chains must change
                    // together or the label will disagree with what is sent.
                    if (repeatType == 0) {
                        isRepeat.setText(getResources().getString(R.string.no_repeat));
                    } else if (repeatType == 1) {
                        isRepeat.setText(getResources().getString(R.string.every_day));
                    } else if (repeatType == 2) {
                        isRepeat.setText(getResources().getString(R.string.every_week));
                    } else if (repeatType == 3) {
                        isRepeat.setText(getResources().getString(R.string.every_month));
                    } else {
                        isRepeat.setText(getResources().getString(R.string.every_year));
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Last parsed save time in milliseconds; it keeps its value between saves and starts at 0.
     */
    private long time;

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone; a new formatter is made
     * on each call because SimpleDateFormat instances are not thread-safe to share.
     */
    public static String longToDate(long timeStamp) {
        //timeStamp is in milliseconds
        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Same as longToDate but with the pattern HH:mm on a 24-hour clock, so 8:05 in the evening
     * becomes "20:05".
     */
    public static String longToDate2(long timeStamp) {
        //timeStamp is in milliseconds
        Date date = new Date(timeStamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Parses a string into a date using the given pattern.
     */
    public static Date stringToDate(String time, String pattern) throws ParseException {
        // Uses the default locale and time zone; parse throws ParseException when the start of the
        // text does not match the pattern and ignores any text after a match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.parse(time);
    }

    /**
     * The layout must contain all ten ids that EditTravelActivity_ViewBinding requires.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_edit_travel;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only the hour and minute of the picked value are kept; the date label stays as chosen on
        // the calendar.
        timeName.setText(longToDate2(millseconds));
    }
}
