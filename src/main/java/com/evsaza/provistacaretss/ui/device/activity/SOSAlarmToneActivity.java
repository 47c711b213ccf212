/*
 * Shows and manages the recorded rescue-call tones of the currently chosen device: it loads the
 * device's details, lists its tones, and lets users with a user type below 3 set a tone, play it
 * or delete it. Each onResume, and each push event received while the screen is visible, calls
 * getDeviceAllInformation, and each success calls initViews, which rebuilds listeners and the
 * adapter and requests the tone list. A top drop-down lists the account's devices; picking one
 * stores it through BindDeviceManager and reloads everything for it. Set and delete requests
 * re-fetch the tone list when the reply code is 11, the only code treated as success.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.adapter.SOSAlarmToneAdapter;
import com.evsaza.provistacaretss.ui.device.model.DeleteSOSVoiceModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SOSAlarmToneModel;
import com.evsaza.provistacaretss.ui.device.model.SetSOSVoiceModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOSAlarmToneActivity extends BaseActivity {

    /**
     * Views are bound by Butter Knife, so they are usable only after super.onCreate has set the
     * layout.
     */
    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    @BindView(R.id.rl_backButton)
    RelativeLayout backButton;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_addSOSAlarm)
    RelativeLayout addSOSAlarm;

    private PopupWindow deviceWindow;
    private PopupWindow popupWindow;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * True means the next tap on the device chooser opens the drop-down; false means it is open
     * and the next tap closes it.
     */
    private boolean isShowPopWindow = true;
    private SOSAlarmToneAdapter alarmToneAdapter;
    private String deviceName;
    /**
     * Copy of the last loaded tone list, null until a load succeeds; the add button uses its size
     * to decide whether another tone may be recorded.
     */
    private List<SOSAlarmToneModel.DataBean> list;
    /**
     * voiceId and voiceUrl hold the tone tapped last; showWindow's buttons read them, so the click
     * handler must set them before opening the window.
     */
    private String voiceId;
    private String voiceUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_sos_alarm_tone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // With reverse layout, adapter item 0 is drawn at the bottom end, so tones appear in the
        // opposite order to the server's list.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Runs on each successful device-info load, so each resume or push event replaces the click
     * listeners and the tone adapter. getAllSOSRecord is started first, but its reply arrives
     * later on the main thread, after the new adapter is set below, so the reply fills that
     * adapter.
     */
    private void initViews(final GetSingleDeviceAllInformationModel model, final String token, final String deviceId) {
        getAllSOSRecord(token, deviceId);
        backButton.setOnClickListener(v -> {
            releaseMemory();
            finish();
        });
        // This check uses the user type from the loaded device data; the tone click handlers check
        // the one saved in BindDeviceManager instead.
        if (model.getData().getDeviceUserType() < 3) {
            addSOSAlarm.setVisibility(View.VISIBLE);
            addSOSAlarm.setOnClickListener(v -> {
                // Before the first tone list has loaded the button does nothing, since the count
                // is still unknown.
                if (list == null) {
                    return;
                }
                // Adding is allowed while fewer than six tones are listed: with 5 the recorder
                // opens, with 6 the limit message is shown.
                if (list.size() < 6) {
                    Intent intent = new Intent(context, AddSOSAlarmToneActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.only_5_rescue_calls_can_be_recorded), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            addSOSAlarm.setVisibility(View.INVISIBLE);
        }

        chooseDevice.setOnClickListener(v -> {
            // The chooser toggles: a new drop-down is built on each open, and the open one is
            // dismissed on the second tap.
            if (isShowPopWindow) {
                showDeviceWindow();
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                isShowPopWindow = false;
            } else {
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                deviceWindow.dismiss();
                isShowPopWindow = true;
            }
        });

        alarmToneAdapter = new SOSAlarmToneAdapter(context);
        recyclerView.setAdapter(alarmToneAdapter);
    }

    private void showDeviceWindow() {
        // Builds a fresh window each time it opens; the device list in it is filled later by
        // getAllDevice's reply.
        View view = LayoutInflater.from(context).inflate(R.layout.device_popwindow_item, null);
        // The window takes the current measured size of windowLayout.
        deviceWindow = new PopupWindow(view, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        // Outside touches do not close this window; only the chooser button or a device pick
        // dismisses it.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(context);
        RecyclerView recyclerView = view.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        getAllDevice(LoginManager.getInstance().getToken(context), LoginManager.getInstance().getUserId(context), recyclerView);
        // The showAsDropDown overload with a gravity argument exists only from API 19, so older
        // versions pin the window to the top instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(view, Gravity.TOP, 0, 0);

        }
    }

    /**
     * Fetches every device of the user and shows all but those of device type 4 in the drop-down's
     * horizontal list. A reply code other than 11 leaves the list empty.
     */
    private void getAllDevice(final String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("userId", userId);
        String postContent = new Gson().toJson(hashMap);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(postContent)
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

                        if (model.getCode() == 11) {
                            final List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<>();
                            // positionList keeps each kept device's index in the full server list. The
                            // chosen device is then saved by that index, not by its position in
                            // the filtered list. For example, with server types [1, 4, 2], list
                            // holds indices 0 and 2, and tapping filtered position 1 saves 2.
                            final List<Integer> positionList = new ArrayList<>();
                            if (model.getData().size() > 0) {
                                for (int i = 0; i < model.getData().size(); i++) {
                                    if (model.getData().get(i).getDeviceType() != 4) {
                                        list.add(model.getData().get(i));
                                        positionList.add(i);
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // Picking a device saves its id and user type, reloads that
                                // device's information from the saved id, saves its index in the
                                // full list, and closes the drop-down.
                                deviceChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    BindDeviceManager.getInstance().saveDeviceId(context, list.get(position).getDeviceId());
                                    BindDeviceManager.getInstance().saveUserType(context, list.get(position).getDeviceUserType());
                                    getDeviceAllInformation(token, BindDeviceManager.getInstance().getDeviceId(context));

                                    // If two entries share the same device id, each match is saved
                                    // in turn, so the last match's index is kept.
                                    for (int i = 0; i < positionList.size(); i++) {
                                        if (list.get(position).getDeviceId().equals(model.getData().get(positionList.get(i)).getDeviceId())) {
                                            BindDeviceManager.getInstance().saveChooseDevice(context, positionList.get(i));
                                        }
                                    }
                                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                    isShowPopWindow = true;
                                    deviceWindow.dismiss();
                                });
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Called for each push event on the main thread while the screen is between onStart and
     * onStop; it reloads the saved device so the online label and tone list are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent pushDataEvent) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(context), BindDeviceManager.getInstance().getDeviceId(context));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs the calls, so events are only
        // delivered while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the token and device id and, on reply code 11, rebuilds the screen through initViews
     * and sets the header to the nickname followed by an online or offline label.
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("deviceId", deviceId);
        String postContent = new Gson().toJson(hashMap);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(postContent)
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
                        // Only the back button is wired after a failed load; the other views need
                        // the loaded data.
                        Toast.makeText(SOSAlarmToneActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(final GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            initViews(model, token, deviceId);
                            deviceName = model.getData().getNickName();
                            // The saved push type decides the label: 0 uses the server's online
                            // flag as is, 502 and 503 force the flag to true or false when the
                            // pushed device id equals this device, and any other type leaves the
                            // header text unchanged.
                            if (PushManager.getInstance().getPushType(context) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(context) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(context))) {
                                    // Only the local model object is changed; nothing is sent back
                                    // to the server.
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(context) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(context))) {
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
     * Maps the app's language setting to an Accept-Language value: 1 gives zh-Hans, 2 gives
     * zh-Hant, any value other than 0, 1 or 2 gives en-us.
     */
    private String getLanguage() {
        String lang = "zh-Hans";
        /**
         * 从本地文件读取语言种类，如果设置的是跟随系统，则获取系统语言种类，如果设置具体的语言种类，直接读取。
         */
        if (BindDeviceManager.getInstance().getAPPLanguage(context) == 0) {
            // The display names are in the default locale's own language, so a Chinese system
            // yields the literal compared here; any other system language falls back to en-us.
            if (Locale.getDefault().getDisplayLanguage().equals("中文")) {
                if (Locale.getDefault().getDisplayCountry().equals("台灣")) {
                    lang = "zh-Hant";
                } else {
                    lang = "zh-Hans";
                }
            } else {
                lang = "en-us";
            }
        } else if (BindDeviceManager.getInstance().getAPPLanguage(context) == 1) {
            lang = "zh-Hans";
        } else if (BindDeviceManager.getInstance().getAPPLanguage(context) == 2) {
            lang = "zh-Hant";
        } else {
            lang = "en-us";
        }
        return lang;
    }

    /**
     * Requests only the first page, index 0 with up to 10 entries, and on reply code 11 shows it
     * and wires the item handlers. Errors and other codes leave the previous list on screen.
     */
    private void getAllSOSRecord(final String token, final String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_SOS_RECORD;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("deviceId", deviceId);
        hashMap.put("pageIndex", 0);
        hashMap.put("pageSize", 10);
        String postContent = new Gson().toJson(hashMap);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .addHeader("Accept-Language", getLanguage())
                .mediaType(JSON)
                .content(postContent)
                .build()
                .execute(new ResultCallback<SOSAlarmToneModel>() {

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
                        Log.d("SOSAlarmToneModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final SOSAlarmToneModel model, int id) {
                        Log.d("SOSAlarmToneModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            // A new copy is made so the add button's count reflects this reply,
                            // even though the adapter is given the server list itself.
                            list = new ArrayList<>();
                            list.addAll(model.getData());
                            alarmToneAdapter.setNewData(model.getData());
                            // The handlers capture this reply's model, so a position indexes into
                            // the data shown by this load.
                            alarmToneAdapter.setOnItemClickListener((adapter, view, position) -> {
                                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                    voiceId = model.getData().get(position).getId();
                                    voiceUrl = model.getData().get(position).getVoiceUrl();
                                    // Only users whose saved user type is below 3 get the options
                                    // window; the rest see the not-admin message.
                                    showWindow(token, model.getData().get(position).isIsDefault());
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                }
                            });
                            alarmToneAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                                    showDeleteVoice(token, model.getData().get(position).getId());
                                } else {
                                    Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                }
                                // Returning true marks the long press as handled.
                                return true;
                            });
                        }
                    }
                });

    }

    /**
     * Asks the server to use the tone with this id; on code 11 the list is reloaded so its new
     * state shows, -12 shows the device-not-online message, and every other code shows the
     * setting-failure message.
     */
    private void setSOSVoice(final String token, String id) {
        String url = APIs.getHostApiUrl() + APIs.SET_SOS_VOICE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("id", id);
        String postContent = new Gson().toJson(hashMap);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(postContent)
                .build()
                .execute(new ResultCallback<SetSOSVoiceModel>() {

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
                        Log.d("SetSOSVoiceModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final SetSOSVoiceModel model, int id) {
                        Log.d("SetSOSVoiceModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(context, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            // The reload uses the saved device id rather than a parameter, so it
                            // follows whichever device is currently chosen.
                            getAllSOSRecord(token, BindDeviceManager.getInstance().getDeviceId(context));
                        } else if (model.getCode() == -12) {
                            Toast.makeText(context, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Deletes the tone with this id; on code 11 the list is reloaded, which also updates the count
     * the add button checks.
     */
    private void deleteSOSVoice(final String token, String id) {
        String url = APIs.getHostApiUrl() + APIs.DELETE_SOS_VOICE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("id", id);
        String postContent = new Gson().toJson(hashMap);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(postContent)
                .build()
                .execute(new ResultCallback<DeleteSOSVoiceModel>() {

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
                        Log.d("DeleteSOSVoiceModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final DeleteSOSVoiceModel model, int id) {
                        Log.d("DeleteSOSVoiceModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(context, getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
                            getAllSOSRecord(token, BindDeviceManager.getInstance().getDeviceId(context));
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Saves the file under the given name in the root of external storage, then plays it. The
     * player is released and the file deleted when playback completes. Download errors are ignored
     * without any message.
     */
    private void downloadAudioFile(String voiceUrl, String name) {
        OkHttpUtils
                .get()
                .url(voiceUrl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        // The completion callback removes the downloaded copy, so each play
                        // downloads the file again.
                        MediaManager.playSound(file.getPath(), mediaPlayer -> {
                            MediaManager.release();
                            file.delete();
                        });
                    }
                });
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete request.
     */
    private void showDeleteVoice(final String token, final String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.delete_rescue_call));
        builder.setConfrimButton(getString(R.string.confirm_1), (dialog, which) -> {
            deleteSOSVoice(token, id);
            dialog.dismiss();
        });
        builder.setCancelButton(getString(R.string.cancel_1), (dialog, which) ->
                dialog.dismiss());
        builder.create().show();
    }

    /**
     * Opens a full-screen options window for the tone picked last. The set and play buttons use
     * the voiceId and voiceUrl fields, not values passed in.
     */
    private void showWindow(final String token, boolean isDefault) {
        View view = LayoutInflater.from(context).inflate(R.layout.spec_popwindow_set_sos_voice, null);
        popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AlphaAnimation);
        popupWindow.setTouchable(true);
        // Together with the background drawable set next, this lets a tap outside the options
        // close the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        popupWindow.update();

        TextView setView = view.findViewById(R.id.tv_setSOSVoice);
        TextView playRecordView = view.findViewById(R.id.tv_playRecord);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        LinearLayout playRecordLayout = view.findViewById(R.id.ll_playRecord);
        setView.setOnClickListener(v -> {
            setSOSVoice(token, voiceId);
            popupWindow.dismiss();
        });
        playRecordView.setOnClickListener(v -> {
            // The millisecond clock makes each file name distinct, for example 1234 gives
            // 1234sos.amr.
            String name = System.currentTimeMillis() + "sos.amr";
            downloadAudioFile(voiceUrl, name);
            popupWindow.dismiss();
        });
        cancelView.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        // Tones flagged as default get no play option, only set and cancel.
        if (isDefault) {
            playRecordLayout.setVisibility(View.GONE);
        } else {
            playRecordLayout.setVisibility(View.VISIBLE);
        }
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses the two windows and drops the references to them.
     */
    private void releaseMemory() {
        if (deviceWindow != null) {
            deviceWindow.dismiss();
            deviceWindow = null;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the tone list when returning from the recording screen,
        // since it leads through initViews to getAllSOSRecord.
        getDeviceAllInformation(LoginManager.getInstance().getToken(context), BindDeviceManager.getInstance().getDeviceId(context));
    }

    @Override
    protected void onRestart() {
        // Adds nothing to the base behaviour; the reload happens in onResume, which follows a
        // restart.
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any window still showing as the activity ends.
        releaseMemory();
    }
}
