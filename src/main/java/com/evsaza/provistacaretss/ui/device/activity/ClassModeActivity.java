/*
 * Shows and edits one device's class-mode schedule: an on/off switch, morning and afternoon time
 * windows, and a seven-day repeat mask. Startup posts the stored token and device id to load the
 * device. A successful load wires the views, shows the nickname with an online or offline label,
 * and then loads the schedule, which fills the fields and installs the save handler. Edits come
 * from the shared time picker (onDateSet, keyed by mTimeType), the repeat screen (request 23) and
 * the switch, and saving checks the four times' order before posting them. A popup lists type-4
 * devices, and picking one, like each push event, reloads this whole chain.
 */
package com.evsaza.provistacaretss.ui.device.activity;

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
import com.evsaza.provistacaretss.ui.device.model.GetClassModeModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SetClassModeModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The hour-and-minute picker built in initViews hands its result to onDateSet here. One picker
 * serves all four time fields, so mTimeType records which field opened it.
 */
public class ClassModeActivity extends BaseActivity implements OnDateSetListener {

    @BindView(R.id.back_button)
    RelativeLayout backButton;
    @BindView(R.id.nickName_and_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.puDown_and_up)
    ImageView putDownAndUp;
    @BindView(R.id.chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.headView)
    RelativeLayout headView;
    @BindView(R.id.windowLayout)
    LinearLayout windowLayout;

    /**
     * Device picker popup. It is null until chooseDevice is first tapped, which is why the back
     * handler and onDestroy test for null before dismissing. Each opening builds a new instance.
     */
    private PopupWindow deviceWindow;
    /**
     * Content view inflated anew on each opening. It holds the RecyclerView that getAllDevice
     * fills.
     */
    private View windowView;

    /**
     * True when the next tap on chooseDevice should open the popup. The tap handler flips it, and
     * picking a device resets it to true, so the arrow icon and the popup state stay in step.
     */
    private boolean isShowPopWindow = true;

    /**
     * Created fresh for each popup opening and filled by getAllDevice with the type-4 devices
     * only.
     */
    private DeviceChooseAdapter deviceChooseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_class_mode;
    }

    @BindView(R.id.morning_start)
    TextView morningStart;
    @BindView(R.id.morning_end)
    TextView morningEnd;
    @BindView(R.id.afternoon_start)
    TextView afternoonStart;
    @BindView(R.id.afternoon_end)
    TextView afternoonEnd;
    @BindView(R.id.switch_image)
    ImageView switchImage;
    @BindView(R.id.work_day)
    TextView workDay;
    @BindView(R.id.repeat_layout)
    LinearLayout repeatLayout;

    /**
     * One picker shared by the four time fields. It is rebuilt on every initViews call.
     */
    private TimePickerDialog mDialogHourMinute;

    /**
     * Which field the picker writes: 1 morning start, 2 morning end, 3 afternoon start, 4
     * afternoon end. It stays 0 until a field is tapped, and onDateSet only logs for any value
     * outside 1 to 4.
     */
    private int mTimeType = 0;

    /**
     * Mirrors the switch's selected state and is sent as isOpen on save. getDisableTimePeriod sets
     * it from the server and the switch tap toggles it. Both paths change the flag and the view
     * together, so what is saved matches what is shown.
     */
    private boolean isForbidden = false;

    /**
     * Nickname from the last device load, used as the prefix of the online or offline label.
     */
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads the currently bound device using the stored token and device id. The views become
        // interactive once this succeeds; a failed load wires only the back button.
        super.onCreate(savedInstanceState);
        // The device id is read from BindDeviceManager, so whichever device was stored last is the
        // one shown, including a device picked earlier in the popup.
        getDeviceAllInformation(LoginManager.getInstance()
                        .getToken(ClassModeActivity.this),
                BindDeviceManager.getInstance()
                        .getDeviceId(ClassModeActivity.this));
    }

    /**
     * Has no listener until getDisableTimePeriod succeeds, so a tap on save before the schedule
     * arrives does nothing.
     */
    @BindView(R.id.save_layout)
    RelativeLayout saveLayout;

    /**
     * Attaches every click handler except the save handler, and builds the time picker. It runs on
     * each successful device load, so handlers and picker are replaced each time. The admin checks
     * read the stored user type at tap time, so they follow the most recently picked device.
     */
    private void initViews() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes an open popup before finishing so it is not left showing over a closing
                // screen.
                if(deviceWindow!=null && deviceWindow.isShowing()){
                    deviceWindow.dismiss();
                }
                finish();
            }
        });

        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag, not deviceWindow.isShowing(), picks the branch. The first tap always
                // takes the true branch, so deviceWindow has been built by the time the else
                // branch dismisses it.
                if(isShowPopWindow){
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                }else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }

            }
        });

        // Hours-and-minutes mode with every unit label blank. setCallBack(this) routes the chosen
        // value to onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCallBack(this)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText("")
                .build();

        morningStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only users whose stored type is below 3 may edit; others get a toast instead.
                // The same gate guards the other three time fields, the switch and the repeat row.
                if(BindDeviceManager.getInstance()
                        .getUserType(context)<3){
                    // Set before showing the picker so that onDateSet writes morningStart and
                    // mStart.
                    mTimeType = 1;
                    mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                }else{
                    Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        morningEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BindDeviceManager.getInstance()
                        .getUserType(context)<3){
                    mTimeType = 2;
                    mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                }else{
                    Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        afternoonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BindDeviceManager.getInstance()
                        .getUserType(context)<3){
                    mTimeType = 3;
                    mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                }else{
                    Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        afternoonEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BindDeviceManager.getInstance()
                        .getUserType(context)<3){
                    mTimeType = 4;
                    mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                }else{
                    Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BindDeviceManager.getInstance()
                        .getUserType(context)<3) {
                    // Flips the selected look and isForbidden together. Nothing is sent to the
                    // server until save.
                    if (isForbidden) {
                        switchImage.setSelected(false);
                        isForbidden = false;
                    } else {
                        switchImage.setSelected(true);
                        isForbidden = true;
                    }
                }else{
                    Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BindDeviceManager.getInstance()
                        .getUserType(context)<3) {
                    // Passes the current seven-character mask so the repeat screen can start from
                    // it. Request code 23 is what onActivityResult matches on the way back.
                    Intent repeatIntent = new Intent(ClassModeActivity.this, SetWeekDayActivity.class);
                    repeatIntent.putExtra("repeat", repeatType);
                    startActivityForResult(repeatIntent, 23);
                }else{
                    Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Seven '0'/'1' characters, Monday first and Sunday last, as the week1..week7 mapping shows.
     * It comes from the server in getDisableTimePeriod or from the repeat screen, and is sent
     * unchanged as repeat on save.
     */
    private String repeatType;
    /**
     * week1 to week7 hold the localized short name of each selected day, or an empty string for an
     * unselected one. They are joined in order to build the repeat label.
     */
    private String week1 = "";
    private String week2 = "";
    private String week3 = "";
    private String week4 = "";
    private String week5 = "";
    private String week6 = "";
    private String week7 = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                // The repeat screen must return all seven weekdayN extras plus weekday, since each
                // is compared with equals directly.
                if(data.getStringExtra("weekday1").equals("1")){
                    week1 = getResources().getString(R.string.s_monday);
                }else{
                    week1 = "";
                }

                if(data.getStringExtra("weekday2").equals("1")){
                    week2 = getResources().getString(R.string.s_tuesday);
                }else{
                    week2 = "";
                }

                if(data.getStringExtra("weekday3").equals("1")){
                    week3 = getResources().getString(R.string.s_wednesday);
                }else{
                    week3 = "";
                }

                if(data.getStringExtra("weekday4").equals("1")){
                    week4 = getResources().getString(R.string.s_thursday);
                }else{
                    week4 = "";
                }

                if(data.getStringExtra("weekday5").equals("1")){
                    week5 = getResources().getString(R.string.s_friday);
                }else{
                    week5 = "";
                }

                if(data.getStringExtra("weekday6").equals("1")){
                    week6 = getResources().getString(R.string.s_saturday);
                }else{
                    week6 = "";
                }

                if(data.getStringExtra("weekday7").equals("1")){
                    week7 = getResources().getString(R.string.s_sunday);
                }else{
                    week7 = "";
                }
                List<String> stringsList = new ArrayList<>();
                stringsList.add(week1);
                stringsList.add(week2);
                stringsList.add(week3);
                stringsList.add(week4);
                stringsList.add(week5);
                stringsList.add(week6);
                stringsList.add(week7);
                // Appends each non-empty name followed by one space. For example, Monday and
                // Wednesday selected give the Monday name, a space, the Wednesday name and a
                // trailing space.
                StringBuilder sb = new StringBuilder();
                {
                    for (int i = 0; i < stringsList.size(); i++) {
                        if(!stringsList.get(i).equals("")){
                            sb.append(stringsList.get(i) + " ");
                        }
                    }
                }
                // The label choice below depends on this mask, not on the per-day extras.
                repeatType = data.getStringExtra("weekday");
                // Three masks get a fixed label: 1111100 (Monday to Friday) shows working day,
                // 1111111 everyday, and 0000000 never. Any other mask shows the joined names, with
                // substring cutting the final trailing space.
                if(repeatType.equals("1111100")){
                    workDay.setText(getResources().getString(R.string.working_day));
                }else if(repeatType.equals("1111111")){
                    workDay.setText(getResources().getString(R.string.everyday));
                }else if(repeatType.equals("0000000")){
                    workDay.setText(getResources().getString(R.string.never));
                }else {
                    workDay.setText(sb.toString().substring(0,sb.toString().length()-1));
                }
            }
        }
    }

    /**
     * Builds a fresh popup sized to windowLayout's current width and height, and starts loading
     * the device list into it. It then shows the popup below headView without waiting for the list
     * to arrive.
     */
    private void showDeviceWindow() {

        //设置contentView
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // Size comes from windowLayout's measured width and height, so the popup matches that area
        // only after layout has run.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // Translucent black: alpha 0x66 is 102 of 255, about 40 percent opacity, over red, green
        // and blue of zero.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(dw);
        deviceWindow.update();

        deviceChooseAdapter = new DeviceChooseAdapter(ClassModeActivity.this);

        final RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassModeActivity.this);
        // Devices are laid out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        getAllDevice(LoginManager.getInstance()
                        .getToken(ClassModeActivity.this),
                LoginManager.getInstance()
                        .getUserId(ClassModeActivity.this),recyclerView);

        // The showAsDropDown overload that takes a gravity exists from API 19. Older versions
        // place the popup at the top of the window that holds headView.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(headView, Gravity.TOP, 0, 0);
        }

    }

    /**
     * Posts token and userId as JSON and fills the popup list with only the devices whose type is
     * 4. Tapping an item stores that device and reloads the screen for it.
     */
    private void getAllDevice(String token, String userId,RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);

        String jsonParams = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    // onAfter runs after both success and error, so the progress dialog shown in
                    // onBefore is always hidden again. The same show and hide pair brackets every
                    // request in this class.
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

                    // A failed list load only logs. The popup stays open with no adapter, so it
                    // shows no items.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // 11 is the success code in every response handled in this class. Any
                        // other code here leaves the list empty with no message.
                        if (model.getCode() == 11) {
                            // list holds the type-4 devices shown in the popup. positionList holds
                            // each one's index in the full server list, in the same order, so a
                            // popup position can be mapped back. Example: types [1, 4, 2, 4] give
                            // positionList [1, 3], and tapping popup item 1 saves 3.
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            final List<Integer> positionList = new ArrayList<>();
                            // An account whose devices include no type 4 still takes this branch
                            // and gets an empty list, not the no-device toast below.
                            if(model.getData().size() > 0) {
                                for (int i = 0; i < model.getData().size(); i++) {
                                    if (model.getData().get(i).getDeviceType() == 4) {
                                        list.add(model.getData().get(i));
                                        positionList.add(i);
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                        // Device id and user type are saved before the reload,
                                        // because the reload's argument and the admin checks both
                                        // read these stored values.
                                        BindDeviceManager.
                                                getInstance()
                                                .saveDeviceId(ClassModeActivity.this, list.get(position).getDeviceId());
                                        BindDeviceManager.getInstance().
                                                saveUserType(ClassModeActivity.this, list.get(position).getDeviceUserType());
                                        //重新获取获取单个设备信息的数据
                                        getDeviceAllInformation(LoginManager.getInstance()
                                                        .getToken(ClassModeActivity.this),
                                                BindDeviceManager.getInstance()
                                                        .getDeviceId(ClassModeActivity.this));
                                        // Scans positionList for the entry whose device id matches
                                        // the picked one, and saves that entry's index in the full
                                        // server list.
                                        for (int i = 0; i < positionList.size(); i++) {
                                                if(list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())){
                                                    BindDeviceManager.getInstance().saveChooseDevice(ClassModeActivity.this,positionList.get(i));
                                                }
                                        }
                                        // Resets the arrow icon and the flag the way a
                                        // chooseDevice tap would, so the next tap opens a fresh
                                        // popup.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + list.get(position).getNickName());
                                    }
                                });

                            }else{
                                Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Runs on the main thread for each JPushDataEvent while registered, without reading the
     * event's content. It reloads the current device, which re-reads the push type and refreshes
     * both the online label and the schedule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent jPushDataEvent) {
        getDeviceAllInformation(LoginManager.getInstance()
                        .getToken(ClassModeActivity.this),
                BindDeviceManager.getInstance()
                        .getDeviceId(ClassModeActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so push events only reach this screen while
        // it is started. The two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a popup that is still open from outliving its activity's window.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts token and deviceId as JSON for one device's details. On code 11 it wires the views,
     * starts getDisableTimePeriod with the same token and id, and writes the nickname with online
     * or offline. It is called from onCreate, after a popup pick and on each push event.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);

        String jsonParams = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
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
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        // Only the back button is wired after a failed load; the other views need
                        // the loaded data.
                        Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Views are wired only after the first successful device load, so the
                            // time fields, switch and repeat row have no click handlers until then
                            // (a failed load wires only the back button). Each later successful load attaches them again,
                            // replacing the earlier listeners.
                            initViews();
                            // The schedule request is started before the label is set, and its own
                            // callback fills the time fields and the save handler. The two results
                            // therefore arrive independently.
                            getDisableTimePeriod(token,deviceId);
                            deviceName = model.getData().getNickName();
                            // The label depends on the stored push type. 0 uses the server's flag.
                            // 502 forces online and 503 forces offline, but only when the pushed
                            // device id equals this device's id. Any other type only logs and
                            // leaves the label as it was. Example: type 503 for a different device
                            // id still shows the server's flag.
                            if (PushManager.getInstance().getPushType(ClassModeActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(ClassModeActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(ClassModeActivity.this))) {
                                    // Changes only the flag in the local model, which is read just
                                    // for the label below.
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(ClassModeActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(ClassModeActivity.this))) {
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
                });
    }

    /**
     * Posts the schedule: the switch state as isOpen, the four HH:mm texts as shown in the fields,
     * and the seven-character mask as repeat. Code 11 shows success and closes the screen, and -12
     * reports the device offline. Any other code, or a network error, reports failure and keeps
     * the screen open for another try.
     */
    private void setDisableTimePeriod(String token, String deviceId, boolean isOpen, String forenoonStartTime, String forenoonEndTime, String afternoonStartTime, String afternoonEndTime, String repeat) {
        Log.d("setDisableTimePeriod", "onResponse111------>" + forenoonStartTime);
        Log.d("setDisableTimePeriod", "onResponse222------>" + forenoonEndTime);
        Log.d("setDisableTimePeriod", "onResponse333------>" + afternoonStartTime);
        Log.d("setDisableTimePeriod", "onResponse444------>" + afternoonEndTime);
        String url = APIs.getHostApiUrl() + APIs.SET_CLASS_MODE;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("isOpen", isOpen);
        params.put("forenoonStartTime", forenoonStartTime);
        params.put("forenoonEndTime", forenoonEndTime);
        params.put("afternoonStartTime", afternoonStartTime);
        params.put("afternoonEndTime", afternoonEndTime);
        params.put("repeat",repeat);

        String jsonParams = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<SetClassModeModel>() {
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
                        Log.d("SetClassModeModel", "onError------" + e);
                        Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SetClassModeModel model, int id) {
                        Log.d("SetClassModeModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Loads the saved schedule and fills the screen from it: the switch, the four times as text
     * and as same-day millis for the order check, and the repeat label. It also installs the save
     * handler, so saving works only after this request has succeeded at least once.
     */
    private void getDisableTimePeriod(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_CLASS_MODE;

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);

        String jsonParams = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<GetClassModeModel>() {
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

                    // A failed schedule load only logs. The fields keep their current text, and no
                    // save handler is added if none was installed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetClassModeModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetClassModeModel model, int id) {
                        Log.d("GetClassModeModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            if(model.getData().isIsOpen()){
                                switchImage.setSelected(true);
                                isForbidden = true;
                            }else{
                                switchImage.setSelected(false);
                                isForbidden = false;
                            }
                            // Each time is anchored to today's date. The first 11 characters of
                            // the formatted current date are kept and the HH:mm value plus ":00"
                            // is appended, so the four millis values differ only by time of day
                            // and compare directly. onDateSet builds its values the same way.
                            String timeString1 = TimeUtils.date2String(TimeUtils.getNowDate());
                            mStart = TimeUtils.string2Millis(timeString1.substring(0,11)+model.getData().getForenoonStartTime()+":00");
                            Log.d("mTimeType","mStart------>"+mStart);
                            mEnd = TimeUtils.string2Millis(timeString1.substring(0,11)+model.getData().getForenoonEndTime()+":00");
                            aStart = TimeUtils.string2Millis(timeString1.substring(0,11)+model.getData().getAfternoonStartTime()+":00");
                            aEnd= TimeUtils.string2Millis(timeString1.substring(0,11)+model.getData().getAfternoonEndTime()+":00");
                            // The server marks an unset time as "-1:-1", and the field then shows
                            // the not-set text. The save handler checks for that text before
                            // allowing a save.
                            if (model.getData().getForenoonStartTime().equals("-1:-1")) {
                                morningStart.setText(getResources().getString(R.string.not_set));
                            }else{
                                morningStart.setText(model.getData().getForenoonStartTime());
                            }
                            if (model.getData().getForenoonEndTime().equals("-1:-1")) {
                                morningEnd.setText(getResources().getString(R.string.not_set));
                            }else{
                                morningEnd.setText(model.getData().getForenoonEndTime());
                            }

                            if (model.getData().getAfternoonStartTime().equals("-1:-1")) {
                                afternoonStart.setText(getResources().getString(R.string.not_set));
                            }else{
                                afternoonStart.setText(model.getData().getAfternoonStartTime());
                            }

                            if (model.getData().getAfternoonEndTime().equals("-1:-1")) {
                                afternoonEnd.setText(getResources().getString(R.string.not_set));
                            }else{
                                afternoonEnd.setText(model.getData().getAfternoonEndTime());
                            }


                            // Positions 0 to 6 are Monday to Sunday. The mask needs at least seven
                            // characters for these substrings.
                            repeatType = model.getData().getRepeat();

                            String repeat1 = repeatType.substring(0, 1);
                            String repeat2 = repeatType.substring(1, 2);
                            String repeat3 = repeatType.substring(2, 3);
                            String repeat4 = repeatType.substring(3, 4);
                            String repeat5 = repeatType.substring(4, 5);
                            String repeat6 = repeatType.substring(5, 6);
                            String repeat7 = repeatType.substring(6);
                            if (repeat1.equals("1")) {
                                week1 = getResources().getString(R.string.s_monday);
                            } else {
                                week1 = "";
                            }

                            if (repeat2.equals("1")) {
                                week2 = getResources().getString(R.string.s_tuesday);
                            } else {
                                week2 = "";
                            }

                            if (repeat3.equals("1")) {
                                week3 = getResources().getString(R.string.s_wednesday);
                            } else {
                                week3 = "";
                            }

                            if (repeat4.equals("1")) {
                                week4 = getResources().getString(R.string.s_thursday);
                            } else {
                                week4 = "";
                            }

                            if (repeat5.equals("1")) {
                                week5 = getResources().getString(R.string.s_friday);
                            } else {
                                week5 = "";
                            }

                            if (repeat6.equals("1")) {
                                week6 = getResources().getString(R.string.s_saturday);
                            } else {
                                week6 = "";
                            }

                            if (repeat7.equals("1")) {
                                week7 = getResources().getString(R.string.s_sunday);
                            } else {
                                week7 = "";
                            }
                            List<String> stringsList = new ArrayList<>();
                            stringsList.add(week1);
                            stringsList.add(week2);
                            stringsList.add(week3);
                            stringsList.add(week4);
                            stringsList.add(week5);
                            stringsList.add(week6);
                            stringsList.add(week7);
                            // Same join and the same three fixed labels as in onActivityResult,
                            // here driven by the server's mask.
                            StringBuilder sb = new StringBuilder();
                            {
                                for (int i = 0; i < stringsList.size(); i++) {
                                    if (!stringsList.get(i).equals("")) {
                                        sb.append(stringsList.get(i) + " ");
                                    }
                                }
                            }
                            if (repeatType.equals("1111100")) {
                                workDay.setText(getResources().getString(R.string.working_day));
                            } else if(repeatType.equals("1111111")) {
                                workDay.setText(getResources().getString(R.string.everyday));
                            } else if(repeatType.equals("0000000")) {
                                workDay.setText(getResources().getString(R.string.never));
                            } else {
                                workDay.setText(sb.toString().substring(0, sb.toString().length() - 1));
                            }

                            // Installed on each successful schedule load, and it captures this
                            // call's token and deviceId. A save therefore targets the device whose
                            // schedule was loaded last.
                            saveLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // All four fields must show a time rather than the not-set
                                    // text; otherwise the please-choose-time toast appears and
                                    // nothing is sent.
                                    if(!morningStart.getText().toString().equals(getResources().getString(R.string.not_set)) && !morningEnd.getText().toString().equals(getResources().getString(R.string.not_set)) && !afternoonStart.getText().toString().equals(getResources().getString(R.string.not_set)) && !afternoonEnd.getText().toString().equals(getResources().getString(R.string.not_set))) {
                                        // Enforces mStart <= mEnd <= aStart <= aEnd, and the first
                                        // failed comparison picks its reminder. Equal times pass
                                        // because only > is tested. Example: morning 08:00 to
                                        // 12:00 with afternoon 11:00 to 17:00 passes the first
                                        // three checks and stops at mEnd > aStart with reminder 4.
                                        if (mStart > mEnd) {
                                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.class_mode_reminder_1), Toast.LENGTH_SHORT).show();
                                        } else if (mStart > aStart) {
                                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.class_mode_reminder_2), Toast.LENGTH_SHORT).show();
                                        } else if (mStart > aEnd) {
                                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.class_mode_reminder_3), Toast.LENGTH_SHORT).show();
                                        } else if (mEnd > aStart) {
                                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.class_mode_reminder_4), Toast.LENGTH_SHORT).show();
                                        } else if (mEnd > aEnd) {
                                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.class_mode_reminder_5), Toast.LENGTH_SHORT).show();
                                        } else if (aStart > aEnd) {
                                            Toast.makeText(ClassModeActivity.this, getResources().getString(R.string.class_mode_reminder_6), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends the displayed texts, not the millis, together
                                            // with isForbidden and repeatType.
                                            setDisableTimePeriod(token, deviceId, isForbidden, morningStart.getText().toString(), morningEnd.getText().toString(), afternoonStart.getText().toString(), afternoonEnd.getText().toString(), repeatType);
                                        }
                                    }else {
                                        Toast.makeText(ClassModeActivity.this,getResources().getString(R.string.please_choose_time),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Formats a millis value as 24-hour HH:mm in the device's default time zone, with a new
     * formatter for each call. Example: a value at 14:05 local time gives "14:05".
     */
    public static String longToDate2(long currentTime) {
        Date date = new Date(currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Millis of today's date at morning start, morning end, afternoon start and afternoon end.
     * Each is zero until loaded from the server or picked, and they are used only by the save
     * handler's order check.
     */
    private long mStart = 0;
    private long mEnd = 0;
    private long aStart = 0;
    private long aEnd = 0;
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Log.d("mTimeType","millseconds------>"+millseconds);
        if(mTimeType == 1){
            morningStart.setText(longToDate2(millseconds));
            String timeString1 = TimeUtils.date2String(TimeUtils.getNowDate());
            mStart = TimeUtils.string2Millis(timeString1.substring(0,11)+longToDate2(millseconds)+":00");
        }else if(mTimeType == 2){
            morningEnd.setText(longToDate2(millseconds));
            String timeString1 = TimeUtils.date2String(TimeUtils.getNowDate());
            mEnd = TimeUtils.string2Millis(timeString1.substring(0,11)+longToDate2(millseconds)+":00");
        }else if(mTimeType == 3){
            afternoonStart.setText(longToDate2(millseconds));
            String timeString1= TimeUtils.date2String(TimeUtils.getNowDate());
            aStart = TimeUtils.string2Millis(timeString1.substring(0,11)+longToDate2(millseconds)+":00");
        }else if(mTimeType == 4){
            afternoonEnd.setText(longToDate2(millseconds));
            String timeString1= TimeUtils.date2String(TimeUtils.getNowDate());
            aEnd = TimeUtils.string2Millis(timeString1.substring(0,11)+longToDate2(millseconds)+":00");
        }else{
            Log.d("mTimeType","onResponse------>" + millseconds);
        }

    }
}
