/*
 * Shows a health dashboard for the device currently stored in BindDeviceManager: its name and
 * online state, the latest heart rate on a seek-bar gauge and a ten-bar chart, and today's step
 * totals with a seven-day step chart. Lifecycle callbacks, push events, pull-to-refresh, device
 * selection and the end of the measure countdown all call getDeviceAllInformation. On code 11 it
 * rewires the views through initViews and then calls getHeartRateHistory and getStepHistory, which
 * fill the gauge, charts and totals. The device id and user type are read from BindDeviceManager
 * on every call rather than cached, so choosing a device in the popup changes every later request.
 * The measure button posts a heart-rate command and starts a 70-second countdown that refetches
 * when it ends.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.chart.BarChartManager;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SendHeartRateModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.model.GetStepHistoryModel;
import com.evsaza.provistacaretss.ui.home.model.HeartRateHistoryModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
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

/**
 * 设备健康值界面
 */
public class HealthActivity extends BaseActivity {

    /**
     * ButterKnife fills each BindView field from the layout id in its annotation when it binds
     * this activity; none of these can be used before binding.
     */
    @BindView(R.id.back_button)
    RelativeLayout backButton;
    @BindView(R.id.heart_rate)
    TextView heartRate;
    @BindView(R.id.sb_rate)
    SeekBar sbRate;
    @BindView(R.id.chart_rate)
    BarChart mBarChartRate;
    @BindView(R.id.step_chart_rate)
    BarChart mBarChartStep;
    @BindView(R.id.goal_step)
    TextView goalStep;
    @BindView(R.id.step)
    TextView step;
    @BindView(R.id.kilometer)
    TextView kilometer;
    @BindView(R.id.calorie)
    TextView calorie;
    @BindView(R.id.card_rate)
    CardView cardRate;
    @BindView(R.id.card_step)
    CardView cardStep;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.window_layout)
    ScrollView windowLayout;
    @BindView(R.id.nickName_and_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.add_timer)
    RelativeLayout addTimer;
    @BindView(R.id.choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.measure_button)
    Button measureButton;
    @BindView(R.id.putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.external_button)
    Button externalButton;

    /**
     * The newest heart-rate value from the last successful history fetch; it drives the text and
     * seek-bar position.
     */
    private int heartRateValue = 0;
    /**
     * Root of the inflated popup layout, replaced each time the device chooser opens.
     */
    private View windowView;
    /**
     * The device chooser popup; it is null until the chooser is first opened, and a new instance
     * is made on every open.
     */
    private PopupWindow deviceWindow;
    /**
     * True means the chooser is closed and the next tap on chooseDevice opens it; item selection
     * and the close branch both set it back to true.
     */
    private boolean isShowPopWindow = true;
    /**
     * Adapter for the chooser list; showDeviceWindow creates it before getAllDevice, whose
     * response needs it.
     */
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Shared countdown for the measure button; onDestroy cancels it and sets it to null.
     */
    private CountDownTimer timer;
    /**
     * Launch mode from the "type" extra; it only decides what the back button does.
     */
    private int type = 0;
    /**
     * Nickname from the last device fetch, used as the prefix of the online or offline label.
     */
    private String deviceName;
    /**
     * Set from the device type on each successful fetch; it picks which timer screen the addTimer
     * button opens.
     */
    private boolean is4GDevice = false;

    /**
     * Supplies the layout resource that holds every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_health;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, so a plain launch takes the finish path of the back button.
        type = getIntent().getIntExtra("type", 0);
        Log.d("onCreate", "onError------" + getTimesnight());
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The seek bar is only a gauge; turning off touch, focus and selection keeps the user from
        // moving it, and only getHeartRateHistory sets its progress.
        disableSeekBar();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 0 the popup is dismissed before finishing so it does not outlive the
                // window it is attached to; any other type opens MainActivity and leaves this
                // activity on the stack.
                if (type == 0) {
                    if (deviceWindow != null && deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                    finish();
                } else {
                    startActivity(new Intent(HealthActivity.this, MainActivity.class));
                }

            }
        });

        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow icon and the flag are switched together, so they always show the same
                // open or closed state.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // Dismisses the window created by the previous tap; this branch only runs
                    // after an open has set the flag to false.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
        cardStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthActivity.this, StepDetailActivity.class));
            }
        });
        // Only user types below 3 can trigger a measurement; for the others the button is made
        // INVISIBLE, so it keeps its space in the layout.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            //初始化测心率
            measureButton.setVisibility(View.VISIBLE);

            measureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The countdown starts as soon as the command is sent, whatever the server
                    // answers, so the button stays locked for 70 seconds even after a failure
                    // toast.
                    sendHeartRate(LoginManager.getInstance().getToken(HealthActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
                    timer.start();
                }
            });
        } else {
            measureButton.setVisibility(View.INVISIBLE);
        }

        // The timer is created after the measure listener above, which works because the listener
        // reads the field only when tapped. This runs on every initViews call, but the timer is
        // created only once, so a running countdown is kept across device fetches.
        if (timer == null) timer = new CountDownTimer(70000, 1000) {
            // Fires about once a second; it locks the button, greys its text and shows the whole
            // seconds left, for example 45300 ms left shows "45s".
            @Override
            public void onTick(long millisUntilFinished) {
                measureButton.setEnabled(false);
                measureButton.setTextColor(getResources().getColor(R.color.alpha_45_black));
                measureButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Puts the button back to its enabled look and refetches the device, so a reading
                // made during the countdown reaches the gauge and chart.
                measureButton.setEnabled(true);
                measureButton.setTextColor(getResources().getColor(R.color.white));
                measureButton.setText(getResources().getString(R.string.measure));
                getDeviceAllInformation(LoginManager.getInstance().getToken(HealthActivity.this),
                        BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
            }
        };
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { // The spinner is cleared when the request finishes.
                // The fetch starts one second after the pull; the Handler is made on the main
                // thread, so the runnable runs there as well.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthActivity.this),
                                BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
                    }
                }, 1000);
            }
        });
        addTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same user-type gate as the measure button; the timer screen depends on
                // is4GDevice from the last successful fetch, so before any fetch it opens the 2G
                // list.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    if (is4GDevice) {
                        startActivity(new Intent(HealthActivity.this, Set4GTimerActivity.class));
                    } else {
                        startActivity(new Intent(HealthActivity.this, Get2GTimerListActivity.class));
                    }
                } else {
                    Toast.makeText(HealthActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        externalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HealthActivity.this, HealthExternalActivity.class));
            }
        });
    }

    private void disableSeekBar() {
        sbRate.setClickable(false);
        sbRate.setEnabled(false);
        sbRate.setSelected(false);
        sbRate.setFocusable(false);
    }

    /**
     * Any JPushDataEvent triggers a full refetch on the main thread, no matter what the event
     * holds. It is only delivered between onStart and onStop, while this activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthActivity.this),
                BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscriber active only while the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the foreground reloads the device, so a device chosen on another screen
        // is picked up here.
        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthActivity.this),
                BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
    }

    /**
     * 获取设备基本信息和最后一次状态
     *
     * @param token
     * @param deviceId
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        // Posts the JSON body {"token":..., "deviceId":...}. Every trigger on this screen funnels
        // through this method, and its success path starts the heart-rate and step requests.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        // Only the back button is wired after a failed load; the other views need
                        // the loaded data.
                        Toast.makeText(HealthActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(final GetSingleDeviceAllInformationModel model, int i) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        // The toast appears only when the fetch came from a pull, because only
                        // then is the spinner showing.
                        if (model.getCode() == 11) {
                            if (refreshLayout.isRefreshing()) {
                                Toast.makeText(HealthActivity.this, getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                            }
                            // initViews runs on every successful fetch, not once, so all click
                            // listeners are reassigned each time the screen refreshes; the measure
                            // timer is created only once. Only code 11 updates the screen; any
                            // other code is only logged.
                            initViews();
                            // Asks for the first page with room for ten records, which matches the
                            // ten bars of the heart-rate chart.
                            getHeartRateHistory(token, deviceId, 0, 10);
                            deviceName = model.getData().getNickName();
                            // getTimesnight() minus 1 ms is the last millisecond of today, so the
                            // step query is dated today in local time.
                            getStepHistory(token, deviceId,
                                    TimeUtils.millis2String(getTimesnight() - 1));

                            // Type 2 hides the external button and counts as non-4G; every other
                            // type counts as 4G and shows it, and type 4 also hides the heart-rate
                            // card.
                            if (model.getData().getDeviceType() == 2) {
                                externalButton.setVisibility(View.GONE);
                                is4GDevice = false;
                            } else {
                                if (model.getData().getDeviceType() == 4) {
                                    cardRate.setVisibility(View.GONE);
                                } else {
                                    cardRate.setVisibility(View.VISIBLE);
                                }
                                is4GDevice = true;
                                externalButton.setVisibility(View.VISIBLE);
                            }
                            // With push type 0 the label shows the server's online flag. With 502
                            // or 503 the flag is first forced on or off when the pushed device id
                            // matches this device, and any other push type leaves the label as it
                            // was.
                            if (PushManager.getInstance().getPushType(HealthActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                if (PushManager.getInstance().getPushType(HealthActivity.this) == 502) {
                                    // For example, a stored 502 push for device X while X is shown
                                    // marks it online even if the server reported it offline; a
                                    // push for another device leaves the server value alone.
                                    if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(HealthActivity.this))) {
                                        model.getData().getDeviceStatus().setIsOnline(true);
                                    }
                                    if (model.getData().getDeviceStatus().isIsOnline()) {
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                    } else {
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                    }
                                } else if (PushManager.getInstance().getPushType(HealthActivity.this) == 503) {
                                    if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(HealthActivity.this))) {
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
                    }
                });
    }

    /**
     * 获取所有设备信息
     *
     * @param recyclerView
     */
    private void getAllDevice(final String token, final String userId, final RecyclerView recyclerView) {
        // Posts {"token":..., "userId":...} to list every device bound to the user and fills the
        // chooser held by the given RecyclerView.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParams)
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
                    public void onError(Call call, Exception e, int i) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int i) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // list holds the devices shown in the chooser, and positionList holds
                            // each shown device's index in the full server list, with the same
                            // positions in both.
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            final List<Integer> positionList = new ArrayList<>();
                            if (model.getData().size() > 0) {
                                for (int j = 0; j < model.getData().size(); j++) {
                                    // Type 4 devices are left out of the chooser. For example,
                                    // server devices [A type 2, B type 4, C type 2] give list [A,
                                    // C] and positionList [0, 2].
                                    if (model.getData().get(j).getDeviceType() != 4) {
                                        list.add(model.getData().get(j));
                                        positionList.add(j);
                                    }
                                }
                                // The adapter is attached only after its data is set, so the list
                                // draws with the filtered devices.
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Saving the id and user type first means the refetch
                                        // below, and every later request, reads the new device.
                                        BindDeviceManager.getInstance().saveDeviceId(HealthActivity.this, list.get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(HealthActivity.this, list.get(position).getDeviceUserType());
                                        //更新当前界面
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthActivity.this),
                                                BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
                                        // Finds the tapped device's index in the full server list.
                                        // In the example above, tapping C at position 1 saves 2 as
                                        // the chosen device.
                                        for (int i = 0; i < positionList.size(); i++) {
                                            if (list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())) {
                                                BindDeviceManager.getInstance().saveChooseDevice(HealthActivity.this,
                                                        positionList.get(i));
                                            }
                                        }
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        // Selecting a device closes the chooser and resets the
                                        // arrow and flag, just as the close branch in initViews
                                        // does.
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                // With no bound devices only a toast is shown, and the empty popup
                                // stays open until chooseDevice is tapped again.
                                Toast.makeText(HealthActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * 发送测心率
     *
     * @param token
     * @param deviceId
     */
    private void sendHeartRate(final String token, final String deviceId) {
        // Posts {"token":..., "deviceId":...} to ask the device to take a heart-rate reading; the
        // result comes later through a refetch, not in this response.
        String url = APIs.getHostApiUrl() + APIs.SEND_HEART_RATE;
        Log.d("SendHeartRateModel", "APIs.SEND_HEART_RATE------>" + url);
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<SendHeartRateModel>() {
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
                    public void onError(Call call, Exception e, int i) {
                        Log.d("SendHeartRateModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SendHeartRateModel model, int i) {
                        Log.d("SendHeartRateModel", "onResponse------>" + model.getCode());
                        // 11 shows the sent toast and -12 shows the offline failure toast; any
                        // other code is only logged.
                        if (model.getCode() == 11) {
                            Toast.makeText(HealthActivity.this, getResources().getString(R.string.successfully_issued_instructions), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(HealthActivity.this, getResources().getString(R.string.failed_instruction_failure_offline), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("SendHeartRateModel", "onResponse------>" + model.getCode());
                        }
                    }
                });

    }

    /**
     * 获取心率历史数据(十个)
     *
     * @param pageIndex 第几页
     * @param pageSize  每页的最大显示大小
     */
    private void getHeartRateHistory(final String token, final String deviceId, int pageIndex, int pageSize) {
        // Body includes pageIndex and pageSize; only the first entry of the returned page is used
        // as the current reading.
        String url = APIs.getHostApiUrl() + APIs.GET_HEART_RATE_HISTORY;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<HeartRateHistoryModel>() {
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
                    public void onError(Call call, Exception e, int i) {
                        Log.d("HeartRateHistoryModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final HeartRateHistoryModel model, int i) {
                        Log.d("HeartRateHistoryModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // The chart is drawn before the size check because rateBarChart
                            // handles an empty list itself by drawing ten zero bars.
                            rateBarChart(model);
                            if (model.getData().size() > 0) {
                                // Entry 0 is taken as the current heart rate.
                                heartRateValue = model.getData().get(0).getValue();
                                heartRate.setText(heartRateValue + "bmp");
                                // The value is bucketed onto fixed gauge positions: 0 gives 0, 1
                                // to 55 gives 12, 56 to 70 gives 37, 71 to 100 gives 62, and
                                // anything else gives 87. For example, 68 bpm sets progress 37.
                                if (heartRateValue == 0) {
                                    sbRate.setProgress(0);
                                } else if (heartRateValue > 0 && heartRateValue <= 55) {
                                    sbRate.setProgress(12);
                                } else if (heartRateValue > 55 && heartRateValue <= 70) {
                                    sbRate.setProgress(37);
                                } else if (heartRateValue > 70 && heartRateValue <= 100) {
                                    sbRate.setProgress(62);
                                } else {
                                    sbRate.setProgress(87);
                                }
                            } else {
                                Log.d("88888888", "onResponse------>" + model.getCode());
                                // With no history the text and gauge show zero, so stale values
                                // from an earlier device are not left on screen.
                                heartRate.setText("0bmp");
                                sbRate.setProgress(0);
                            }
                        }
                    }
                });
    }

    /**
     * 心率柱状图
     */
    private void rateBarChart(HeartRateHistoryModel model) {
        // Draws the heart-rate chart in ten slots with x positions 0 to 9.
        BarChartManager barChartManager = new BarChartManager(mBarChartRate);
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Float> xValues = new ArrayList<>();
        List<Float> list = new ArrayList<>();
        List<HeartRateHistoryModel.DataBean> dataList = model.getData();
        if (model.getData().size() > 0) {
            // Slots past the end of the data are padded with 0. For example, three entries fill
            // slots 0 to 2 and slots 3 to 9 get 0.0.
            for (int i = 0; i < 10; i++) {
                xVals.addAll(getTenDayStrings());
                xValues.add((float) i);
                if (i < dataList.size()) {
                    list.add((float) dataList.get(i).getValue());
                } else {
                    list.add(0.0f);
                }
            }
            // The current year string from longToDate2 is the fourth argument to showBarChart, and
            // the bar colors come from the heart-rate bands.
            barChartManager.showBarChart(xValues, xVals, list, longToDate2(System.currentTimeMillis()),
                    buildBarSetColors(model));
        } else {
            for (int i = 0; i < 10; i++) {
                xVals.addAll(getTenDayStrings());
                xValues.add((float) i);
                list.add(0.0f);
            }
            barChartManager.showBarChart(xValues, xVals, list, longToDate2(System.currentTimeMillis()),
                    getDefaultColorList());
        }
        barChartManager.showLegend(false);
    }

    /**
     * 获取步数历史
     *
     * @param queryDate 当前日期
     */
    private void getStepHistory(final String token, final String deviceId, final String queryDate) {
        // Posts {"token":..., "deviceId":..., "queryDate":...}; the caller passes the end of today
        // as queryDate.
        String url = APIs.getHostApiUrl() + APIs.GET_STEP_HISTORY;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("queryDate", queryDate);
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<GetStepHistoryModel>() {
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
                    public void onError(Call call, Exception e, int i) {
                        Log.d("GetStepHistoryModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetStepHistoryModel model, int i) {
                        Log.d("GetStepHistoryModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Entry 6 is shown as today's totals. It lines up with the last of the
                            // seven chart labels, which is today, so the totals are shown only
                            // when the response has at least seven entries.
                            if (model.getData().size() > 6) {
                                step.setText("" + model.getData().get(6).getSteps());
                                kilometer.setText("" + model.getData().get(6).getKilometer());
                                calorie.setText("" + model.getData().get(6).getCalorie());
                            }
                            // A goal of 0 shows the not-set text instead of a number.
                            if (model.getGoalStep() == 0) {
                                goalStep.setText(getResources().getString(R.string.not_set));
                            } else {
                                goalStep.setText("" + model.getGoalStep());
                            }
                            // The chart is drawn for any code-11 response, even when there are too
                            // few entries to show today's totals.
                            stepBarChart(model);

                        }
                    }
                });
    }

    /**
     * popWindow展示
     */
    private void showDeviceWindow() {
        // A new popup and adapter are made each time the chooser opens, so the list is always
        // reloaded from the server.
        windowView = LayoutInflater.from(this).inflate(
                R.layout.device_popwindow_item, null);
        // The popup has the size of the scroll view below the header; the constructor makes it
        // focusable, but setFocusable(false) below overrides that before it is shown.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(),
                windowLayout.getHeight(), true);

        // 设置动画效果
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // The background lets the page show through behind the device list.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        // The adapter must exist before getAllDevice is called, because its response sets data on
        // this field.
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //获取所有绑定的设备
        getAllDevice(LoginManager.getInstance().getToken(HealthActivity.this),
                LoginManager.getInstance().getUserId(this), recyclerView);
        // The offset-and-gravity showAsDropDown overload exists from API 19, so older devices
        // place the window at the top instead.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }

    }

    /**
     * Draws the step chart in seven slots, one per day from six days ago to today, with the date
     * labels tilted so they fit.
     */
    private void stepBarChart(GetStepHistoryModel model) {
        BarChartManager barChartManager = new BarChartManager(mBarChartStep);
        mBarChartStep.getXAxis().setLabelRotationAngle(-25f);
        //设置y轴
        YAxis leftAxis = mBarChartStep.getAxisLeft();
        leftAxis.setGridColor(0xACB3E5FC);
        leftAxis.setTextColor(getResources().getColor(R.color.alpha_65_black));
        //设置x轴数据
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Float> xValues = new ArrayList<>();
        List<Float> list = new ArrayList<>();
        List<GetStepHistoryModel.DataBean> dataList = model.getData();
        if (model.getData().size() > 0) {
            // Entry i goes to slot i and missing days are padded with 0. For example, five entries
            // fill slots 0 to 4 and slots 5 and 6 get 0.0.
            for (int i = 0; i < 7; i++) {
                xVals.addAll(getSevenDayStrings());
                xValues.add((float) i);
                if (i < dataList.size()) {
                    list.add((float) dataList.get(i).getSteps());
                } else {
                    list.add(0.0f);
                }
            }
            barChartManager.showBarChart(xValues, xVals, list, longToDate2(System.currentTimeMillis()),
                    buildStepColors(model));
        } else {
            for (int i = 0; i < 7; i++) {
                xVals.addAll(getSevenDayStrings());
                xValues.add((float) i);
                list.add(0.0f);
            }
            barChartManager.showBarChart(xValues, xVals, list, longToDate2(System.currentTimeMillis()),
                    getDefaultColorList());
        }
        barChartManager.showLegend(false);
    }

    /**
     * Formats a millisecond time as a four-digit year in the default time zone.
     */
    public static String longToDate2(long lo) {
        Date date = new Date(lo);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy");
        return sd.format(date);
    }

    /**
     * Formats a millisecond time as year-month-day hour:minute:second.
     */
    public static String longToDate(long lo) {
        Date date = new Date(lo);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sd.format(date);
    }

    /**
     * Formats a millisecond time as month-day, for example "03-07"; the step chart labels use this
     * format.
     */
    public static String longToDate3(long lo) {
        Date date = new Date(lo);
        SimpleDateFormat sd = new SimpleDateFormat("MM-dd");
        return sd.format(date);
    }

    /**
     * Four colors in band order slow, good, normal, fast; used when there is no data to color.
     */
    private List<Integer> getDefaultColorList() {
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.slow));
        colors.add(getResources().getColor(R.color.good));
        colors.add(getResources().getColor(R.color.normal));
        colors.add(getResources().getColor(R.color.fast));
        return colors;
    }

    /**
     * The same four band colors followed by white.
     */
    private List<Integer> getBloodPressureColorList() {
        List<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.slow));
        colors.add(getResources().getColor(R.color.good));
        colors.add(getResources().getColor(R.color.normal));
        colors.add(getResources().getColor(R.color.fast));
        colors.add(getResources().getColor(R.color.white));
        return colors;
    }


    /**
     * Picks one color per heart-rate entry with the same band edges as the gauge: 1 to 55 slow, 56
     * to 70 good, 71 to 100 normal, anything else fast. For example, values [60, 120] give [good,
     * fast].
     */
    private List<Integer> buildBarSetColors(HeartRateHistoryModel model) {

        if (model == null) {
            return getDefaultColorList();
        }
        //根据心率数据设置每条数据的颜色
        List<Integer> colors = new ArrayList<>();
        List<HeartRateHistoryModel.DataBean> list = model.getData();
        for (int i = 0; i < list.size(); i++) {
            int currentValue = list.get(i).getValue();
            if (currentValue > 0 && currentValue <= 55) {
                colors.add(getResources().getColor(R.color.slow));
            } else if (currentValue > 55 && currentValue <= 70) {
                colors.add(getResources().getColor(R.color.good));
            } else if (currentValue > 70 && currentValue <= 100) {
                colors.add(getResources().getColor(R.color.normal));
            } else {
                colors.add(getResources().getColor(R.color.fast));
            }
        }
        return colors;
    }

    /**
     * Picks one color per step entry: more steps than the goal gives the slow color, otherwise
     * good. For example, with a goal of 8000, 9000 steps is slow and 8000 is good; with a goal of
     * 0, any positive count is slow.
     */
    private List<Integer> buildStepColors(GetStepHistoryModel model) {
        if (model == null) {
            return getDefaultColorList();
        }

        List<Integer> colors = new ArrayList<>();

        List<GetStepHistoryModel.DataBean> list = model.getData();
        for (int i = 0; i < list.size(); i++) {
            int goalValue = model.getGoalStep();
            if (list.get(i).getSteps() > goalValue) {
                colors.add(getResources().getColor(R.color.slow));
            } else {
                colors.add(getResources().getColor(R.color.good));
            }
        }
        return colors;
    }

    /**
     * Plain labels "1" to "10" for the heart-rate chart slots.
     */
    private List<String> getTenDayStrings() {
        List<String> dates = new ArrayList<>();
        dates.add("1");
        dates.add("2");
        dates.add("3");
        dates.add("4");
        dates.add("5");
        dates.add("6");
        dates.add("7");
        dates.add("8");
        dates.add("9");
        dates.add("10");
        return dates;
    }

    /**
     * 获取前七天时间
     *
     * @return 前七天时间
     */
    private List<String> getSevenDayStrings() {
        // Each offset is a whole number of days plus 1 ms, so each label falls on the last
        // millisecond of its day. For example, 518400001 is six days of 86400000 ms plus 1, which
        // is the end of six days ago. The labels run from oldest to today as month-day followed by
        // the week text from TimeUtils in parentheses.
        List<String> dates = new ArrayList<>();
        dates.add(longToDate3(getTimesnight() - 518400001) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 518400001)) + ")");
        dates.add(longToDate3(getTimesnight() - 432000001) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 432000001)) + ")");
        dates.add(longToDate3(getTimesnight() - 345600001) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 345600001)) + ")");
        dates.add(longToDate3(getTimesnight() - 259200001) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 259200001)) + ")");
        dates.add(longToDate3(getTimesnight() - 172800001) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 172800001)) + ")");
        dates.add(longToDate3(getTimesnight() - 86400001) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 86400001)) + ")");
        dates.add(longToDate3(getTimesnight() - 1) + "(" +
                TimeUtils.getChineseWeek(TimeUtils.millis2Date(getTimesnight() - 1)) + ")");
        return dates;
    }

    /**
     * 获取今天24点（明天零点）的时间戳
     */
    public static long getTimesnight() {
        // Setting HOUR_OF_DAY to 24 on the default lenient Calendar rolls it over to the next day.
        // For example, any time on one day becomes 00:00:00.000 of the next day in local time.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //更新当前界面
        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthActivity.this),
                BindDeviceManager.getInstance().getDeviceId(HealthActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }

    }

    /**
     * Its View parameter fits the signature of a layout onClick handler; it opens the heart-rate
     * detail screen through RateDetailActivity's static start method.
     */
    public void click2RateDetails(View view) {
        RateDetailActivity.start(HealthActivity.this);
    }


}
