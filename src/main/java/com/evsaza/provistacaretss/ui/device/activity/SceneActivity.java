/*
 * Shows the currently chosen device's scene mode, volume and screen brightness, and lets users
 * whose stored user type is below 3 change them through JSON POST requests to the host API. Every
 * resume and every push event calls getDeviceAllInformation. A successful reply rebinds the
 * listeners, sets the online/offline label and then calls getDeviceSetting and, unless the device
 * type is 2, getBrightnessAndVolume. The device id, user type and chosen index are stored in
 * BindDeviceManager, so each request and permission check reads them back from there rather than
 * from fields. A popup list built by getAllDevice switches the current device, and each request
 * shows the progress dialog in onBefore and hides it in onAfter.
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
import android.widget.SeekBar;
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
import com.evsaza.provistacaretss.ui.device.model.DeviceBrightnessAndVolumeModel;
import com.evsaza.provistacaretss.ui.device.model.GetDeviceSettingModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SetDeviceSceneModeModel;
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
 * 文件描述：场景模式界面
 */

public class SceneActivity extends BaseActivity {

    /**
     * Anchor view: on KitKat and later the device popup drops down below this header.
     */
    @BindView(R.id.main_Layout)
    RelativeLayout headView;
    @BindView(R.id.img_backButton)
    RelativeLayout backButton;
    @BindView(R.id.vibrateAndRing_layout)
    RelativeLayout vibrateAndRingLayout;
    @BindView(R.id.vibrateAndRing_image)
    ImageView vibrateAndRingImage;
    @BindView(R.id.vibrate_layout)
    RelativeLayout vibrateLayout;
    @BindView(R.id.vibrate_image)
    ImageView vibrateImage;
    @BindView(R.id.ring_layout)
    RelativeLayout ringLayout;
    @BindView(R.id.ring_image)
    ImageView ringImage;
    @BindView(R.id.mute_layout)
    RelativeLayout muteLayout;
    @BindView(R.id.mute_image)
    ImageView muteImage;
    /**
     * Toggles the device popup open and closed; the arrow image in putDownAndUp shows which state
     * it is in.
     */
    @BindView(R.id.rel_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.nickName_and_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.up_and_put)
    ImageView putDownAndUp;
    @BindView(R.id.volume_value)
    TextView volumeValue;
    @BindView(R.id.volume_seekBar)
    SeekBar volumeOfDevice;
    @BindView(R.id.brightness_value)
    TextView brightnessValue;
    @BindView(R.id.brightness_seekBar)
    SeekBar deviceScreenBrightness;
    /**
     * Its current width and height set the size of the device popup, so it must be laid out before
     * the popup is first opened.
     */
    @BindView(R.id.lin_window)
    LinearLayout windowLayout;
    /**
     * Hidden together with brightnessLayout when the loaded device has type 2, and shown again for
     * any other type.
     */
    @BindView(R.id.volume_layout)
    LinearLayout volumeLayout;
    @BindView(R.id.brightness_layout)
    LinearLayout brightnessLayout;

    /**
     * Created anew on each opening and kept here so the back button, item clicks and onDestroy can
     * dismiss it; it stays null until the popup is first shown.
     */
    private PopupWindow deviceWindow;
    private View windowView;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Nickname from the last successful device-info reply, used as the prefix of the
     * online/offline label.
     */
    private String deviceName;
    /**
     * Progress of whichever seek bar the user last started dragging; both bars share it, and it is
     * used to undo a drag when the user may not change settings.
     */
    private int trackingStartProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_scene;
    }

    /**
     * True while the popup is closed, so the next tap on chooseDevice opens it. Picking a device
     * in the list also sets it back to true, which keeps the toggle in step with the popup.
     */
    private boolean isShowPopWindow = true;

    /**
     * Binds the listeners once right away so the controls react before the first device-info reply
     * arrives; onResume then loads the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Attaches all click and seek-bar listeners. It is called again after each successful
     * device-info reply; each set call replaces the earlier listener, so handlers are not added
     * twice.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before finishing so it does not outlive the activity's
                // window.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });

        //静音
        muteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only user types below 3 may change the mode; for example a stored type of 3 gets
                // the not-admin toast and no request is sent. The type is read at click time, so
                // it follows the device picked last.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    setSceneMode(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this), "0");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //震动
        vibrateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    setSceneMode(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this), "1");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //响铃
        ringLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    setSceneMode(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this), "2");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //习惯（响铃+震动）
        vibrateAndRingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    setSceneMode(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this), "3");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //选择设备
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap opens the list and flips the arrow up; the next tap closes it.
                // deviceWindow is always set here before the else branch can run, because the flag
                // starts true.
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

        //音量
        volumeOfDevice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for programmatic setProgress calls, so the number label follows both
                // the server reply and the rollback done for non-admins.
                volumeValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Saved so that a rejected drag can be put back to where it started.
                trackingStartProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends both values on release, with brightness taken from the other bar. For
                // example, dragging volume to 7 while brightness shows 50 posts brightness 50 and
                // volume 7.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    setBrightnessAndVolume(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this), deviceScreenBrightness.getProgress(), seekBar.getProgress());
                } else {
                    // Puts the bar back to its start position; onProgressChanged then restores the
                    // label as well.
                    seekBar.setProgress(trackingStartProgress);
                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //亮度
        deviceScreenBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightnessValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                trackingStartProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    // Same as the volume bar, but here the dragged bar supplies brightness and
                    // volume comes from the volume bar.
                    setBrightnessAndVolume(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this), seekBar.getProgress(), volumeOfDevice.getProgress());
                } else {
                    seekBar.setProgress(trackingStartProgress);
                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    //设备列表
    private void showDeviceWindow() {
        // Inflates a fresh layout and popup on every opening, so the device list is reloaded from
        // the server each time the list is shown.
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // The last argument makes the window focusable when it is built; the focusable setting
        // below then turns this off again before it is shown.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);// 设置动画
        deviceWindow.setTouchable(true); // 设置popupwindow可点击
        deviceWindow.setOutsideTouchable(false); // 设置popupwindow不可以点击外部
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update(); // 刷新状态
        // A new adapter is created per opening. The request callback below fills it and sets it on
        // the recycler view only when devices are returned.
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list is filled asynchronously, so the popup appears first and the items show up when
        // the reply arrives.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);

        // The showAsDropDown overload that takes a gravity exists only from API 19 on; older
        // systems place the popup at the top instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /*-------------------------------------获取用户的设备-----------------------------------------------*/

    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        // Gson turns the map into a flat JSON object with the keys token and userId.
        final String body = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Only code 11 is handled. Any other code, and any network error, leaves
                        // the popup empty with only a log line.
                        if (model.getCode() == 11) {
                            // An empty list shows the no-bound-device toast and leaves the
                            // recycler view without an adapter.
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The device id and user type must be saved before the
                                        // info request, because getDeviceAllInformation and the
                                        // later permission checks read them back from
                                        // BindDeviceManager.
                                        BindDeviceManager.getInstance().saveDeviceId(SceneActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(SceneActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this));
                                        // The chosen position is saved as well. For example,
                                        // tapping the second card stores index 1 together with
                                        // that entry's id and user type.
                                        BindDeviceManager.getInstance().saveChooseDevice(SceneActivity.this, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        // Resets the toggle and arrow so the next tap on
                                        // chooseDevice opens a fresh popup.
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(SceneActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    // Shows the progress dialog before the request goes out; onAfter hides it
                    // again.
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

    /*-------------------------------------订阅JPush的推送消息-----------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent notifyMessage) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so push events only reach the screen
        // while it is visible; these two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup window from outliving the activity.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /*-----------------------------------------------------------------------------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the chosen device each time the screen comes to the front, which also picks up a
        // device changed elsewhere.
        getDeviceAllInformation(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this));
    }

    //获取当前设备的所有信息
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        final String body = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            //初始化控件和事件
                            initViews();
                            // The scene-mode state is fetched separately and marks one of the four
                            // mode images.
                            getDeviceSetting(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this));
                            // Type 2 hides volume and brightness and skips their request. Any
                            // other type shows both rows and loads their current values.
                            if (model.getData().getDeviceType() != 2) {
                                volumeLayout.setVisibility(View.VISIBLE);
                                brightnessLayout.setVisibility(View.VISIBLE);
                                getBrightnessAndVolume(LoginManager.getInstance().getToken(SceneActivity.this), BindDeviceManager.getInstance().getDeviceId(SceneActivity.this));
                            } else {
                                volumeLayout.setVisibility(View.GONE);
                                brightnessLayout.setVisibility(View.GONE);
                            }
                            deviceName = model.getData().getNickName();
                            // The pushed type decides the label. Type 0 uses the server's online
                            // flag as it is. Type 502 forces online and type 503 forces offline,
                            // but only when the pushed device id matches this device's id.
                            if (PushManager.getInstance().getPushType(SceneActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SceneActivity.this) == 502) {
                                // The status object is changed in place before it is read below,
                                // so a matching 502 shows online even if the server reported
                                // offline.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SceneActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SceneActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SceneActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                // For any other push type the label is not updated and keeps
                                // whatever it showed before.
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

    //获取情景模式当前的设置状态
    private void getDeviceSetting(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_SETTING_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        final String body = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<GetDeviceSettingModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetDeviceSettingModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetDeviceSettingModel model, int id) {
                        Log.d("GetDeviceSettingModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Mode strings follow the click handlers: "0" mute, "1" vibrate, "2"
                            // ring. Any other value, including "3", falls through to
                            // vibrate-plus-ring.
                            if (model.getData().getSceneMode().equals("0")) {
                                muteImage.setSelected(true);
                                vibrateImage.setSelected(false);
                                ringImage.setSelected(false);
                                vibrateAndRingImage.setSelected(false);
                            } else if (model.getData().getSceneMode().equals("1")) {
                                muteImage.setSelected(false);
                                vibrateImage.setSelected(true);
                                ringImage.setSelected(false);
                                vibrateAndRingImage.setSelected(false);
                            } else if (model.getData().getSceneMode().equals("2")) {
                                muteImage.setSelected(false);
                                vibrateImage.setSelected(false);
                                ringImage.setSelected(true);
                                vibrateAndRingImage.setSelected(false);
                            } else {
                                muteImage.setSelected(false);
                                vibrateImage.setSelected(false);
                                ringImage.setSelected(false);
                                vibrateAndRingImage.setSelected(true);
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

    /*-------------------设置模式：静音，铃声，震动，习惯（震动和铃声）---------------------------------*/

    private void setSceneMode(String token, String deviceId, final String type) {
        String url = APIs.getHostApiUrl() + APIs.SET_DEVICE_SCENE_MODE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("type", type);
        final String body = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<SetDeviceSceneModeModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetDeviceSettingModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final SetDeviceSceneModeModel model, int id) {
                        Log.d("GetDeviceSettingModel", "onResponse------>" + model.getCode());
                        // The type captured from the click decides the selection, with the same
                        // mapping as getDeviceSetting; any value other than "0" to "2" selects
                        // vibrate-plus-ring.
                        if (model.getCode() == 11) {
                            Toast.makeText(SceneActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            if (type.equals("0")) {
                                muteImage.setSelected(true);
                                vibrateImage.setSelected(false);
                                ringImage.setSelected(false);
                                vibrateAndRingImage.setSelected(false);
                            } else if (type.equals("1")) {
                                muteImage.setSelected(false);
                                vibrateImage.setSelected(true);
                                ringImage.setSelected(false);
                                vibrateAndRingImage.setSelected(false);
                            } else if (type.equals("2")) {
                                muteImage.setSelected(false);
                                vibrateImage.setSelected(false);
                                ringImage.setSelected(true);
                                vibrateAndRingImage.setSelected(false);
                            } else {
                                muteImage.setSelected(false);
                                vibrateImage.setSelected(false);
                                ringImage.setSelected(false);
                                vibrateAndRingImage.setSelected(true);
                            }

                        } else if (model.getCode() == -12) {
                            Toast.makeText(SceneActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("GetDeviceSettingModel", "onResponse------>" + model.getCode());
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

    //获取设备的音量和亮度
    private void getBrightnessAndVolume(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_BRIGHTNESS_AND_VOLUME;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        final String body = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<DeviceBrightnessAndVolumeModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("BrightnessAndVolume", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final DeviceBrightnessAndVolumeModel model, int id) {
                        Log.d("BrightnessAndVolume", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // setProgress also fires onProgressChanged, so the labels would update
                            // anyway; the explicit setText calls below give the same text.
                            volumeOfDevice.setProgress(model.getData().getVolume());
                            deviceScreenBrightness.setProgress(model.getData().getBrightness());
                            volumeValue.setText(model.getData().getVolume() + "");
                            brightnessValue.setText(model.getData().getBrightness() + "");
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

    //设置设备的亮度和音量
    private void setBrightnessAndVolume(String token, String deviceId, int brightness, int volume) {
        String url = APIs.getHostApiUrl() + APIs.SET_DEVICE_BRIGHTNESS_AND_VOLUME;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("brightness", brightness);
        params.put("volume", volume);
        final String body = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<DeviceBrightnessAndVolumeModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("BrightnessAndVolume", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final DeviceBrightnessAndVolumeModel model, int id) {
                        Log.d("BrightnessAndVolume", "onResponse------>" + model.getCode());
                        // Every reply gets a toast: code 11 success, -12 device not online,
                        // anything else setting failure. The bars are not reset when the request
                        // fails.
                        if (model.getCode() == 11) {
                            Toast.makeText(SceneActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(SceneActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SceneActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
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

}
