/*
 * Shows and changes how often a bound tracking device uploads its location, and which locate mode
 * it uses. Each time the screen resumes, or a push event arrives while it is visible,
 * getDeviceAllInformation fetches the device currently saved in BindDeviceManager. A successful
 * reply wires all click listeners through initViews and preselects the options that match the
 * stored settings. Option clicks post the new frequency or locate mode to the server, and the
 * custom option first collects minutes in a popup. A second popup lists the user's devices;
 * picking one saves it as the current device and refetches. The frequencyType, locateMode and the
 * popup flags are shared by these callbacks.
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
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.UploadFrequencyModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpLoadFrequencyActivity extends BaseActivity {

    RelativeLayout backButton;
    LinearLayout chooseDevice;
    TextView nickNameAndIsOnline;
    ImageView putDownAndUp;
    /**
     * Only used for its measured width and height, which size the device chooser popup each time
     * it opens.
     */
    LinearLayout windowLayout;
    /**
     * Anchor view: on KitKat and later the device chooser drops down from just below this header.
     */
    RelativeLayout headView;
    ImageView normalModeImage;
    RelativeLayout normalModeLayout;
    ImageView precisionModeImage;
    RelativeLayout precisionModeLayout;
    ImageView standardModeImage;
    RelativeLayout standardModeLayout;
    ImageView powerSavingModeImage;
    RelativeLayout powerSavingModeLayout;
    ImageView trackingModeImage;
    RelativeLayout trackingModeLayout;
    ImageView customizeImage;
    RelativeLayout customizeLayout;
    TextView customTime;
    /**
     * Row holding the custom-interval option; it is hidden for devices whose type is 2.
     */
    LinearLayout llCustomize;
    /**
     * Section holding the normal and precise locate-mode options; it is visible only when the
     * device version passes the check in getDeviceAllInformation.
     */
    LinearLayout newModeLayout;

    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * True while the device chooser is closed, so the next chooser tap opens it; it is reset to
     * true whenever a device is picked.
     */
    private boolean isShowPopWindow = true;
    /**
     * Rebuilt on every opening by showDeviceWindow; it stays null until the chooser has been
     * opened once.
     */
    private PopupWindow deviceWindow;
    private View windowView;
    /**
     * Custom-time popup. It is null until first needed and set back to null after confirm or
     * cancel, so the next opening inflates a fresh view with an empty field.
     */
    private PopupWindow setTimeWindow;
    private View setTimeView;
    private String deviceName;
    /**
     * Upload frequency type sent to the server: "1" standard, "2" power saving, "3" tracking, "4"
     * custom. It is also set from the device's stored workMode when the device info loads.
     */
    private String frequencyType;
    /**
     * Version string from the device project, used only for the locate-mode visibility check.
     */
    private String deviceVersion;
    //0--Normal  1--Precise
    private int locateMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after every successful device-info response, so these listeners are set again on each
     * refresh. Each listener reads the token and device id at click time, so a newly chosen device
     * is picked up without re-wiring.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the chooser before finishing, so its window is not left showing over a
                // finished activity.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        standardModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings can be changed only when the saved user type for the current device is
                // below 3; any other type gets a toast and nothing is sent.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    // Type "1" matches the workMode "1,600" that getDeviceAllInformation maps back
                    // to this option. The selection images change right after the request is
                    // queued, so the UI does not wait for the response and is not rolled back on
                    // an error or a non-11 code.
                    frequencyType = "1";
                    setUploadFrequency(LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this),frequencyType,"");
                    standardModeImage.setSelected(true);
                    powerSavingModeImage.setSelected(false);
                    trackingModeImage.setSelected(false);
                    customizeImage.setSelected(false);
                    customTime.setVisibility(View.GONE);
                } else {
                    Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        powerSavingModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    // Type "2" matches the stored workMode "2,3600". No custom value is sent, so
                    // the value field is the empty string.
                    frequencyType = "2";
                    setUploadFrequency(LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this),frequencyType,"");
                    standardModeImage.setSelected(false);
                    powerSavingModeImage.setSelected(true);
                    trackingModeImage.setSelected(false);
                    customizeImage.setSelected(false);
                    customTime.setVisibility(View.GONE);
                } else {
                    Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        trackingModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    // Type "3" matches the stored workMode "3,60"; the highlight moves to tracking
                    // at once and the custom-minutes label is hidden.
                    frequencyType = "3";
                    setUploadFrequency(LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this),frequencyType,"");
                    standardModeImage.setSelected(false);
                    powerSavingModeImage.setSelected(false);
                    trackingModeImage.setSelected(true);
                    customizeImage.setSelected(false);
                    customTime.setVisibility(View.GONE);
                } else {
                    Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: the first tap builds and shows the chooser and flips the arrow up; the
                // next tap closes it and flips the arrow back down.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    //向上的三角形
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    //向下的三角形
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // Not null here, because the flag becomes false only after showDeviceWindow
                    // has created the window.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
        normalModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    //0--Normal
                    locateMode = 0;
                    setUploadMode(LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this),locateMode);
                    normalModeImage.setSelected(true);
                    precisionModeImage.setSelected(false);
                } else {
                    Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        precisionModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    //1--Precision
                    locateMode = 1;
                    setUploadMode(LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this),locateMode);
                    normalModeImage.setSelected(false);
                    precisionModeImage.setSelected(true);
                } else {
                    Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        customizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    // Only opens the minutes popup. The custom frequency request is sent from its
                    // confirm button, once the entered value passes the range check.
                    showSetTimeWindow();
                } else {
                    Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new chooser popup on each opening and shows it at once. The device list fills in
     * later, when getAllDevice's response arrives and attaches the adapter to the popup's
     * RecyclerView.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // Width and height are taken from windowLayout at the moment of opening, so the popup
        // covers exactly that area.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        // Outside touches do not close it, so it closes only through the chooser toggle, a device
        // pick, the back button or onDestroy.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(dw);
        deviceWindow.update();
        // A fresh adapter per opening; getAllDevice fills it with setNewData once its response
        // arrives.
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        String token = LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this);
        getAllDevice(token, LoginManager.getInstance().getUserId(this), recyclerView);
        // The showAsDropDown overload that takes a gravity exists only from KitKat on; older
        // versions place the popup at the top of the window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Posts the token and user id and, on code 11, fills the chooser with the returned devices.
     * Picking a device makes it the current device for every later request on this screen.
     */
    private void getAllDevice(final String token, String userId, final RecyclerView recyclerView) {
        String allDeviceUrl = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        // The request body is a JSON object of string fields, for example
        // {"token":"...","userId":"..."}, posted with the application/json media type.
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(allDeviceUrl)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Each request on this screen shows the progress dialog in onBefore and
                        // hides it in onAfter, so the dialog also closes after errors.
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
                        // Only code 11 is handled; any other code leaves the chooser empty with no
                        // message.
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The device id and user type are saved before the
                                        // refetch, because getDeviceAllInformation is passed the
                                        // id read back from BindDeviceManager and the permission
                                        // checks read the saved user type.
                                        BindDeviceManager.getInstance().saveDeviceId(UpLoadFrequencyActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(UpLoadFrequencyActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(token, BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this));
                                        // The list position is saved as the chosen device as well.
                                        BindDeviceManager.getInstance().saveChooseDevice(UpLoadFrequencyActivity.this, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                // A success code with an empty device list shows the "no bound
                                // device" toast, and the chooser stays open and empty.
                                Toast.makeText(UpLoadFrequencyActivity.this, getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Posts the frequency type together with a value that is empty for preset types "1" to "3" and
     * holds the interval in seconds for type "4", as in "900" for 15 minutes.
     */
    private void setUploadFrequency(String token, String deviceId, String frequencyType, String customSeconds) {
        String setUploadFrequencyUrl = APIs.getHostApiUrl() + APIs.DEVICE_UPLOAD_FREQUENCY;

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("type",frequencyType);
        // Always sent, even when empty, so the body has the same four keys for every type.
        params.put("value", customSeconds);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(setUploadFrequencyUrl)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<UploadFrequencyModel>() {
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
                        Log.d("UploadFrequencyModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final UploadFrequencyModel model, int id) {
                        Log.d("UploadFrequencyModel", "onResponse------>" + model.getCode());
                        // Code 11 shows success and -12 shows that the device is offline; any
                        // other code is only logged.
                        if (model.getCode() == 11) {
                            Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("UploadFrequencyModel", "onResponse------>" + model.getCode());
                        }
                    }
                });
    }

    /**
     * Posts the locate mode (0 normal, 1 precise) and reports the result with the same codes as
     * setUploadFrequency: 11 success, -12 device offline, others only logged.
     */
    private void setUploadMode(String token, String deviceId, int locateMode) {
        Log.d("setUploadFrequency", "setUploadFrequency------" +locateMode);
        String setUploadModeUrl = APIs.getHostApiUrl() + APIs.DEVICE_UPLOAD_MODE;

        // An Object-valued map, so Gson writes locateMode as a JSON number, for example
        // "locateMode":1, while the other values stay strings.
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("locateMode", locateMode);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(setUploadModeUrl)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<UploadFrequencyModel>() {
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
                        Log.d("UploadFrequencyModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(UploadFrequencyModel model, int id) {
                        Log.d("UploadFrequencyModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("UploadFrequencyModel", "onResponse------>" + model.getCode());
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for each push event received while registered, and refetches the
     * current device so its settings and online label are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        String token = LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this);
        String deviceId = BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this);
        getDeviceAllInformation(token,deviceId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so push events reach this screen only
        // while it is visible.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the chooser before the activity is destroyed, so its window does not stay
        // attached to a dead activity.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Fetches one device's full record. On code 11 it wires the listeners, sets the locate-mode
     * section and the selected frequency option, and writes the device name with its online state.
     * Any other code changes nothing on screen.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String getDeviceAllInformationUrl = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(getDeviceAllInformationUrl)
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
                        Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // initViews runs only after a successful response, so after a failure the
                        // back button gets a listener that just finishes the screen and is not
                        // left without one.
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Listeners are wired only once a valid device record exists, so
                            // option taps before the first successful load do nothing.
                            initViews();
                            deviceVersion = model.getData().getDeviceProject().getVersionNo();
                            // locate modes are shown only when the version number after the first character is at least 51
                            if (!deviceVersion.substring(1, 2).equals("0")) {
                                if (Integer.parseInt(deviceVersion.substring(1, deviceVersion.length())) >= 51) {
                                    newModeLayout.setVisibility(View.VISIBLE);
                                    // Any stored locate mode other than 0 is shown as precise and
                                    // kept as 1.
                                    if (model.getData().getDeviceSetting().getLocateMode()==0){
                                        locateMode = 0;
                                        normalModeImage.setSelected(true);
                                        precisionModeImage.setSelected(false);
                                    } else {
                                        locateMode = 1;
                                        normalModeImage.setSelected(false);
                                        precisionModeImage.setSelected(true);
                                    }
                                } else {
                                    newModeLayout.setVisibility(View.GONE);
                                }
                            } else {
                                newModeLayout.setVisibility(View.GONE);
                            }
                            // Devices of type 2 get no custom option, and the custom-minutes label
                            // is cleared for them.
                            if (model.getData().getDeviceType() != 2) {
                                llCustomize.setVisibility(View.VISIBLE);
                            }else {
                                llCustomize.setVisibility(View.GONE);
                                customTime.setText("");
                            }
                            int uploadApply = 0 ;
                            // Maps the stored "type,seconds" workMode to an option: "1,600"
                            // standard, "2,3600" power saving, "3,60" tracking. Any other string,
                            // including a custom one such as "4,900", falls to the custom option.
                            switch (model.getData().getDeviceSetting().getWorkMode()){
                                case "1,600":
                                    uploadApply = 0;
                                    break;
                                case "2,3600":
                                    uploadApply = 1;
                                    break;
                                case "3,60":
                                    uploadApply = 2;
                                    break;
                                default:
                                    uploadApply = 3;
                                    break;
                            }
                            // Each case sets frequencyType to match the option, so a later custom
                            // confirm or preset tap starts from the device's real setting.
                            switch (uploadApply){
                                case 0:
                                    frequencyType ="1";
                                    standardModeImage.setSelected(true);
                                    powerSavingModeImage.setSelected(false);
                                    trackingModeImage.setSelected(false);
                                    customizeImage.setSelected(false);
                                    customTime.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    frequencyType ="2";
                                    standardModeImage.setSelected(false);
                                    powerSavingModeImage.setSelected(true);
                                    trackingModeImage.setSelected(false);
                                    customizeImage.setSelected(false);
                                    customTime.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    frequencyType ="3";
                                    standardModeImage.setSelected(false);
                                    powerSavingModeImage.setSelected(false);
                                    trackingModeImage.setSelected(true);
                                    customizeImage.setSelected(false);
                                    customTime.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    frequencyType ="4";
                                    standardModeImage.setSelected(false);
                                    powerSavingModeImage.setSelected(false);
                                    trackingModeImage.setSelected(false);
                                    customizeImage.setSelected(true);
                                    customTime.setVisibility(View.VISIBLE);
                                    try {
                                        // Drops the first two characters, the type digit and
                                        // comma, and reads the rest as seconds. For "4,900" this
                                        // gives 900 and shows 15 minutes. Integer division
                                        // truncates, so "4,90" shows 1 minute. If the parse fails,
                                        // it is only logged and the label keeps its earlier text.
                                        int seconds = Integer.parseInt(model.getData().getDeviceSetting().getWorkMode().substring(2, model.getData().getDeviceSetting().getWorkMode().length()));
                                        customTime.setText(seconds / 60 + getString(R.string.minute));
                                    } catch (Exception e) {
                                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + e.getMessage());
                                    }
                                    // The label itself also opens the minutes popup, with the same
                                    // permission check. It is attached only when the device is in
                                    // custom mode.
                                    customTime.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                                showSetTimeWindow();
                                            } else {
                                                Toast.makeText(UpLoadFrequencyActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    break;
                            }
                            deviceName = model.getData().getNickName();
                            // Push type 0 shows the server's online flag. Types 502 and 503 force
                            // the flag on or off when the pushed device id matches this device.
                            // Any other type leaves the label unchanged and only logs.
                            if (PushManager.getInstance().getPushType(UpLoadFrequencyActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(UpLoadFrequencyActivity.this) == 502) {
                                // Type 502 marks the matching device online before the label is
                                // written; other devices keep the server's flag.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(UpLoadFrequencyActivity.this) == 503) {
                                // Type 503 marks the matching device offline; a non-matching
                                // device keeps the server's flag.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                // For other push types the name label keeps whatever text it had
                                // before.
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * Shows the custom-minutes popup, building it only when none exists. Confirm sends a custom
     * frequency in seconds, and confirm or cancel discards the popup.
     */
    private void showSetTimeWindow(){
        // If the popup was closed by an outside touch, the field is still set, so the same popup
        // and its earlier text are shown again.
        if(setTimeWindow == null){
            setTimeView = LayoutInflater.from(context).inflate(R.layout.set_upload_time_popwindow_item, null);
            setTimeWindow = new PopupWindow(setTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setTimeWindow.setAnimationStyle(R.style.AlphaAnimation);
            setTimeWindow.setTouchable(true);
            setTimeWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x66000000);
            setTimeWindow.setBackgroundDrawable(dw);
            setTimeWindow.update();
            final EditText setTime = (EditText)setTimeView.findViewById(R.id.et_setTime);
            TextView confirm = (TextView)setTimeView.findViewById(R.id.tv_confirm);
            TextView cancel = (TextView)setTimeView.findViewById(R.id.tv_cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    try {
                        // Input that is not an integer, including an empty field, throws here; it
                        // is only logged and the popup stays open.
                        int upLoadTime = Integer.parseInt(setTime.getText().toString());
                        // Accepts 1 to 1440 minutes, one day at most. Zero, negative and larger
                        // values show a toast and keep the popup open.
                        if (upLoadTime <= 0 || upLoadTime > 1440){
                            Toast.makeText(context, getString(R.string.upload_frequency_cannot_exceed_one_day), Toast.LENGTH_SHORT).show();
                        } else {
                            frequencyType = "4";
                            setUploadFrequency(LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this),
                                    BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this),frequencyType,(upLoadTime * 60) + "");
                            standardModeImage.setSelected(false);
                            powerSavingModeImage.setSelected(false);
                            trackingModeImage.setSelected(false);
                            customizeImage.setSelected(true);
                            customTime.setVisibility(View.VISIBLE);
                            // The label repeats the typed text rather than the parsed number, so
                            // input such as "015" is shown as typed.
                            customTime.setText(setTime.getText().toString() + getString(R.string.minute));
                            setTimeWindow.dismiss();
                            // Cleared so the next opening builds a new popup with an empty field.
                            setTimeWindow = null;
                        }
                    } catch (Exception e){
                        Log.d("GetSingleDeviceAllInfo", "showSetTimeWindow------>" + e.getMessage());
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel sends nothing and leaves the current selection as it was.
                    setTimeWindow.dismiss();
                    setTimeWindow = null;
                }
            });
        }
        // Runs on every call, whether the popup was just built or reused, centred on the screen.
        setTimeWindow.showAtLocation(setTimeView, Gravity.CENTER,0,0);
    }

    @Override
    protected void onResume() {
        // Refetches on every return to the foreground, so settings changed elsewhere or a device
        // picked on another screen are shown. The first successful fetch is also what wires the
        // option listeners.
        super.onResume();
        String token = LoginManager.getInstance().getToken(UpLoadFrequencyActivity.this);
        String deviceId = BindDeviceManager.getInstance().getDeviceId(UpLoadFrequencyActivity.this);
        getDeviceAllInformation(token,deviceId);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_device_upload_frequency;
    }
}
