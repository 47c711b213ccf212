/*
 * Lets the user name a group of Wi-Fi networks seen near the currently selected device, pin the
 * group to a map position, and post it to the server. Each onResume fetches the device's details,
 * and only a response code of 11 attaches the click handlers through initViews, shows the device
 * name with its online state, and chains into fetching the nearby Wi-Fi list. Ticking networks
 * rebuilds wifiDataList and stores the joined string in BindDeviceManager, and saveWiFiSetting
 * reads that string back when the user saves. A map screen started with request code 17 supplies
 * latitude, longitude and address. A drop-down popup switches the current device, and EventBus
 * push events received between onStart and onStop trigger a fresh device fetch.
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
import android.widget.EditText;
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
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.adapter.GetNearbyWiFiListAdapter;
import com.evsaza.provistacaretss.ui.device.model.GetNearbyWiFiListModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SaveWiFiChooseModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddWiFiActivity extends BaseActivity {


    /**
     * Holds the same bean objects as the server response, because ArrayList.addAll copies
     * references, so an isSelect change made through the adapter's list is seen when the choose
     * listener walks the response.
     */
    private List<GetNearbyWiFiListModel.DataBean.WIFIInforBean> wifiInforBeanList;
    /**
     * Taken from the nearby Wi-Fi response and sent unchanged with the save request; it stays null
     * until that response arrives.
     */
    private String locationId;
    /**
     * Both stay 0 until the map screen returns a result, and the save handler treats a 0 in either
     * one as no position chosen.
     */
    private double longitude, latitude;
    private String address;

    /**
     * Holds one "mac,name,signal;" entry per ticked network; it is null until the Wi-Fi list
     * loads, which is why the save handler checks for null as well as empty.
     */
    private List<String> wifiDataList;
    /**
     * The concatenation of wifiDataList as last written by saveWiFiData.
     */
    private String wifiData;
    private GetNearbyWiFiListAdapter adapter;
    private DeviceChooseAdapter deviceChooseAdapter;


    @BindView(R.id.headView)
    RelativeLayout headView;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.saveLayout)
    RelativeLayout saveLayout;

    @BindView(R.id.windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.groupName)
    EditText groupName;
    @BindView(R.id.chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.WiFiLocation)
    RelativeLayout WiFiLocation;

    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;

    private View windowView;
    private PopupWindow deviceWindow;
    /**
     * True means the next tap on chooseDevice opens the popup; false means that tap closes it.
     */
    private boolean isShowPopWindow = true;
    /**
     * Filled from each successful device fetch and used as the prefix of the online or offline
     * label.
     */
    private String deviceName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wifi_choose;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The recycler view is used right after super.onCreate, so the base class must already
        // have set the layout from getLayoutId and bound the annotated views; click handlers are
        // attached later, only once a device fetch succeeds.
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));//设置recycleLayout间距
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Runs on every successful device fetch; setOnClickListener keeps one listener per view, so
     * repeated runs replace the handlers rather than stacking them.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses an open popup before finishing, so the popup is not left attached to a
                // closing window.
                if(deviceWindow != null && deviceWindow.isShowing()){
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        // Only user types below 3 can see and use the save button; for other types it is
        // INVISIBLE, which keeps its space in the layout.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            saveLayout.setVisibility(View.VISIBLE);
            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: empty name, no position, then no ticked network;
                    // the first failing check shows its toast and nothing is sent.
                    if (groupName.getText().toString().equals("")) {
                        Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else if (latitude == 0 && longitude == 0) {
                        Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.enter_the_map), Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached only when at least one coordinate is nonzero, so this rejects a
                        // position with exactly one coordinate at 0, for example latitude 0 with
                        // longitude 30.
                        if(latitude == 0 || longitude == 0){
                            Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.enter_the_map), Toast.LENGTH_SHORT).show();
                        }else{
                            if (wifiDataList == null || wifiDataList.size() == 0) {
                                Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.choose_at_least_one_WiFi), Toast.LENGTH_SHORT).show();
                            } else if (BindDeviceManager.getInstance().getMapType(AddWiFiActivity.this).equals("BaiDuMap")) {
                                saveWiFiSetting(LoginManager.getInstance().getToken(AddWiFiActivity.this), BindDeviceManager.getInstance().getDeviceId(AddWiFiActivity.this), BindDeviceManager.getInstance().getWiFiData(AddWiFiActivity.this),
                                        groupName.getText().toString(), locationId, latitude, longitude, address, "3");
                                Log.d("onActivityResult","onError111------");
                            } else {
                                saveWiFiSetting(LoginManager.getInstance().getToken(AddWiFiActivity.this), BindDeviceManager.getInstance().getDeviceId(AddWiFiActivity.this), BindDeviceManager.getInstance().getWiFiData(AddWiFiActivity.this),
                                        groupName.getText().toString(), locationId, latitude, longitude, address, "2");
                                Log.d("onActivityResult","onError222------");
                            }
                        }

                    }
                }
            });
        } else {
            saveLayout.setVisibility(View.INVISIBLE);
        }

        // Opens the map picker that matches the stored map type; both pickers use request code 17,
        // which onActivityResult checks before reading the coordinates.
        WiFiLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getMapType(AddWiFiActivity.this).equals("BaiDuMap")) {
                    Intent intent = new Intent(AddWiFiActivity.this, WiFiLocationActivity.class);
                    intent.putExtra("identification", "AddWiFiActivity");
                    startActivityForResult(intent, 17);
                } else {
                    Intent intent = new Intent(AddWiFiActivity.this, WiFiLocationGoogleActivity.class);
                    intent.putExtra("identification", "AddWiFiActivity");
                    startActivityForResult(intent, 17);
                }
            }
        });

        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening builds a new popup through showDeviceWindow, and closing dismisses the
                // last one built; the arrow icon flips to match.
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
    }

    /**
     * Builds a fresh popup sized to windowLayout's current width and height, then fills its
     * horizontal list asynchronously through getAllDevice; the list stays empty until that
     * response arrives.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(AddWiFiActivity.this).inflate(R.layout.device_popwindow_item,
                null);
        deviceWindow = new PopupWindow(windowView,
                windowLayout.getWidth(), windowLayout.getHeight(), true);//设置window
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);                    // 设置popupwindow可点击
        deviceWindow.setOutsideTouchable(false);            // 设置popupwindow外部不可点击
        // The popup takes touches but neither takes focus nor closes on outside touches, so it is
        // closed by the chooseDevice toggle, an item pick, the back button handler or onDestroy.
        deviceWindow.setFocusable(false);                   // 不获取焦点
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));   // 半透明背景
        deviceWindow.update();                              // 刷新状态

        deviceChooseAdapter = new DeviceChooseAdapter(AddWiFiActivity.this);
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(AddWiFiActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平 横向
        recyclerView.setLayoutManager(manager);

        getAllDevice(LoginManager.getInstance().getToken(AddWiFiActivity.this), LoginManager.getInstance().getUserId(this), recyclerView);

        // The showAsDropDown overload that takes a gravity exists from API 19, so older versions
        // fall back to showAtLocation at the top.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 获取所有的已绑定的device
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        // Posts token and userId as JSON. The recyclerView argument is the popup's list, not the
        // activity's field of the same name.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        HashMap mapParams = new HashMap();
        mapParams.put("token", token);
        mapParams.put("userId", userId);

        String requestBody = new Gson().toJson(mapParams);
        MediaType contentType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(contentType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Each request shows the progress dialog in onBefore and hides it in
                        // onAfter, which runs after both success and error.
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
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Only code 11 with a non-empty list fills the popup. An empty list shows
                        // a toast, while any other code or a network error is only logged.
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);

                                // The listener captures model, so position indexes into the same
                                // data list the adapter was given.
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Stores the picked device id and user type first, because
                                        // getDeviceAllInformation and the next initViews read them
                                        // back from BindDeviceManager; the user type decides
                                        // whether the save button shows.
                                        BindDeviceManager.getInstance().saveDeviceId(AddWiFiActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(AddWiFiActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(AddWiFiActivity.this), BindDeviceManager.getInstance().getDeviceId(AddWiFiActivity.this));

                                        // Remembers the picked position in BindDeviceManager,
                                        // alongside the device id.
                                        BindDeviceManager.getInstance().saveChooseDevice(AddWiFiActivity.this, position);

                                        // Resets the toggle so the next chooseDevice tap opens a
                                        // new popup instead of dismissing this one again.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();

                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 推送过来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent jPushDataEvent) {
        // Any push event refetches the current device, which reruns initViews and the Wi-Fi list
        // request and recomputes the online label.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so push events reach this screen only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before super.onDestroy so it does not outlive the activity window it
        // is anchored to.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 当前设备的基本信息
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        // Posts token and deviceId. The whole screen depends on this response, because initViews
        // and the Wi-Fi list request happen only inside its code-11 branch.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        HashMap mapParams = new HashMap();
        mapParams.put("token", token);
        mapParams.put("deviceId", deviceId);

        String requestBody = new Gson().toJson(mapParams);
        MediaType contentType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(contentType)
                .content(requestBody)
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
                        Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // initViews may never have run on this path, so the back button gets a
                        // plain finish handler here to keep it working.
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Runs on every successful fetch, including those from onResume and
                            // push events, so the Wi-Fi list, adapter and selections are rebuilt
                            // each time.
                            initViews();
                            getNearbyWiFiList(LoginManager.getInstance().getToken(AddWiFiActivity.this), BindDeviceManager.getInstance().getDeviceId(AddWiFiActivity.this));

                            deviceName = model.getData().getNickName();
                            // With push type 0, the label shows the server's online flag as it is.
                            if (PushManager.getInstance().getPushType(AddWiFiActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AddWiFiActivity.this) == 502) {
                                // With push type 502, the server's flag is overridden to online
                                // when the pushed device id matches this device; for any other
                                // device the server's flag is shown.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AddWiFiActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AddWiFiActivity.this) == 503) {
                                // With push type 503, a matching device id forces offline instead.
                                // Any other push type leaves the label unchanged and only logs.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AddWiFiActivity.this))) {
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
     * 获取设备附近的WiFi列表
     */
    private void getNearbyWiFiList(String token, String deviceID) {
        // Posts token and deviceId. Errors are only logged and leave the previous list and choices
        // in place.
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_NEARBY_WIFI_LIST;

        HashMap mapParams = new HashMap();
        mapParams.put("token", token);
        mapParams.put("deviceId", deviceID);

        String requestBody = new Gson().toJson(mapParams);
        MediaType contentType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(contentType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<GetNearbyWiFiListModel>() {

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
                        Log.d("GetNearbyWiFiListModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetNearbyWiFiListModel model, int id) {
                        Log.d("GetNearbyWiFiListModel", "onResponse------>" + model.getCode());
                        // On code 11, this replaces locationId and the adapter and starts a new
                        // empty wifiDataList, which drops any earlier choices.
                        if (model.getCode() == 11) {

                            locationId = model.getData().getLocationId();
                            wifiInforBeanList = new ArrayList<>();
                            wifiInforBeanList.addAll(model.getData().getWIFIInfor());

                            adapter = new GetNearbyWiFiListAdapter(wifiInforBeanList, AddWiFiActivity.this);
                            recyclerView.setAdapter(adapter);

                            wifiDataList = new ArrayList<>();
                            adapter.setChooseWiFiListener(new GetNearbyWiFiListAdapter.chooseWiFiListener() {
                                @Override
                                public void isSelect(boolean rbState) {
                                    if(wifiDataList.size() > 0){
                                        wifiDataList.clear();
                                    }
                                    // The rbState flag is not consulted. The list is rebuilt from
                                    // every selected bean in the response, so ticking and
                                    // unticking both produce a full recount.
                                    for (int i = 0; i < model.getData().getWIFIInfor().size(); i++) {
                                        if (model.getData().getWIFIInfor().get(i).isSelect()) {
                                            // Example: a selected network with mac m1, name Home
                                            // and signal 60 gives "m1,Home,-60;". The unary minus
                                            // flips the sign of whatever getSignal returns.
                                            String data = model.getData().getWIFIInfor().get(i).getMac() + "," + model.getData().getWIFIInfor().get(i).getName() + "," + -model.getData().getWIFIInfor().get(i).getSignal() + ";";
                                            wifiDataList.add(data);
                                        }
                                    }
                                    Log.d("chooseWiFiListener", "chooseWiFiListener222------>" + wifiDataList.size());
                                    // Storing after every change keeps BindDeviceManager's copy in
                                    // step with the list that the save button checks.
                                    saveWiFiData();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Joins entries with no separator, since each entry already ends in ";". Two entries give
     * "m1,Home,-60;m2,Office,-72;", and an empty list gives an empty string.
     */
    private void saveWiFiData() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < wifiDataList.size(); i++) {
            sb.append(wifiDataList.get(i));
        }
        wifiData = sb.toString();

        BindDeviceManager.getInstance().saveWiFiData(this, wifiData);
    }

    /**
     * 去除集合的重复数据
     */
    private List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet keeps first-occurrence order, so [a, b, a] becomes [a, b]. The passed list
        // is cleared, refilled in place and returned.
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 设置WiFi分组信息
     */
    private void saveWiFiSetting(String token, String device_id, String wifiData, String groupName, String locationId, double toMapLatitude, double toMapLongitude, String address, String mapType) {
        // Sends nine fields as one JSON object. Gson writes lat and lng as numbers, and by default
        // it leaves out any field whose value is null, such as an unset locationId or address.
        String url = APIs.getHostApiUrl() + APIs.ADD_DEVICE_NEARBY_WIFI;

        HashMap mapParams = new HashMap();
        mapParams.put("token", token);
        mapParams.put("deviceId", device_id);
        mapParams.put("wifiData", wifiData);
        mapParams.put("groupName", groupName);
        mapParams.put("locationId", locationId);
        mapParams.put("lat", toMapLatitude);
        mapParams.put("lng", toMapLongitude);
        mapParams.put("address", address);
        mapParams.put("mapType", mapType);

        String requestBody = new Gson().toJson(mapParams);
        MediaType contentType = MediaType.parse("application/json");
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + device_id);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + wifiData);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + groupName);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + locationId);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + toMapLatitude);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + toMapLongitude);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + address);
        Log.d("SaveWiFiChooseModel666", "onResponse------>" + mapType);

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(contentType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<SaveWiFiChooseModel>() {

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
                        Log.d("SaveWiFiChooseModel", "onError------" + e);
                        Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SaveWiFiChooseModel model, int id) {
                        Log.d("SaveWiFiChooseModel", "onResponse------>" + model.getCode());
                        // Code 11 shows a success toast and closes the screen. Any other code, or
                        // a network error, shows the failure toast and keeps the form open for
                        // another try.
                        if (model.getCode() == 11) {
                            Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddWiFiActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with data, RESULT_OK and request code 17 updates the position. A missing
        // coordinate extra defaults to 0, which the save checks reject, and a missing address
        // stays null.
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == 17) {
                longitude = data.getDoubleExtra("longitude", 0);
                latitude = data.getDoubleExtra("latitude", 0);
                address = data.getStringExtra("address");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the screen on first show and on every
        // return, including from the map picker. Coordinates from onActivityResult survive because
        // Android delivers that callback before onResume.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
