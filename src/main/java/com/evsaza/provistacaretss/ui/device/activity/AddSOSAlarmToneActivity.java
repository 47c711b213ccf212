/*
 * Lets a user record a short SOS alarm tone for a bound device, play it back, name it and upload
 * it. onResume loads the selected device's details. Only a response with code 11 wires the buttons
 * through initViews and sets the online/offline label. A take runs MediaRecorder into one file on
 * external storage, and a 4-second CountDownTimer drives the countdown text and ends the take. A
 * background loop posts to a main-thread Handler every 100 ms so the volume view tracks the
 * microphone level. Saving opens a naming popup and then posts the file as multipart form data,
 * while the device popup lets the user switch devices, which reloads the details.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.evsaza.provistacaretss.customview.MediaManager;
import com.evsaza.provistacaretss.customview.VoiceLineView;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.UploadSOSVoiceModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Runnable so the activity itself is the body of levelThread; see run().
 */
public class AddSOSAlarmToneActivity extends BaseActivity implements Runnable
{
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.ll_cancel)
    LinearLayout cancelLayout;
    @BindView(R.id.ll_record)
    LinearLayout recordLayout;
    @BindView(R.id.ll_save)
    LinearLayout saveLayout;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    @BindView(R.id.ll_stop)
    LinearLayout stopLayout;
    @BindView(R.id.ll_play)
    LinearLayout playLayout;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;

    /**
     * Recreated each time the device popup opens; getAllDevice's response fills it.
     */
    private DeviceChooseAdapter deviceChooseAdapter;
    private PopupWindow deviceWindow;//设备选择器对话栏
    private PopupWindow setNameWindow;//设置铃音的名字
    /**
     * True while the device popup is closed, so the next tap opens it; choosing a device sets it
     * back to true.
     */
    private boolean isShowPopWindow = true;

    /**
     * Nickname from the last device response, used as the prefix of the online/offline label.
     */
    private String deviceName;

    private MediaRecorder mMediaRecorder;
    /**
     * Recording target, also read by play and upload; it stays null until the first take starts,
     * and the play button is only shown after a take.
     */
    private File file;
    /**
     * Set when a take starts and cleared by cancel(); the save button treats null as nothing
     * recorded.
     */
    private String mCurrentFilePath;

    private boolean isAlive = true;//声音大小线程对应的活跃状态记录变量
    /**
     * Created once on the first take and never restarted.
     */
    private Thread levelThread;
    /**
     * Whole seconds elapsed, written on every timer tick and sent as the upload duration.
     */
    private String recordTime;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_device_add_sos_alarm_tone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires every button from the loaded device model. It runs again on each successful device
     * load, so each call replaces the listeners rather than adding to them. Visibility follows one
     * cycle: record is shown first, stop replaces it while the timer runs, and play appears after
     * stop or timeout.
     */
    private void initViews(final GetSingleDeviceAllInformationModel model, final String token, final String deviceId)
    {
        //初始状态只显示录音按钮
        recordLayout.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        stopLayout.setVisibility(View.GONE);

        //返回键
        backButton.setOnClickListener(view -> {
            releaseMemory();
            AddSOSAlarmToneActivity.this.finish();
        });
        //开始录音
        recordLayout.setOnClickListener(view -> {

            // Only device user types below 3 may record; any other type gets the not-admin toast
            // and nothing starts.
            if (model.getData().getDeviceUserType() < 3)
            {
                // Stop, onFinish and release() null the recorder after releasing it, so a new take
                // normally builds a fresh one here.
                if (mMediaRecorder == null)
                {
                    mMediaRecorder = new MediaRecorder();
                }
                // MediaRecorder needs this order: source, format, encoder, output file, prepare,
                // start; calls out of order throw IllegalStateException.
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  //从麦克风采集声音数据。
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  //保存文件为AMR_NB格式
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);  //默认编码器
                // Every take writes the same path, so a new recording overwrites the previous one.
                file = new File(Environment.getExternalStorageDirectory().getPath(), "sos" + ".wav");
                mCurrentFilePath = file.getAbsolutePath();
                if (!file.exists())
                {
                    try
                    {
                        file.createNewFile();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                mMediaRecorder.setOutputFile(file.getAbsolutePath());
                // 600000 ms is ten minutes, but the 4-second timer ends the take well before this
                // limit.
                mMediaRecorder.setMaxDuration(600000);
                try
                {
                    // If prepare fails the recorder is released and nulled so the next tap starts
                    // clean; the timer is not started, so the record button stays shown.
                    mMediaRecorder.prepare();
                } catch (IOException e)
                {
                    e.printStackTrace();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    return;
                }
                mMediaRecorder.start();

                // Only the first take starts the polling thread; it loops until onDestroy clears
                // isAlive.
                if (levelThread == null)
                {
                    levelThread = new Thread(AddSOSAlarmToneActivity.this);
                    levelThread.start();//开启记录声音大小的线程
                }

                // The timer's first tick swaps the record button for the stop button.
                timer.start();
            } else
            {
                Toast.makeText(context, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
            }


        });
        //播放录音
        playLayout.setOnClickListener(view -> MediaManager.playSound(file.getPath(), mediaPlayer -> {
            MediaManager.release();

        }));
        //停止录音
        stopLayout.setOnClickListener(view -> {

            // The timer is cancelled before the recorder is nulled so onFinish cannot run later
            // against the released recorder.
            timer.cancel();//手动停止计时器
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            recordLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.GONE);

        });
        //取消录音
        cancelLayout.setOnClickListener(view -> {

            // cancel() stops the recorder, deletes the file and clears mCurrentFilePath, so save
            // then reports that nothing is recorded; the label goes back to the full 4.0 seconds.
            cancel();
            timer.cancel();
            time.setText("4.0");
            recordLayout.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            stopLayout.setVisibility(View.GONE);

        });
        //保存录音
        saveLayout.setOnClickListener(view -> {

            if (mCurrentFilePath == null)
            {
                Toast.makeText(context, getResources().getString(R.string.you_have_no_recorded_yet), Toast.LENGTH_SHORT).show();
            } else
            {
                showNickNameWindow(token, deviceId);
            }
        });
        //设备选择
        chooseDevice.setOnClickListener(view -> {
            // Toggles the popup and the arrow icon; the flag is flipped after each action so the
            // next tap does the opposite.
            if (isShowPopWindow)
            {
                showDeviceWindow();
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                isShowPopWindow = false;
            } else
            {
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                deviceWindow.dismiss();
                isShowPopWindow = true;
            }
        });
    }

    /**
     * 显示设备选择窗口
     */
    private void showDeviceWindow()
    {
        // Rebuilt on every open and sized to windowLayout's current width and height.
        View contentView = LayoutInflater.from(context).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(contentView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(dw);
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(context);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list loads asynchronously; the RecyclerView gets its adapter only in the response.
        getAllDevice(LoginManager.getInstance().getToken(context), LoginManager.getInstance().getUserId(context), recyclerView);
        // The showAsDropDown overload with a gravity argument exists from API 19, so older
        // versions show the popup at the top instead.
        if (Build.VERSION.SDK_INT >= 19)
        {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else
        {
            deviceWindow.showAtLocation(contentView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 获取所有的设备
     */
    private void getAllDevice(final String token, final String userId, final RecyclerView recyclerView)
    {
        // Posts a JSON body with token and userId; onBefore shows the progress dialog and onAfter
        // dismisses it whatever the outcome.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(content).build().execute(new ResultCallback<GetAllDeviceInformationModel>()
        {
            @Override
            public void onAfter(int id)
            {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id)
            {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.d("GetAllDevice", "onError------" + e);
            }

            @Override
            public void onResponse(final GetAllDeviceInformationModel model, int id)
            {
                Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                // Code 11 is the success code; any other code does nothing here.
                if (model.getCode() == 11)
                {
                    if (model.getData().size() > 0)//至少有一个设备
                    {
                        deviceChooseAdapter.setNewData(model.getData());
                        recyclerView.setAdapter(deviceChooseAdapter);
                        // Tapping a device saves its id, user type and list position, then reloads
                        // details for the saved id, which re-runs initViews for the new device.
                        deviceChooseAdapter.setOnItemClickListener((adapter, view, position) -> {
                            BindDeviceManager.getInstance().saveDeviceId(context, model.getData().get(position).getDeviceId());
                            BindDeviceManager.getInstance().saveUserType(context, model.getData().get(position).getDeviceUserType());
                            getDeviceAllInformation(token, BindDeviceManager.getInstance().getDeviceId(context));
                            BindDeviceManager.getInstance().saveChooseDevice(context, position);
                            putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                            isShowPopWindow = true;
                            deviceWindow.dismiss();
                        });
                    } else
                    {
                        Toast.makeText(context, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 推送消息获取设备状态
     *
     * @param event 推送数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event)
    {
        // Any push event reloads the current device so the online label follows the pushed status.
        getDeviceAllInformation(LoginManager.getInstance().getToken(context), BindDeviceManager.getInstance().getDeviceId(context));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registered only while the activity is visible; events that arrive after onStop are not
        // delivered, but onResume reloads the device anyway.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取单个设备的所有信息
     */
    private void getDeviceAllInformation(final String token, final String deviceId)
    {
        // Same JSON post pattern as getAllDevice, with token and deviceId.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("deviceId", deviceId);
        String content = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(content).build().execute(new ResultCallback<GetSingleDeviceAllInformationModel>()
        {
            @Override
            public void onAfter(int id)
            {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id)
            {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                // Only the back button is wired after a failed load; the other views need
                // the loaded data.
                Toast.makeText(AddSOSAlarmToneActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                backButton.setOnClickListener(v -> finish());
            }

            @Override
            public void onResponse(final GetSingleDeviceAllInformationModel model, int id)
            {
                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                if (model.getCode() == 11)
                {
                    // Views are wired before the label is set, so buttons work even if the push
                    // type below matches no branch.
                    initViews(model, token, deviceId);
                    deviceName = model.getData().getNickName();
                    // Push type 0 shows the server's status as is; 502 forces online and 503
                    // forces offline, each only when the pushed device id matches this device. For
                    // example, a 503 push for this device while the server says online shows the
                    // offline label.
                    if (PushManager.getInstance().getPushType(context) == 0)
                    {
                        if (model.getData().getDeviceStatus().isIsOnline())
                        {
                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                        } else
                        {
                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                        }
                    } else if (PushManager.getInstance().getPushType(context) == 502)
                    {
                        if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(context)))
                        {
                            model.getData().getDeviceStatus().setIsOnline(true);
                        }
                        if (model.getData().getDeviceStatus().isIsOnline())
                        {
                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                        } else
                        {
                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                        }
                    } else if (PushManager.getInstance().getPushType(context) == 503)
                    {
                        if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(context)))
                        {
                            model.getData().getDeviceStatus().setIsOnline(false);
                        }
                        if (model.getData().getDeviceStatus().isIsOnline())
                        {
                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                        } else
                        {
                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                        }
                    } else
                    {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                    }

                }

            }
        });
    }

    /**
     * 上传sos铃音
     */
    private void saveSOSVoice(final String token, final String deviceId, final String name, String duration)
    {
        // Sends multipart form data: deviceId, token, name and duration as fields, and the
        // recorded file as a part with filename sos.wav; the headers map is empty.
        String url = APIs.getHostApiUrl() + APIs.UPLOAD_SOS_VOICE;
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("token", token);
        params.put("name", name);
        params.put("duration", duration);
        HashMap<String, String> headers = new HashMap<>();
        OkHttpUtils.post().params(params).headers(headers).addFile("", "sos" + ".wav", new File(file.getPath())).url(url).build().execute(new ResultCallback<UploadSOSVoiceModel>()
        {
            @Override
            public void onAfter(int id)
            {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id)
            {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                Log.d("UploadSOSVoiceModel", "onError------" + e);
                Toast.makeText(context, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final UploadSOSVoiceModel model, int id)
            {
                Log.d("UploadSOSVoiceModel", "onResponse------>" + model.getCode());
                // On code 11 the activity closes; any other code or an error shows a failure toast
                // and keeps the screen open so the user can try again.
                if (model.getCode() == 11)
                {
                    Toast.makeText(context, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                    AddSOSAlarmToneActivity.this.finish();
                } else
                {
                    Toast.makeText(context, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Stops and releases only when a recorder exists, then nulls it so later calls skip it.
     */
    private void release()
    {
        if (mMediaRecorder != null)
        {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Deletes the file at mCurrentFilePath and clears the path, so save then reports that nothing
     * is recorded.
     */
    private void cancel()
    {
        release();
        if (mCurrentFilePath != null)
        {
            File file = new File(mCurrentFilePath);
            file.delete();
            mCurrentFilePath = null;
        }

    }

    /**
     * Reloads the device on every resume, so coming back refreshes the listeners and the label.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        getDeviceAllInformation(LoginManager.getInstance().getToken(context), BindDeviceManager.getInstance().getDeviceId(context));
        // MediaRecorder.pause and resume exist from API 24, so on older versions a take keeps
        // running while the activity is paused.
        if (Build.VERSION.SDK_INT >= 24)
        {
            if (mMediaRecorder != null)
            {
                mMediaRecorder.resume();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 24)
        {
            if (mMediaRecorder != null)
            {
                mMediaRecorder.pause();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Ends the level loop and the timer, discards any take and its file, then drops the
        // popups.
        super.onDestroy();
        // Clearing isAlive ends the polling thread within about 100 ms.
        isAlive = false;//退出时结束声音大小线程
        timer.cancel();
        cancel();
        releaseMemory();

    }

    /**
     * Only signals every 100 ms; the amplitude is read in the handler, on the main thread, where
     * the recorder is used.
     */
    @Override
    public void run()
    {
        while (isAlive)
        {
            handler.sendEmptyMessage(0);
            try
            {
                Thread.sleep(100);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built during construction on the main thread, so it uses the main looper and may touch
     * views.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {
            // No recorder means no take in progress; the tick is ignored.
            if (mMediaRecorder == null)
            {
                return true;
            }
            // getMaxAmplitude gives the peak since the previous call. Dividing by 100 and taking
            // 20·log10 gives a level in dB: amplitude 1000 gives ratio 10 and 20 dB, and 32767
            // gives about 50 dB. An amplitude of 100 or less stays at 0.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / 100;
            double db = 0;
            if (ratio > 1)
            {
                db = 20 * Math.log10(ratio);
            }
            voiceLineView.setVolume((int) (db));
            return false;
        }
    });

    /**
     * Runs for 4000 ms and ticks every 100 ms.
     */
    CountDownTimer timer = new CountDownTimer(4000, 100)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            DecimalFormat df = new DecimalFormat("##0.0");
            // Shows seconds left to one decimal; 2360 ms shows 2.4.
            time.setText(df.format((double) millisUntilFinished / 1000));
            // Integer division gives whole seconds: 2360 ms left gives 4 - 2 = "2" seconds
            // recorded.
            recordTime = "" + (4 - millisUntilFinished / 1000);
            recordLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
            stopLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish()
        {
            time.setText("0.0");
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;
            recordLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.GONE);
        }
    };

    /**
     * 设置铃音名字
     *
     * @param token    登录令牌
     * @param deviceId 设备Id
     */
    private void showNickNameWindow(final String token, final String deviceId)
    {
        // Builds a new full-screen popup on each save. Confirm uploads with the entered text as
        // the name and recordTime as the duration, then closes the popup.
        View contentView = LayoutInflater.from(context).inflate(R.layout.set_sos_name_popwindow_item, null);
        setNameWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        setNameWindow.setAnimationStyle(R.style.AlphaAnimation);
        setNameWindow.setTouchable(true);
        setNameWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x66000000);
        setNameWindow.setBackgroundDrawable(dw);
        setNameWindow.update();

        EditText editText = contentView.findViewById(R.id.et_setName);
        TextView confirmView = contentView.findViewById(R.id.tv_confirm);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);

        // Starts with an empty name field on every open.
        editText.setText("");
        confirmView.setOnClickListener(v -> {
            saveSOSVoice(token, deviceId, editText.getText().toString(), recordTime);
            setNameWindow.dismiss();
        });
        cancel.setOnClickListener(v -> setNameWindow.dismiss());
        setNameWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);


    }

    /**
     * 释放内存
     */

    private void releaseMemory()
    {
        // Dismisses the device popup; the naming popup is only dropped, not dismissed.
        if (deviceWindow != null)
        {
            deviceWindow.dismiss();
            deviceWindow = null;
        }
        if (setNameWindow != null)
        {
            setNameWindow = null;
        }
    }


}
