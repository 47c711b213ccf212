/*
 * Lets the user start a Wi-Fi scan on the chosen device through the server, see the networks it
 * found, and send a password for one of them. onResume fetches the chosen device's details. Each
 * successful reply rewires the click listeners and updates the name and online label; when the
 * device is online it also posts the scan command, and success of that command starts polling for
 * the scan result. Polling retries through scanHandler every 5 seconds, while isOpen and
 * scanNumber gate and count those retries. A drop-down lists the user's devices, and picking one
 * saves its id and user type through BindDeviceManager and reloads the details; EventBus push
 * events received between onStart and onStop reload them too.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evsaza.provistacaretss.ui.device.adapter.WifiDataTransmissionAdapter;
import com.evsaza.provistacaretss.ui.device.model.GetDeviceScanModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SetDeviceToScanModel;
import com.evsaza.provistacaretss.ui.device.model.SetWiFiPasswordModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;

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

public class WifiDataTransmissionActivity extends BaseActivity {
    @BindView(R.id.back_button)
    RelativeLayout backButton;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_switchImage)
    ImageView switchImage;
    @BindView(R.id.rr_headView)
    RelativeLayout headView;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_loading_layout)
    RelativeLayout loadingLayout;
    /**
     * Built anew on every opening of the device drop-down and null until the first one, which is
     * why the back button and onDestroy check it before dismissing.
     */
    private PopupWindow deviceWindow;
    private View windowView;
    /**
     * True means the next tap on chooseDevice opens the drop-down. It goes back to true when the
     * drop-down is closed by the arrow or by picking a device.
     */
    private boolean isShowPopWindow = true;
    /**
     * Mirrors the selected state of switchImage. The scan-list reply reads it to drop answers that
     * arrive after scanning was switched off.
     */
    private boolean isOpen = false;
    private WifiDataTransmissionAdapter adapter;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Counts the scan-list retries already scheduled. It is reset to 0 on success, on timeout and
     * on each toggle of the switch, so every scan gets the full retry budget.
     */
    private int scanNumber = 0;
    /**
     * Holds the delayed scan-list retries. Clearing it with a null token removes every pending
     * runnable at once, both when the switch goes off and in onDestroy.
     */
    private final Handler scanHandler = new Handler();
    @BindView(R.id.ll_scan_layout)
    LinearLayout scanLayout;
    @BindView(R.id.avi_device_update_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.avi_scanning_device)
    AVLoadingIndicatorView avLoadingIndicatorView2;
    @BindView(R.id.tvContent)
    TextView loadingText;
    /**
     * Nickname from the last successful device-info reply, prefixed to the online or offline
     * label.
     */
    private String device_name;
    private View inputPasswordWindowView;
    /**
     * Non-null only from the moment the password dialog is built until it is dismissed; the
     * dismiss listener clears it.
     */
    private PopupWindow inputPasswordWindowWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wifi_data_transmission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView is used right after super.onCreate, so the view binding must already have
        // run. The decoration is added once here rather than on each reply, because every
        // addItemDecoration call stacks another one.
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Called again on every successful device-info reply. Each call replaces the listeners rather
     * than adding to them, so repeats are harmless. Until the first reply arrives, taps on these
     * views do nothing; a failed reply wires only the back button.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the drop-down before finishing so its window does not outlive the
                // activity.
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
            public void onClick(View view) {
                // Toggles the drop-down and flips the arrow icon. deviceWindow is non-null in the
                // else branch, because isShowPopWindow only becomes false after showDeviceWindow
                // has built it.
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
            public void onClick(View view) {
                // Only user types below 3 may switch scanning; everyone else gets the not-admin
                // toast and the switch stays as it was.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    if (isOpen) {
                        switchImage.setSelected(false);
                        isOpen = false;
                        loadingLayout.setVisibility(View.GONE);
                        scanLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        // Turning off hides the views and drops any pending retry. Turning on resets
                        // the retry count and asks the server to start a fresh scan.
                        scanHandler.removeCallbacksAndMessages(null);
                        scanNumber = 0;
                    } else {
                        switchImage.setSelected(true);
                        isOpen = true;
                        loadingLayout.setVisibility(View.VISIBLE);
                        scanLayout.setVisibility(View.VISIBLE);
                        avLoadingIndicatorView.show();
                        avLoadingIndicatorView2.show();
                        scanNumber = 0;
                        // The device id is read at tap time, so the scan goes to whichever device
                        // was last picked in the drop-down.
                        setDeviceToScan(LoginManager.getInstance().getToken(WifiDataTransmissionActivity.this), BindDeviceManager.getInstance().getDeviceId(WifiDataTransmissionActivity.this));
                    }
                } else {
                    Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Builds a fresh popup on every opening, sized to windowLayout's current width and height. It
     * then starts loading the device list into the popup's own list, so the window shows empty
     * until that reply lands. On API 19 and up it drops below headView, because the showAsDropDown
     * overload that takes a gravity needs that level; older versions pin it to the top.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        // Not focusable and not closed by outside touches, so taps outside the popup pass to the
        // activity, where the chooseDevice listener closes it.
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();

        // A new adapter per opening. getAllDevice's reply fills this instance, so it must exist
        // before that request is made.
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        // This local list is the popup's own list and shadows the activity's scan-result list.
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }

    }

    /**
     * get device from get All devices
     *
     * @param token  Each login user has a unique string indicating that the api needs to be verified
     * @param userId ID of the logged-in user
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        // Posts the token and user id as a JSON body. Only reply code 11 is acted on; any other
        // code, and any transport error, just logs while onAfter still hides the progress dialog
        // opened in onBefore.
        String mUrl = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("userId", userId);
        final String requestBody = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(mUrl)
                .mediaType(mediaType)
                .content(requestBody)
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
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            // Original indices of the kept devices in the server list, so that a
                            // pick in the filtered list can be mapped back to its position in the
                            // full list.
                            final List<Integer> positionList = new ArrayList<>();
                            int data_size = model.getData().size();
                            if (data_size > 0) {
                                for (int i = 0; i < model.getData().size(); i++) {
                                    // Devices of type 2 are left out of the drop-down. If every
                                    // device has that type, the adapter gets an empty list and no
                                    // toast is shown, since data_size was non-zero.
                                    if (model.getData().get(i).getDeviceType() != 2) {
                                        list.add(model.getData().get(i));
                                        positionList.add(i);
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // A pick saves the device id and user type before reloading, so
                                // getDeviceAllInformation reads the new id from BindDeviceManager.
                                // It then closes the drop-down and resets the arrow and toggle
                                // flag.
                                deviceChooseAdapter.setOnItemClickListener(new
                                                                                   BaseQuickAdapter.OnItemClickListener() {
                                                                                       @Override
                                                                                       public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                                           BindDeviceManager.getInstance().saveDeviceId(WifiDataTransmissionActivity.this, list.get(position).getDeviceId());
                                                                                           BindDeviceManager.getInstance().saveUserType(WifiDataTransmissionActivity.this, list.get(position).getDeviceUserType());
                                                                                           getDeviceAllInformation(LoginManager.getInstance().getToken(WifiDataTransmissionActivity.this), BindDeviceManager.getInstance().getDeviceId(WifiDataTransmissionActivity.this));
                                                                                           for (int i = 0; i < positionList.size(); i++) {
                                                                                               // Matches by device id to find the pick's original
                                                                                               // index. For example, with device types [1, 2, 1]
                                                                                               // the list keeps items 0 and 2, positionList is [0,
                                                                                               // 2], and tapping position 1 saves index 2. If two
                                                                                               // devices share an id, the later match overwrites
                                                                                               // the earlier one.
                                                                                               if (list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())) {
                                                                                                   BindDeviceManager.getInstance().saveChooseDevice(WifiDataTransmissionActivity.this, positionList.get(i));
                                                                                               }
                                                                                           }
                                                                                           putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                                                                           isShowPopWindow = true;
                                                                                           deviceWindow.dismiss();
                                                                                           Log.d("onItemClick", "onResponse------>" + list.get(position).getNickName());
                                                                                       }
                                                                                   }
                                );
                            } else {
                                // Only reached when the server list itself is empty.
                                Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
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
     * Reload device information when a push event arrives
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop so the subscriber is never registered twice across
        // restarts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending scan retries so that none fires after destruction, then closes the
        // drop-down if it is open.
        scanHandler.removeCallbacksAndMessages(null);
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * open Resume request device information
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. Each successful reply rewires the listeners and, if
        // the device is online, sends the scan command again.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * get Single  Device All Information
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        // Posts the token and device id. Only code 11 updates the screen, and onAfter closes the
        // progress dialog either way.
        String mUrl = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        final String requestBody = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(mUrl)
                .mediaType(mediaType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // On a transport error only the back button gets a listener, so the switch
                        // and the drop-down stay inert until a later reload succeeds.
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            // Listeners are wired here, inside the success path, so the views only
                            // react once a device has been loaded.
                            initViews();
                            device_name = model.getData().getNickName();
                            // Push type 0 uses the server's online flag as it is. Types 502 and
                            // 503 first force the flag to true or false when the pushed device id
                            // equals this device's id. Any other push type only logs, leaving the
                            // label, switch and layouts untouched.
                            if (PushManager.getInstance().getPushType(WifiDataTransmissionActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(device_name + getResources().getString(R.string.online));
                                    switchImage.setSelected(true);
                                    isOpen = true;
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    scanLayout.setVisibility(View.VISIBLE);
                                    // An online device starts scanning without a tap on the
                                    // switch. isOpen is already true at this point, so the later
                                    // scan-list reply is not dropped.
                                    setDeviceToScan(token, deviceId);
                                } else {
                                    nickNameAndIsOnline.setText(device_name + getResources().getString(R.string.offline));
                                    switchImage.setSelected(false);
                                    isOpen = false;
                                    loadingLayout.setVisibility(View.GONE);
                                    scanLayout.setVisibility(View.GONE);
                                }
                            } else if (PushManager.getInstance().getPushType(WifiDataTransmissionActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(WifiDataTransmissionActivity.this))) {
                                    // Overrides only the local model object for this reply; the
                                    // server value itself is not changed.
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(device_name + getResources().getString(R.string.online));
                                    switchImage.setSelected(true);
                                    isOpen = true;
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    scanLayout.setVisibility(View.VISIBLE);
                                    setDeviceToScan(token, deviceId);
                                } else {
                                    nickNameAndIsOnline.setText(device_name + getResources().getString(R.string.offline));
                                    switchImage.setSelected(false);
                                    isOpen = false;
                                    loadingLayout.setVisibility(View.GONE);
                                    scanLayout.setVisibility(View.GONE);
                                }

                            } else if (PushManager.getInstance().getPushType(WifiDataTransmissionActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(WifiDataTransmissionActivity.this))) {
                                    // Same override as the 502 branch, but forcing the device
                                    // offline.
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(device_name + getResources().getString(R.string.online));
                                    switchImage.setSelected(true);
                                    isOpen = true;
                                    loadingLayout.setVisibility(View.VISIBLE);
                                    scanLayout.setVisibility(View.VISIBLE);
                                    setDeviceToScan(token, deviceId);
                                } else {
                                    nickNameAndIsOnline.setText(device_name + getResources().getString(R.string.offline));
                                    switchImage.setSelected(false);
                                    isOpen = false;
                                    loadingLayout.setVisibility(View.GONE);
                                    scanLayout.setVisibility(View.GONE);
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
     * Setting state of the equipment as scan state
     */
    private void setDeviceToScan(final String token, final String deviceId) {
        // Posts the scan command. Code 11 keeps the scan views visible and starts polling, code
        // -12 shows the offline message, and any other code shows the generic failure. Both
        // failure branches turn the switch off and hide the layouts. A transport error only logs.
        String mUrl = APIs.getHostApiUrl() + APIs.SET_DEVICE_TO_SCAN;

        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        final String requestBody = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(mUrl)
                .mediaType(mediaType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<SetDeviceToScanModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SetDeviceToScanModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetDeviceToScanModel model, int id) {
                        Log.d("SetDeviceToScanModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.successfully_issued_instructions), Toast.LENGTH_SHORT).show();
                            // Set again here because this reply may arrive after the path that set
                            // it. getScanWiFiList discards its replies whenever isOpen is false.
                            isOpen = true;
                            loadingLayout.setVisibility(View.VISIBLE);
                            scanLayout.setVisibility(View.VISIBLE);
                            getScanWiFiList(token, deviceId);
                        } else if (model.getCode() == -12) {
                            Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.failed_instruction_failure_offline), Toast.LENGTH_SHORT).show();
                            switchImage.setSelected(false);
                            isOpen = false;
                            loadingLayout.setVisibility(View.GONE);
                            scanLayout.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.failed_instruction_failure), Toast.LENGTH_SHORT).show();
                            switchImage.setSelected(false);
                            isOpen = false;
                            loadingLayout.setVisibility(View.GONE);
                            scanLayout.setVisibility(View.GONE);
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
     * Get the WiFi list scanned by the device, retrying every 5 seconds up to 5 times
     */
    private void getScanWiFiList(final String token, final String deviceId) {
        // Polls for the networks the device found. Unlike the other requests, it opens no progress
        // dialog; the spinners in the scan layout show progress instead. A transport error ends
        // polling, since it only logs and schedules no further try.
        String mUrl = APIs.getHostApiUrl() + APIs.GET_DEVICE_SCAN_WIFI_LIST;

        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        final String requestBody = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(mUrl)
                .mediaType(mediaType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<GetDeviceScanModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetDeviceScanModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetDeviceScanModel model, int id) {
                        Log.d("GetDeviceScanModel", "onResponse------>" + model.getCode());
                        // A reply that lands after the switch went off or the screen closed is
                        // dropped: it neither shows the list nor schedules another try.
                        if (!isOpen || isDestroyed()) {
                            return;
                        }

                        // Each successful reply builds a new adapter, hides both spinners and the
                        // scan layout, and shows the list. Resetting scanNumber gives the next
                        // scan a full retry budget.
                        if (model.getCode() == 11) {
                            adapter = new WifiDataTransmissionAdapter(WifiDataTransmissionActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.setNewData(model.getData());

                            avLoadingIndicatorView.hide();
                            avLoadingIndicatorView2.hide();
                            scanLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            scanNumber = 0;
                            Log.d("GetDeviceScanModel", "onResponse1111111111------>" + model.getCode());
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                        // The click uses the model captured for this reply, so the
                                        // position indexes the same list the user sees.
                                        inputPasswordWindow(token, deviceId, model.getData().get(position).getName());
                                    } else {
                                        Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        } else {
                            // The count goes up inside the runnable, right after the next request
                            // is sent. Replies seen at counts 0 to 4 schedule another try, and the
                            // reply at count 5 times out. That makes six requests in all, with 25
                            // seconds of waiting before the last.
                            if (scanNumber < 5) {
                                scanHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        getScanWiFiList(token, deviceId);
                                        scanNumber++;
                                    }
                                }, 5000);
                            } else {
                                // On timeout the scan layout stays visible, now showing the
                                // timeout text with its spinners hidden. The count is reset so
                                // that a later toggle starts over.
                                loadingText.setText(getResources().getString(R.string.scan_timeout));
                                avLoadingIndicatorView.hide();
                                avLoadingIndicatorView2.hide();
                                Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.scan_timeout), Toast.LENGTH_SHORT).show();
                                scanNumber = 0;
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                });

    }

    /**
     * Set wifi password
     *
     * @param name     WiFi name
     * @param pwd      WiFi password
     */
    private void setDeviceWifiPwd(final String token, final String deviceId, String name, String pwd) {
        // Sends the network name and the typed password together in the JSON body. Code 11 closes
        // the screen. Any other code shows a toast and keeps the list, so the user can try again.
        // No progress dialog is shown, and a transport error only logs.
        String mUrl = APIs.getHostApiUrl() + APIs.INPUT_PASSWORD_FOR_DEVICE;

        final HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("name", name);
        paramsMap.put("pwd", pwd);
        final String requestBody = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(mUrl)
                .mediaType(mediaType)
                .content(requestBody)
                .build()
                .execute(new ResultCallback<SetWiFiPasswordModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SetWiFiPasswordModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetWiFiPasswordModel model, int id) {
                        Log.d("SetWiFiPasswordModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.successfully_issued_instructions), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.failed_instruction_failure_offline), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WifiDataTransmissionActivity.this, getResources().getString(R.string.failed_instruction_failure), Toast.LENGTH_SHORT).show();


                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                });

    }

    /**
     * Enter wifi password interface
     *
     * @param name     WiFi name
     */
    private void inputPasswordWindow(final String token, final String deviceId, final String name) {
        // Built only when no dialog exists. Because dismissal clears the field, each tap normally
        // builds a fresh dialog that captures the tapped network's name.
        if (inputPasswordWindowWindow == null) {
            inputPasswordWindowView = LayoutInflater.from(this).inflate(R.layout.set_wifi_password_popwindow_item, null);
            inputPasswordWindowWindow = new PopupWindow(inputPasswordWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            inputPasswordWindowWindow.setAnimationStyle(R.style.AlphaAnimation);
            inputPasswordWindowWindow.setTouchable(true);
            inputPasswordWindowWindow.setOutsideTouchable(true);
            inputPasswordWindowWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            inputPasswordWindowWindow.update();
            // Dropped on every dismissal, so the next tap builds it for the network tapped then.
            inputPasswordWindowWindow.setOnDismissListener(() -> inputPasswordWindowWindow = null);

            final EditText changeUserName = (EditText) inputPasswordWindowView.findViewById(R.id.et_changeUserName);
            TextView confirm = (TextView) inputPasswordWindowView.findViewById(R.id.tv_confirm);
            TextView cancel = (TextView) inputPasswordWindowView.findViewById(R.id.tv_cancel);

            // Starts with an empty field even though the dialog is built fresh each time.
            changeUserName.setText("");

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends whatever was typed, including an empty string. The dismiss that
                    // follows triggers the listener that clears the field.
                    setDeviceWifiPwd(token, deviceId, name, changeUserName.getText().toString());
                    inputPasswordWindowWindow.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputPasswordWindowWindow.dismiss();
                }
            });

        }
        // Shown full screen and centered. The popup was created focusable, so the text field can
        // take keyboard input.
        inputPasswordWindowWindow.showAtLocation(inputPasswordWindowView, Gravity.CENTER, 0, 0);

    }

}
