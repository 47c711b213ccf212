/*
 * Shows a month calendar of the trips recorded for the currently chosen device, highlighting the
 * days that have trips and listing a selected day's trips below it. Every time the screen resumes,
 * it requests the current month's trip days and the device's details. Only a successful details
 * response wires the controls through initView and loads today's trips, so the calendar listeners
 * and buttons depend on that call. Picking a day, changing month, choosing another device in the
 * drop-down popup, or receiving a push event sends the matching JSON POST; each request shows a
 * progress dialog and treats code 11 as success. Adding, editing and syncing need a stored user
 * type below 3, while long-press deletion is offered to every user and refreshes the same day's
 * list.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.customview.EventDecorator;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.adapter.TravelAdapter;
import com.evsaza.provistacaretss.ui.device.model.DeleteTravelModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.TravelModel;
import com.evsaza.provistacaretss.ui.device.model.TravelOfMonthModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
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
 * The chosen device id, user type and popup position are stored in BindDeviceManager and read back
 * on each request. The fields here keep the screen's own state: the popup, its toggle flag, the
 * requested year and month, and the highlighted days.
 */
public class TravelCalendarActivity extends BaseActivity {
    @BindView(R.id.materialCalendarView)
    MaterialCalendarView materialCalendarView;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.headView)
    RelativeLayout headView;
    @BindView(R.id.chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.addTravel)
    RelativeLayout addTravel;
    @BindView(R.id.syncGoogle)
    TextView syncGoogle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Days highlighted for the loaded month. onResume creates the list before its first month
     * request, and initCalendar needs it to be non-null. The same list object is handed to
     * EventDecorator.
     */
    private List<CalendarDay> dates;
    /**
     * True means the popup is currently closed, so the next chooseDevice click opens it. Both
     * closing paths (a chooseDevice click and a device pick) set it back to true.
     */
    private boolean isShowPopWindow = true;        //是否显示PopWindow
    /**
     * A new window is built on every open; it stays null until the first open, which is why the
     * back button and onDestroy check it for null.
     */
    private PopupWindow deviceWindow;
    private View windowView;
    private DeviceChooseAdapter deviceChooseAdapter;

    /**
     * The year and month last requested for highlighting. The month is 1-based (1 to 12), matching
     * what checkTravelOfMonth sends.
     */
    private int year;
    private int month;
    /**
     * Nickname from the last successful details response, used as the prefix of the online/offline
     * header text.
     */
    private String deviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_travel_calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows are spaced with SpacesItemDecoration(1) and stacked by the default vertical
        // LinearLayoutManager. An adapter is attached later, once per successful day response in
        // checkTravelOfDay.
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }


    /**
     * Runs on every successful getDeviceAllInformation response, so all listeners are replaced
     * each time. They capture that response's token and deviceId, which means choosing another
     * device rewires the calendar to query the new id.
     */
    private void initView(final String token, final String deviceId) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an open device popup before finishing, so the window is not left attached
                // to a finishing activity.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });


        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the device popup and flips the arrow icon to match its open or closed
                // state.
                if (isShowPopWindow) {
                    //展开选择设备页面
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    //收起选择设备页面
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // deviceWindow cannot be null here: the flag only becomes false after
                    // showDeviceWindow has created the window.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;

                }
            }
        });


        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        // Marks the current date whenever the controls are wired. Its trips are fetched
        // separately, by checkTravelOfDay in the details response.
        materialCalendarView.setDateSelected(date, true);

        //设置星期的表示
        String[] weekDayLabels = {getResources().getString(R.string.s_sunday),
                getResources().getString(R.string.s_monday),
                getResources().getString(R.string.s_tuesday),
                getResources().getString(R.string.s_wednesday),
                getResources().getString(R.string.s_thursday),
                getResources().getString(R.string.s_friday),
                getResources().getString(R.string.s_saturday)};
        // Labels run from Sunday to Saturday, in the order they are given to setWeekDayLabels.
        materialCalendarView.setWeekDayLabels(weekDayLabels);

        // Sends the selected day as seconds rather than milliseconds: for example,
        // 1,700,000,000,000 ms divided by 1000 gives 1,700,000,000.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                //点击日历查看旅行记录
                checkTravelOfDay(token, deviceId, TimeUtils.date2Millis(date.getDate()) / 1000);
            }
        });

        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Hides the day list because the trips it shows belong to a day in the previous
                // month; it reappears once a day with trips is picked.
                recyclerView.setVisibility(View.INVISIBLE);
                year = date.getYear();
                // CalendarDay months are zero-based in this library, so 1 is added: January
                // arrives as 0 and is sent as 1, matching onResume.
                month = date.getMonth() + 1;
                //用户所选择的设备
                checkTravelOfMonth(token, deviceId, date.getYear(), date.getMonth() + 1);
            }
        });

        // Only users whose stored user type is below 3 see the add button. Everyone else gets it
        // hidden; INVISIBLE keeps its layout space.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            addTravel.setVisibility(View.VISIBLE);
            addTravel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TravelCalendarActivity.this, AddTravelActivity.class));
                    // Clears the selected day so no stale selection remains when the user comes
                    // back. The reload in onResume reaches initView again, which re-selects the
                    // current date.
                    materialCalendarView.clearSelection();
                }
            });

        } else {
            addTravel.setVisibility(View.INVISIBLE);

        }
        syncGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the add button, this button is always shown; the user type is checked at
                // click time and non-admins get a toast.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    startActivity(new Intent(TravelCalendarActivity.this, SyncGoogleActivity.class));
                    materialCalendarView.clearSelection();
                }else {
                    Toast.makeText(TravelCalendarActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Replaces the highlighted days with the month's list from the server. Each entry gets "
     * 00:00:00" appended so TimeUtils.string2Millis parses it as midnight of that day. Earlier
     * decorators are removed first, so an empty list leaves no day marked.
     */
    private void initCalendar(TravelOfMonthModel model) {
        // Empties the list held from the previous month before new days are added, so highlights
        // never pile up across months.
        if (dates.size() > 0) {
            dates.clear();
        }
        materialCalendarView.removeDecorators();
        if (model.getData().size() > 0) {
            for (int i = 0; i < model.getData().size(); i++) {
                dates.add(new CalendarDay(new Date(TimeUtils.string2Millis(model.getData().get(i) + " 00:00:00"))));
            }
            // Decorates the collected days in the theme colour. The decorator keeps a reference to
            // the dates list itself, which the next month load clears and refills.
            materialCalendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.mainBtn_theme_color), dates));
        }
    }


    /**
     * Builds a fresh popup on each open, sized to windowLayout's current width and height. The
     * device list inside it is filled asynchronously by getAllDevice.
     */
    private void showDeviceWindow() {
        //设置contentView
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView,
                windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        // The window is touchable but neither outside-touchable nor focusable. It is closed
        // explicitly by a chooseDevice click, a device pick, the back button or onDestroy.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // The ARGB colour is semi-transparent black: an alpha of 0x66, which is 102 of 255, gives
        // about 40% opacity.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(dw);
        deviceWindow.update();

        //获取设备列表的接口
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        // This local list shadows the trip-list field; it is the popup's own horizontal device
        // list.
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The popup is shown immediately and stays empty until the device-list response attaches
        // the adapter.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);
        // The showAsDropDown overload that takes a gravity exists from API 19 onwards. Older
        // versions fall back to placing the window at the top of the screen.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Loads every device of the user and offers only those of deviceType 3 in the popup. Picking
     * one stores it as the current device and reloads the calendar and header for it.
     */
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("token", token);
        paramMap.put("userId", userId);
        String jsonString = new Gson().toJson(paramMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Responses with any code other than 11 are only logged, and the popup
                        // stays empty.
                        if (model.getCode() == 11) {
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            final List<Integer> positionList = new ArrayList<>();
                            if (model.getData().size() > 0) {
                                for (int i = 0; i < model.getData().size(); i++) {
                                    // positionList records each kept device's index in the full
                                    // response list. Example: with types [1, 3, 3], list holds
                                    // entries 1 and 2 and positionList is [1, 2].
                                    if (model.getData().get(i).getDeviceType() == 3) {
                                        list.add(model.getData().get(i));
                                        positionList.add(i);
                                    }
                                }
                                // If devices exist but none is of type 3, an empty list is shown
                                // and no toast appears.
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        //选择了之后，马上进行数据请求
                                        BindDeviceManager.getInstance().saveDeviceId(TravelCalendarActivity.this, list.get(position).getDeviceId());
                                        // Both the device id and its user type must be saved
                                        // before the requests below, because those requests and
                                        // later user-type checks read them back from
                                        // BindDeviceManager.
                                        BindDeviceManager.getInstance().saveUserType(TravelCalendarActivity.this, list.get(position).getDeviceUserType());

                                        //默认选中当月
                                        year = Integer.parseInt(TimeUtils.date2String(new Date()).substring(0, 4));
                                        // Resets the requested month to the current one with the
                                        // same parsing as onResume, so the new device's highlights
                                        // start from this month.
                                        String monthText = "";
                                        if (TimeUtils.date2String(new Date()).substring(5, 7).equals("01")) {
                                            monthText = "1";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("02")) {
                                            monthText = "2";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("03")) {
                                            monthText = "3";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("04")) {
                                            monthText = "4";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("05")) {
                                            monthText = "5";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("06")) {
                                            monthText = "6";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("07")) {
                                            monthText = "7";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("08")) {
                                            monthText = "8";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("09")) {
                                            monthText = "9";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("10")) {
                                            monthText = "10";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("11")) {
                                            monthText = "11";
                                        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("12")) {
                                            monthText = "12";
                                        }
                                        month = Integer.parseInt(monthText);
                                        // These two requests use the device id saved just above,
                                        // so they target the newly picked device.
                                        checkTravelOfMonth(LoginManager.getInstance().getToken(TravelCalendarActivity.this), BindDeviceManager.getInstance().getDeviceId(TravelCalendarActivity.this), year, month);
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(TravelCalendarActivity.this), BindDeviceManager.getInstance().getDeviceId(TravelCalendarActivity.this));
                                        // Maps the picked position back to the index in the full
                                        // list before saving it. In the [1, 3, 3] example, picking
                                        // position 1 matches positionList entry 2, so 2 is saved.
                                        for (int i = 0; i < positionList.size(); i++) {
                                            if (list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())) {
                                                BindDeviceManager.getInstance().saveChooseDevice(TravelCalendarActivity.this, positionList.get(i));
                                            }
                                        }
                                        // Resets the arrow and the flag the same way closing
                                        // through chooseDevice does, so the next click opens the
                                        // popup again.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + list.get(position).getNickName());
                                    }
                                });
                            } else {
                                // Shown only when the account has no devices at all.
                                Toast.makeText(TravelCalendarActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Every request in this class surrounds its call with the progress dialog this
                    // way: shown in onBefore and dismissed in onAfter.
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
                });
    }


    /**
     * Refreshes the header and rewires the controls whenever a push event arrives. Events are
     * delivered on the main thread, and only between onStart and onStop while the activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent jPushDataEvent) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers in onStart and unregisters in onStop so that events are received only while
        // the screen is visible; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches one device's details. Success is the only path that calls initView, loads today's
     * trips and sets the nickname with its online status.
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        //获取单个设备的信息
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("token", token);
        paramMap.put("deviceId", deviceId);
        String jsonString = new Gson().toJson(paramMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        // Only the back button is wired after a failed load; the other views need
                        // the loaded data.
                        Toast.makeText(TravelCalendarActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        // Code 11 is treated as success; any other code leaves the controls
                        // unwired apart from what earlier responses set up.
                        if (model.getCode() == 11) {
                            initView(token, deviceId);
                            // The no-argument CalendarDay is today in this library, and its date
                            // is sent in seconds like a picked day.
                            checkTravelOfDay(token, deviceId, TimeUtils.date2Millis(new CalendarDay().getDate()) / 1000);
                            deviceName = model.getData().getNickName();
                            // The online status depends on the stored push type. With 0, the
                            // server's status is shown; with 502 or 503, the matching device is
                            // forced online or offline; with any other type, the header is left
                            // unchanged and only the code is logged.
                            if (PushManager.getInstance().getPushType(TravelCalendarActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TravelCalendarActivity.this) == 502) {
                                // The override applies only when the push concerns this same
                                // device id; otherwise the server's status is kept.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TravelCalendarActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }

                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TravelCalendarActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TravelCalendarActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }

                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }
                        }
                    }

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
                });
    }


    /**
     * Asks which days of the given month have trips; the body holds token, deviceId, year and a
     * 1-based month, for example year 2020 and month 3 for March.
     */
    private void checkTravelOfMonth(final String token, String deviceId, int year, int month) {
        String url = APIs.getHostApiUrl() + APIs.GET_TRAVEL_OF_MONTH;
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("token", token);
        paramMap.put("deviceId", deviceId);
        paramMap.put("year", year);
        paramMap.put("month", month);

        String jsonString = new Gson().toJson(paramMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<TravelOfMonthModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TravelOfMonthModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(TravelOfMonthModel model, int id) {
                        Log.d("TravelOfMonthModel", "onResponse------>" + model.getCode());
                        // With a code other than 11, the previous highlights stay on the calendar.
                        if (model.getCode() == 11) {
                            //有旅行记录之后点亮月历，点击相应的月历之后获取具体的旅行记录显示
                            initCalendar(model);
                        }
                    }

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
                });
    }


    /**
     * date is in seconds. It is also captured for the long-press delete, so the list can refresh
     * the same day after a deletion.
     */
    private void checkTravelOfDay(final String token, final String deviceId, final long date) {
        String url = APIs.getHostApiUrl() + APIs.GET_TRAVEL_OF_DAY;
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("token", token);
        paramMap.put("deviceId", deviceId);
        paramMap.put("date", date);

        String jsonString = new Gson().toJson(paramMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<TravelModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TravelModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final TravelModel model, int id) {
                        Log.d("TravelModel", "onResponse------>" + model.getCode());
                        Log.d("TravelModel", "onResponse------>" + model.getData().size());
                        if (model.getCode() == 11) {
                            // A successful response with no trips hides the list; a code other
                            // than 11 leaves the old list as it is.
                            if (model.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                // A new adapter is made for each response, and its listeners
                                // capture this response's model, so click positions index into the
                                // list currently shown.
                                final TravelAdapter travelAdapter = new TravelAdapter(TravelCalendarActivity.this);
                                travelAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(travelAdapter);
                                travelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        //查看当前的用户类型
                                        if (BindDeviceManager.getInstance().getUserType(TravelCalendarActivity.this) < 3) {
                                            // Passes the tapped trip to the editor under the key
                                            // "travelModel". The cast needs the item class to
                                            // implement Serializable, or the click throws
                                            // ClassCastException.
                                            Intent intent = new Intent(TravelCalendarActivity.this, EditTravelActivity.class);
                                            intent.putExtra("travelModel", (Serializable) model.getData().get(position));
                                            startActivity(intent);
                                            // Clears the selection before leaving for the editor,
                                            // as the add and sync buttons do.
                                            materialCalendarView.clearSelection();
                                        } else {
                                            Toast.makeText(context, getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                // Long press opens the delete dialog without any user-type check,
                                // and returns true to report the long press as handled.
                                travelAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        //删除弹窗
                                        showDeleteDialog(token, model.getData().get(position).getId(), deviceId, date);
                                        return true;
                                    }
                                });

                            } else {
                                recyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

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
                });
    }


    /**
     * Only token and trip id are sent; deviceId and date are kept solely to re-query that day
     * after a successful deletion.
     */
    private void deleteTravelOfDay(final String token, String id, final String deviceId, final long date) {
        String url = APIs.getHostApiUrl() + APIs.DELETE_TRAVEL_OF_DAY;
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("token", token);
        paramMap.put("id", id);

        String jsonString = new Gson().toJson(paramMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<DeleteTravelModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TravelModel", "onError------" + e);
                        Toast.makeText(TravelCalendarActivity.this, getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final DeleteTravelModel model, int id) {
                        Log.d("TravelModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            //再次请求一次接口，相当于更新
                            checkTravelOfDay(token, deviceId, date);
                            Toast.makeText(TravelCalendarActivity.this, getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(TravelCalendarActivity.this, getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                        }
                    }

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
                });
    }

    /**
     * Confirming runs the delete request and then closes the dialog; cancelling only closes it.
     */
    private void showDeleteDialog(final String token, final String id, final String deviceId, final long date) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.warm_reminder)).setMessage(getString(R.string.delete_this_trip))
                .setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击确定删除
                        deleteTravelOfDay(token, id, deviceId, date);
                        dialog.dismiss();

                    }
                });
        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new list is created on each resume, before checkTravelOfMonth is called, so
        // initCalendar always has a list by the time the month response arrives.
        dates = new ArrayList<>();

        // Reads the year from characters 0–3 and the month from characters 5–6 of
        // TimeUtils.date2String. This relies on that string starting with a four-digit year, one
        // separator, then a two-digit month. Example: month text "03" becomes monthText "3" and month
        // 3. If the two characters are not 01–12, monthText stays empty and Integer.parseInt throws
        // NumberFormatException.
        year = Integer.parseInt(TimeUtils.date2String(new Date()).substring(0, 4));
        String monthText = "";
        if (TimeUtils.date2String(new Date()).substring(5, 7).equals("01")) {
            monthText = "1";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("02")) {
            monthText = "2";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("03")) {
            monthText = "3";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("04")) {
            monthText = "4";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("05")) {
            monthText = "5";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("06")) {
            monthText = "6";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("07")) {
            monthText = "7";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("08")) {
            monthText = "8";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("09")) {
            monthText = "9";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("10")) {
            monthText = "10";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("11")) {
            monthText = "11";
        } else if (TimeUtils.date2String(new Date()).substring(5, 7).equals("12")) {
            monthText = "12";
        }
        month = Integer.parseInt(monthText);
        // The month request and the details request run in parallel; only the details response
        // wires the controls and loads today's trips.
        checkTravelOfMonth(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this), year, month);
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open device popup before the activity is torn down, so the window does
        // not outlive it.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
