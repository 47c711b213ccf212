/*
 * Shows the profile of the wearer linked to the currently stored device and lets the user switch
 * devices from a drop-down list. Startup and each refresh run a chain: the device header request
 * (avatar, nickname, online state) goes first, and only its accepted response starts the wearer
 * profile request that fills the detail fields. The chooser popup fetches the user's devices.
 * Picking one stores the new device id, user type and position in BindDeviceManager and reruns the
 * chain, which reads those stored values back. Push events received while the activity is started
 * trigger a full refetch, and every restart refetches the profile.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
import com.evsaza.provistacaretss.ui.device.model.AboutWearerModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each annotated field is assigned by AboutWearerActivity_ViewBinding from the layout named in
 * getLayoutId, so every id must exist there with a matching view type.
 */
public class AboutWearerActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    @BindView(R.id.civ_headImage)
    CircleImageView headImage;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_age)
    TextView age;
    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.tv_gender)
    TextView gender;
    @BindView(R.id.tv_livingArrangements)
    TextView livingArrangements;
    @BindView(R.id.tv_medicalHistory)
    TextView medicalHistory;
    @BindView(R.id.tv_commonlyUsedMedications)
    TextView commonlyUsedMedications;
    @BindView(R.id.tv_contraindication)
    TextView contraindication;
    @BindView(R.id.tv_drugAllergy)
    TextView drugAllergy;
    @BindView(R.id.tv_foodAllergy)
    TextView foodAllergy;
    @BindView(R.id.rl_editWearer)
    RelativeLayout editWearer;

    /**
     * Built anew each time the chooser opens and null until the first open, which is why the back
     * button and onDestroy check it before dismissing.
     */
    private PopupWindow deviceWindow;
    /**
     * True means the next tap on the chooser opens a popup and false means it closes the current
     * one; both the chooser toggle and a device pick set it back to true when the popup closes.
     */
    private boolean isShowPopWindow = true;
    private View windowView;
    /**
     * A new adapter is made with each popup and receives data only when the device list request
     * returns a non-empty list.
     */
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Nickname from the latest header response, placed in front of the online or offline label.
     */
    private String deviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_about_wearer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Uses the last stored device id, so a device picked earlier in the chooser is the one
        // loaded on startup.
        final String token = LoginManager.getInstance().getToken(this);
        final String deviceId = BindDeviceManager.getInstance().getDeviceId(this);
        getDeviceAllInformation(token, deviceId);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before finishing so it is not left showing over a
                // finishing activity.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: the first tap builds and shows a new popup and flips the arrow
                // up with the flag set to false; the second tap dismisses it and sets the flag
                // back to true.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    //收起popWindow
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
    }

    /**
     * 展示设备选择窗口
     */
    private void showDeviceWindow() {
        //设备列表
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // The popup takes windowLayout's width and height as laid out at tap time. The
        // constructor's true makes it focusable, but the setFocusable(false) call below overrides
        // that.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(),
                windowLayout.getHeight(), true);
        //设置动画
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        // 设置可以获取点击事件
        deviceWindow.setTouchable(true);
        // With outside touches not dismissing it and focus off, this code closes the popup only
        // through the chooser toggle, a device pick, the back button view or onDestroy.
        deviceWindow.setOutsideTouchable(false); // 设置非PopupWindow区域不可触摸
        deviceWindow.setFocusable(false);
        // 设置背景颜色
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();

        // The adapter stays empty until getAllDevice's response sets data, so the popup appears
        // first and the list fills in after the request completes.
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the devices out side by side in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        String token = LoginManager.getInstance().getToken(this);
        String userId = LoginManager.getInstance().getUserId(this);

        // The request is asynchronous, so the popup below is shown before any device data arrives.
        getAllDevice(token, userId, recyclerView);

        // API 19及以上的安卓版本
        if (Build.VERSION.SDK_INT >= 19) {
            // The showAsDropDown overload that takes a gravity exists from API 19. Older versions
            // fall back to placing the popup at the top of the window instead of under headView.
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 获取所有设备列表
     *
     * @param token
     * @param userId
     * @param recyclerView
     */
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        // Posts {"token", "userId"} as a JSON body. Only response code 11 acts: a non-empty list
        // fills and attaches the adapter, and an empty one shows a toast. Any other code or an
        // error only logs, leaving the popup empty.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        Gson gson = new Gson();
        String content = gson.toJson(params);

        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(content)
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
                                // The position indexes model.getData(), the same list handed to
                                // the adapter, so a tapped item maps to its matching device entry.
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    // The device id and user type must be saved before
                                    // getDeviceAllInformation runs, because that call reads the id
                                    // back and its response reads the user type to decide whether
                                    // the edit button shows.
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        //保存deviceId
                                        BindDeviceManager.getInstance().saveDeviceId(AboutWearerActivity.this, model.getData().get(position).getDeviceId());
                                        //保存用户type
                                        BindDeviceManager.getInstance().saveUserType(AboutWearerActivity.this, model.getData().get(position).getDeviceUserType());
                                        //请求设备的相关信息
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(AboutWearerActivity.this), BindDeviceManager.getInstance().getDeviceId(AboutWearerActivity.this));
                                        //保存选中设备的位置
                                        BindDeviceManager.getInstance().saveChooseDevice(AboutWearerActivity.this, position);
                                        //收起popWindow
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        // Resetting the flag makes the next chooser tap open a
                                        // fresh popup instead of trying to dismiss the closed one.
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                // Reached only when the list request returned code 11 but no
                                // devices.
                                Toast.makeText(AboutWearerActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Each request shows the progress dialog in onBefore and hides it in
                        // onAfter. In the chained header and profile requests each call shows and
                        // hides its own dialog.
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
     * Any JPushDataEvent triggers a full reload for the stored device, whatever the event holds.
     * The online label then depends on PushManager's stored push type and device id, not on the
     * event. MAIN thread mode lets the callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        String token = LoginManager.getInstance().getToken(this);
        String deviceId = BindDeviceManager.getInstance().getDeviceId(this);
        getDeviceAllInformation(token, deviceId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so pushes that arrive while the activity
        // is stopped are not delivered here.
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

    /**
     * 获取设备的所有相关信息（头像、昵称、是否在线），并请求佩戴者的个人信息
     *
     * @param token
     * @param deviceId
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        // Posts token and deviceId. On code 11 it sets the edit button, the avatar and the online
        // label, and starts the profile request. Other codes and errors only log and leave the
        // views as they were.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        Gson gson = new Gson();
        String content = gson.toJson(params);

        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(content)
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
                            //用户类型小于3时可编辑佩戴者资料
                            if (BindDeviceManager.getInstance().getUserType(AboutWearerActivity.this) < 3) {
                                editWearer.setVisibility(View.VISIBLE);
                                editWearer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(AboutWearerActivity.this, EditWearerProfileActivity.class));
                                    }
                                });
                            } else {
                                editWearer.setVisibility(View.INVISIBLE);
                            }

                            //头像显示控制
                            if (model.getData().getImgUrl() == null) {
                                headImage.setImageResource(R.drawable.icon_user_main);
                            } else if (model.getData().getImgUrl().equals("")) {
                                headImage.setImageResource(R.drawable.icon_user_main);
                            } else {
                                Glide.with(AboutWearerActivity.this).load(model.getData().getImgUrl()).into(headImage);
                            }

                            //请求佩戴者的相关信息
                            getWearerProfile(token, deviceId);

                            deviceName = model.getData().getNickName();

                            // For push type 0 the server's online flag is shown as is. For types
                            // 502 and 503 the flag is forced to online or offline only when
                            // PushManager's stored device id equals this device's id. Example:
                            // type 503 with the same id and a server flag of online shows offline.
                            // Any other type leaves the label unchanged.
                            if (PushManager.getInstance().getPushType(AboutWearerActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AboutWearerActivity.this) == 502) {
                                //上线设备的id等于当前设备的id
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AboutWearerActivity.this))) {
                                    // Changes only the parsed model in memory, which is used just
                                    // for the label below.
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AboutWearerActivity.this) == 503) {
                                //下线设备的id等于当前设备的id
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AboutWearerActivity.this))) {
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
     * 获取佩戴者的个人信息
     *
     * @param token
     * @param deviceId
     */
    private void getWearerProfile(String token, String deviceId) {
        // Posts token and deviceId. Only code 11 updates the fields; null data clears them as
        // below. An error logs and shows a network toast, and any other code only logs.
        String url = APIs.getHostApiUrl() + APIs.GET_WEARER_PROFILE;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        Gson gson = new Gson();
        String content = gson.toJson(params);

        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(content)
                .build()
                .execute(new ResultCallback<AboutWearerModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("AboutWearerModel", "onError------" + e);
                        Toast.makeText(AboutWearerActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AboutWearerModel model, int id) {
                        Log.d("AboutWearerModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            if (model.getData() != null) {
                                //姓名
                                if (model.getData().getName().equals("")) {
                                    name.setText("");
                                } else {
                                    name.setText(model.getData().getName());
                                }

                                //性别
                                if (model.getData().getGender() == 1) {
                                    gender.setText(getResources().getString(R.string.male));
                                } else if (model.getData().getGender() == 2) {
                                    gender.setText(getResources().getString(R.string.female));
                                } else {
                                    gender.setText("");
                                }

                                //年龄
                                if (model.getData().getAge() > 0) {
                                    age.setText(model.getData().getAge() + " " + getResources().getString(R.string.wearer_age));
                                } else {
                                    age.setText("");
                                }

                                //地址
                                if (model.getData().getAddress().equals("")) {
                                    address.setText("");
                                } else {
                                    address.setText(model.getData().getAddress());
                                }

                                //生活方式
                                if (model.getData().getLivingArrangements() == 1) {
                                    livingArrangements.setText(getResources().getString(R.string.living_alone));
                                } else if (model.getData().getLivingArrangements() == 2) {
                                    livingArrangements.setText(getResources().getString(R.string.living_with_child));
                                } else if (model.getData().getLivingArrangements() == 3) {
                                    livingArrangements.setText(getResources().getString(R.string.living_at_home_with_spouse_only));
                                } else if (model.getData().getLivingArrangements() == 4) {
                                    livingArrangements.setText(getResources().getString(R.string.living_in_nursing_home));
                                } else if (model.getData().getLivingArrangements() == 5) {
                                    livingArrangements.setText(getResources().getString(R.string.others));
                                } else {
                                    livingArrangements.setText(getResources().getString(R.string.none));
                                }

                                //医疗史
                                if (model.getData().getMedicalHistory().equals("")) {
                                    medicalHistory.setText(getResources().getString(R.string.none));
                                } else {
                                    medicalHistory.setText(model.getData().getMedicalHistory());
                                }

                                //常用药
                                if (model.getData().getCommonlyUsedMedications().equals("")) {
                                    commonlyUsedMedications.setText(getResources().getString(R.string.none));
                                } else {
                                    commonlyUsedMedications.setText(model.getData().getCommonlyUsedMedications());
                                }

                                //禁忌
                                if (model.getData().getContraindications().equals("")) {
                                    contraindication.setText(getResources().getString(R.string.none));
                                } else {
                                    contraindication.setText(model.getData().getContraindications());
                                }

                                //药物过敏
                                if (model.getData().getDrugAllergy().equals("")) {
                                    drugAllergy.setText(getResources().getString(R.string.none));
                                } else {
                                    drugAllergy.setText(model.getData().getDrugAllergy());
                                }

                                //食物过敏
                                if (model.getData().getFoodAllergy().equals("")) {
                                    foodAllergy.setText(getResources().getString(R.string.none));
                                } else {
                                    foodAllergy.setText(model.getData().getFoodAllergy());
                                }
                            } else {
                                // When there is no profile data, blank and "none" values are
                                // written so that values from a previously selected device do not
                                // remain on screen.
                                name.setText("");
                                gender.setText("");
                                age.setText("");
                                address.setText("");
                                livingArrangements.setText(getResources().getString(R.string.none));
                                medicalHistory.setText(getResources().getString(R.string.none));
                                commonlyUsedMedications.setText(getResources().getString(R.string.none));
                                contraindication.setText(getResources().getString(R.string.none));
                                drugAllergy.setText(getResources().getString(R.string.none));
                                foodAllergy.setText(getResources().getString(R.string.none));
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

    @Override
    protected void onRestart() {
        // Only the profile is refetched here, not the header. Returning from
        // EditWearerProfileActivity, which the edit button starts, passes through onRestart, so
        // edited details are shown again.
        super.onRestart();
        String token = LoginManager.getInstance().getToken(this);
        String deviceId = BindDeviceManager.getInstance().getDeviceId(this);
        getWearerProfile(token, deviceId);
    }
}
