/*
 * Shows the latest blood-pressure and oximeter readings of the currently chosen device as text,
 * locked seek-bar bands and bar charts, and lets the user switch device or export data. Data flows
 * from getDeviceAllInformation: when its reply code is 11 it sets the device name with an online
 * or offline suffix, then starts the blood-pressure, oximeter and wearer-profile requests, whose
 * replies fill the views and the wearer fields. The device popup fetches the user's devices;
 * tapping one saves it through BindDeviceManager and reloads everything. JPushDataEvent posts
 * reload the same data, but only between onStart and onStop. The export popup starts
 * ExportHealthDataActivity, passing the language index and the wearer fields collected earlier.
 */
package com.evsaza.provistacaretss.ui.home.activity;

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
import com.evsaza.provistacaretss.ui.device.model.AboutWearerModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.model.OximeterModel;
import com.evsaza.provistacaretss.ui.home.model.SphygmomanometerModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 体外数据界面
 * */
public class HealthExternalActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @BindView(R.id.headView)RelativeLayout headView;//选择设备下方view
    @BindView(R.id.windowLayout)ScrollView windowLayout;//下拉选择设备高度
    @BindView(R.id.internalButton)Button internalButton;//按钮--体内
    @BindView(R.id.chooseDevice)LinearLayout chooseDevice;//选择设备按钮
    @BindView(R.id.nickNameAndIsOnline)TextView nickNameAndIsOnline;//设备名称
    @BindView(R.id.putDownAndUp)ImageView putDownAndUp;//收起和展开
    @BindView(R.id.exportLayout)RelativeLayout exportLayout;//导出数据
    @BindView(R.id.spBloodPressureLayout)RelativeLayout spBloodPressureLayout;//血压血压值
    @BindView(R.id.spHeartRateLayout)RelativeLayout spHeartRateLayout;//血压心率值
    @BindView(R.id.oxBloodOxygenLayout)RelativeLayout oxBloodOxygenLayout;//血氧氧气值
    @BindView(R.id.oxHeartRateLayout)RelativeLayout oxHeartRateLayout;//血氧心率值
    /**
     * The five seek bars are display-only: disableSeekBar locks them, and the init*SeekBar methods
     * set each one's progress to 0, 12, 37, 62 or 87 from a reading.
     */
    @BindView(R.id.systolicPressure)SeekBar systolicPressure;//高压
    @BindView(R.id.diastolicPressure)SeekBar diastolicPressure;//低压
    @BindView(R.id.rateBlood)SeekBar rateBlood;//血压心率
    @BindView(R.id.bloodOxygen)SeekBar bloodOxygen;//血氧氧气值
    @BindView(R.id.rateOxygen)SeekBar rateOxygen;//血氧心率值
    @BindView(R.id.bloodPressureValue)TextView bloodPressureValue;//血压数值
    @BindView(R.id.heartRateBloodValue)TextView heartRateBloodValue;//血压心率数值
    @BindView(R.id.bloodOxygenValue)TextView bloodOxygenValue;//血氧数值
    @BindView(R.id.heartRateOxygenValue)TextView heartRateOxygenValue;//血氧心率数值
    @BindView(R.id.mBarChartBloodPressure)BarChart mBarChartBloodPressure;//血压图表
    @BindView(R.id.mBarChartRateBlood)BarChart mBarChartRateBlood;//血压心率图表
    @BindView(R.id.mBarChartBloodOxygen)BarChart mBarChartBloodOxygen;//血氧图表
    @BindView(R.id.mBarChartRateOxygen)BarChart mBarChartRateOxygen;//血氧心率图表

    /**
     * deviceWindow is rebuilt on every open of the device list. popupWindow is built on first use
     * and reused until an export option sets it back to null.
     */
    private PopupWindow deviceWindow,popupWindow;//选择设备
    private View windowView;//选择设备View
    private DeviceChooseAdapter deviceChooseAdapter;//选择设备适配器

    private View popView;
    /**
     * wearerName, wearerGender and age are written only by the wearer-profile reply and read by
     * the export click handlers, so an export before that reply sends the Java defaults (null, 0,
     * 0).
     */
    private String wearerName;//佩戴者姓名
    private String deviceName;//设备名称
    private int wearerGender;//性别
    /**
     * Set in showWindow from the app language setting or the system locale, as an index from 0 to
     * 3, and sent to the export screen.
     */
    private int language;//语言
    private int age;//年龄

    /**
     * True while the device list is closed, so the next tap on chooseDevice opens it. It must be
     * reset wherever deviceWindow is dismissed, or the arrow and the toggle drift out of step.
     */
    private boolean isShowPopWindow = true;//弹出窗口

    /**
     * Gives the layout resource for this screen to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_health_external;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews uses the bound view fields right away, so they must already be set when
        // super.onCreate returns.
        initViews();
    }

    private void initViews() {
        // The bars are locked before any data arrives. From then on only the reply handlers move
        // them, and the first data request for the saved device starts here.
        disableSeekBar();//禁用滑动条
        //体外数据
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));

        // The internal-data button only finishes this activity, returning to whatever screen
        // started it.
        internalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择设备
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag alternates: the first tap builds and shows a new device window and
                // flips the arrow up, the next tap dismisses it and flips the arrow down.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                }else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // deviceWindow is non-null here, because the flag is false only after
                    // showDeviceWindow has run.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The "refresh success" toast appears only when the reply code is 11 and the spinner
            // is still running. onAfter of the device request always turns the spinner off.
            @Override
            public void onRefresh() {
                // The reload starts after 1000 ms. The toast and the end of the refresh spinner
                // follow when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //体外数据
                        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthExternalActivity.this), BindDeviceManager.getInstance().getDeviceId(HealthExternalActivity.this));
                    }
                }, 1000);
            }
        });

        // Both blood-pressure tiles open the same SphygmomanometerActivity, and the two oximeter
        // tiles below both open OximeterActivity, with no extras.
        spBloodPressureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthExternalActivity.this,SphygmomanometerActivity.class);
                startActivity(intent);
            }
        });

        spHeartRateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthExternalActivity.this,SphygmomanometerActivity.class);
                startActivity(intent);
            }
        });

        oxBloodOxygenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthExternalActivity.this,OximeterActivity.class);
                startActivity(intent);
            }
        });

        oxHeartRateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HealthExternalActivity.this,OximeterActivity.class);
                startActivity(intent);
            }
        });


        // Shows the export-range popup. The wearer data it passes along depends on
        // getWearerProfile having already replied.
        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
    }

    /**
     * 禁用滑动条
     * */
    private void disableSeekBar() {
        // Each bar is made non-clickable, disabled and non-focusable, so touch and keys cannot
        // move its thumb. setProgress from code still works.
        systolicPressure.setClickable(false);
        systolicPressure.setEnabled(false);
        systolicPressure.setSelected(false);
        systolicPressure.setFocusable(false);
        diastolicPressure.setClickable(false);
        diastolicPressure.setEnabled(false);
        diastolicPressure.setSelected(false);
        diastolicPressure.setFocusable(false);
        rateBlood.setClickable(false);
        rateBlood.setEnabled(false);
        rateBlood.setSelected(false);
        rateBlood.setFocusable(false);
        bloodOxygen.setClickable(false);
        bloodOxygen.setEnabled(false);
        bloodOxygen.setSelected(false);
        bloodOxygen.setFocusable(false);
        rateOxygen.setClickable(false);
        rateOxygen.setEnabled(false);
        rateOxygen.setSelected(false);
        rateOxygen.setFocusable(false);
    }

    /**
     * 设备是否在线
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        //体外数据
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * Registering in onStart and unregistering in onStop limits JPushDataEvent delivery to the
     * visible screen. Each event refetches the device information on the main thread. An event
     * posted while stopped is not seen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must pair with the register call in onStart. Unregistering a subscriber that was never
        // registered only logs in EventBus, but registering twice throws, so the two calls must
        // stay balanced.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择设备
     * */
    private void showDeviceWindow() {
        // A new view, popup and adapter are made on every open, so nothing from the previous list
        // survives between opens.
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // The popup takes windowLayout's current measured size. If that view has not been laid out
        // yet, both sizes are 0.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        //设置popWindow的显示和消失动画
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        // This overrides the focusable true passed to the constructor. The 0x66000000 background
        // set next is black at about 40% alpha in ARGB.
        deviceWindow.setFocusable(false);
        //设置背景
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        //刷新状态
        deviceWindow.update();

        //绑定设备适配器
        deviceChooseAdapter= new DeviceChooseAdapter(this);

        // The device list scrolls horizontally. The adapter is attached only when getAllDevice
        // gets a code-11 reply with at least one device, so until then the list stays empty.
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //获取设备信息项
        getAllDevice(LoginManager.getInstance().getToken(this),LoginManager.getInstance().getUserId(this),recyclerView);

        //弹出窗口设置
        if (Build.VERSION.SDK_INT >= 19) {
            // showAsDropDown with a gravity argument exists from API 19, so older systems place
            // the popup at the top of the window instead of under headView.
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 体外数据
     * */
    private void getDeviceAllInformation(String token,String deviceID) {
        // The body is the JSON of a two-key map, {"token": ..., "deviceId": ...}. Unlike the
        // blood-pressure and oximeter requests, this URL is prefixed with the host from
        // APIs.getHostApiUrl().
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceID);
        String json = new Gson().toJson(params);
        // The same "application/json" media type is used for every request in this class.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        // 11 is the only reply code acted on. Any other code leaves the label,
                        // bars and charts as they were and starts none of the three follow-up
                        // requests.
                        if (model.getCode() == 11) {
                            if (swipeRefreshLayout.isRefreshing()) {
                                Toast.makeText(HealthExternalActivity.this, getResources().getString(R.string.refresh_success),
                                        Toast.LENGTH_SHORT).show();
                            }
                            deviceName = model.getData().getNickName();
                            // The push type read from PushManager decides how the online flag is
                            // shown. Type 0 uses the server flag as is. Type 502 forces it true,
                            // and 503 forces it false, but only when the pushed device ID equals
                            // this device's ID. For example, with type 503 and a matching ID the
                            // label ends in the offline string even if the server said online.
                            if (PushManager.getInstance().getPushType(HealthExternalActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(HealthExternalActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(HealthExternalActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(HealthExternalActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(HealthExternalActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            }else{
                                // For any other push type the name label keeps its previous text.
                                // The three follow-up requests below still run.
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }

                            //获取血压数据
                            getSphygmomanometerChart(deviceID);
                            //获取血氧数据
                            getOximeterChart(deviceID);
                            //获取佩戴者信息
                            getWearerProfile(token,deviceID);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Every request in this class shows the progress dialog in onBefore and
                        // hides it in onAfter. This one alone also ends the pull-to-refresh
                        // spinner.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                        // Runs after onResponse, so the isRefreshing check there still sees the
                        // spinner on when a pull started this request.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取所有设备
     * */
    private void getAllDevice(String token,String userId,RecyclerView recyclerView) {
        // The body carries the token and the user ID, not a device ID, so the list covers every
        // device of the logged-in user.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");

        // The anonymous callback cannot assign to a plain local, so a one-element array carries
        // the reply to the item click listener, which reads it when a tap happens later.
        final GetAllDeviceInformationModel[] model = new GetAllDeviceInformationModel[1];
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        model[0] = response;
                        if (model[0].getCode() == 11) {
                            //绑定设备
                            if(model[0].getData().size() > 0){
                                deviceChooseAdapter.setNewData(model[0].getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Order matters. The ID and user type must be saved before
                                        // getDeviceAllInformation, because that call reads the
                                        // device ID back from BindDeviceManager. Tapping position
                                        // 2 saves data[2]'s ID and user type, reloads, stores 2 as
                                        // the chosen index, and closes the list.
                                        BindDeviceManager.getInstance().saveDeviceId(HealthExternalActivity.this,model[0].getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(HealthExternalActivity.this,model[0].getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(HealthExternalActivity.this), BindDeviceManager.getInstance().getDeviceId(HealthExternalActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(HealthExternalActivity.this,position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        // Setting the flag back to true matches the window being
                                        // closed, so the next tap on chooseDevice opens a fresh
                                        // list.
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model[0].getCode());
                                    }
                                });
                            }else{
                                Toast.makeText(HealthExternalActivity.this,getResources().getString(R.string.have_no_bind_device),
                                        Toast.LENGTH_SHORT).show();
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
     * 血压测量值
     * */
    private void getSphygmomanometerChart(String deviceID) {
        // This URL is the bare APIs constant, with no host prefix. The body sends the device ID
        // under the key "imei" and asks for page 1 with a page size of 10.
        String uri = APIs.GET_SPHYGMAMANAMETER_DATA;
        // 创建ｊｓｏｎ
        Map<String, Object> params = new HashMap<>();
        params.put("imei", deviceID);
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(uri)
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .content(json)
                .build()
                .execute(new ResultCallback<SphygmomanometerModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SphygmomanometerModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SphygmomanometerModel response, int id) {
                        Log.d("SphygmomanometerModel", "onResponse------>" + response.getCode());
                        // On code 11 both charts are redrawn even when the list is empty. The bars
                        // and text come from the first record in the list.
                        if (response.getCode() == 11) {
                            //血压仪柱状图
                            sphygmomanometerBloodPressureBarChart(response);
                            sphygmomanometerRateBarChart(response);
                            // Example: the first record has SBP 130, DBP 85 and heart rate 72. The
                            // bands give 62, 62 and 62, and the texts read "130/85mmHg" and
                            // "72bpm".
                            if (response.getData().size()>0) {
                                int SBP = response.getData().get(0).getSBP();
                                initSBPSeekBar(systolicPressure,SBP);
                                int DBP = response.getData().get(0).getDBP();
                                initDBPSeekBar(diastolicPressure,DBP);
                                bloodPressureValue.setText(SBP + "/" + DBP + "mmHg");
                                int heartrate = response.getData().get(0).getHeartrate();
                                initRateSeekBar(rateBlood,heartrate);
                                heartRateBloodValue.setText(heartrate + "bpm");
                            }else{
                                // With no records every bar goes to 0 and the texts show zero
                                // values, so readings from a previously chosen device do not
                                // remain.
                                initSBPSeekBar(systolicPressure,0);
                                initDBPSeekBar(diastolicPressure,0);
                                bloodPressureValue.setText(0 + "/" + 0 + "mmHg");
                                initRateSeekBar(rateBlood,0);
                                heartRateBloodValue.setText(0 + "bpm");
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
     * Heart rate maps to one of five progress values, 25 apart apart from the first: 0 gives 0,
     * 1–55 gives 12, 56–70 gives 37, 71–100 gives 62, and anything else, including values over 100
     * or below 0, gives 87. The same mapping serves both the blood-pressure and the oximeter heart
     * rate.
     */
    private void initRateSeekBar(SeekBar seekBar, int heartrate) {
        //血压仪心率
        if (heartrate == 0) {
            seekBar.setProgress(0);
        } else if (heartrate > 0 && heartrate <= 55) {//缓慢
            seekBar.setProgress(12);
        } else if (heartrate > 55 && heartrate <= 70) {//良好
            seekBar.setProgress(37);
        } else if (heartrate > 70 && heartrate <= 100) {//正常
            seekBar.setProgress(62);
        } else {//快速
            seekBar.setProgress(87);
        }

    }

    /**
     * Systolic pressure: 0 gives 0, 1–90 gives 12, 91–120 gives 37, 121–140 gives 62, and anything
     * else gives 87. For example, 145 gives 87.
     */
    private void initSBPSeekBar(SeekBar seekBar, int SBP) {
        //色带  高压
        if (SBP == 0) {
            seekBar.setProgress(0);
        } else if (SBP > 0 && SBP <= 90) {//缓慢
            seekBar.setProgress(12);
        } else if (SBP > 90 && SBP <= 120) {//良好
            seekBar.setProgress(37);
        } else if (SBP > 120 && SBP <= 140) {//正常
            seekBar.setProgress(62);
        } else {//快速
            seekBar.setProgress(87);
        }
    }

    /**
     * Diastolic pressure: 0 gives 0, 1–60 gives 12, 61–80 gives 37, 81–90 gives 62, and anything
     * else gives 87. For example, 70 gives 37.
     */
    private void initDBPSeekBar(SeekBar seekBar, int DBP) {
        //色带 低压
        if (DBP == 0) {
            seekBar.setProgress(0);
        } else if (DBP > 0 && DBP <= 60) {//缓慢
            seekBar.setProgress(12);
        } else if (DBP > 60 && DBP <= 80) {//良好
            seekBar.setProgress(37);
        } else if (DBP > 80 && DBP <= 90) {//正常
            seekBar.setProgress(62);
        } else {//快速
            seekBar.setProgress(87);
        }
    }

    /**
     * Blood oxygen: 0 gives 0, 1–90 gives 12, 91–94 gives 37, 95–97 gives 62, and anything else,
     * including 98 to 100, gives 87. For example, 96 gives 62 and 99 gives 87.
     */
    private void initBloodOxygenSeekBar(SeekBar seekBar, int bloodoxygen) {
        //血氧仪血氧
        if (bloodoxygen == 0) {
            seekBar.setProgress(0);
        } else if (bloodoxygen > 0 && bloodoxygen <= 90) {//缓慢
            seekBar.setProgress(12);
        } else if (bloodoxygen > 90 && bloodoxygen <= 94) {//良好
            seekBar.setProgress(37);
        } else if (bloodoxygen > 94 && bloodoxygen <= 97) {//正常
            seekBar.setProgress(62);
        } else {//快速
            seekBar.setProgress(87);
        }
    }

    /**
     * 血氧测量值
     * */
    private void getOximeterChart(String deviceID) {
        // This matches the blood-pressure request: a bare APIs URL with no host prefix, the device
        // ID sent as "imei", page 1 and page size 10.
        String uri = APIs.GET_OXIMETER_DATA;
        // 创建ｊｓｏｎ
        Map<String, Object> params = new HashMap<>();
        params.put("imei", deviceID);
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(uri)
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .content(json)
                .build()
                .execute(new ResultCallback<OximeterModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("OximeterModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(OximeterModel response, int id) {
                        Log.d("OximeterModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            //血氧柱状图
                            oximeterBloodOxygenBarChart(response);
                            oximeterRateBarChart(response);
                            // The first record drives the oxygen bar and the oximeter heart-rate
                            // bar. With no records both bars go to 0 and the texts read "0%" and
                            // "0bpm".
                            if(response.getData().size() >0 ) {
                                int bloodoxygen = response.getData().get(0).getBloodoxygen();
                                initBloodOxygenSeekBar(bloodOxygen, bloodoxygen);
                                bloodOxygenValue.setText(bloodoxygen + "%");
                                int heartrate = response.getData().get(0).getHeartrate();
                                initRateSeekBar(rateOxygen, heartrate);
                                heartRateOxygenValue.setText(heartrate + "bpm");
                            }else{
                                initBloodOxygenSeekBar(bloodOxygen, 0);
                                bloodOxygenValue.setText(0 + "%");
                                initRateSeekBar(rateOxygen, 0);
                                heartRateOxygenValue.setText(0 + "bpm");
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
     * 获取佩戴者信息
     * */
    private void getWearerProfile(String token,String deviceId) {
        // The body is the token and device ID. It is started only from the code-11 branch of the
        // device reply, so the wearer fields always follow the currently chosen device.
        String uri = APIs.getHostApiUrl() + APIs.GET_WEARER_PROFILE;
        // 创建ｊｓｏｎ
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(uri)
                .mediaType(MEDIA_TYPE_MARKDOWN)
                .content(json)
                .build()
                .execute(new ResultCallback<AboutWearerModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("AboutWearerModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(AboutWearerModel response, int id) {
                        Log.d("AboutWearerModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            // With null data the name becomes "" and the gender 0, but age keeps
                            // the value from any earlier reply.
                            if(response.getData() != null){
                                age = response.getData().getAge();
                                // Both branches end with the name the server sent, so an empty
                                // name stays "".
                                if(response.getData().getName().equals("")) {
                                        wearerName = "";
                                }else{
                                        wearerName = response.getData().getName();
                                }
                                // Only 1 and 2 are kept as genders. Any other server value is
                                // stored as 0.
                                if (response.getData().getGender() == 1) {
                                        wearerGender = 1;
                                } else if (response.getData().getGender() == 2) {
                                        wearerGender = 2;
                                }else{
                                        wearerGender = 0;
                                    }
                            }else{
                                wearerName = "";
                                wearerGender = 0;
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
     * Builds eight slots. dateValue holds 0 to 7, and each slot takes SBP and DBP from the record
     * at the same index, or 0 once the records run out. With three records the SBP list is [s0,
     * s1, s2, 0, 0, 0, 0, 0], and records after the eighth are ignored.
     */
    private void sphygmomanometerBloodPressureBarChart(SphygmomanometerModel model) {
        BarChartManager barChartManager = new BarChartManager(mBarChartBloodPressure);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Float> dateValue = new ArrayList<>();
        List<Float> valuesSBP = new ArrayList<>();
        List<Float> valuesDBP = new ArrayList<>();
        List<SphygmomanometerModel.DataBean> data = model.getData();
        if (model.getData().size() >0) {
            for (int i = 0; i < 8; i++) {
                // Every pass appends the whole ten-label list, so after eight passes xValues holds
                // 80 labels, "1" to "10" repeated eight times.
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                if (i < data.size()) {
                    valuesSBP.add((float)data.get(i).getSBP());
                    valuesDBP.add((float)data.get(i).getDBP());
                } else {
                    valuesSBP.add(0.0f);
                    valuesDBP.add(0.0f);
                }
            }
            // buildPressureColors returns one color per record, so with three records three colors
            // go with eight bars. The current year string from longToDate2 is also passed.
            barChartManager.showBloodPressureBarChart(dateValue, xValues,valuesSBP,valuesDBP,longToDate2(System.currentTimeMillis()) ,buildPressureColors(model),getBloodPressureColorList());
        }else{
            for (int i = 0; i < 8; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                valuesSBP.add(0.0f);
                valuesDBP.add(0.0f);
            }
            // With no records both color arguments are the fixed five-color list.
            barChartManager.showBloodPressureBarChart(dateValue, xValues,valuesSBP,valuesDBP,longToDate2(System.currentTimeMillis()) ,getBloodPressureColorList(),getBloodPressureColorList());
        }

        barChartManager.showLegend(false);
    }

    /**
     * Works like the pressure chart but with ten slots of heart rate. Each pass appends ten
     * labels, so xValues ends with 100 entries. When records exist the colors come from
     * buildBarSetColors, otherwise from the fixed four-color list.
     */
    private void sphygmomanometerRateBarChart(SphygmomanometerModel model) {
        BarChartManager barChartManager = new BarChartManager(mBarChartRateBlood);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Float> dateValue = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<SphygmomanometerModel.DataBean> data = model.getData();
        if (model.getData().size() >0) {
            for (int i = 0; i < 10; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                if (i < data.size()) {
                    values.add((float)data.get(i).getHeartrate());
                } else {
                    values.add(0.0f);
                }
            }
            barChartManager.showBarChart(dateValue, xValues, values,longToDate2(System.currentTimeMillis()), buildBarSetColors(model));
        }else{
            for (int i = 0; i < 10; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                values.add(0.0f);
            }
            barChartManager.showBarChart(dateValue, xValues, values,longToDate2(System.currentTimeMillis()) , getDefaultColorList());
        }

        barChartManager.showLegend(false);
    }

    /**
     * 血氧氧气柱状图
     * */
    private void oximeterBloodOxygenBarChart(OximeterModel model) {

        // Ten slots of blood-oxygen values, padded with 0 past the last record. The colors are one
        // per record from buildBloodOxygenColors, or the four-color default when the list is
        // empty.
        BarChartManager barChartManager = new BarChartManager(mBarChartBloodOxygen);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Float> dateValue = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<OximeterModel.DataBean> data = model.getData();
        if (model.getData().size() >0) {
            for (int i = 0; i < 10; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                if (i < data.size()) {
                    values.add((float)data.get(i).getBloodoxygen());
                } else {
                    values.add(0.0f);
                }
            }
            barChartManager.showBarChart(dateValue, xValues, values,longToDate2(System.currentTimeMillis()), buildBloodOxygenColors(model));
        }else{
            for (int i = 0; i < 10; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                values.add(0.0f);
            }
            barChartManager.showBarChart(dateValue, xValues, values,longToDate2(System.currentTimeMillis()) , getDefaultColorList());
        }

        barChartManager.showLegend(false);

    }

    private void oximeterRateBarChart(OximeterModel model) {

        // Ten slots of oximeter heart rate, padded with 0. The colors are one per record from
        // buildBloodOxygenRateColors, or the four-color default when the list is empty.
        BarChartManager barChartManager = new BarChartManager(mBarChartRateOxygen);
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Float> dateValue = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        List<OximeterModel.DataBean> data = model.getData();
        if (model.getData().size() >0) {
            for (int i = 0; i < 10; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                if (i < data.size()) {
                    values.add((float)data.get(i).getHeartrate());
                } else {
                    values.add(0.0f);
                }
            }
            barChartManager.showBarChart(dateValue, xValues, values,longToDate2(System.currentTimeMillis()), buildBloodOxygenRateColors(model));
        }else{
            for (int i = 0; i < 10; i++) {
                xValues.addAll(getTenDayStrings());
                dateValue.add((float)i);
                values.add(0.0f);
            }
            barChartManager.showBarChart(dateValue, xValues, values,longToDate2(System.currentTimeMillis()) , getDefaultColorList());
        }

        barChartManager.showLegend(false);

    }

    private List<String> getTenDayStrings() {
        // A new list of the labels "1" to "10" is built on every call, so callers may append it
        // without sharing state.
        List<String> list=new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");
        list.add("7");
        list.add("8");
        list.add("9");
        list.add("10");
        return list;
    }

    // 静态函数
    public static String longToDate2(long currentTime) {
        // Only the year pattern is used, formatted with the device's default locale and time zone.
        // A millisecond value inside a given year returns that year as a four-digit string.
        Date dateOld = new Date(currentTime); // 根据long类型的毫秒数生成一个date类型的时间
        return new SimpleDateFormat("yyyy").format(dateOld); // 把date类型的时间转换为string
    }

    /**
     * Colors are checked in order for each record. For example, 118/78 is good, 119/85 is normal
     * (DBP is not below 80 but both are under the second limits), 150/95 and 150/85 are fast, and
     * 130/95 falls through to the slow color. A null model returns the fixed five-color list.
     */
    private List<Integer> buildPressureColors(SphygmomanometerModel model) {
        if(model == null){
            return getBloodPressureColorList();
        }else {
            List<Integer> colors = new ArrayList<>();
            List<SphygmomanometerModel.DataBean> data = model.getData();
            for (int i = 0; i < data.size(); i++) {
                SphygmomanometerModel.DataBean item = data.get(i);
                int SBP = item.getSBP();
                int DBP = item.getDBP();
                if (SBP < 120 && DBP <80) {//良好
                    colors.add(getResources().getColor(R.color.good));
                } else if (SBP < 140 && DBP < 90) {//正常血压
                    colors.add(getResources().getColor(R.color.normal));
                } else if (SBP >= 140 && DBP >= 90) {//高血压
                    colors.add(getResources().getColor(R.color.fast));
                } else if (SBP >= 140) {//收缩压超标
                    colors.add(getResources().getColor(R.color.fast));
                } else {//舒张压超标
                    colors.add(getResources().getColor(R.color.slow));
                }
            }
            return colors;
        }
    }

    /**
     * Blood-pressure heart rate: 1–55 gives slow, 56–70 good, 71–100 normal, and anything else
     * fast. Unlike initRateSeekBar, a reading of 0 has no own branch and gets the fast color.
     */
    private List<Integer> buildBarSetColors(SphygmomanometerModel model) {
        if(model == null){
            return getDefaultColorList();
        }else{
            List<Integer> colors = new ArrayList<>();
            List<SphygmomanometerModel.DataBean> data = model.getData();
            for(int i=0;i<data.size();i++){
                SphygmomanometerModel.DataBean item = data.get(i);
                int heartrate = item.getHeartrate();

                if (heartrate > 0 && heartrate <= 55) {//缓慢
                    colors.add(getResources().getColor(R.color.slow));
                } else if (heartrate > 55 && heartrate <= 70) {//良好
                    colors.add(getResources().getColor(R.color.good));
                } else if (heartrate > 70 && heartrate <= 100) {//正常
                    colors.add(getResources().getColor(R.color.normal));
                } else {//快速
                    colors.add(getResources().getColor(R.color.fast));
                }
            }
            return colors;
        }
    }

    /**
     * Uses the same heart-rate bands as buildBarSetColors, applied to oximeter records. A reading
     * of 0 again ends in the fast color.
     */
    private List<Integer> buildBloodOxygenRateColors(OximeterModel model) {
        if(model == null){
            return getDefaultColorList();
        }else{
            List<Integer> colors = new ArrayList<>();
            List<OximeterModel.DataBean> data = model.getData();
            for(int i=0;i<data.size();i++){
                OximeterModel.DataBean item = data.get(i);
                int heartrate = item.getHeartrate();

                if (heartrate > 0 && heartrate <= 55) {//缓慢
                    colors.add(getResources().getColor(R.color.slow));
                } else if (heartrate > 55 && heartrate <= 70) {//良好
                    colors.add(getResources().getColor(R.color.good));
                } else if (heartrate > 70 && heartrate <= 100) {//正常
                    colors.add(getResources().getColor(R.color.normal));
                } else {//快速
                    colors.add(getResources().getColor(R.color.fast));
                }
            }
            return colors;
        }
    }

    /**
     * Blood oxygen: 1–90 gives slow, 91–94 good, 95–97 normal, and anything else, including 0 and
     * 98 to 100, fast.
     */
    private List<Integer> buildBloodOxygenColors(OximeterModel model) {
        if(model == null){
            return getDefaultColorList();
        }else{
            List<Integer> colors = new ArrayList<>();
            List<OximeterModel.DataBean> data = model.getData();
            for(int i=0;i<data.size();i++){
                OximeterModel.DataBean item = data.get(i);
                int bloodoxygen = item.getBloodoxygen();

                if (bloodoxygen > 0 && bloodoxygen <= 90) {//缓慢
                    colors.add(getResources().getColor(R.color.slow));
                } else if (bloodoxygen > 90 && bloodoxygen <= 94) {//良好
                    colors.add(getResources().getColor(R.color.good));
                } else if (bloodoxygen > 94 && bloodoxygen <= 97) {//正常
                    colors.add(getResources().getColor(R.color.normal));
                } else {//快速
                    colors.add(getResources().getColor(R.color.fast));
                }
            }
            return colors;
        }
    }

    /**
     * The fixed fallback used for the single-series charts when there are no records, or when the
     * model is null.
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
     * The same four colors plus white, used by the blood-pressure chart when there is no data.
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

    private void showWindow() {
        // The popup and its language index are built only when popupWindow is null. Closing it by
        // an outside touch keeps the instance, so a later open reuses it without recomputing the
        // language.
        if(popupWindow == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.spec_popwindow_export, null);
            // -1 equals MATCH_PARENT, so the popup covers the whole window, and the true argument
            // makes it focusable.
            popupWindow = new PopupWindow(popView, -1, -1, true);
            // 设置popWindow的显示和消失动画
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();
            TextView oneMonthAgo = (TextView) popView.findViewById(R.id.tv_oneMonthAgo);
            TextView threeMonthAgo = (TextView) popView.findViewById(R.id.tv_threeMonthAgo);
            TextView sixMonthAgo = (TextView) popView.findViewById(R.id.tv_sixMonthAgo);
            // App setting 0 follows the system locale. Display names come from the device's own
            // locale, so the code compares native names: "中文" with country "台灣" gives 1, other
            // "中文" gives 0, "English" gives 2, "français" gives 3, and others give 2. Settings 1
            // to 4 map to 0 to 3, and any other setting gives 2.
            if (BindDeviceManager.getInstance().getAPPLanguage(HealthExternalActivity.this) == 0) {
                if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                    if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                        language = 1;
                    } else {
                        language = 0;
                    }
                } else if (Locale.getDefault().getDisplayLanguage().equals("English")) {
                    language = 2;
                } else if (Locale.getDefault().getDisplayLanguage().equals("français")) {
                    language = 3;
                } else {
                    language = 2;
                }
            } else if (BindDeviceManager.getInstance().getAPPLanguage(HealthExternalActivity.this) == 1) {
                language = 0;
            } else if (BindDeviceManager.getInstance().getAPPLanguage(HealthExternalActivity.this) == 2) {
                language = 1;
            } else if (BindDeviceManager.getInstance().getAPPLanguage(HealthExternalActivity.this) == 3) {
                language = 2;
            } else if (BindDeviceManager.getInstance().getAPPLanguage(HealthExternalActivity.this) == 4) {
                language = 3;
            } else {
                language = 2;
            }

            // The three options differ only in "type": 0, 1 or 2. The name, sex and age extras are
            // read when the option is tapped, so they carry whatever the latest profile reply
            // stored.
            oneMonthAgo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HealthExternalActivity.this, ExportHealthDataActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("language", language);
                    intent.putExtra("name", wearerName);
                    intent.putExtra("sex", wearerGender);
                    intent.putExtra("age", age);
                    startActivity(intent);
                    if (popupWindow != null) {
                        // Setting popupWindow to null after a choice makes the next showWindow
                        // build a new popup and recompute the language.
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
            threeMonthAgo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HealthExternalActivity.this, ExportHealthDataActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("language", language);
                    intent.putExtra("name", wearerName);
                    intent.putExtra("sex", wearerGender);
                    intent.putExtra("age", age);
                    startActivity(intent);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });

            sixMonthAgo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(HealthExternalActivity.this, ExportHealthDataActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("language", language);
                    intent.putExtra("name", wearerName);
                    intent.putExtra("sex", wearerGender);
                    intent.putExtra("age", age);
                    startActivity(intent);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
            });
        }
        // Runs on every call, whether the popup was just built or reused.
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing both popups on destroy keeps them from staying attached to the window of a
        // finishing activity. deviceWindow keeps its reference, but the activity is going away.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (deviceWindow != null) {
            deviceWindow.dismiss();
        }
    }
}
