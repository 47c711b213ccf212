/*
 * Shows one device's step count for a chosen day against its step goal, lets the user switch
 * between listed devices, and labels the device as online or offline. Every load starts in
 * getDeviceAllInformation, which runs from onResume, pull-to-refresh, push events, device picks
 * and a goal change. A successful load wires the view listeners through initViews, then chains
 * into getStepHistory for today. getStepHistory fills the step texts and starts the donut
 * animation through showAnimator and div. The selected device id, user type and token are read
 * from the shared managers on every call, so a device pick in the popup changes what every later
 * load fetches.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.donutProgress.DonutProgress;
import com.evsaza.provistacaretss.customview.timePicker.OnDateSetListener;
import com.evsaza.provistacaretss.customview.timePicker.TimePickerDialog;
import com.evsaza.provistacaretss.customview.timePicker.Type;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.model.GetStepHistoryModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepsActivity extends BaseActivity implements OnDateSetListener {

    @BindView(R.id.dp_donutProgress)
    DonutProgress donutProgress;
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.iv_like)
    ImageView likeImage;
    @BindView(R.id.iv_target)
    ImageView targetImage;
    @BindView(R.id.tv_goalStep)
    TextView goalStep;
    @BindView(R.id.tv_steps)
    TextView steps;
    @BindView(R.id.tv_chooseTime)
    TextView chooseTime;
    @BindView(R.id.sf_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;

    /**
     * Date-only picker, built once per initViews call with empty unit labels; its result arrives
     * in onDateSet because this activity is the callback.
     */
    private TimePickerDialog mDialogHourMinute;
    private PopupWindow deviceWindow;
    private View windowView;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * True means the next tap on the device selector opens the popup; false means it closes it.
     * Picking a device also resets it to true.
     */
    private boolean isShowPopWindow = true;
    /**
     * Local toggle for the like icon only; nothing reads it outside its click listener.
     */
    private boolean isLike;
    /**
     * Nickname from the most recent successful device load, joined to the online or offline
     * suffix.
     */
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_steps;
    }

    /**
     * Runs after every successful device load rather than once, so the listeners and the date
     * picker are rebuilt each time. Until the first success, only the back button set in onError
     * responds.
     */
    private void initViews() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Toggles the popup. The arrow icon and isShowPopWindow flip together so the next tap
        // takes the opposite branch.
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        targetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only user types below 3 may open the goal screen. The result comes back under
                // request code 22, which onActivityResult matches.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    Intent intent = new Intent(StepsActivity.this, SetGoalStepActivity.class);
                    intent.putExtra("Activity", "StepsActivity");
                    startActivityForResult(intent, 22);
                } else {
                    Toast.makeText(StepsActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }

            }
        });

        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes only the selected state of the view, and the drawable is expected to
                // react to it; no request is made.
                if (isLike) {
                    likeImage.setSelected(false);
                    isLike = false;
                } else {
                    likeImage.setSelected(true);
                    isLike = true;
                }
            }
        });

        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setYearText("")
                .setMonthText("")
                .setDayText("")
                .setHourText("")
                .setMinuteText("")
                .build();

        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogHourMinute.show(getSupportFragmentManager(), "year_month_day");
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts after a one-second delay, and the spinner is cleared when the
                // request finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDeviceAllInformation(LoginManager.getInstance().getToken(StepsActivity.this),
                                BindDeviceManager.getInstance().getDeviceId(StepsActivity.this));
                    }
                }, 1000);
            }
        });
    }

    /**
     * Builds a new popup and adapter on each opening. The list is filled asynchronously by
     * getAllDevice, so the window may show before its items arrive.
     */
    private void showDeviceWindow() {
        //实例化popwindow弹出窗口
        windowView = LayoutInflater.from(StepsActivity.this).inflate(R.layout.device_popwindow_item, null);
        // The popup takes the size windowLayout has at that moment, so it must already be laid
        // out, or both sizes are 0.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);           //动画效果
        deviceWindow.setTouchable(true);
        // With outside touches off and focus off, tapping elsewhere does not close the popup. It
        // closes only through the selector toggle, a device pick or onDestroy.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        //背景颜色设置为半透明黑色
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(StepsActivity.this);
        RecyclerView mRecyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(StepsActivity.this);
        //设置为水平布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), mRecyclerView);

        // showAsDropDown with a gravity argument exists from API 19. Older versions pin the popup
        // to the top of the window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        }
        else
        {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Posts the token and user id as a JSON body. Only a response code of 11 with a non-empty list
     * fills the popup; other codes are ignored apart from the log.
     */
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        final Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("userId", userId);

        String json = new Gson().toJson(data);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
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
                    public void onError(Call call, Exception e, int i) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel response, int i) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());

                        if (response.getCode() == 11) {
                            final List<GetAllDeviceInformationModel.DataBean> data = new ArrayList<>();
                            final List<Integer> positionList = new ArrayList<>();
                            // An empty list shows the no-device toast. Otherwise only entries of
                            // device type 4 are kept, and the list may then be empty.
                            if (response.getData().size() > 0) {
                                for (int i1 = 0; i1 < response.getData().size(); i1++) {
                                    if (response.getData().get(i1).getDeviceType() == 4) {
                                        data.add(response.getData().get(i1));
                                        // positionList keeps each kept entry's index in the full
                                        // server list. For types [1,4,2,4], data holds entries 1
                                        // and 3, and positionList is [1,3].
                                        positionList.add(i1);
                                    }
                                }
                                deviceChooseAdapter.setNewData(data);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                                        // The device id and user type are saved before the reload,
                                        // because getDeviceAllInformation reads the device id back
                                        // from BindDeviceManager.
                                        BindDeviceManager.getInstance().saveDeviceId(StepsActivity.this, data.get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(StepsActivity.this, data.get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(StepsActivity.this),
                                                BindDeviceManager.getInstance().getDeviceId(StepsActivity.this));
                                        // Maps the tapped filtered position back to the full-list
                                        // index. In the [1,4,2,4] example, tapping position 1
                                        // saves 3 as the chosen device.
                                        for (int i = 0; i < positionList.size(); i++) {
                                            if (data.get(position).getDeviceId().equals(response.getData().get(positionList.get(i)).getDeviceId())) {
                                                BindDeviceManager.getInstance().saveChooseDevice(StepsActivity.this, positionList.get(i));
                                            }
                                        }
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + data.get(position).getNickName());
                                    }
                                });
                            } else {
                                Toast.makeText(StepsActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 接受极光推送的在线和离线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {

        // Any push event reloads the device. The push type and device id stored in PushManager
        // then decide the online label in onResponse.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so push events arriving while the screen is
        // hidden are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would outlive its window, so it is
        // closed first.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every return to the foreground. After the goal screen this adds a second load
        // to the one onActivityResult starts, since onActivityResult runs before onResume.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * Token and device id are final because the success callback passes them on to getStepHistory.
     * Each request shows the progress dialog in onBefore and hides it in onAfter.
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        final Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("deviceId", deviceId);
        String json = new Gson().toJson(param);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                        // Clearing the spinner here covers both success and failure, so a swipe
                        // never leaves it spinning.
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
                        Toast.makeText(StepsActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel information, int i) {
                        if (information.getCode() == 11) {

                            // The spinner is still on only when this load came from a swipe, so
                            // the success toast appears for refreshes only.
                            if (refreshLayout.isRefreshing()) {
                                Toast.makeText(StepsActivity.this, getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                            }

                            initViews();

                            // getTimesNight() - 1 is the last millisecond of today, so each load
                            // shows today's steps. The date label is also reset to today,
                            // replacing any date picked earlier.
                            getStepHistory(token, deviceId, TimeUtils.millis2String(getTimesNight() - 1));
                            chooseTime.setText(TimeUtils.getNowString().substring(0,10));

                            deviceName = information.getData().getNickName();

                            // Push type 0 trusts the server's online flag. Types 502 and 503
                            // override it to online or offline, but only when the pushed device id
                            // matches this device. Any other type leaves the label as it was.
                            if (PushManager.getInstance().getPushType(StepsActivity.this) == 0) {

                                if (information.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }

                            } else if (PushManager.getInstance().getPushType(StepsActivity.this) == 502) {

                                if (information.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(StepsActivity.this))) {
                                    information.getData().getDeviceStatus().setIsOnline(true);
                                }

                                if (information.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }

                            } else if (PushManager.getInstance().getPushType(StepsActivity.this) == 503) {

                                if (information.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(StepsActivity.this))) {
                                    information.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (information.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + information.getCode());
                            }
                        }
                    }
                });
    }

    // 获取单个设备当天步数
    private void getStepHistory(String token, String deviceId, String date) {
        // Requests the history for one device up to the given date string. The last entry of the
        // returned data is treated as that day's count.
        String url = APIs.getHostApiUrl() + APIs.GET_STEP_HISTORY;
        final Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("deviceId", deviceId);
        data.put("queryDate", date);

        String json = new Gson().toJson(data);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(json)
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
                    public void onResponse(GetStepHistoryModel stepHistory, int i) {
                        Log.d("GetStepHistoryModel", "onResponse------>" + stepHistory.getCode());

                        if (stepHistory.getCode() == 11) {

                            // A goal of 0 shows the not-set text, and the donut is not animated.
                            if (stepHistory.getGoalStep() == 0) {

                                goalStep.setText(getResources().getString(R.string.not_set));
                            } else {

                                goalStep.setText(getResources().getString(R.string.target_step) + stepHistory.getGoalStep());
                            }

                            steps.setText("" + stepHistory.getData().get(stepHistory.getData().size() - 1).getSteps());
                            Log.d("GetStepHistoryModel", "onResponse------>" + stepHistory.getData().get(stepHistory.getData().size() - 1).getSteps());

                            // The goal must be positive because div divides by it. For example,
                            // 3333 steps against 10000 gives 0.33, which becomes 33 progress.
                            if (stepHistory.getData().get(stepHistory.getData().size() - 1).getSteps() >= 0 && stepHistory.getGoalStep() > 0) {

                                showAnimator(stepHistory.getData().get(stepHistory.getData().size() - 1).getSteps(), stepHistory.getGoalStep());
                            }
                        }
                    }
                });
    }

    /**
     * Setting the hour to 24 rolls the lenient Calendar over to the next day's midnight. For any
     * time today, the result is tomorrow 00:00:00.000, and callers subtract 1 to get today's end.
     */
    public static long getTimesNight() {
        Calendar todayBegin = Calendar.getInstance();

        todayBegin.set(Calendar.HOUR_OF_DAY, 24);
        todayBegin.set(Calendar.SECOND, 0);
        todayBegin.set(Calendar.MINUTE, 0);
        todayBegin.set(Calendar.MILLISECOND, 0);
        return todayBegin.getTimeInMillis();
    }

    /**
     * The one-shot Timer waits 100 ms on its own thread and cancels itself. The animation is then
     * posted to the UI thread, because the view may only be touched there.
     */
    private void showAnimator(final int step, final int goalStep) {
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //进度条动画
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(donutProgress, "progress", 0.0f,
                                div(step, goalStep, 2) * 100);
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                        objectAnimator.setDuration(1000);
                        objectAnimator.start();
                    }
                });

            }

        }, 100);
        }

    /**
     * 提供(相对)精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float div(float v1, float v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Each float goes through its string form, so BigDecimal sees 0.1 rather than the binary
        // expansion. Dividing by 0 throws ArithmeticException.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 22) {

            // The goal text is set at once from the returned extra. The reload that follows then
            // overwrites it with the server's goal.
            goalStep.setText(getResources().getString(R.string.target_step) + data.getStringExtra("goalStep"));
            getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Adds one day minus 1 ms (86,399,999 ms). A picked value at a day's midnight becomes
        // 23:59:59.999 of that day, which matches the end-of-day query used on load. The label,
        // however, uses the unshifted value.
        long date = millseconds + 1000 * 60 * 60 * 24 - 1;
        Log.d("TimePickerDialog", "onHiddenChanged1111------" + date);
        String notesDateTime = TimeUtils.millis2String(millseconds);
        chooseTime.setText(notesDateTime.substring(0,10));
        getStepHistory(LoginManager.getInstance().getToken(this),
                BindDeviceManager.getInstance().getDeviceId(this), TimeUtils.millis2String(date));
    }
}
