/*
 * Shows the details of one bound device (name, SIM number, ID, battery, location type, last update
 * time, signal and head image), fetched by a JSON POST using the saved token and device ID.
 * getDeviceAllInformation runs on every onResume, on each JPushDataEvent received between onStart
 * and onStop, after a device is picked from the list and after a successful head-image upload.
 * Each successful response calls initViews, which wires the click handlers against that response's
 * model. The device list popup is filled by getAllDevice. A head-image change goes from camera or
 * gallery to UCrop to a multipart upload through onActivityResult, with targetUri kept in the
 * saved instance state so it survives recreation.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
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
import com.evsaza.provistacaretss.ui.device.model.EditDeviceModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.ui.mine.model.UploadHeadImageModel;
import com.evsaza.provistacaretss.utils.UCropHelper;
import com.evsaza.provistacaretss.utils.UriUtils;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备详情
 */
public class AboutDeviceActivity extends BaseActivity {

    @BindView(R.id.rl_back_button)
    RelativeLayout backButton;
    @BindView(R.id.iv_device_head_image)
    CircleImageView deviceHeadImage;
    @BindView(R.id.tv_device_name)
    TextView deviceName;
    @BindView(R.id.tv_device_phoneNumber)
    TextView devicePhoneNumber;
    @BindView(R.id.tv_device_IMEI_number)
    TextView deviceIMEINumber;
    @BindView(R.id.tv_device_electric)
    TextView deviceElectric;
    @BindView(R.id.tv_locationType)
    TextView locationType;
    @BindView(R.id.tv_updateTime)
    TextView updateTime;
    @BindView(R.id.iv_signal_level)
    ImageView signalLevel;
    @BindView(R.id.bt_unbind)
    Button unbindButton;
    @BindView(R.id.rl_editDevice)
    RelativeLayout editDevice;
    @BindView(R.id.ll_changeHeadImage)
    LinearLayout changeHeadImage;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.ll_choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.iv_putdownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.rl_devicePassword)
    LinearLayout devicePassword;
    @BindView(R.id.tv_nickname_online)
    TextView nickNameAndIsOnline;
    @BindView(R.id.tv_useState)
    TextView useState;
    @BindView(R.id.rl_header)
    RelativeLayout headView;


    /**
     * Holds the device list popup only while it is shown; every path that closes it (the toggle,
     * an item tap, releaseMemory) sets it back to null.
     */
    private PopupWindow deviceWindow;

    /**
     * True means the next tap on chooseDevice opens the list. It is set false when the list opens
     * and reset to true when the toggle or an item tap closes it, so the arrow icon and the popup
     * stay in step.
     */
    private boolean isShowPopWindow = true;

    /**
     * Recreated on every opening of the list; getAllDevice fills it and attaches it only when the
     * list response arrives.
     */
    private DeviceChooseAdapter deviceChooseAdapter;

    /**
     * Taken from each successful detail response and used as the prefix of the online or offline
     * label.
     */
    private String device_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output Uri so that, if the activity was recreated while the camera
        // app was open, request 14 in onActivityResult still refers to the image row created
        // before launch.
        if (savedInstanceState != null) {
            targetUri = savedInstanceState.getParcelable("targetUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate; without it a recreation would lose the Uri the camera is writing
        // to.
        outState.putParcelable("targetUri", targetUri);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_about_device;
    }


    /**
     *  初始化页面
     * @param model
     */
    private void initViews(GetSingleDeviceAllInformationModel model){

        // initViews runs again on every successful load, and each setOnClickListener call replaces
        // the previous listener, so no handlers pile up.
        backButton.setOnClickListener(v -> {
            // The popups are dismissed and cleared before finish; onDestroy's releaseMemory then
            // finds both fields null and does nothing.
            releaseMemory();
            finish();
        });

        changeHeadImage.setOnClickListener(v ->{
            // Uses the user type in the model this listener was bound with; values under 3 open
            // the picker and any other value only shows the not-admin toast.
            if (model.getData().getDeviceUserType() < 3){
                showSpecWindow();
            }else {
                Toast.makeText(context, getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
            }
        });

        // INVISIBLE keeps the edit control's layout space; devicePassword, by contrast, is removed
        // with GONE.
        if (model.getData().getDeviceUserType() < 3){
            editDevice.setVisibility(View.VISIBLE);

            editDevice.setOnClickListener(v -> {
                // Passes the SIM number and nickname from the model current when this listener was
                // bound; a later refresh rebinds it with newer values.
                Intent intent = new Intent(context,EditDeviceActivity.class);
                intent.putExtra("phoneNumber",model.getData().getSimPhone());
                intent.putExtra("deviceName",model.getData().getNickName());
                startActivity(intent);
            });
        }else{
            editDevice.setVisibility(View.INVISIBLE);
        }

        unbindButton.setEnabled(true);

        unbindButton.setOnClickListener(v -> showUnbindDevice());

        // Taps toggle the list: the first opens it and flips the arrow up, the next closes it and
        // flips the arrow back.
        chooseDevice.setOnClickListener(v -> {
            if (isShowPopWindow){
                showDeviceWindow();
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                isShowPopWindow = false;
            }else {
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                // Relies on deviceWindow being the popup opened by the other branch; the only
                // other closing path, an item tap, also resets isShowPopWindow to true.
                deviceWindow.dismiss();
                deviceWindow = null;
                isShowPopWindow = true;
            }
        });

        devicePassword.setOnClickListener(v -> {
            // Reads the user type saved in BindDeviceManager rather than the model; that value is
            // rewritten whenever a device is picked from the list.
            if (BindDeviceManager.getInstance().getUserType(context) < 3){
                startActivity(new Intent(context,DevicePasswordSettingActivity.class));
            }else {
                Toast.makeText(context,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 显示设备选择列表
     */
    private void showDeviceWindow(){

        View contentView = LayoutInflater.from(context).inflate(R.layout.device_popwindow_item,null);

        // The popup takes windowLayout's current laid-out width and height, so it covers exactly
        // that area of the screen.
        deviceWindow = new PopupWindow(contentView, windowLayout.getWidth(), windowLayout.getHeight(), true);

        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);

        deviceWindow.setTouchable(true);
        // Outside touches do not close it and setFocusable(false) overrides the true passed to the
        // constructor, so only the toggle or an item tap closes the list.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // 0x66000000 is ARGB: black with alpha 0x66 (about 40% opacity), giving a dimmed backdrop.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        deviceWindow.update();

        deviceChooseAdapter = new DeviceChooseAdapter(context);

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        // Devices scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);

        // The request is asynchronous, so the popup below is shown at once and stays empty until a
        // successful response attaches the adapter.
        getAllDevice(LoginManager.getInstance().getToken(context),LoginManager.getInstance().getUserId(context),recyclerView);

        // showAsDropDown with a gravity argument exists only from API 19 (KITKAT); older releases
        // pin the popup to the top of the window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            deviceWindow.showAsDropDown(headView, 0,0,Gravity.START);
        }else {
            deviceWindow.showAtLocation(contentView,Gravity.TOP,0,0);
        }
    }


    /**
     * 获取当前用户绑定设备列表
     * @param token
     * @param userId
     * @param recyclerView
     */
    private void getAllDevice(String token ,String userId,RecyclerView recyclerView){

        // Posts a JSON object with the token and userId fields, built by Gson from the map below.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        Map<String,String> params = new HashMap<>();

        params.put("token",token);
        params.put("userId",userId);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);

        MediaType json = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(json)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog opened here is closed in onAfter, which runs after
                        // either onResponse or onError.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; the open popup stays empty until the user
                        // closes it.
                        Log.d("GetAllDevice","onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice","onResponse------>" + model.getCode());
                        // Only code 11 with at least one device fills the list; any other code
                        // leaves the popup empty without a message.
                        if (model.getCode() == 11){
                            if (model.getData().size() >0){
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // The lambda captures this response's model, so position indexes
                                // the same list the adapter shows. The device ID is saved before
                                // getDeviceAllInformation reads it back, which makes the reload
                                // use the picked device; the position is saved for later use and
                                // the popup is then closed with the flag and arrow reset.
                                deviceChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    BindDeviceManager.getInstance().saveDeviceId(context,model.getData().get(position).getDeviceId());
                                    BindDeviceManager.getInstance().saveUserType(context,model.getData().get(position).getDeviceUserType());
                                    getDeviceAllInformation(token,BindDeviceManager.getInstance().getDeviceId(context));
                                    BindDeviceManager.getInstance().saveChooseDevice(context,position);
                                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                    isShowPopWindow = true;
                                    deviceWindow.dismiss();
                                    deviceWindow = null;
                                });
                            }else {
                                Toast.makeText(context,getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });



    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event){

        // The event's contents are not read; any delivered event triggers a full reload of the
        // currently saved device.
        getDeviceAllInformation(LoginManager.getInstance().getToken(context),BindDeviceManager.getInstance().getDeviceId(context));


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop are paired, so events reach this screen
        // only while it is started and it is never registered twice.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取设备全部信息
     * @param token
     * @param deviceId
     */
    private void getDeviceAllInformation(String token,String deviceId){

        // Same JSON POST shape as getAllDevice, keyed by token and deviceId.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        Map<String,String> params = new HashMap<>();

        params.put("token",token);
        params.put("deviceId",deviceId);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);


        MediaType json = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(json)
                .content(jsonParams)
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
                        Log.d("GetSingleDeviceAllInfo","onError------" + e);
                        // Only the back button is wired after a failed load.
                        Toast.makeText(context, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // Listeners set by an earlier successful load stay in place; only the back
                        // button is replaced with a plain finish.
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo","onResponse------>" + model.getCode());

                        // initViews runs on every successful response, so each refresh
                        // rebinds the click listeners and they always act on the newest model.
                        if (model.getCode() == 11){
                            initViews(model);

                            // Must be set before the online/offline labels below, which prefix it.
                            device_name = model.getData().getNickName();

                            // Device type 4 shows the password row; every other value removes it
                            // from the layout with GONE.
                            if (model.getData().getDeviceType() == 4){
                                devicePassword.setVisibility(View.VISIBLE);
                            }else {
                                devicePassword.setVisibility(View.GONE);
                            }

                            // Push type 0 shows the server's online flag unchanged. Types 502 and
                            // 503 force it to true or false, but only when the device ID saved by
                            // PushManager matches this device. Example: type 503 with a matching
                            // ID while the server reports online displays offline. Any other type
                            // leaves both labels as they were and only logs.
                            if (PushManager.getInstance().getPushType(context) == 0){

                                if (model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(device_name + getString(R.string.online));
                                    useState.setText(getString(R.string.online));
                                }else {
                                    nickNameAndIsOnline.setText(device_name + getString(R.string.offline));
                                    useState.setText(getString(R.string.offline));
                                }

                            }else if (PushManager.getInstance().getPushType(context) == 502){

                                // The model's flag is changed in place before it is read just
                                // below, so the override decides the label.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(context))){
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }

                                if (model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(device_name + getString(R.string.online));
                                    useState.setText(getString(R.string.online));
                                }else {
                                    nickNameAndIsOnline.setText(device_name + getString(R.string.offline));
                                    useState.setText(getString(R.string.offline));
                                }

                            }else if (PushManager.getInstance().getPushType(context) == 503){

                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(context))){
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }

                                if (model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(device_name + getString(R.string.online));
                                    useState.setText(getString(R.string.online));
                                }else {
                                    nickNameAndIsOnline.setText(device_name + getString(R.string.offline));
                                    useState.setText(getString(R.string.offline));
                                }

                            }else {
                                Log.d("GetSingleDeviceAllInfo","onResponse------>" + model.getCode());
                            }

                            // The battery value is shown with a percent sign appended, for example
                            // 80 becomes "80%".
                            deviceName.setText(model.getData().getNickName());
                            devicePhoneNumber.setText(model.getData().getSimPhone());
                            deviceIMEINumber.setText(model.getData().getDeviceId());
                            deviceElectric.setText(model.getData().getDeviceStatus().getBattery() + "%");
                            // Location type 0 shows LBS and 1 shows WiFi; every other value,
                            // including negative ones, falls through to GPS.
                            if (model.getData().getDeviceLoacation().getLocationType() == 0){
                                locationType.setText("LBS");
                            }
                            else if (model.getData().getDeviceLoacation().getLocationType() ==1){
                                locationType.setText("WiFi");
                            }
                            else {
                                locationType.setText("GPS");
                            }
                            updateTime.setText(model.getData().getDeviceStatus().getLastOnlineTime());
                            // Maps signal onto five icons: 0, above 0 to 25, above 25 to 50, above
                            // 50 to 75, and above 75 to 100. For example, 60 selects icon 3.
                            // Values below 0 or above 100 keep the previous icon and are only
                            // logged.
                            if (model.getData().getDeviceStatus().getSignal() == 0){
                                signalLevel.setImageResource(R.drawable.icon_device_signal_0);
                            }else if (model.getData().getDeviceStatus().getSignal() > 0 && model.getData().getDeviceStatus().getSignal() <= 25){
                                signalLevel.setImageResource(R.drawable.icon_device_signal_1);
                            }else if (model.getData().getDeviceStatus().getSignal() > 25 && model.getData().getDeviceStatus().getSignal() <= 50){
                                signalLevel.setImageResource(R.drawable.icon_device_signal_2);
                            }else if (model.getData().getDeviceStatus().getSignal() > 50 && model.getData().getDeviceStatus().getSignal() <= 75){
                                signalLevel.setImageResource(R.drawable.icon_device_signal_3);
                            }else if (model.getData().getDeviceStatus().getSignal() > 75 && model.getData().getDeviceStatus().getSignal() <= 100){
                                signalLevel.setImageResource(R.drawable.icon_device_signal_4);
                            }else {
                                Log.d("GetSingleDeviceAllInfo","onResponse------>" + model.getData().getDeviceStatus().getSignal());
                            }

                            // The null test comes first so equals is never called on null; a null
                            // or empty URL shows the default icon, and anything else is loaded by
                            // Glide.
                            if (model.getData().getImgUrl() == null){
                                deviceHeadImage.setImageResource(R.drawable.icon_user_main);
                            }else if (model.getData().getImgUrl().equals("")){
                                deviceHeadImage.setImageResource(R.drawable.icon_user_main);
                            }else {
                                Glide.with(context).load(model.getData().getImgUrl()).into(deviceHeadImage);
                            }



                        } else {
                            // A refused load wires only the back button; the other views need the data.
                            backButton.setOnClickListener(v -> finish());
                        }

                    }
                });



    }

    /**
     * 解绑设备
     * @param token
     * @param deviceId
     * @param userId
     * @param loginName
     */
    private void unbindDevice(String token , String deviceId ,String userId,String loginName){

        // The body carries token, deviceId, userId and loginName, read from the login and bind
        // managers when the dialog is confirmed.
        String url = APIs.getHostApiUrl() + APIs.UNBIND_DEVICE;

        Map<String,String> params = new HashMap<>();

        params.put("token",token);
        params.put("deviceId",deviceId);
        params.put("userId",userId);
        params.put("loginName",loginName);

        Gson gson = new Gson();
        String jsonParams = gson.toJson(params);


        MediaType json = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(json)
                .content(jsonParams)
                .build()
                .execute(new ResultCallback<EditDeviceModel>() {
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
                        // A network failure is only logged; no message reaches the user.
                        Log.d("EditDeviceModel","onError------" + e);
                    }

                    @Override
                    public void onResponse(EditDeviceModel editDeviceModel, int id) {
                        Log.d("EditDeviceModel","onResponse------>" + editDeviceModel.getCode());
                        // On code 11 push is stopped and the login screen is started before
                        // removeALLActivity runs, so the login screen is already on its way when
                        // the others are removed. Any other code shows the failure toast and keeps
                        // the screen.
                        if (editDeviceModel.getCode() == 11){
                            Toast.makeText(context,getResources().getString(R.string.unbind_success),Toast.LENGTH_SHORT).show();
                            JPushInterface.stopPush(context);
                            startActivity(new Intent(context,LoginActivity.class));
                            removeALLActivity();
                        }else {
                            Toast.makeText(context,getResources().getString(R.string.unbind_failure),Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }


    /**
     * 解绑设备弹框
     */
    private void showUnbindDevice(){

        CustomDialog.Builder builder =new CustomDialog.Builder(context)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getString(R.string.unbind_device));


        // The arguments are read when confirm is pressed, so they reflect any device picked after
        // the dialog was built.
        builder.setConfrimButton(getString(R.string.confirm_1),(dialog, which) -> {
            unbindDevice(LoginManager.getInstance().getToken(context),
                    BindDeviceManager.getInstance().getDeviceId(context),
                    LoginManager.getInstance().getUserId(context),
                    LoginManager.getInstance().getUserName(context));
            dialog.dismiss();
        });


        builder.setCancelButton(getString(R.string.cancel_1),(dialog, which) -> dialog.dismiss());

        builder.create().show();


    }

    /**
     * Non-null only while the head-image options popup is shown; each option and releaseMemory
     * null it after dismissing.
     */
    private PopupWindow changeHeadImageWindow;
    /**
     * 修改头像弹框
     */
    private void showSpecWindow(){

        View contentView = LayoutInflater.from(context).inflate(R.layout.spec_popwindow_item,null);

        // Full-screen popup; unlike the device list, outside touches may close it.
        changeHeadImageWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        changeHeadImageWindow.setAnimationStyle(R.style.AlphaAnimation);

        changeHeadImageWindow.setTouchable(true);
        changeHeadImageWindow.setOutsideTouchable(true);
        changeHeadImageWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        changeHeadImageWindow.update();

        TextView camera = contentView.findViewById(R.id.tv_camera);
        TextView photoAlbum = contentView.findViewById(R.id.tv_photoAlbum);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);


        // The camera is launched before the popup closes; the photo returns through request 14 in
        // onActivityResult.
        camera.setOnClickListener(v -> {
            openCameraImage(context);
            changeHeadImageWindow.dismiss();
            changeHeadImageWindow = null;
        });

        photoAlbum.setOnClickListener(v -> {

            // This action string is Intent.ACTION_PICK limited to images; the choice returns
            // through request 15.
            Intent intent =new Intent("android.intent.action.PICK",null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
            startActivityForResult(intent,15);
            changeHeadImageWindow.dismiss();
            changeHeadImageWindow = null;
        });

        cancel.setOnClickListener(v -> {
            changeHeadImageWindow.dismiss();
            changeHeadImageWindow = null;
        });

        changeHeadImageWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }

    /**
     * 处理拍照、相册及裁剪的返回结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 14 is the camera, 15 is the gallery, and UCrop.REQUEST_CROP is the crop
        // activity's result.
        switch (requestCode){
            //调用相机
            case 14:
                if (resultCode == RESULT_OK){
                    // The camera wrote into targetUri through EXTRA_OUTPUT, so that Uri, not the
                    // result Intent, holds the photo.
                    UCropHelper.handleCropResult(targetUri,context,1,1);
                } else if (targetUri != null) {
                    // A cancelled capture leaves an empty MediaStore row from createImagePathUri,
                    // which is deleted here; targetUri can be null if the insert returned null.
                    getContentResolver().delete(targetUri, null, null);
                }
                break;
            //调用相册
            case 15:
                if (resultCode == RESULT_OK){

                    // For the gallery, the picked image's Uri comes from the result Intent.
                    UCropHelper.handleCropResult(data.getData(),context,1,1);

                }
                break;
            //UCrop裁剪结果
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK){

                    final Uri uri = UCrop.getOutput(data);

                    // The preview is set before the upload finishes; a successful upload reloads
                    // the details, which replaces it with the server's image.
                    deviceHeadImage.setImageURI(uri);

                    uploadHeadImage(LoginManager.getInstance().getToken(context),
                            BindDeviceManager.getInstance().getDeviceId(context),uri);

                }
                //裁剪结果failure
                else if (resultCode == UCrop.RESULT_ERROR){
                    Log.d("UCrop.RESULT_ERROR","onError------"+ data);
                }
                break;

            default:
                Log.d("UCrop.RESULT_ERROR","onError------"+ data);
        }
        // super runs after the local handling for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Set by openCameraImage, saved and restored across recreation, and read only for request 14.
     */
    private Uri targetUri;
    /**
     * 上传头像
     * @param token
     * @param deviceId
     * @param uri
     */
    private void uploadHeadImage(String token, String deviceId, Uri uri){

        String url = APIs.getHostApiUrl() + APIs.CHANGE_DEVICE_HEAD_IMAGE;

        Map<String,String> params = new HashMap<>();

        // Sent as multipart form fields next to the image file part.
        params.put("deviceId",deviceId);
        params.put("token",token);

        Map<String,String> headers = new HashMap<>();


        OkHttpUtils.post()
                .params(params)
                .headers(headers)
                .addFile("","header.jpg",new File(Objects.requireNonNull(UriUtils.getPath(this, uri))))
                .url(url)
                .build()
                .execute(new ResultCallback<UploadHeadImageModel>() {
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
                        Log.d("UploadHeadImageModel","onError------"+e);
                        Toast.makeText(context,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(UploadHeadImageModel uploadHeadImageModel, int id) {
                        Log.d("UploadHeadImageModel","onResponse------>" + uploadHeadImageModel.getCode());
                        // Code 11 reloads the device details so the server's stored image and data
                        // are shown; any other code only shows the failure toast.
                        if (uploadHeadImageModel.getCode() == 11){
                            Toast.makeText(context,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                            getDeviceAllInformation(token,deviceId);
                        }else {
                            Toast.makeText(context,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    /**
     * 创建拍照图片的存储Uri
     * @param context
     */
    public static Uri createImagePathUri(Context context) {
        Uri imageUri = null;
        String status = Environment.getExternalStorageState();
        // The pattern yields an 8-digit date, an underscore, and a 6-digit time, used as the
        // display name.
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        // The external images table is used when shared storage is mounted, otherwise the internal
        // one; insert may return null, which the camera and cancel paths then receive.
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageUri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageUri;
    }

    public void openCameraImage(Context context) {
        // targetUri is assigned before launch so that the result for request 14 and the saved
        // instance state both refer to the row the camera writes into.
        targetUri = createImagePathUri(context);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        startActivityForResult(intent, 14);
    }


    /**
     * 内存优化
     */
    private void releaseMemory(){

        // Each popup is dismissed only if present and then nulled, so calling this twice, as back
        // followed by onDestroy does, is harmless.
        if (deviceWindow !=null){
            deviceWindow.dismiss();
            deviceWindow = null;
        }

        if (changeHeadImageWindow !=null){
            changeHeadImageWindow.dismiss();
            changeHeadImageWindow = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the screen returns to the front, including after the edit screen, the
        // gallery, the camera or the crop screen.
        getDeviceAllInformation(LoginManager.getInstance().getToken(context),BindDeviceManager.getInstance().getDeviceId(context));
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes any popup still open when the activity is destroyed, such as on a system back
        // press.
        releaseMemory();
    }
}
