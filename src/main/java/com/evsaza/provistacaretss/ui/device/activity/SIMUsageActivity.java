/*
 * Shows a device's SIM balance and traffic records in a paged list, lets the user ask for a
 * balance or traffic query, and lets the user switch the current device from a popup. Every
 * request reads the token from LoginManager and the device id from BindDeviceManager at call time,
 * so picking a device in the popup (which saves a new id) redirects all later requests. Paging is
 * driven by mPageIndex, an offset advanced by 10 per applied page and reset to 0 by a refresh or a
 * device change; mListRequestSeq drops replies to older list requests. The online label is
 * reloaded on resume and on each push event received between onStart and onStop, and each request
 * shows the progress dialog in onBefore and hides it in onAfter.
 */
package com.evsaza.provistacaretss.ui.device.activity;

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
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.adapter.BalanceAndTrafficAdapter;
import com.evsaza.provistacaretss.ui.device.model.GetBalanceAndTrafficListModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.QueryBalanceAndTrafficModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the load-more listener so the list adapter calls onLoadMoreRequested when the user
 * scrolls near the end of the list.
 */
public class SIMUsageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These view fields are filled from the layout by SIMUsageActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.rv_messageList)
    RecyclerView messageList;
    @BindView(R.id.tv_balance)
    TextView balance;
    @BindView(R.id.tv_traffic)
    TextView traffic;
    @BindView(R.id.sf_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    /**
     * True means the next click on chooseDevice opens the popup; false means it is open and the
     * next click closes it. Picking a device also sets it back to true.
     */
    private boolean isShowPopWindow = true;//控制PopWindow菜单显示的变量
    /**
     * A new view and popup are built on each open; deviceWindow stays null until the first open,
     * which is why the back button and onDestroy check it for null.
     */
    private View windowView;
    private PopupWindow deviceWindow;
    /**
     * Offset sent as pageIndex. It is 0 for the first page and grows by 10 after each applied
     * page, e.g. 0, then 10, then 20.
     */
    private int mPageIndex = 0;
    /**
     * Counts list requests. Only the response to the latest request is applied to the list.
     */
    private int mListRequestSeq = 0;
    private BalanceAndTrafficAdapter adapter;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Nickname from the last single-device reply, used as the prefix of the online label.
     */
    private String deviceName;
    /**
     * Read from the "type" intent extra, default 0; it decides what the back button does.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_sim_usage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is set before initViews attaches the adapter to the same list.
        messageList.setLayoutManager(new LinearLayoutManager(this));
        type = getIntent().getIntExtra("type", 0);
        initViews();

    }

    /**
     * Wires the click and refresh listeners, starts the first page request while mPageIndex is
     * still 0, then creates the list adapter and registers load-more on it.
     */
    private void initViews() {

        /**
         *
         * 返回按钮事件
         */
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 dismisses an open popup and finishes; any other type opens MainActivity
                // and leaves this activity in place.
                if (type == 0) {
                    if (null != deviceWindow && deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                    finish();
                } else {
                    startActivity(new Intent(SIMUsageActivity.this, MainActivity.class));
                }
            }
        });
        /**
         *
         * 查询余额
         */
        balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends query type "1" for the current device; the reply only produces a toast and
                // does not reload the list.
                queryBalanceAndTraffic(LoginManager.getInstance().getToken(SIMUsageActivity.this), BindDeviceManager.getInstance().getDeviceId(SIMUsageActivity.this), "1");
            }
        });
        /**
         *
         * 查询流量
         */
        traffic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the balance view, with query type "2".
                queryBalanceAndTraffic(LoginManager.getInstance().getToken(SIMUsageActivity.this), BindDeviceManager.getInstance().getDeviceId(SIMUsageActivity.this), "2");
            }
        });

        // First page load: mPageIndex is 0 here, so the reply replaces the list contents.
        getBalanceAndTrafficList(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
        /**
         *
         * 刷新
         */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The toast and setRefreshing(false) run when the reply to the request arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 0;
                        getBalanceAndTrafficList(LoginManager.getInstance().getToken(SIMUsageActivity.this), BindDeviceManager.getInstance().getDeviceId(SIMUsageActivity.this));
                    }
                }, 1000);
            }
        });
        /**
         *
         * 筛选设备
         */
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening swaps the arrow to the up icon; closing restores the down icon.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // deviceWindow is non-null here, because the flag only becomes false after
                    // showDeviceWindow has built it.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });

        adapter = new BalanceAndTrafficAdapter(this);
        // Load-more requests from this adapter come back to onLoadMoreRequested, which loads the
        // page at the current mPageIndex.
        adapter.setOnLoadMoreListener(this, messageList);
        messageList.setAdapter(adapter);
    }

    /**
     * Builds a new popup sized to windowLayout's current width and height, requests the user's
     * devices to fill its horizontal list, then shows it under headView. The list stays empty
     * until the device reply arrives and attaches the adapter.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // The constructor makes the popup focusable, but setFocusable(false) below overrides that
        // before it is shown.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // Translucent black backdrop behind the device list.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Applies the property changes made above to the popup.
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView is passed along so the reply handler can attach deviceChooseAdapter to
        // it once data exists.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);

        // The showAsDropDown overload that takes a gravity exists only from API 19; older versions
        // place the popup at the top instead.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }

    }


    /**
     * Posts token and userId as JSON. Code 11 with a non-empty list fills the picker; an empty
     * list shows a toast; other codes and errors are only logged, leaving the popup empty.
     */
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("userId", userId);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Stores the chosen device's id, user type and list
                                        // position, so every later request in this activity and in
                                        // other readers of BindDeviceManager uses this device.
                                        BindDeviceManager.getInstance().saveDeviceId(SIMUsageActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(SIMUsageActivity.this, model.getData().get(position).getDeviceUserType());
                                        // Resetting the offset before the list request makes its
                                        // reply replace the old device's rows instead of appending
                                        // to them.
                                        mPageIndex = 0;
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(SIMUsageActivity.this), BindDeviceManager.getInstance().getDeviceId(SIMUsageActivity.this));
                                        getBalanceAndTrafficList(LoginManager.getInstance().getToken(SIMUsageActivity.this), BindDeviceManager.getInstance().getDeviceId(SIMUsageActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(SIMUsageActivity.this, position);
                                        // Restores the arrow and flag to the closed state, so the
                                        // next click on chooseDevice opens a fresh popup.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(SIMUsageActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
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
     * Any push event reloads the device info, which recomputes the online label from the stored
     * push type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent e) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so push events that arrive while the activity is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup before destruction keeps its window from outliving the activity.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 获取在线状态
     *
     * @param token
     * @param deviceId
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("deviceId", deviceId);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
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
                        if (model.getCode() == 11) {
                            deviceName = model.getData().getNickName();
                            if (PushManager.getInstance().getPushType(SIMUsageActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SIMUsageActivity.this) == 502) {
                                // Example: push type 502 for device A while device A is shown
                                // turns the label online even if the server said offline; a push
                                // for device B leaves A's server flag as it is.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SIMUsageActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SIMUsageActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SIMUsageActivity.this))) {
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
     * 查询余额，流量
     *
     * @param token
     * @param deviceId
     * @param queryType
     */
    private void queryBalanceAndTraffic(String token, String deviceId, String queryType) {
        String url = APIs.getHostApiUrl() + APIs.QUERY_BALANCE_TRAFFIC;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("deviceId", deviceId);
        hashMap.put("type", queryType);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<QueryBalanceAndTrafficModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("BalanceAndTrafficModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(QueryBalanceAndTrafficModel model, int id) {
                        Log.d("BalanceAndTrafficModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(SIMUsageActivity.this, getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(SIMUsageActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("BalanceAndTrafficModel", "onResponse------>" + model.getCode());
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
     * Requests the page at the current mPageIndex for the current device.
     */
    private void getData() {

        getBalanceAndTrafficList(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * 获取余额，流量列表
     *
     * @param token
     * @param deviceId
     */
    private void getBalanceAndTrafficList(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_BALANCE_TRAFFIC_LIST;
        // Each call takes a new number; callbacks compare it with mListRequestSeq so only the
        // newest request changes the list, the offset or the spinner.
        final int requestSeq = ++mListRequestSeq;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("deviceId", deviceId);
        hashMap.put("pageIndex", mPageIndex);
        hashMap.put("pageSize", 10);
        // The type filter is sent as an empty string.
        hashMap.put("type", "");
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetBalanceAndTrafficListModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("BalanceAndTrafficList", "onError------" + e);
                        // A failed first page leaves the load-more state alone; only a failed
                        // later page marks load-more as failed, and only if no newer request
                        // exists.
                        if (requestSeq == mListRequestSeq && mPageIndex != 0) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(GetBalanceAndTrafficListModel model, int id) {
                        Log.d("BalanceAndTrafficList", "onResponse------>" + model.getCode());
                        // Replies with any other code, or from an older request, are ignored
                        // entirely, so mPageIndex does not move for them.
                        if (model.getCode() == 11 && requestSeq == mListRequestSeq) {
                            // The toast appears only for a first page fetched while the
                            // pull-to-refresh spinner is showing.
                            if (mPageIndex == 0 && refreshLayout.isRefreshing()) {
                                Toast.makeText(SIMUsageActivity.this, getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                            }
                            if (mPageIndex == 0) {
                                adapter.setNewData(model.getData());
                                adapter.loadMoreComplete();
                            } else {
                                adapter.addData(model.getData());
                                // Example: totalCount 23 gives pages of 10, 10 and 3; after the
                                // third page the list holds 23, which is at least 23, so load-more
                                // ends.
                                if (adapter.getData().size() >= model.getTotalCount()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            // The offset grows by the page size of 10 whatever the number of rows
                            // returned.
                            mPageIndex = mPageIndex + 10;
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
                        // Only the newest list request stops the spinner, so an older reply cannot
                        // end a refresh still in progress.
                        if (requestSeq == mListRequestSeq) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the online label each time the activity returns to the foreground.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    public void onLoadMoreRequested() {

        getData();
    }
}
