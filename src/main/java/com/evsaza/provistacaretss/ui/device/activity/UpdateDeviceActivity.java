/*
 * Shows the selected device's firmware version, its nickname with online state, and an auto-update
 * switch, and lets the user pick another device from a drop-down popup. onResume and every
 * JPushDataEvent received between onStart and onStop call getDeviceAllInformation, which posts the
 * token and the device id stored in BindDeviceManager and fills the views from the reply. Picking
 * a device in the popup saves its id and then reloads the same way. Tapping the switch flips it at
 * once, and setAutoUpdate flips it back on a network error or a -12 reply. isShowPopWindow and
 * deviceWindow are shared by the choose-device tap, the popup item click, and the back and destroy
 * paths.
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
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.UpdateDeviceModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更新设备
 */

public class UpdateDeviceActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.tv_deviceVersion)
    TextView deviceVersion;
    @BindView(R.id.iv_switch)
    ImageView updateSwitch;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    /**
     * Root of the popup layout, inflated anew on every showDeviceWindow call.
     */
    private View windowView;
    /**
     * Null until the popup is first opened, so the back and destroy paths check it before
     * dismissing.
     */
    private PopupWindow deviceWindow;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Nickname from the latest detail reply, used to build the "name(online)" or "name(offline)"
     * label.
     */
    private String deviceName;
    /**
     * True means the next tap on chooseDevice opens the popup, and false means the popup is open
     * and the next tap closes it. The item click also resets it to true, so the arrow icon and
     * this flag must be changed together.
     */
    private boolean isShowPopWindow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_update_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    /**
     * Wires the three click handlers. It runs from onCreate after super.onCreate and relies on the
     * bound view fields already being set.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses an open popup before finish(), because the popup's window is attached
                // to this activity.
                if (deviceWindow!=null){
                    if (deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                }
                finish();
            }
        });
        updateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch changes to the new state right away. It is set back if the request
                // fails or the device is offline.
                if (updateSwitch.isSelected()) {
                    setAutoUpdate(LoginManager.getInstance().getToken(UpdateDeviceActivity.this), BindDeviceManager.getInstance().getDeviceId(UpdateDeviceActivity.this), false);
                    updateSwitch.setSelected(false);
                } else {
                    setAutoUpdate(LoginManager.getInstance().getToken(UpdateDeviceActivity.this), BindDeviceManager.getInstance().getDeviceId(UpdateDeviceActivity.this), true);
                    updateSwitch.setSelected(true);
                }
            }
        });
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The else branch calls deviceWindow.dismiss() without a null check. That is only
                // reached after the first branch has run showDeviceWindow, which creates the
                // window.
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
     * Builds a new PopupWindow and adapter on every call, sized to windowLayout's current width
     * and height. The popup is shown straight away, while its horizontal list stays without an
     * adapter until the getAllDevice reply arrives.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        //设置进出动画
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        //设置触摸
        deviceWindow.setTouchable(true);
        //设置为true点击外部区域，pop会消失
        deviceWindow.setOutsideTouchable(false);
        //不获取焦点
        deviceWindow.setFocusable(false);
        //设置成半透明
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);

        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为水平RecycleView
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The request is asynchronous, so the popup below appears before any device is listed.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);

        //以下拉方式显示
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 获取所有设备
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String body = new Gson().toJson(params);
        final MediaType MEDIA_TYPE = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MEDIA_TYPE)
                .content(body)
                .build().execute(new ResultCallback<GetAllDeviceInformationModel>() {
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
            public void onResponse(GetAllDeviceInformationModel response, int id) {
                Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                if (response.getCode() == 11) {
                    if (response.getData().size() > 0) {
                        deviceChooseAdapter.setNewData(response.getData());
                        recyclerView.setAdapter(deviceChooseAdapter);
                        deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // position is used as an index into the reply's list, which is the
                                // same list handed to the adapter by setNewData. The device id
                                // must be saved before the next call, because
                                // getDeviceAllInformation reads it back from BindDeviceManager.
                                BindDeviceManager.getInstance().saveDeviceId(UpdateDeviceActivity.this, response.getData().get(position).getDeviceId());
                                BindDeviceManager.getInstance().saveUserType(UpdateDeviceActivity.this, response.getData().get(position).getDeviceUserType());
                                getDeviceAllInformation(LoginManager.getInstance().getToken(UpdateDeviceActivity.this), BindDeviceManager.getInstance().getDeviceId(UpdateDeviceActivity.this));
                                // Also stores the chosen position, alongside the id and user type
                                // saved above.
                                BindDeviceManager.getInstance().saveChooseDevice(UpdateDeviceActivity.this, position);
                                // Restores the closed state, the down arrow with isShowPopWindow
                                // true, so the next chooseDevice tap opens a fresh popup.
                                putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                isShowPopWindow = true;
                                deviceWindow.dismiss();
                                Log.d("onItemClick", "onResponse------>" + response.getCode());
                            }
                        });
                    } else {
                        Toast.makeText(UpdateDeviceActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 获取当前设备的详细的信息
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String body = new Gson().toJson(params);
        final MediaType MEDIA_TYPE = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MEDIA_TYPE)
                .content(body)
                .build().execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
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
            public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                if (response.getCode() == 11) {
                    deviceVersion.setText(response.getData().getDeviceProject().getVersionNo());
                    // Replaces the switch state with the server's value. A reply that arrives
                    // after a tap therefore overwrites the flip made in the click handler.
                    if (response.getData().getDeviceSetting().isAutoUpdateFirmware()) {
                        updateSwitch.setSelected(true);
                    } else {
                        updateSwitch.setSelected(false);
                    }
                    deviceName = response.getData().getNickName();
                    if (PushManager.getInstance().getPushType(UpdateDeviceActivity.this) == 0) {
                        if (response.getData().getDeviceStatus().isIsOnline()) {
                            nickNameAndIsOnline.setText(deviceName + "(" + getResources().getString(R.string.online) + ")");
                        } else {
                            nickNameAndIsOnline.setText(deviceName + "(" + getResources().getString(R.string.offline) + ")");
                        }
                    }else if (PushManager.getInstance().getPushType(UpdateDeviceActivity.this) == 502) {
                        // The override applies only when the pushed device id equals the one in
                        // the reply. For example, a 503 push for device A while device B is shown
                        // leaves B's reported status as it is.
                        if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(UpdateDeviceActivity.this))) {
                            response.getData().getDeviceStatus().setIsOnline(true);
                        }
                        if (response.getData().getDeviceStatus().isIsOnline()) {
                            nickNameAndIsOnline.setText(deviceName + "(" + getResources().getString(R.string.online) + ")");
                        } else {
                            nickNameAndIsOnline.setText(deviceName + "(" + getResources().getString(R.string.offline) + ")");
                        }
                    } else if  (PushManager.getInstance().getPushType(UpdateDeviceActivity.this) == 503) {
                        if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(UpdateDeviceActivity.this))) {
                            response.getData().getDeviceStatus().setIsOnline(false);
                        }
                        if (response.getData().getDeviceStatus().isIsOnline()) {
                            nickNameAndIsOnline.setText(deviceName + "(" + getResources().getString(R.string.online) + ")");
                        } else {
                            nickNameAndIsOnline.setText(deviceName + "(" + getResources().getString(R.string.offline) + ")");
                        }
                    }  else {
                        // The label keeps whatever text it had before, because no branch above
                        // ran.
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                    }
                }
            }
        });
    }

    /**
     * 极光推送消息通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();

        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * isOpen is sent as "isOpen" in a JSON body together with the token and device id.
     */
    private void setAutoUpdate(String token, String deviceId, boolean isOpen) {
        String url = APIs.getHostApiUrl() + APIs.UPDATE_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("isOpen", isOpen);
        String body = new Gson().toJson(params);
        final MediaType MEDIA_TYPE = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MEDIA_TYPE)
                .content(body)
                .build().execute(new ResultCallback<UpdateDeviceModel>() {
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
                Log.d("UpdateDeviceModel", "onError------" + e);
                // isOpen is the requested state, so its negation restores the state before the
                // tap. For example, a switch that was on is tapped, so isOpen is false and the
                // switch goes off, and on error it is set back on.
                updateSwitch.setSelected(!isOpen);
                Toast.makeText(UpdateDeviceActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(UpdateDeviceModel response, int id) {
                Log.d("UpdateDeviceModel", "onResponse------>" + response.getCode());
                if (response.getCode() == 11) {
                    if (isOpen) {
                        Toast.makeText(UpdateDeviceActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UpdateDeviceActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                    }
                } else if (response.getCode() == -12) {
                    Toast.makeText(UpdateDeviceActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                    updateSwitch.setSelected(!isOpen);
                } else {
                    Log.d("UpdateDeviceModel", "onResponse------>" + response.getCode());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, including on return from another screen.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing popup before the activity is torn down, for the same reason as on
        // back.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }
}
