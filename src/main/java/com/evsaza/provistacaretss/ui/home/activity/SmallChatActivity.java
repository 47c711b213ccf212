/*
 * Shows a voice-chat screen for the currently selected device. It has a reversed list of recorded
 * voice messages fetched from the server, a recorder button that uploads new clips, and a header
 * with the device's nickname, its online state and a popup for switching devices. Every server
 * exchange goes through OkHttpUtils with a ResultCallback that shows a progress dialog in
 * onBefore, hides it in onAfter and acts only on responses whose code equals 11. The selected
 * device id lives in BindDeviceManager, so picking a device writes it there first, then reloads
 * device information and chat history, which both read it back. Tapping a message downloads its
 * audio and plays it through MediaManager while animating the bubble; lifecycle callbacks pause,
 * resume and release that player, and EventBus events refresh the online label while the screen is
 * started.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.evsaza.provistacaretss.customview.AudioRecorderButton;
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.adapter.SmallChatAdapter;
import com.evsaza.provistacaretss.ui.home.model.SmallChatHistoryModel;
import com.evsaza.provistacaretss.ui.home.model.SmallChatModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity holding one chat view per selected device; the device id is never stored here but read
 * from BindDeviceManager on each request, so every reload follows the latest saved selection.
 */
public class SmallChatActivity extends BaseActivity {

    @BindView(R.id.back_button)
    RelativeLayout backButton;
    /**
     * Chat message list; onCreate gives it a reversed LinearLayoutManager and setListViewAdapter
     * attaches the SmallChatAdapter.
     */
    @BindView(R.id.main_small_chat_history)
    RecyclerView recyclerView;
    private AudioRecorderButton mAudioRecorderButton;
    @BindView(R.id.choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.device_nickname_and_isonline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.pull_down_and_up)
    ImageView putDownAndUp;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.id_layout)
    LinearLayout windowLayout;

    private View windowView;
    private PopupWindow deviceWindow;
    /**
     * True means the next tap on chooseDevice opens the popup; false means the popup is open and
     * the tap closes it. Picking a device in the popup also sets it back to true.
     */
    private boolean isShowPopWindow = true;
    private DeviceChooseAdapter deviceChooseAdapter;
    private String deviceName;
    private SmallChatAdapter adapter;
    /**
     * Handed to the adapter at creation; later history responses go through adapter.setNewData
     * rather than through this field.
     */
    private List<SmallChatHistoryModel.DataBean> mDatas = new ArrayList<>();
    /**
     * Page index sent with every history request alongside a fixed page size of 10, so page 0 asks
     * for the first ten messages; a successful upload resets it to 0.
     */
    private int mPageIndex = 0;
    /**
     * Doc URL of the most recently tapped message, overwritten on each tap before its download
     * starts.
     */
    private String audioFileUrl;
    /**
     * Taken from the launching intent's "type" extra, 0 when the extra is absent; decides whether
     * the back button finishes this screen or opens MainActivity.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_small_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout places adapter position 0 at the bottom, so rows stack upward from the
        // bottom edge as in a chat view.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        type = getIntent().getIntExtra("type", 0);
        initView();
        // The adapter must exist before getChatHistory runs, because that request's response calls
        // adapter.setNewData.
        setListViewAdapter();
        getChatHistory(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this), LoginManager.getInstance().getUserId(this));
    }

    private void initView() {
        // First device-info request; its response fills the nickname and online label in the
        // header.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 0 an open device popup is dismissed before finishing, so the popup does
                // not outlive the activity's window; any other type opens MainActivity instead of
                // finishing.
                if (type == 0){
                    if (deviceWindow != null && deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                    finish();
                } else {
                    startActivity(new Intent(SmallChatActivity.this, MainActivity.class));
                }
            }
        });
        mAudioRecorderButton = (AudioRecorderButton) findViewById(R.id.id_recorder_button);
        // The recorder reports the clip length in seconds as a float together with the recorded
        // file's path; each finished recording is uploaded at once.
        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Log.d("mAudioRecorderButton", "seconds--------->" + seconds);
                Log.d("mAudioRecorderButton", "seconds--------->" + (int) seconds);
                Log.d("mAudioRecorderButton", "seconds--------->" + Math.round(seconds));
                // Math.round on a float yields the nearest int, so 2.6f becomes "3" and 2.4f
                // becomes "2"; this whole-second string is sent as the duration parameter.
                String duration = Math.round(seconds) + "";
                uploadRecord(LoginManager.getInstance().getToken(SmallChatActivity.this), LoginManager.getInstance().getUserId(SmallChatActivity.this), filePath, duration);
            }
        });
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the popup and swaps the arrow icon; the close branch relies on
                // deviceWindow having been built by an earlier open.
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
     * Builds a fresh popup on every open, with its own adapter and list, and shows it under the
     * header; the device list is filled only when getAllDevice returns.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // Width and height are taken from windowLayout's current size. The constructor passes
        // focusable true, but setFocusable(false) below overrides it before the popup is shown.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);//设置动画
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        // 0x66000000 is black at about 40 percent alpha, so the popup paints a dimmed backdrop
        // behind the device row.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(SmallChatActivity.this);
        // This local list shadows the chat list field; it lives inside the popup and scrolls
        // horizontally.
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SmallChatActivity.this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);
        // The showAsDropDown overload taking a gravity exists from API 19 (KITKAT); older versions
        // fall back to showAtLocation at the top of the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Posts token and userId as JSON to fetch every device bound to the user, keeps only entries
     * whose device type equals 2 and shows them in the popup's list.
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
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

                    @Override
                    public void onResponse(GetAllDeviceInformationModel model, int i) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Only code 11 is handled; any other code produces nothing but the log
                        // line above.
                        if (model.getCode() == 11) {
                            List<GetAllDeviceInformationModel.DataBean> list = new ArrayList<GetAllDeviceInformationModel.DataBean>();
                            // An empty data list shows the no-bound-device toast. A non-empty list
                            // whose entries all have other device types yields an empty adapter
                            // and no toast. For example, types 1, 2, 2 give a list of two entries
                            // at positions 0 and 1.
                            if (model.getData().size() > 0) {
                                for (int j = 0; j < model.getData().size(); j++) {
                                    if (model.getData().get(j).getDeviceType() == 2 ){
                                        list.add(model.getData().get(j));
                                    }
                                }
                                deviceChooseAdapter.setNewData(list);
                                recyclerView.setAdapter(deviceChooseAdapter);
                                // Click positions index into the filtered list, not into
                                // model.getData(), so with types 1, 2, 2 position 0 picks the
                                // second server entry.
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Device id and user type are saved before the two reloads
                                        // below, because both reloads read the device id back from
                                        // BindDeviceManager; reversing the order would load the
                                        // old device.
                                        BindDeviceManager.getInstance().saveDeviceId(SmallChatActivity.this, list.get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(SmallChatActivity.this, list.get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(SmallChatActivity.this), BindDeviceManager.getInstance().getDeviceId(SmallChatActivity.this));
                                        getChatHistory(LoginManager.getInstance().getToken(SmallChatActivity.this), BindDeviceManager.getInstance().getDeviceId(SmallChatActivity.this), LoginManager.getInstance().getUserId(SmallChatActivity.this));
                                        // Stores the position within the filtered list, not the
                                        // server's index.
                                        BindDeviceManager.getInstance().saveChooseDevice(SmallChatActivity.this, position);
                                        // Arrow icon and flag are reset to the closed state before
                                        // dismissing, so the next tap on chooseDevice opens a new
                                        // popup.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick","onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(SmallChatActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 上传语音
     *
     * @param token
     * @param userId
     * @param filePath
     * @param duration
     */

    private void uploadRecord(String token, String userId, String filePath, String duration) {
        // The device id is appended directly to the upload path, while userId, token and the
        // rounded duration travel as form parameters.
        String url = APIs.getHostApiUrl() + APIs.UPLOAD_CHAT_FILE + BindDeviceManager.getInstance().getDeviceId(SmallChatActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("duration", duration);

        Map<String, String> headers = new HashMap<>();

        OkHttpUtils.post()
                .params(params)
                .headers(headers)
                .addFile("", "voice.amr", new File(filePath))
                .url(url)
                .build()
                .execute(new ResultCallback<SmallChatModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SmallChatModel", "onError------" + e);
                        // A failed upload only shows a toast; the recorded file is not retried.
                        Toast.makeText(SmallChatActivity.this, getResources().getString(R.string.send_failure), Toast.LENGTH_SHORT).show();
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

                    @Override
                    public void onResponse(SmallChatModel model, int i) {
                        Log.d("SmallChatModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // After a successful upload the page index returns to 0 and the
                            // history is reloaded, which replaces the shown rows with the first
                            // page so the new clip appears.
                            mPageIndex = 0;
                            getChatHistory(LoginManager.getInstance().getToken(SmallChatActivity.this), BindDeviceManager.getInstance().getDeviceId(SmallChatActivity.this), LoginManager.getInstance().getUserId(SmallChatActivity.this));
                        }
                    }
                });
    }

    // Called when a JPushDataEvent is posted; refreshes the device's online state
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent payload) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so push events posted while the activity is
        // stopped are not delivered to onNotiyIsOnline.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts token and deviceId as JSON to fetch one device's details, caches its nickname and
     * writes nickname plus online or offline text to the header.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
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

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int i) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            deviceName = model.getData().getNickName();
                            // PushManager's stored push type picks how the label is computed. 0
                            // uses the server's online flag as is; 502 forces online and 503
                            // forces offline, but only when the pushed device id equals this
                            // device's id. Any other type leaves the label unchanged and only
                            // logs.
                            if (PushManager.getInstance().getPushType(SmallChatActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SmallChatActivity.this) == 502) {
                                // Example: push type 502 for device A while A is shown and the
                                // server reports offline; the flag is set to true on the response
                                // model, so the label reads online.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SmallChatActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SmallChatActivity.this) == 503) {
                                // Same id check as the 502 branch, but it forces the flag to
                                // false, so a device the server reports online is shown as
                                // offline.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SmallChatActivity.this))) {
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
     * Posts token, deviceId, userId, pageIndex and pageSize as JSON and, on code 11, replaces the
     * adapter's rows with the returned page and wires taps on row children to audio playback.
     */
    private void getChatHistory(String token, String deviceId, String userId) {
        String url = APIs.getHostApiUrl() + APIs.GET_CHAT_HISTORY;
        final HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("userId", userId);
        // Page index comes from the field and page size is fixed at 10, so page 2 would cover
        // messages 20 to 29.
        map.put("pageIndex", mPageIndex);
        map.put("pageSize", 10);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SmallChatHistoryModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SmallChatHistoryModel", "onError------" + e);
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

                    @Override
                    public void onResponse(SmallChatHistoryModel model, int i) {
                        Log.d("SmallChatHistoryModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // setNewData replaces the rows rather than appending, so every history
                            // call shows exactly the page it fetched.
                            adapter.setNewData(model.getData());
                            // The child-click listener is set again on each response and captures
                            // this response's model, so a tap's position indexes into the list
                            // that was last loaded.
                            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    audioFileUrl = model.getData().get(position).getDocUrl();
                                    // A timestamp-based file name gives each playback its own
                                    // download file instead of overwriting an earlier one.
                                    String fileName = System.currentTimeMillis() + ".amr";
                                    String fromUserId = model.getData().get(position).getUserId();
                                    // The row count is passed along so the download callback can
                                    // reset the play animation on every row before starting a new
                                    // one.
                                    final int dataCount = model.getData().size();
                                    downloadAudioFile(audioFileUrl, fileName, fromUserId, position, dataCount);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 初始化聊天列表
     */
    private void setListViewAdapter() {
        // The adapter starts with the empty mDatas list; rows appear only after the first history
        // response.
        adapter = new SmallChatAdapter(this, mDatas);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Marks the adapter as fetching, then after 300 ms inserts the given page at adapter position
     * 10 and clears the fetching flag.
     */
    private void startUpFetch(final SmallChatHistoryModel model) {
        adapter.setUpFetching(true);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.addData(10, model.getData());
                adapter.setUpFetching(false);
                // Up fetching turns off once the adapter holds at least totalCount rows. With
                // totalCount 25, a size of 20 keeps it on, and the next insert to 30 turns it off.
                if (adapter.getData().size() >= model.getTotalCount()) {                             //disable up fetch once all data is loaded
                    adapter.setUpFetchEnable(false);
                }
            }
        }, 300);
    }

    /**
     * Downloads one message's audio with a GET, then plays it while animating the speaker icon in
     * that row: the right-hand icon for the logged-in user's own messages and the left-hand one
     * otherwise.
     */
    private void downloadAudioFile(String audioFileUrl, String fileName, String fromUserId, final int position, final int rowCount) {
        OkHttpUtils
                .get()
                .url(audioFileUrl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName) {//设置保存文件的路径
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(SmallChatActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final File file, int id) {
                        // If a clip is still playing, every row from 0 to rowCount-1 gets its
                        // static icons back; getViewByPosition can return null for a row with no
                        // bound view, so each result is null-checked.
                        if (MediaManager.isPlaying()) {
                            for (int i = 0; i < rowCount; i++) {
                                View animView_right = adapter.getViewByPosition(recyclerView, i, R.id.id_recorder_anim);
                                if (animView_right != null) {
                                    animView_right.setBackgroundResource(R.drawable.adj);
                                }
                                View animView_left = adapter.getViewByPosition(recyclerView, i, R.id.id_recorder_anim_left);
                                if (animView_left != null) {
                                    animView_left.setBackgroundResource(R.drawable.adj_left);
                                }
                            }
                        }
                        // A non-null sender equal to the logged-in user animates the right-hand
                        // icon; any other sender, or a null sender, uses the left-hand icon.
                        if (fromUserId != null) {
                            if (fromUserId.equals(LoginManager.getInstance().getUserId(SmallChatActivity.this))) {
                                View animView_right = adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim);
                                // The background is set to the animation drawable, then read back
                                // and cast to AnimationDrawable, so play_anim must be an animation
                                // list for the cast and start to work.
                                animView_right.setBackgroundResource(R.drawable.play_anim);
                                AnimationDrawable anim = (AnimationDrawable) adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim).getBackground();
                                anim.start();
                                // On completion the row's view is looked up again rather than
                                // reused, because the row may have been rebound or scrolled away
                                // meanwhile; the null check covers that case.
                                MediaManager.playSound(file.getPath(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        View animView_right = adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim);
                                        if (animView_right != null) {
                                            animView_right.setBackgroundResource(R.drawable.adj);
                                        }
                                    }

                                });
                            }else {
                                View animView_left = adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim_left);
                                animView_left.setBackgroundResource(R.drawable.play_anim_left);
                                AnimationDrawable anim = (AnimationDrawable) adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim_left).getBackground();
                                anim.start();
                                // Same sequence as the own-message branch, but with the left-hand
                                // icon and its static adj_left drawable on completion.
                                MediaManager.playSound(file.getPath(), new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        View animView_left= adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim_left);
                                        if (animView_left != null) {
                                            animView_left.setBackgroundResource(R.drawable.adj_left);
                                        }
                                    }

                                });
                            }
                        }else {
                            // A null sender falls through to the left-hand playback, matching the
                            // non-own branch above.
                            View animView_left = adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim_left);
                            animView_left.setBackgroundResource(R.drawable.play_anim_left);
                            AnimationDrawable anim = (AnimationDrawable) adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim_left).getBackground();
                            anim.start();
                            MediaManager.playSound(file.getPath(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    View animView_left = adapter.getViewByPosition(recyclerView, position, R.id.id_recorder_anim_left);
                                    if (animView_left != null) {
                                        animView_left.setBackgroundResource(R.drawable.adj_left);
                                    }
                                }

                            });
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground and resumes in onResume;
        // onDestroy releases the player for good.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }
}
