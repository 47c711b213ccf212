/*
 * Shows and edits a scheduled power-on and power-off setting for the currently selected device.
 * Each resume, and each pushed status event, posts a device-details request. A successful reply
 * attaches every click listener, labels the device name online or offline, and chains a request
 * for the saved schedule, which fills the switch and the two time fields. Times come from a picker
 * dialog whose result lands in onDateSet, and confirm posts both times with the on/off flag. A
 * drop-down popup lists the user's type 4 devices; picking one stores its id, user type and list
 * index, then reloads.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.GetTimerSwitchModel;
import com.evsaza.provistacaretss.ui.device.model.SetTimerSwitchModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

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

public class TimerSwitchActivity extends BaseActivity implements OnDateSetListener {


    @BindView(R.id.headView)
    RelativeLayout headView;

    @BindView(R.id.backButton)
    RelativeLayout backButton;

    @BindView(R.id.nickNameAndIsOnline)
    TextView nickNameAndIsOnline;

    @BindView(R.id.chooseDevice)
    LinearLayout chooseDevice;

    @BindView(R.id.putDownAndUp)
    ImageView putDownAndUp;

    @BindView(R.id.switchImage)
    ImageView switchImage;

    @BindView(R.id.confirmButton)
    Button confirmButton;

    @BindView(R.id.timeLayout)
    LinearLayout timeLayout;

    @BindView(R.id.bootTime)
    TextView bootTime;

    @BindView(R.id.shutDownTime)
    TextView shutDownTime;

    @BindView(R.id.windowLayout)
    LinearLayout windowLayout;

    private DeviceChooseAdapter deviceChooseAdapter;
    private PopupWindow deviceWindow;
    private View windowView;
    /**
     * True means the next tap on chooseDevice opens the popup; false means the popup is showing
     * and the next tap closes it. Item selection in the popup also sets it back to true.
     */
    private boolean isShowPopWindow = true;
    private String deviceName;
    /**
     * Local copy of the schedule's on/off flag, mirrored by switchImage's selected state.
     * getTimerSwitch sets it from the server, the switch tap toggles it, and confirm sends it as
     * "1" or "0".
     */
    private boolean isOpen = false;
    /**
     * Rebuilt on every tap of either time field, so each dialog starts from that field's default
     * time rather than the last pick.
     */
    private TimePickerDialog mDialogHourMinute;
    /**
     * Tells onDateSet which field the open picker belongs to: 0 for bootTime, 1 for shutDownTime.
     * Each time field's listener sets it before showing the dialog.
     */
    private int whichTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_timer_switch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No listeners are attached here; initView runs only after getDeviceAllInformation gets a
        // success code, so the views stay inert until the device details load.
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs on every successful device-details load, so each reload replaces the listeners set by
     * the previous one. The switch, confirm and both time fields act only when BindDeviceManager's
     * stored user type is below 3; otherwise they show the not-admin message.
     */
    private void initView() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created lazily in showDeviceWindow, so it may still be null if the
                // list was never opened.
                if (deviceWindow != null) {
                    if (deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                }
                finish();
            }
        });

        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon flips with the flag, pointing up while the list is open. Closing
                // by this tap relies on deviceWindow existing, which holds because a true-to-false
                // flip always calls showDeviceWindow first.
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

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only changes local state; nothing is sent until confirm is pressed.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    if (isOpen) {
                        switchImage.setSelected(false);
                        isOpen = false;
                    } else {
                        switchImage.setSelected(true);
                        isOpen = true;
                    }
                } else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    String timerSwitch;
                    if (isOpen) {
                        timerSwitch = "1";
                    } else {
                        timerSwitch = "0";
                    }
                    // A field still showing the not-set text was never filled by the server or the
                    // picker, so both must hold a time before anything is sent. The times go out
                    // as the displayed text, either the server's strings or "HH:mm" from
                    // longToDate2.
                    if (bootTime.getText().toString().equals(getString(R.string.not_set)) || shutDownTime.getText().toString().equals(getString(R.string.not_set))) {
                        Toast.makeText(TimerSwitchActivity.this, getString(R.string.please_set_the_switch_time), Toast.LENGTH_SHORT).show();
                    } else {
                        setTimerSwitch(LoginManager.getInstance().getToken(TimerSwitchActivity.this),
                                BindDeviceManager.getInstance().getDeviceId(TimerSwitchActivity.this),
                                bootTime.getText().toString(),
                                shutDownTime.getText().toString(),
                                timerSwitch);
                    }
                } else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        bootTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    whichTime = 0;
                    // Opens at 07:00 today: getTimesMorning gives local midnight in seconds, 7 *
                    // 60 * 60 = 25200 seconds is added, and the 1000L factor turns the sum into
                    // milliseconds as a long.
                    mDialogHourMinute = new TimePickerDialog.Builder()
                            .setType(Type.HOURS_MINS)
                            .setCallBack(TimerSwitchActivity.this)
                            .setHourText("")
                            .setMinuteText("")
                            .setCurrentMillseconds((getTimesMorning() + 7 * 60 * 60) * 1000L)
                            .build();
                    mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                } else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        shutDownTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    whichTime = 1;
                    // Same as the boot picker but starting at 21:00 today, since 21 * 60 * 60 =
                    // 75600 seconds after local midnight.
                    mDialogHourMinute = new TimePickerDialog.Builder()
                            .setType(Type.HOURS_MINS)
                            .setCallBack(TimerSwitchActivity.this)
                            .setHourText("")
                            .setMinuteText("")
                            .setCurrentMillseconds((getTimesMorning() + 21 * 60 * 60) * 1000L)
                            .build();
                    mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                } else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showDeviceWindow() {
        // A new view, popup and adapter are built on every open, so no list state survives between
        // openings.
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // Sized to windowLayout's current width and height. This depends on that layout having
        // already been measured, which is true once the user can tap chooseDevice.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        // 设置动画
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        // 设置此弹窗点击外面是否可以隐藏
        deviceWindow.setTouchable(true);
        // Outside taps do not close the popup; it closes only through the chooseDevice toggle, an
        // item pick, the back button or onDestroy.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // 0x66000000 is ARGB black with alpha 0x66, a semi-transparent dim behind the list.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The popup shows at once with an empty list; the request fills the adapter asynchronously
        // when it succeeds.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);
        // 设置弹窗的显示位置
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * @param token  用户登陆成功之后返回的token
     * @param userId 用户账号
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        // Posts the token and user id as a JSON body and shows the progress dialog for the length
        // of the call. An error is only logged, leaving the popup open and empty.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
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
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // 11 is the success code every request in this class checks; any other
                        // code changes nothing on screen.
                        if (model.getCode() == 11) {
                            // list keeps only the deviceType 4 entries. positionList keeps each
                            // kept entry's index in the unfiltered model.getData(), so the two
                            // lists stay parallel.
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            final List<Integer> positionList = new ArrayList<>();
                            // An empty device list shows the no-bound-device toast. A non-empty
                            // list with no type 4 entries sets an empty adapter without a toast.
                            if (model.getData().size() > 0) {
                                for (int i = 0; i < model.getData().size(); i++) {
                                    if (model.getData().get(i).getDeviceType() == 4) {
                                        list.add(model.getData().get(i));
                                        positionList.add(i);
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // 列表单点监听
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // view 点击的是item哪个控件
                                        // adapter 内容适配器
                                        // position 点击位置id
                                        BindDeviceManager.getInstance().saveDeviceId(TimerSwitchActivity.this, list.get(position).getDeviceId());
                                        // The id and user type are saved before the reload,
                                        // because getDeviceAllInformation is given the id read
                                        // back from BindDeviceManager and the edit gate reads the
                                        // saved user type.
                                        BindDeviceManager.getInstance().saveUserType(TimerSwitchActivity.this, list.get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(TimerSwitchActivity.this), BindDeviceManager.getInstance().getDeviceId(TimerSwitchActivity.this));
                                        // Maps the picked filtered row back to its index in the
                                        // full list by device id. For example, types [1, 4, 2, 4]
                                        // give positionList [1, 3], so picking row 1 saves
                                        // choose-device index 3. If ids repeat, the last match
                                        // wins.
                                        for (int i = 0; i < positionList.size(); i++) {
                                            if (list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())) {
                                                BindDeviceManager.getInstance().saveChooseDevice(TimerSwitchActivity.this, positionList.get(i));
                                            }
                                        }
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + list.get(position).getNickName());
                                    }
                                });
                            } else {
                                Toast.makeText(TimerSwitchActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop because registration
     * follows those callbacks. Any pushed event triggers a full reload, which applies the push
     * type to the online label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    //注册
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    //反注册
    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop stops push events from starting reloads while the screen is not
        // visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the popup from outliving the activity's window when the screen is
        // closed with the list still open.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onStart, so EventBus is already registered when this first load
        // starts; each return to the screen reloads the device and its schedule.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * 获取具体某个设备的全部信息
     *
     * @param token       用户登陆成功之后返回的token
     * @param deviceId    获取当前选中设备
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        // On success this is the only caller of initView and getTimerSwitch, so the schedule is
        // fetched only after the device details confirm the id.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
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
                        Toast.makeText(TimerSwitchActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            initView();
                            getTimerSwitch(token,deviceId);
                            // The push type stored by PushManager decides the label. With type 0
                            // the server's status is shown as is. With 502 or 503 the status is
                            // forced online or offline, but only when the pushed device id equals
                            // this device's id. With any other type the label is left as it was
                            // and only the code is logged.
                            deviceName = model.getData().getNickName();
                            if (PushManager.getInstance().getPushType(TimerSwitchActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TimerSwitchActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TimerSwitchActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TimerSwitchActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TimerSwitchActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else{
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * 获取定时开关机
     */
    private void getTimerSwitch(String token,String deviceId) {
        // Shares the progress dialog helpers with the request that started it. An error is only
        // logged, so the fields keep whatever text they held before.
        String url = APIs.getHostApiUrl() + APIs.GET_TIMEER_SWITCH;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetTimerSwitchModel>() {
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
                        Log.d("GetTimerSwitchModel", "onError------" + e);

                    }

                    @Override
                    public void onResponse(GetTimerSwitchModel model, int id) {
                        Log.d("GetTimerSwitchModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // No stored schedule: the switch is cleared and both fields show the
                            // not-set text, which confirm rejects until both times are picked.
                            if(model.getData() == null){
                                isOpen = false;
                                switchImage.setSelected(false);
                                bootTime.setText(getString(R.string.not_set));
                                shutDownTime.setText(getString(R.string.not_set));
                            }else {
                                isOpen = model.getData().isIsOpen();
                                switchImage.setSelected(model.getData().isIsOpen());
                                // The server's time strings are shown unchanged, and if the user
                                // does not edit them confirm sends them back as they are.
                                bootTime.setText(model.getData().getOpenTime());
                                shutDownTime.setText(model.getData().getCloTime());
                            }
                        }

                    }
                });
    }

    /**
     * 设置定时开关机
     *
     * @param token     用户登陆成功后 传递过来的用户token，必填项
     * @param deviceID  振动设备ID ，绑定设备时绑定的章动设备id，必填项
     * @param openTime  开机时间 必填项
     * @param closeTime 设置关机时间 必填项
     * @param isOpen    是否开启定时开关机,"1"为开启 "0"为关闭
     */
    private void setTimerSwitch(String token, String deviceID, String openTime, String closeTime, String isOpen) {
        // The isOpen parameter shadows the field of the same name and is already the "1"/"0"
        // string built by confirm. All five values go out as string fields of one JSON object.
        String url = APIs.getHostApiUrl() + APIs.SET_TIMEER_SWITCH;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceID);
        params.put("openTime", openTime);
        params.put("closeTime", closeTime);
        params.put("isOpen", isOpen);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetTimerSwitchModel>() {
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
                        Log.d("SetTimerSwitchModel", "onError------" + e);
                        Toast.makeText(TimerSwitchActivity.this,getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(SetTimerSwitchModel model, int id) {
                        Log.d("SetTimerSwitchModel", "onResponse------>" + model.getCode());
                        // On success the screen closes. On any other code it stays open so the
                        // user can retry, and onError shows the failure toast too.
                        if (model.getCode() == 11) {
                            Toast.makeText(TimerSwitchActivity.this,getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(TimerSwitchActivity.this,getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * 将毫秒值转换为HH:mm时间
     */
    public static String longToDate2(long time) {
        // Formats in the device's default time zone with a 24-hour pattern. For example, the
        // picker's 07:30 local selection becomes "07:30", so the text matches what the picker
        // showed.
        Date dat = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(dat);
    }

    /**
     * 获取当日时间0点时间戳
     */
    public static int getTimesMorning() {
        // Calendar.getInstance uses the default time zone, so the result is local midnight rather
        // than UTC midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Milliseconds are divided down to whole seconds before the int cast. Callers add seconds
        // to it and multiply by 1000L to get back to milliseconds.
        long timeStart = calendar.getTimeInMillis() / 1000;//秒为单位
        return (int) timeStart;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Relies on whichTime having been set by the tapped field's listener just before the
        // dialog was shown; any value other than 0 writes the shutdown field.
        if (whichTime == 0) {
            bootTime.setText(longToDate2(millseconds));
        } else {
            shutDownTime.setText(longToDate2(millseconds));
        }
    }
}
