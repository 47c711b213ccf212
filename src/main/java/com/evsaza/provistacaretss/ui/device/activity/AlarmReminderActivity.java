/*
 * Shows the alarm reminders of the device currently stored in BindDeviceManager, with paging,
 * pull-to-refresh, and a popup to switch to another bound device. onResume asks the server for the
 * device's details. A reply with code 11 rebuilds the list views, loads the first page of alarms
 * and writes the device's name and online state into the header. Each change (delete, switch on or
 * off, device switch, push event) ends by fetching from offset 0 again. mPageIndex is shared by
 * every request path and holds the offset for the next page.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.DialogInterface;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.adapter.GetAlarmListAdapter;
import com.evsaza.provistacaretss.ui.device.model.DeleteAlarmReminderModel;
import com.evsaza.provistacaretss.ui.device.model.GetAlarmListModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.IsOpenAlarmModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's load-more callback, so scrolling to the end of the list calls
 * onLoadMoreRequested, which fetches the next page at the offset in mPageIndex.
 */
public class AlarmReminderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rl_backButton)
    RelativeLayout backButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.addAlarm)
    RelativeLayout addAlarm;
    @BindView(R.id.ll_deviceChoose)
    LinearLayout chooseDevice;
    @BindView(R.id.tv_nickName_and_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_putDown_up_control)
    ImageView putDownAndUp;
    @BindView(R.id.rl_head_view)
    RelativeLayout headView;
    @BindView(R.id.window_layout)
    LinearLayout windowLayout;

    private GetAlarmListAdapter adapter;
    /**
     * Offset sent as pageIndex in the next alarm-list request, not a page number. It moves in
     * steps of the page size of 10 after each page with code 11, and is set back to 0 before any
     * full reload.
     */
    private int mPageIndex = 0;
    /**
     * A new popup is built each time the device chooser opens, so this field only holds the most
     * recent one.
     */
    private PopupWindow deviceWindow;
    /**
     * True while the device popup is closed. The chooser click uses it to decide whether to open
     * or dismiss the popup, and picking a device sets it back to true.
     */
    private boolean isShowPopWindow = true;
    private DeviceChooseAdapter deviceChooseAdapter;
    private View windowView;
    /**
     * Nickname from the latest device-details reply, to which the online or offline text is
     * appended.
     */
    private String deviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.device_alarm_reminder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoration and layout manager are set once here. The adapter is attached in initViews,
        // which is called here so the listeners are in place before any reply arrives.
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initViews();
    }


    /**
     * Wires the back button, a new alarm adapter, pull-to-refresh, the device chooser toggle and
     * the add button. It runs from onCreate and again on each details reply with code 11, so each
     * run replaces the adapter and re-registers the listeners.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A fresh adapter starts empty. Its item listeners are only attached when the first page
        // arrives in getAlarmList.
        adapter = new GetAlarmListAdapter(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The refresh waits one second on the main thread, then reloads from offset 0. The
                // spinner is stopped and the toast is shown when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 0;
                        getAlarmList(LoginManager.getInstance().getToken(AlarmReminderActivity.this), BindDeviceManager
                                .getInstance().getDeviceId(AlarmReminderActivity.this));
                    }
                }, 1000);
            }
        });


        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between opening and closing the popup and flips the arrow icon to match.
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

        // User types below 3 may add alarms. Other users get an invisible button, which still
        // keeps its space in the layout, with no click listener.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            addAlarm.setVisibility(View.VISIBLE);
            addAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AlarmReminderActivity.this, AddAlarmReminderActivity.class));
                }
            });
        } else {
            addAlarm.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Inflates the popup layout and sizes the popup to windowLayout's current width and height. It
     * then starts an async fetch of the user's devices to fill the horizontal list, and shows the
     * popup below headView right away, before that reply arrives.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // Semi-transparent black background behind the device list in the popup.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The RecyclerView here is the popup's own list, not the alarm list field. It is passed in
        // so the reply can attach the device adapter to it.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);


        // The showAsDropDown overload that takes a gravity only exists from API 19. Older versions
        // show the popup at the top of the window.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    //获取所有主账号户绑定的设备。
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        // Posts token and userId as a JSON body. A progress dialog covers the request from
        // onBefore to onAfter, and errors are only logged.
        String getAllDeviceApis = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        String json = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(getAllDeviceApis)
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
                    public void onResponse(final GetAllDeviceInformationModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());

                        // Only a reply with code 11 is acted on. Any other code leaves the popup
                        // with an empty list.
                        if (response.getCode() == 11) {
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            final List<Integer> positionList = new ArrayList<>();
                            // An empty device list shows the no-bound-device toast. A non-empty
                            // list with no type-4 devices instead sets an empty adapter with no
                            // toast.
                            if (response.getData().size() > 0) {
                                for (int i = 0; i < response.getData().size(); i++) {
                                    //只显示设备类型为4的设备
                                    if (response.getData().get(i).getDeviceType() == 4) {
                                        list.add(response.getData().get(i));
                                        // positionList runs parallel to list and keeps each shown device's
                                        // index in the full server list. With device types [2, 4,
                                        // 4], list holds entries 1 and 2 and positionList is [1, 2].
                                        positionList.add(i);
                                    }
                                }

                                // The list and positionList captured by the click listener are
                                // local to this reply, so each opening of the popup works on its
                                // own snapshot.
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Device id and user type are stored before the details
                                        // request, because getDeviceAllInformation reads the id
                                        // back from BindDeviceManager. The stored user type also
                                        // drives every permission check below 3 in this screen.
                                        BindDeviceManager.getInstance().saveDeviceId(AlarmReminderActivity.this, list
                                                .get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(AlarmReminderActivity.this, list
                                                .get(position).getDeviceUserType());
                                        // This request reloads the header and, through initViews
                                        // and getAlarmList, the alarm list for the newly chosen
                                        // device.
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(AlarmReminderActivity
                                                .this), BindDeviceManager.getInstance().getDeviceId(AlarmReminderActivity
                                                .this));

                                        // Maps the clicked filtered position back to its index in
                                        // the full server list and stores that index as the chosen
                                        // device. With positionList [1, 2], clicking position 0
                                        // compares against entry 1 and saves 1. The loop does not
                                        // stop at a match, so with duplicate ids the last match is
                                        // saved.
                                        for (int i = 0; i < positionList.size(); i++) {
                                            if (list.get(position).getDeviceId().equals(response
                                                    .getData().get(positionList.get(i)).getDeviceId())) {
                                                BindDeviceManager.getInstance().saveChooseDevice(AlarmReminderActivity
                                                        .this, positionList.get(i));
                                            }
                                        }
                                        // Resets the arrow and the toggle flag so the next chooser
                                        // click opens a new popup.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + response.getData
                                                ().get(position).getNickName());
                                    }
                                });
                            } else {
                                // Shown only when the server's device list is empty.
                                Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string
                                        .have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }


    /**
     * Any push event re-fetches the details of the stored device, which also reloads the alarm
     * list. EventBus delivers it on the main thread so views can be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent dataEvent) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId
                (this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so push events that arrive while the screen
        // is stopped are not received here. onResume fetches fresh details anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering in onStop matches the register in onStart, so each start and stop cycle
        // registers once.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed is dismissed first, so its window
        // is not left attached to a finished activity.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Posts token and deviceId for the device's full details. On code 11 it re-runs initViews,
     * loads page 0 of alarms and sets the header label from the nickname and online flag. Other
     * codes and errors are only logged.
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        String singleDeviceAllInformationApi = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        String json = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(singleDeviceAllInformationApi)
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
                    }

                    @Override
                    public void onResponse(final GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            // Views and listeners are set up in onCreate and again after the device
                            // details return code 11. This happens on every such response, so each one
                            // builds a new alarm adapter and restarts the list at offset 0.
                            initViews();
                            mPageIndex = 0;
                            getAlarmList(token, deviceId);
                            // The nickname is stored before the push-type branches, which all
                            // build the label from it.
                            deviceName = response.getData().getNickName();
                            // Push type 0 uses the server's online flag as it is.
                            if (PushManager.getInstance().getPushType(AlarmReminderActivity.this) == 0) {
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AlarmReminderActivity.this) == 502) {
                                // For push type 502, when the push's stored device id equals this
                                // device's id, the reply's online flag is forced to true before
                                // the label is built. Other devices keep the server's flag.
                                if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId
                                        (AlarmReminderActivity.this))) {
                                    response.getData().getDeviceStatus().setIsOnline(true);
                                }

                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AlarmReminderActivity.this) == 503) {
                                // For push type 503 the same id match forces the online flag to
                                // false before the label is built.
                                if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId
                                        (AlarmReminderActivity.this))) {
                                    response.getData().getDeviceStatus().setIsOnline(false);
                                }

                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                // Any other push type only logs the code and leaves the header
                                // text unchanged.
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * Requests one page of alarms starting at mPageIndex. The reply either replaces the adapter's
     * data (offset 0) or appends to it, then moves mPageIndex forward. Callers that want a full
     * reload set mPageIndex to 0 first.
     */
    private void getAlarmList(final String token, final String deviceId) {
        String alarmApis = APIs.getHostApiUrl() + APIs.GET_ALARM_LIST;
        // The offset is captured when the request is sent, so the reply uses the offset it asked
        // for even if mPageIndex is reset by another path in the meantime.
        final int pageIndex = mPageIndex;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("pageIndex", mPageIndex);
        // Page size of 10, the same step used when mPageIndex is advanced.
        map.put("pageSize", 10);
        String json = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(alarmApis)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAlarmListModel>() {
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
                        Log.d("GetAlarmListModel", "onError------" + e);
                        refreshLayout.setRefreshing(false);
                        // Load-more failure is only signalled for later pages. A failed first page
                        // just stops the refresh spinner.
                        if (pageIndex != 0) {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(final GetAlarmListModel response, int id) {
                        Log.d("GetAlarmListModel", "onResponse------>" + response.getCode());
                        // The success toast appears only when the spinner is still running, which
                        // means a swipe started this request. Reloads from other paths show no
                        // toast.
                        if (response.getCode() == 11 && refreshLayout.isRefreshing()) {
                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string.refresh_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The spinner is stopped for every reply, whatever the code.
                        refreshLayout.setRefreshing(false);
                        if (response.getCode() == 11) {
                            // Offset 0 replaces the list and attaches the long-click, child-click
                            // and click listeners. They look up rows in this reply's data by
                            // position.
                            if (pageIndex == 0) {
                                adapter.setNewData(response.getData());
                                adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Long-press delete is allowed only for user types below
                                        // 3. Others get the not-admin toast. Returning true
                                        // consumes the long press in both cases.
                                        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                            showDeleteDialog(token, response.getData().get(position).getId());
                                        } else {
                                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R
                                                    .string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                        }
                                        return true;
                                    }

                                });
                                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                            // The switch sends the opposite of the row's current
                                            // state: an open alarm is sent false and a closed one
                                            // true.
                                            if (response.getData().get(position).isIsOpen()) {
                                                isOpenAlarm(token, response.getData().get(position).getId(), deviceId,
                                                        false);
                                            } else {
                                                isOpenAlarm(token, response.getData().get(position).getId(), deviceId,
                                                        true);
                                            }
                                        } else {
                                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R
                                                    .string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                            Intent intent = new Intent(AlarmReminderActivity.this, EditAlarmReminderActivity
                                                    .class);
                                            // Passes the row's model to the edit screen by casting
                                            // it to Serializable.
                                            intent.putExtra("model", (Serializable) response.getData().get(position));
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R
                                                    .string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // Re-enables load-more after the first page, so the list can ask
                                // for the next offset.
                                adapter.loadMoreComplete();
                            } else {
                                // Later pages are appended, and loading ends once the list holds
                                // totalCount rows. With totalCount 23: the page at offset 10 gives
                                // 20 rows, fewer than 23, so loading completes; the page at 20
                                // gives 23 rows and loadMoreEnd stops further requests.
                                adapter.addData(response.getData());
                                if (adapter.getData().size() >= response.getTotalCount()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            // Uses the captured offset, not mPageIndex, so a reply for offset 10
                            // always sets the next offset to 20. This only happens on code 11, so
                            // a failed page is retried at the same offset.
                            mPageIndex = pageIndex + 10;
                        }
                    }
                });
    }

    /**
     * 删除闹铃。
     *
     * @param token
     * @param id
     */
    private void deleteAlarm(final String token, String id) {
        // Posts token and the alarm id. On code 11 it resets the offset and reloads the stored
        // device's list from the start. Any other code or a network error shows the delete-failure
        // toast.
        final String deleteAlarmApis = APIs.getHostApiUrl() + APIs.DELETE_ALARM_REMINDER;
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        String json = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(deleteAlarmApis)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<DeleteAlarmReminderModel>() {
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
                        Log.d("DeleteWiFiModel", "onError------" + e);
                        Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(DeleteAlarmReminderModel response, int id) {
                        Log.d("DeleteWiFiModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            // The reset is needed because getAlarmList reads mPageIndex. Without
                            // it the reload would append a later page instead of replacing the
                            // list.
                            mPageIndex = 0;
                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string
                                    .delete_successful), Toast.LENGTH_SHORT).show();
                            getAlarmList(token, BindDeviceManager.getInstance().getDeviceId(AlarmReminderActivity.this));
                        } else {
                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string
                                    .delete_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * is false   关闭
     * is true  打开
     */
    private void isOpenAlarm(final String token, final String id, String deviceId, final boolean isOpen) {
        // Sends the alarm id, device id and the wanted on or off state. On code 11 both states
        // show their toast, reset the offset and reload the list, so the row shows the server's
        // new state.
        final String alarmSwitchApis = APIs.getHostApiUrl() + APIs.ALARM_REMINDER_SWITCH;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("deviceId", deviceId);
        // Gson writes isOpen as a JSON boolean because the map's value type is Object.
        map.put("isOpen", isOpen);

        String json = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(alarmSwitchApis)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<IsOpenAlarmModel>() {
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
                        Log.d("IsOpenAlarmModel", "onError------" + e);
                        Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(IsOpenAlarmModel response, int id) {
                        Log.d("IsOpenAlarmModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            // The two branches differ only in which toast they show.
                            if (isOpen) {
                                Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string
                                        .open_alarm), Toast.LENGTH_SHORT).show();
                                mPageIndex = 0;
                                getAlarmList(token, BindDeviceManager.getInstance().getDeviceId(AlarmReminderActivity.this));
                            } else {
                                Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string
                                        .close_alarm), Toast.LENGTH_SHORT).show();
                                mPageIndex = 0;
                                getAlarmList(token, BindDeviceManager.getInstance().getDeviceId(AlarmReminderActivity.this));
                            }
                        } else if (response.getCode() == -12) {
                            // Code -12 shows the device-not-online toast and leaves the list as it
                            // is.
                            Toast.makeText(AlarmReminderActivity.this, getResources().getString(R.string
                                    .device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            // Other codes are only logged. The user sees no message, and the list
                            // is not reloaded.
                            Log.d("IsOpenAlarmModel", "onResponse------>" + response.getCode());
                        }
                    }
                });
    }

    /**
     * Asks for confirmation before deleting. Confirm starts the delete request and closes the
     * dialog, and cancel only closes it.
     */
    private void showDeleteDialog(final String token, final String id) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.delete_alarm));
        builder.setConfrimButton(getString(R.string.confirm_1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is started before the dismiss. Its reply arrives
                        // later and reloads the list.
                        deleteAlarm(token, id);
                        dialog.dismiss();
                    }
                });

        builder.setCancelButton(getString(R.string.cancel_1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including the first after onCreate, re-fetches device
        // details. On code 11 this rebuilds the views and reloads the alarm list from offset 0.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId
                (this));
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("onLoadMoreRequested", "onError123------");
        // Fetches the page at the current mPageIndex. getAlarmList appends it, since that offset
        // is not 0 once the first page has loaded.
        getAlarmList(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }
}
