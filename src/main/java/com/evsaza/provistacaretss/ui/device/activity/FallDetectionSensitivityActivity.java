/*
 * Shows the fall detection switch and sensitivity level for the device chosen in
 * BindDeviceManager, and lets a permitted user change them. Each onResume calls
 * getDeviceAllInformation; when it answers with code 11, that call wires the click listeners,
 * writes the device name with an online or offline label, and chains getDeviceSetting, which
 * paints the switch and level images from the server. Switch and level clicks post to the server,
 * and the screen then re-reads the settings to match. A popup lists the user's devices; choosing
 * one saves it and reloads. EventBus delivers push events only between onStart and onStop, and
 * each event reloads the device info.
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
import com.evsaza.provistacaretss.ui.device.model.GetDeviceSettingModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SetFallDetectionSensitivityLevelModel;
import com.evsaza.provistacaretss.ui.device.model.SetFallDetectionSensitivityModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request here builds a JSON body with Gson, posts it through OkHttpUtils, and treats
 * response code 11 as success; each one shows the progress dialog in onBefore and hides it in
 * onAfter.
 */
public class FallDetectionSensitivityActivity extends BaseActivity {

    RelativeLayout headView;
    RelativeLayout lowLayout;
    RelativeLayout mediumLayout;
    RelativeLayout highLayout;
    ImageView lowImage;
    ImageView mediumImage;
    ImageView highImage;
    ImageView switchImage;
    RelativeLayout backButton;

    TextView nickNameAndIsOnline;
    LinearLayout chooseDevice;
    ImageView putDownAndUp;


    /**
     * Null until the device list is first opened; showDeviceWindow builds a new popup on every
     * opening.
     */
    private PopupWindow deviceWindow;
    private View windowView;
    private DeviceChooseAdapter deviceChooseAdapter;
    LinearLayout windowLayout;

    /**
     * True while the device popup is closed. The chooseDevice toggle flips it, and picking an item
     * resets it to true.
     */
    private boolean isShowPopWindow = true;
    /**
     * Set from each successful device-info response and used only to build the online or offline
     * label.
     */
    private String deviceName;
    /**
     * Taken from the device-info response. It stays 0 until the first successful load.
     */
    private int deviceType;
    /**
     * The last fall sensitivity string read by getDeviceSetting, expected to be "0", "1" or "2".
     */
    private String level;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_fall_detection_sensitivity;
    }
    /**
     * Made visible only while the settings response reports fall detection as on, and hidden when
     * it is off.
     */
    LinearLayout levelLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the base setup runs here; loading starts in onResume, so a new instance does
        // nothing until it is resumed.
        super.onCreate(savedInstanceState);

    }


    /**
     * Called after every successful device-info response, so the listeners are only attached once
     * the first response has arrived (a failed load wires only the back button). Calling it again
     * simply replaces each listener.
     */
    private void initViews(){

        // Closes an open device popup before finishing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });


        // The switch is not flipped locally. Its selected state changes only when getDeviceSetting
        // re-reads the server after a successful set.
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only user types below 3 may change settings; all others get the not-admin toast
                // and no request is sent.
                if (BindDeviceManager.getInstance().getUserType(context)<3){
                    // Sends the opposite of the current state: a selected switch sends
                    // isOpen=false, an unselected one sends isOpen=true.
                    if(switchImage.isSelected()){
                        setFallDetectionSwitch(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this),false);
                    }else {
                        setFallDetectionSwitch(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this),true);
                    }
                }else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }

            }
        });

        lowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context)<3){
                    // The selection is moved at once, before the server answers, and is redrawn
                    // from the server if the request fails or the device is offline.
                    lowImage.setSelected(true);
                    mediumImage.setSelected(false);
                    highImage.setSelected(false);
                    // Low sends level "0" whatever the device type.
                    if(deviceType==2){
                        setFallDetectionLevel(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this), "0");
                    }else {
                        setFallDetectionLevel(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this), "0");
                    }
                }else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Same pattern as low: the medium image is selected at once and level "1" is sent, then
        // redrawn from the server if the change is not accepted.
        mediumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context)<3){
                    lowImage.setSelected(false);
                    mediumImage.setSelected(true);
                    highImage.setSelected(false);
                    if(deviceType==2){
                        setFallDetectionLevel(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this), "1");
                    }else {
                        setFallDetectionLevel(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this), "1");
                    }
                }else {
                    Toast.makeText(context,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The high row is hidden and its click does nothing, so only "0" and "1" can be sent from
        // here. getDeviceSetting can still select highImage when the server reports "2".
        highLayout.setVisibility(View.GONE);
        highLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        // Toggles the device popup and flips the arrow icon to match its open or closed state.
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Inflates the popup, sizes it, starts the device list request, and shows it under headView.
     * The list fills in later, when getAllDevice answers.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this)
                .inflate(R.layout.device_popwindow_item, null);
        // Uses windowLayout's current laid-out width and height, so the popup takes the size that
        // layout has when the user taps.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        // The popup is neither focusable nor outside-touchable, so it closes only through the
        // chooseDevice toggle, an item pick, the back button or onDestroy.
        deviceWindow.setFocusable(false);
        // A translucent black background, drawn behind the horizontal device list.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(dw);
        deviceWindow.update();
        // A new adapter is made on every opening, and getAllDevice attaches it to this popup's
        // RecyclerView.
        deviceChooseAdapter = new DeviceChooseAdapter(this);

        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        getAllDevice(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this),
                LoginManager.getInstance().getUserId(FallDetectionSensitivityActivity.this), recyclerView);

        // The gravity overload of showAsDropDown needs API 19 (KitKat). Older versions pin the
        // popup to the top of the window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Fetches all devices of the user and fills the popup's list with them.
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        String url_str = APIs.getHostApiUrl()+APIs.GET_ALL_DEVICE;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        // The body is a flat JSON object of the map, for example {"token":…,"userId":…}, posted as
        // application/json.
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url_str)
                .mediaType(MEDIA_TYPE_JSON)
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
                        // On failure the popup stays open with an empty list; only a log entry is
                        // written.
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Codes other than 11 are ignored silently, and the list stays empty.
                        if (model.getCode() == 11) {
                            List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            List<Integer> positionList = new ArrayList<>();
                            // Devices of type 4 are left out. positionList keeps each kept
                            // device's index in the full list. For types [1,4,2], list gets the
                            // entries at 0 and 2, and positionList is [0,2].
                            if(model.getData().size()>0){
                                for (int i = 0; i < model.getData().size(); i++) {
                                    if(model.getData().get(i).getDeviceType()!=4){
                                        list.add(model.getData().get(i));
                                        positionList.add(i);
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // The listener closes over this response's list and model, so a
                                // pick always maps back to the data from this opening.
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        //根据deviceId去更新数据
                                        BindDeviceManager.getInstance().saveDeviceId(FallDetectionSensitivityActivity.this, list.get(position).getDeviceId());
                                        // Saves the picked device's id and user type first, so the
                                        // reload below and the later permission checks use the new
                                        // device.
                                        BindDeviceManager.getInstance().saveUserType(FallDetectionSensitivityActivity.this,list.get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this));
                                        //保存选择的设备在完整列表中的位置
                                        for (int i = 0; i< positionList.size(); i++) {
                                            // Finds the picked device in the full list by deviceId
                                            // and saves that index. With positionList [0,2],
                                            // picking list position 1 saves 2. If two entries
                                            // shared an id, the last match would be saved.
                                            if(list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())){
                                                BindDeviceManager.getInstance().saveChooseDevice(FallDetectionSensitivityActivity.this,positionList.get(i));
                                            }
                                        }
                                        // Resets the toggle state to match what dismissing the
                                        // popup does.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            }else {
                                // Shown when the server reports success with no devices; no
                                // adapter is attached in this case.
                                Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for any JPushDataEvent, whatever its content, and reloads the
     * current device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(FallDetectionSensitivityActivity.this), BindDeviceManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events arriving after onStop are missed, but onResume reloads anyway when the screen
        // comes back.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads one device's details, rewires the listeners, writes the name and online label, then
     * chains getDeviceSetting with the same token and id.
     */
    private void getDeviceAllInformation(String token, String deviceId){
        String url_str = APIs.getHostApiUrl()+APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url_str)
                .mediaType(MEDIA_TYPE_JSON)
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
                        Toast.makeText(FallDetectionSensitivityActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // Replaces any earlier back listener, including one that also dismissed
                        // the device popup.
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        // Any other code leaves the old labels and listeners in place and skips
                        // the settings load.
                        if (model.getCode() == 11){
                            initViews();
                            deviceName = model.getData().getNickName();
                            deviceType = model.getData().getDeviceType();
                            Log.d("GetSingleDeviceAllInfo", "deviceType------>" + deviceType);
                            // With push type 0, the server's online flag is used as it comes.
                            if(PushManager.getInstance().getPushType(FallDetectionSensitivityActivity.this)==0){
                                if(model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(deviceName+getResources().getString(R.string.online));
                                }else {
                                    nickNameAndIsOnline.setText(deviceName+getResources().getString(R.string.offline));
                                }
                            }else if(PushManager.getInstance().getPushType(FallDetectionSensitivityActivity.this)==502){
                                if(model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this))){
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if(model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(deviceName+getResources().getString(R.string.online));
                                }else {
                                    nickNameAndIsOnline.setText(deviceName+getResources().getString(R.string.offline));
                                }
                            }else if(PushManager.getInstance().getPushType(FallDetectionSensitivityActivity.this)==503){
                                if(model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(FallDetectionSensitivityActivity.this))){
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if(model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(deviceName+getResources().getString(R.string.online));
                                }else {
                                    nickNameAndIsOnline.setText(deviceName+getResources().getString(R.string.offline));
                                }
                            }else {
                                // For any other push type the name label is not rewritten, but the
                                // settings are still loaded below.
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }
                            // Settings are read only after a successful info load, so deviceType
                            // is already set when getDeviceSetting picks the level images.
                            getDeviceSetting(token,deviceId);
                        }
                    }
                });
    }

    //获取相关检测的设置信息
    private void getDeviceSetting(String token, String deviceId){
        // Reads whether fall detection is on and at which level, and paints the switch, the level
        // layout and the three level images from that. Both set requests call it to bring the
        // screen back in line with the server.
        String url_str = APIs.getHostApiUrl() + APIs.GET_DEVICE_SETTING_INFORMATION;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url_str)
                .mediaType(MEDIA_TYPE_JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<GetDeviceSettingModel>() {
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
                        // On error the current selections stay as they are, including any local
                        // level choice that has not been confirmed.
                        Log.d("GetDeviceSettingModel",  "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetDeviceSettingModel model, int id) {
                        Log.d("GetDeviceSettingModel", "onResponse------>" + model.getCode());
                        if(model.getCode()==11){
                            level = model.getData().getFallSens();
                            Log.d("GetDeviceSettingModel", "model.getData().isFallSensState()------>"+model.getData().isFallSensState());
                            // When the switch is on, the level layout is shown and exactly one
                            // image is selected for "0", "1" or "2". Any other value clears all
                            // three.
                            if(model.getData().isFallSensState()){
                                switchImage.setSelected(true);
                                levelLayout.setVisibility(View.VISIBLE);
                                // Both device-type branches map the levels the same way: "0" is
                                // low, "1" is medium and "2" is high.
                                if(deviceType==2){
                                    switch (level){
                                        case "0":
                                            lowImage.setSelected(true);
                                            mediumImage.setSelected(false);
                                            highImage.setSelected(false);
                                            break;
                                        case "1":
                                            lowImage.setSelected(false);
                                            mediumImage.setSelected(true);
                                            highImage.setSelected(false);
                                            break;
                                        case "2":
                                            lowImage.setSelected(false);
                                            mediumImage.setSelected(false);
                                            highImage.setSelected(true);
                                            break;
                                        default:
                                            lowImage.setSelected(false);
                                            mediumImage.setSelected(false);
                                            highImage.setSelected(false);
                                            Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                                            break;
                                    }
                                }else {
                                    switch (level){
                                        case "0":
                                            lowImage.setSelected(true);
                                            mediumImage.setSelected(false);
                                            highImage.setSelected(false);
                                            break;
                                        case "1":
                                            lowImage.setSelected(false);
                                            mediumImage.setSelected(true);
                                            highImage.setSelected(false);
                                            break;
                                        case "2":
                                            lowImage.setSelected(false);
                                            mediumImage.setSelected(false);
                                            highImage.setSelected(true);
                                            break;
                                        default:
                                            lowImage.setSelected(false);
                                            mediumImage.setSelected(false);
                                            highImage.setSelected(false);
                                            Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                                            break;
                                    }
                                }

                            }else {
                                // When the switch is off, the level row is hidden, whatever level
                                // the server holds.
                                switchImage.setSelected(false);
                                levelLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    //设置跌倒检测开关
    private void setFallDetectionSwitch(final String token, final String deviceId, boolean isOpen){
        // Turns fall detection on or off on the server, then re-reads the settings on success.
        String url_str = APIs.getHostApiUrl()+APIs.SET_FALL_DETECTION_SENSITIVITY_SWITCH;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        // The map holds Object values, so Gson writes isOpen as a JSON boolean rather than a
        // string.
        params.put("isOpen", isOpen);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url_str)
                .mediaType(MEDIA_TYPE_JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<SetFallDetectionSensitivityModel>() {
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
                        Log.d("SetFallDetectionModel", "onError------" + e);
                        Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SetFallDetectionSensitivityModel model, int id) {
                        Log.d("SetFallDetectionModel", "onResponse------>" + model.getCode());
                        if(model.getCode()==11){
                            Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                            // The switch and level layout change only here, through the re-read.
                            // On -12 (device offline) or an error nothing is redrawn, and the
                            // switch stays as it was.
                            getDeviceSetting(token,deviceId);
                        }else if(model.getCode() ==-12){
                            Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.device_not_online),Toast.LENGTH_SHORT).show();
                        }else {
                            Log.d("SetFallDetectionModel", "onResponse------>" + model.getCode());
                        }
                    }
                });
    }

    //设置感应级别
    private void setFallDetectionLevel(final String token, final String deviceId, final String type){
        // Sends the chosen level string ("0" low, "1" medium) for the device. The caller has
        // already moved the selection.
        Log.d("SetFallLevelModel", "type------>" + type);
        String url_str = APIs.getHostApiUrl()+APIs.SET_FALL_DETECTION_SENSITIVITY_LEVEL;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("type", type);
        String json = new Gson().toJson(params);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url_str)
                .mediaType(MEDIA_TYPE_JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<SetFallDetectionSensitivityLevelModel>() {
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
                        Log.d("SetFallLevelModel", "onError------" + e);
                        Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                        // Re-reading the settings restores the images the server holds, undoing
                        // the local selection.
                        getDeviceSetting(token,deviceId);
                    }

                    @Override
                    public void onResponse(SetFallDetectionSensitivityLevelModel model, int id) {
                        Log.d("SetFallLevelModel", "onResponse------>" + model.getCode());
                        if(model.getCode()==11){
                            Log.d("SetFallLevelModel", "type------>" + type);
                            Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                        }else if(model.getCode() ==-12){
                            Toast.makeText(FallDetectionSensitivityActivity.this,getResources().getString(R.string.device_not_online),Toast.LENGTH_SHORT).show();
                        }else {
                            Log.d("SetFallDetectionModel", "onResponse------>" + model.getCode());
                        }
                        // Every answer except 11, including -12 and unknown codes, triggers a
                        // re-read. On success the local selection is kept as the level shown.
                        if(model.getCode()!=11){
                            getDeviceSetting(token,deviceId);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entry point of the load chain, run on every return to the foreground with the stored
        // token and device id.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onDestroy() {
        // An open device popup is dismissed before teardown, so it does not outlive the activity's
        // window.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }
}
