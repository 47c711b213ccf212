/*
 * Lets the user write a schedule reminder for the chosen device and post it to the server. On each
 * resume, push event or device pick, the activity fetches that device's details. Only a code-11
 * reply wires the screen's listeners and sets the name-and-online label. The chosen date and time
 * are kept as text in the date and time views: a calendar pick writes the date and then opens an
 * hours-minutes picker, whose callback writes the time. Saving parses both strings back into a
 * timestamp and sends it with the all-day flag and the repeat type returned by the repeat screen.
 * A popup filled from a device-list request switches the device stored in BindDeviceManager.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.timePicker.OnDateSetListener;
import com.evsaza.provistacaretss.customview.timePicker.TimePickerDialog;
import com.evsaza.provistacaretss.customview.timePicker.Type;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SetTravelModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnDateSetListener so the hours-minutes picker built in initView can report its choice
 * back to onDateSet.
 */
public class AddTravelActivity extends BaseActivity implements OnDateSetListener {
    @BindView(R.id.battery_all_relayout)
    RelativeLayout headView;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.device_nickName_and_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.put_down_and_up)
    ImageView putDownAndUp;
    @BindView(R.id.calendarView)
    MaterialCalendarView materialCalendarView;
    @BindView(R.id.switch_layout)
    ImageView switchImage;
    @BindView(R.id.repeat_layout)
    LinearLayout repeatLayout;

    @BindView(R.id.save_layout)
    RelativeLayout saveLayout;

    @BindView(R.id.remind_content)
    EditText remindContent;

    @BindView(R.id.date)
    TextView dateName;

    @BindView(R.id.time)
    TextView timeName;

    @BindView(R.id.all_day)
    TextView weekName;

    @BindView(R.id.repeat)
    TextView isRepeat;


    private View windowView;
    private PopupWindow deviceWindow;
    private DeviceChooseAdapter deviceChooseAdapter;
    LinearLayout windowLayout;
    /**
     * True while the device popup is closed; the choose-device click flips it, and picking a
     * device sets it back to true.
     */
    private boolean isShowPopWindow = true;
    /**
     * Mirrors the switch image's selected state; allDay holds the same choice as 0 or 1 for the
     * request.
     */
    private boolean isAllDay = false;

    /**
     * Sent unchanged in the save request and passed to the repeat screen as the repeatType extra;
     * it changes only through a request-code-21 result.
     */
    private int repeatType = 0;  //默认为0，不重复
    /**
     * Starts at 0, matching isAllDay being false, until the switch is first tapped.
     */
    private int allDay;
    private String deviceName;
    private TimePickerDialog mDialogHourMinute;
    /**
     * Epoch milliseconds of the shown date and time; setTravel receives it divided by 1000, e.g.
     * 90,500 ms becomes 90 s.
     */
    private long time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化时间
        Calendar calendar = Calendar.getInstance();
        // Both labels start at today; dayOfWeek turns the calendar's day of week into the
        // localized name.
        weekName.setText(dayOfWeek(calendar));
        dateName.setText(longToDate(calendar.getTimeInMillis()));
        //时刻
        String times = TimeUtils.getNowString().substring(11,16);
        timeName.setText(times);
        // Seeds time so it matches the labels even before any save; a ParseException is only
        // printed and leaves time at its default 0.
        try {
            time = stringToDate(dateName.getText().toString() + " " + times + ":00","yyyy-MM-dd HH:mm:ss").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_add_travel;
    }


    /**
     * Connects the views in a chain: the calendar writes dateName and opens mDialogHourMinute,
     * which writes timeName through onDateSet, and the save click reads both labels back.
     */
    private void initView() {
        //设置失去焦点
        remindContent.clearFocus();

        // Builds a picker limited to hours and minutes with empty unit labels; setCallBack(this)
        // routes the chosen value to onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText("")
                .build();


        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes a showing popup first so it is not left over the finishing activity.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });


        //设备选择
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShowPopWindow true means the popup is closed, so this opens it and turns the
                // arrow up. Otherwise it closes the popup created by an earlier open, turns the
                // arrow down and marks it closed.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });


        Date date =  new Date(System.currentTimeMillis());
        // Pre-selects today only when nothing is selected, so a repeat call of initView keeps the
        // user's earlier pick.
        if (materialCalendarView.getSelectedDate() == null) {
            materialCalendarView.setDateSelected(date, true);
        }

        // Labels are ordered Sunday to Saturday, the same order dayOfWeek uses for
        // Calendar.DAY_OF_WEEK values 1 to 7.
        String[] week = new String[7];
        week[0] = getResources().getString(R.string.s_sunday);
        week[1] = getResources().getString(R.string.s_monday);
        week[2] = getResources().getString(R.string.s_tuesday);
        week[3] = getResources().getString(R.string.s_wednesday);
        week[4] = getResources().getString(R.string.s_thursday);
        week[5] = getResources().getString(R.string.s_friday);
        week[6] = getResources().getString(R.string.s_saturday);
        materialCalendarView.setWeekDayLabels(week);

        //候选日期
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
        @Override
        public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date,boolean selected) {
            Log.d("materialCalendarView", "onResponse111------>" + date.getDate());
            Log.d("materialCalendarView", "onResponse222------>" + date.getYear());
            Log.d("materialCalendarView", "onResponse333------>" + date.getMonth());
            Log.d("materialCalendarView", "onResponse444------>" + date.getDay());
            Log.d("materialCalendarView", "onResponse555------>" + widget.getFirstDayOfWeek());
            Log.d("materialCalendarView", "onResponse666------>" + widget.getCurrentDate());
            Log.d("materialCalendarView", "onResponse999------>" + widget.getSelectedDate());
            Log.d("materialCalendarView", "onResponse777------>" + TimeUtils.getChineseWeek(date.getDate()));
            Log.d("materialCalendarView", "onResponse888------>" + TimeUtils.date2Millis(date.getDate()));
            // Both the week label and the yyyy-MM-dd date label come from the day just picked.
            weekName.setText(dayOfWeek(date.getCalendar()));
            dateName.setText(longToDate(TimeUtils.date2Millis(date.getDate())));

            // Each date pick then asks for a time; the dialog's result reaches timeName through
            // onDateSet.
            mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
        }
        });


        // The image state is set from isAllDay, so a rebuilt view shows the current all-day
        // choice.
        switchImage.setSelected(isAllDay);
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllDay) {
                    isAllDay = false;
                    switchImage.setSelected(false); //设置默认状态-关
                    allDay = 0;  //0:关 1:开
                } else {
                    isAllDay = true;
                    switchImage.setSelected(true); //设置图片为选中态-开
                    allDay = 1; //0:关 1:开
                }
            }
        });


        //根据usertype来判断是否显示保存界面
        if (BindDeviceManager.getInstance().getUserType(AddTravelActivity.this) < 3) {
            saveLayout.setVisibility(View.VISIBLE);

            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty reminder text blocks saving; text made only of spaces passes this
                    // check.
                    if (remindContent.getText().toString().equals("")) {
                        Toast.makeText(AddTravelActivity.this, getResources().getString(R.string.please_enter_a_reminder), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // Re-parses the labels at save time, so the timestamp reflects the
                            // latest calendar and picker choices; if parsing fails, the previous
                            // value of time is sent.
                            time = stringToDate(dateName.getText().toString() + " " + timeName.getText().toString() + ":00","yyyy-MM-dd HH:mm:ss").getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The server receives seconds: time / 1000 drops the last three digits.
                        // The token and device id are read fresh from the managers on each save.
                        setTravel(LoginManager.getInstance().getToken(AddTravelActivity.this), BindDeviceManager.getInstance().getDeviceId(AddTravelActivity.this), remindContent.getText().toString(), time / 1000, allDay, repeatType);

                        Log.d("remindContent", "onResponse111------>" + time);
                        Log.d("remindContent", "onResponse222------>" + allDay);
                        Log.d("remindContent", "onResponse333------>" + repeatType);
                    }
                }
            });
        } else {
            saveLayout.setVisibility(View.INVISIBLE);
        }


        //定时重复类型
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 21 must match the check in onActivityResult, which reads the
                // repeatType extra from the result.
                Intent intent = new Intent(AddTravelActivity.this, SetTravelRepeatActivity.class);
                intent.putExtra("repeatType", repeatType);
                startActivityForResult(intent, 21);
            }
        });



    }


    /**
     * 展示设备选择的popwindow
     */
    private void showDeviceWindow() {
        //找到布局控件
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // Builds a new popup on every open; the true argument makes it focusable, and the
        // setFocusable(false) call below then overrides that.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        // With outside touches off, the code here closes the popup only through the choose-device
        // toggle, a device pick, the back button or onDestroy.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // Gives the device list a translucent dark backdrop.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(dw);
        deviceWindow.update();

        //初始化数据
        deviceChooseAdapter = new DeviceChooseAdapter(this);


        //设备选择列表
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Devices scroll horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The request is asynchronous, so the popup appears below with an empty list that fills in
        // when the device-list reply arrives.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);

        // The gravity overload of showAsDropDown exists from API 19; older versions place the
        // popup at the top with showAtLocation.
        if (Build.VERSION.SDK_INT >= 19) {
            //这里设置显示PopWindow
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }


    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        // Posts the token and user id as a JSON body to the device-list endpoint; the progress
        // dialog covers the request from onBefore to onAfter.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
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
                        // Failures are only logged; an open popup stays open with an empty list.
                        Log.d("GetAllDevice", "onError------" + e);

                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        // Only code 11 is handled; any other code leaves the list empty and shows
                        // no message.
                        if (response.getCode() == 11) {
                            List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            // An empty reply shows the no-bound-device toast. If every device has
                            // type 2, the filtered list is empty but no toast appears, because
                            // this check counts the raw reply.
                            if (response.getData().size() > 0) {
                                for (int i = 0; i < response.getData().size(); i++) {


                                    // Type-2 devices are left out of the choices, so positions in
                                    // list can differ from positions in the raw reply.
                                    if (response.getData().get(i).getDeviceType() != 2) {

                                        list.add(response.getData().get(i));
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);

                                recyclerView.setAdapter(deviceChooseAdapter);

                                //获取选中设备的位置
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                        // The id must be saved first, because the fetch below
                                        // reads the device id back from BindDeviceManager. The
                                        // user type saved next decides save-button visibility when
                                        // that reply runs initView again.
                                        BindDeviceManager.getInstance().saveDeviceId(AddTravelActivity.this, list.get(position).getDeviceId());

                                        BindDeviceManager.getInstance().saveUserType(AddTravelActivity.this, list.get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(AddTravelActivity.this), BindDeviceManager.getInstance().getDeviceId(AddTravelActivity.this));
                                        // The saved index is the position within the filtered
                                        // list, not the raw reply.
                                        BindDeviceManager.getInstance().saveChooseDevice(AddTravelActivity.this, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        // Resets the toggle so the next choose-device tap opens a
                                        // fresh popup.
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + list.get(position).getNickName());
                                    }
                                });


                            } else {
                                Toast.makeText(AddTravelActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    //收到推送后刷新设备信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        // Any push event refetches the current device; the reply then checks the push type and
        // device id stored in PushManager to set the online label.
        getDeviceAllInformation(LoginManager.getInstance().getToken(AddTravelActivity.this), BindDeviceManager.getInstance().getDeviceId(AddTravelActivity.this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed only between onStart and onStop, so events while stopped are missed; the
        // fetch in onResume still refreshes the label on return.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Closes a showing popup before the activity's window goes away.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    private void getDeviceAllInformation(String token, String deviceId) {
        // Posts the token and device id to the single-device endpoint; a code-11 reply both
        // rewires the screen and sets the name-and-status label.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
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
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        // Only the back button is wired after a failed load; the other views need
                        // the loaded data.
                        Toast.makeText(AddTravelActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {

                            // Views are wired here, not in onCreate, so nothing on screen but the
                            // back button (wired by a failed load) responds until device info
                            // comes back with code 11. Each later success
                            // (resume, push, device pick) rebuilds the picker dialog and replaces
                            // every listener.
                            initView();
                            deviceName = response.getData().getNickName();

                            // Push type 0 uses the server's online flag. For 502 or 503 the flag
                            // is forced online or offline only when the stored push device id
                            // equals this device's id. Any other push type leaves the label
                            // unchanged and only logs.
                            if (PushManager.getInstance().getPushType(AddTravelActivity.this) == 0) {
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AddTravelActivity.this) == 502) {
                                if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AddTravelActivity.this))) {
                                    response.getData().getDeviceStatus().setIsOnline(true);

                                }
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));

                                }
                            } else if (PushManager.getInstance().getPushType(AddTravelActivity.this) == 503) {
                                if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AddTravelActivity.this))) {
                                    response.getData().getDeviceStatus().setIsOnline(false);

                                }
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));

                                }
                            } else {
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                            }
                        }
                    }
                });

    }

    /**
     * 设置日程
     */
    private void setTravel( String token, String deviceId, String name, long time, int allDay, int repeatType) {
        // Sends the reminder as JSON. time must already be in seconds, allday is 0 or 1, and
        // repeatType uses the codes noted below.
        String url = APIs.getHostApiUrl() + APIs.SET_TRAVEL;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("name", name);
        params.put("time", time);
        params.put("allday", allDay);
        params.put("repeatType", repeatType);  //0-无repeat，1-daily，2-weekly，3-every month，4-every year
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        Log.d("SetTravelModel", "onResponse------>" + name);
        Log.d("SetTravelModel", "onResponse------>" + time);
        Log.d("SetTravelModel", "onResponse------>" + allDay);
        Log.d("SetTravelModel", "onResponse------>" + repeatType);
        OkHttpUtils.postString().url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetTravelModel>() {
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
                        Log.d("SetTravelModel", "onError------" + e);
                        // A failed request shows a toast and leaves the screen open with the
                        // entries intact, so saving can be tried again.
                        Toast.makeText(AddTravelActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SetTravelModel response, int id) {
                        Log.d("SetTravelModel", "onResponse------>" + response.getCode());
                        // Code 11 closes the screen. Code -12 shows the device-not-online message
                        // and keeps the screen open. Every other code is only logged.
                        if (response.getCode() == 11) {
                            Toast.makeText(AddTravelActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (response.getCode() == -12) {
                            Toast.makeText(AddTravelActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("SetTravelModel", "onResponse------>" + response.getCode());
                        }
                    }
                });

    }


    /**
     * 根据日历返回星期名称
     * @param calendar
     */
    private String dayOfWeek(Calendar calendar) {
        // Only DAY_OF_WEEK decides the result, with 1 for Sunday through 7 for Saturday; e.g. a
        // Calendar set to a Wednesday gives 4 and so the s_wednesday string.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int week = calendar.get(Calendar.WEEK_OF_MONTH);
        int weekYear = calendar.get(Calendar.WEEK_OF_YEAR);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int week2 = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

        String weekdayName = "";
        switch (weekDay) {
            case 1:
                weekdayName = getResources().getString(R.string.s_sunday);
                break;
            case 2:
                weekdayName = getResources().getString(R.string.s_monday);
                break;
            case 3:
                weekdayName = getResources().getString(R.string.s_tuesday);
                break;
            case 4:
                weekdayName = getResources().getString(R.string.s_wednesday);
                break;
            case 5:
                weekdayName = getResources().getString(R.string.s_thursday);
                break;
            case 6:
                weekdayName = getResources().getString(R.string.s_friday);
                break;
            case 7:
                weekdayName = getResources().getString(R.string.s_saturday);
                break;
        }

        return weekdayName;
    }



    @SuppressLint("StringFormatInvalid")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //设置重复格式
        if (resultCode == RESULT_OK && requestCode == 21) {
            repeatType = data.getIntExtra("repeatType", 0);
            // Values 0 to 3 get their own labels. Any other value, e.g. 4 or 7, shows every-year,
            // while the raw value is still what gets sent.
            if (repeatType == 0) {
                isRepeat.setText(getResources().getString(R.string.no_repeat));
            } else if (repeatType == 1) {
                isRepeat.setText(getResources().getString(R.string.every_day));
            } else if (repeatType == 2)  {
                isRepeat.setText(getResources().getString(R.string.every_week));
            } else if (repeatType == 3) {
                isRepeat.setText(getResources().getString(R.string.every_month));
            } else {
                isRepeat.setText(getResources().getString(R.string.every_year));
            }
        }
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Fetches device info on every resume. Its code-11 reply is what first wires the views,
        // and it runs again after returning from the repeat screen.
        getDeviceAllInformation(LoginManager.getInstance().getToken(AddTravelActivity.this), BindDeviceManager.getInstance().getDeviceId(AddTravelActivity.this));
    }


    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone; the save click parses
     * this text back, so the two patterns must agree.
     */
    public static String longToDate(long currentTime) {
        Date date = new Date(currentTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
//        把格式化的结果（String类型）给formatTime
        String formatTime = sdf.format(date);
        return formatTime;
    }

    /**
     * Formats as 24-hour HH:mm for timeName; the save click appends ":00" to this text before
     * parsing.
     */
    public static String longToDate2(long currentTime) {
        Date date = new Date(currentTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
//        把格式化的结果（String类型）给formatTime
        String formatTime = sdf.format(date);
        return formatTime;
    }

    //    StringToDate
    public static Date stringToDate(String time, String formatType) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
//        把String类型转换成Date类型
        return sdf.parse(time);
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        timeName.setText(longToDate2(millseconds));

    }
}
