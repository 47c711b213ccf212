/*
 * Shows the Wi-Fi networks saved for the currently chosen device, and lets users whose stored user
 * type is below 3 add, open or delete them. Each onResume or push event posts the
 * device-information request; only a reply with code 11 wires the click handlers through
 * initViews, sets the name and online label, and then posts the Wi-Fi list request, whose reply
 * fills the RecyclerView. A pop-up lists all devices of the logged-in user, and picking one stores
 * its id, user type and position in BindDeviceManager before reloading. Every request posts a
 * Gson-built JSON map and shows a progress dialog until the call finishes.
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
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.adapter.GetWiFiListAdapter;
import com.evsaza.provistacaretss.ui.device.model.DeleteWiFiModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.GetWiFiListModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WiFiListActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.rl_addWiFi)
    RelativeLayout addWiFiLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;


    /**
     * Copy of the entries from the last successful Wi-Fi list reply; it is replaced with a new
     * list on every reply, never appended to.
     */
    private List<GetWiFiListModel.DataBean> dataBeanList;
    /**
     * Replaced by a new adapter on every successful list reply, so listeners set on an older
     * adapter are dropped with it.
     */
    private GetWiFiListAdapter adapter;
    /**
     * Nickname from the last successful device-information reply; the online or offline string is
     * appended to it for the header label.
     */
    private String deviceName;
    private View windowView;
    /**
     * True when the next tap on chooseDevice should open the device pop-up; it turns false only
     * after showDeviceWindow has run, and goes back to true on a second tap or when a device is
     * picked.
     */
    private boolean isShowPopWindow = true;
    /**
     * A new window is built on each opening, so this stays null until the first one; the back
     * handler and onDestroy check for null before dismissing.
     */
    private PopupWindow deviceWindow;
    private DeviceChooseAdapter deviceChooseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wifi_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout manager is set here; the adapter arrives with the first successful Wi-Fi
        // list reply, and the click handlers wait for a successful device-information reply.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Called from every successful device-information reply, so it runs again on each resume,
     * device pick and push event, replacing the listeners and re-reading the user type each time.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is dismissed before finishing so it is not left showing over the
                // closing activity.
                if (deviceWindow != null) {
                    if (deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                }
                WiFiListActivity.this.finish();
            }
        });
        // User types below 3 get the add button; for the rest it is hidden with INVISIBLE, so it
        // still takes its space in the layout.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            addWiFiLayout.setVisibility(View.VISIBLE);
            addWiFiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WiFiListActivity.this.startActivity(new Intent(WiFiListActivity.this, AddWiFiActivity.class));
                }
            });
        } else {
            addWiFiLayout.setVisibility(View.INVISIBLE);
        }
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle driven by isShowPopWindow: the first tap opens the pop-up and flips the
                // arrow up, the next tap closes it and flips the arrow back.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // deviceWindow is not null here, because the flag can only be false after
                    // showDeviceWindow has assigned it.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
    }

    // 显示设备列表 popwindow
    private void showDeviceWindow() {
        // The window takes windowLayout's current width and height, so it matches that layout only
        // once the layout has been measured.
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);

        deviceWindow.setTouchable(true);
        // The focusable flag given to the constructor is overridden by setFocusable(false) below,
        // and outside touches are off, so the window closes through the toggle, a device pick,
        // back or onDestroy rather than by tapping elsewhere.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // A translucent black background behind the device row.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        // This local list is the horizontal row inside the pop-up; it shadows the activity's Wi-Fi
        // list field of the same name.
        final RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final String token = LoginManager.getInstance().getToken(this);
        final String userId = LoginManager.getInstance().getUserId(this);
        // The window is shown right after this call, before the reply arrives, so the row stays
        // empty until getAllDevice's response fills it.
        getAllDevice(token, userId, recyclerView);
        // The showAsDropDown overload with a gravity argument exists only from API 19; older
        // versions place the window at the top instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Fetches every device of the user and, on success, fills the pop-up row and sets its click
     * handler; network errors are only logged.
     */
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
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
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Only code 11 is acted on and any other code is just logged; a success
                        // with an empty list shows a toast instead of filling the row.
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // The listener reads from the same reply model that fills the
                                // adapter, so a clicked position indexes the device shown at that
                                // spot.
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The id and user type must be saved before
                                        // getDeviceAllInformation, because its arguments read the
                                        // device id back from BindDeviceManager and initViews
                                        // later reads the user type.
                                        BindDeviceManager.getInstance().saveDeviceId(WiFiListActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(WiFiListActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(WiFiListActivity.this), BindDeviceManager.getInstance().getDeviceId(WiFiListActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(WiFiListActivity.this, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(WiFiListActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Any JPushDataEvent triggers a full reload for the stored device; the event itself is not
     * read, and the push type and device id are taken from PushManager when the reply arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }


        @Override
            protected void onStart() {
                super.onStart();
                // Registered in onStart and unregistered in onStop, so push events reach this
                // activity only while it is started.
                EventBus.getDefault().register(this);
            }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Loads the chosen device's details, and on success drives the rest of the screen: click
     * handlers, the Wi-Fi list request and the header label.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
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
                        Toast.makeText(WiFiListActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // If the first load fails initViews has never run, so this gives the back
                        // button a plain finish handler and the user can still leave.
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // On any code other than 11 neither the handlers nor the list are set
                            // up, and the label keeps its previous text.
                            initViews();
                            //获取保存的wifi列表
                            getSaveWiFiList(LoginManager.getInstance().getToken(WiFiListActivity.this), BindDeviceManager.getInstance().getDeviceId(WiFiListActivity.this), 0, 10);
                            deviceName = model.getData().getNickName();
                            // Push type 0 shows the server's online flag as is; 502 forces it to
                            // true and 503 to false, but only when PushManager's stored device id
                            // equals this device's id; any other type leaves the label unchanged.
                            // Example: type 503, ids match, server says online, so the label shows
                            // offline.
                            if (PushManager.getInstance().getPushType(WiFiListActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(WiFiListActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(WiFiListActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(WiFiListActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(WiFiListActivity.this))) {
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
     * Every caller in this class asks for pageIndex 0 and pageSize 10, so the list shows only that
     * first page; network errors are only logged and leave the current list in place.
     */
    private void getSaveWiFiList(String token, String deviceId, int pageIndex, int pageSize) {
        String url = APIs.getHostApiUrl() + APIs.GET_WIFI_LIST;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetWiFiListModel>() {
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
                        Log.d("GetWiFiListModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetWiFiListModel model, int id) {
                        Log.d("GetWiFiListModel", "getCode------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // A fresh list and adapter are built on every success, so a reload
                            // after a delete fully replaces the shown entries.
                            dataBeanList = new ArrayList<>();
                            dataBeanList.addAll(model.getData());
                            adapter = new GetWiFiListAdapter(dataBeanList, WiFiListActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The user type is checked at tap time, so a user type saved
                                    // later by a device pick applies without rebuilding the list.
                                    if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                        Intent intent = new Intent(WiFiListActivity.this, WiFiDetailActivity.class);
                                        // The entry is passed whole as an extra under the key
                                        // "GetWiFiListModel"; the cast throws ClassCastException
                                        // unless the entry is Serializable.
                                        intent.putExtra("GetWiFiListModel", (Serializable) model.getData().get(position));
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(WiFiListActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                        showDeleteDialog(model.getData().get(position).getId());
                                    } else {
                                        Toast.makeText(WiFiListActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                    }

                                    // Returning true consumes the long press, so the item's normal
                                    // click handler does not also open the detail screen.
                                    return true;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Deletes one saved network by its id; on code 11 it reloads the first page, any other code
     * shows a failure toast, and network errors are only logged.
     */
    private void deleteWiFiGroup(String token, String id) {
        String url = APIs.getHostApiUrl() + APIs.DELETE_WIFI_GROUP;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        final MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<DeleteWiFiModel>() {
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
                        Log.d("DeleteWiFiModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(DeleteWiFiModel model, int id) {
                        Log.d("DeleteWiFiModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(WiFiListActivity.this, getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
                            getSaveWiFiList(LoginManager.getInstance().getToken(WiFiListActivity.this), BindDeviceManager.getInstance().getDeviceId(WiFiListActivity.this), 0, 10);
                        } else {
                            Toast.makeText(WiFiListActivity.this, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Nothing is deleted until the user confirms; cancel only closes the dialog.
     */
    private void showDeleteDialog(final String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.warm_reminder)).setMessage(getResources().getString(
                        R.string.are_you_sure_you_want_to_delete_it));
        builder.setConfrimButton(getString(R.string.confirm_1),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id was captured when the dialog opened, so the entry that was
                        // long-pressed is the one deleted even if the list reloads meanwhile.
                        deleteWiFiGroup(LoginManager.getInstance().getToken(WiFiListActivity.this), id);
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
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example from AddWiFiActivity or
        // WiFiDetailActivity, so the list is fetched again after changes made there.
        getDeviceAllInformation(LoginManager.getInstance().getToken(WiFiListActivity.this), BindDeviceManager.getInstance().getDeviceId(WiFiListActivity.this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
