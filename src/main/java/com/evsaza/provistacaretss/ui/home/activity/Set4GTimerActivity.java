/*
 * Lets the user view and change the bound device's 4G timer through a repeat switch, a vibrate
 * switch and four interval rows (1, 3, 6 and 12). On open it fetches the current setting with the
 * saved login token and device id, then copies it into the views and into the isRepeat, isVibrate
 * and repeatTime flags. Most taps first update the views and flags, then post a full (interval,
 * repeat, vibrate) triple built from those flags, so the flags must stay in step with what the
 * views show. When the server answers a change with code 11 or -12, or the change request fails,
 * the screen fetches the setting again so the views match what the server holds.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.Get4GTimerModel;
import com.evsaza.provistacaretss.ui.home.model.Set4GTimerModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/*
 * @Description: 设置4G定时
 * */

public class Set4GTimerActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.iv_repeatSwitch)
    ImageView repeatSwitch;
    @BindView(R.id.iv_vibrateSwitch)
    ImageView vibrateSwitch;
    @BindView(R.id.rl_one)
    RelativeLayout oneLayout;
    @BindView(R.id.iv_one)
    ImageView oneImage;
    @BindView(R.id.rl_three)
    RelativeLayout threeLayout;
    @BindView(R.id.iv_three)
    ImageView threeImage;
    @BindView(R.id.rl_six)
    RelativeLayout sixLayout;
    @BindView(R.id.iv_six)
    ImageView sixImage;
    @BindView(R.id.rl_twelve)
    RelativeLayout twelveLayout;
    @BindView(R.id.iv_twelve)
    ImageView twelveImage;
    @BindView(R.id.ll_timeLayout)
    LinearLayout timeLayout;

    /**
     * Mirrors whether repeatSwitch is selected; the repeat handler reads it to decide between
     * switching off and on, and the vibrate handler reads it to choose which triple to send.
     */
    private boolean isRepeat = false;
    /**
     * Mirrors vibrateSwitch; every request built by the click handlers passes it as the last
     * argument, 1 when true and 0 when false.
     */
    private boolean isVibrate = false;
    /**
     * Currently chosen interval: 1, 3, 6 or 12 while repeat is on, and 0 when repeat is off or the
     * server reported an interval outside those four. The vibrate handler resends this value as
     * the interval.
     */
    private int repeatTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_set_4g_timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The fetch is asynchronous, so the listeners below are attached before its answer
        // arrives; a tap made before then works from the default false, false and 0 flags.
        get4GDeviceTimerSetting(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
        //初始化点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Turning repeat off hides the interval rows and sends interval 0 with repeat 0; turning
        // it on shows them and sends interval 1 with repeat 1. Vibrate keeps its current value in
        // both cases, e.g. repeat off with vibrate on sends (0, 0, 1).
        repeatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重复开关
                if (isRepeat) {
                    repeatSwitch.setSelected(false);
                    timeLayout.setVisibility(View.GONE);
                    isRepeat = false;
                    repeatTime = 0;
                    if (isVibrate) {
                        set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 0, 0, 1);
                    } else {
                        set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 0, 0, 0);
                    }

                } else {
                    // Enabling repeat always restarts from the 1 row, whatever interval was chosen
                    // before repeat was turned off, and repeatTime follows so later vibrate taps
                    // resend 1.
                    oneImage.setSelected(true);
                    threeImage.setSelected(false);
                    sixImage.setSelected(false);
                    twelveImage.setSelected(false);
                    repeatSwitch.setSelected(true);
                    timeLayout.setVisibility(View.VISIBLE);
                    isRepeat = true;
                    repeatTime = 1;
                    if (isVibrate) {
                        set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 1, 1, 1);
                    } else {
                        set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 1, 1, 0);
                    }
                }
            }
        });
        // Flips vibrate and resends the current repeat state with the new vibrate value. With
        // repeat on, repeatTime supplies the interval, e.g. repeatTime 6 and vibrate turning on
        // sends (6, 1, 1); with repeat off it sends interval 0 and repeat 0.
        vibrateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVibrate) {
                    vibrateSwitch.setSelected(false);
                    isVibrate = false;
                    if (isRepeat) {
                        // Visibility is reapplied from isRepeat on every vibrate tap, so the rows
                        // show exactly when repeat is on.
                        timeLayout.setVisibility(View.VISIBLE);
                        if (repeatTime == 1) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 1, 1, 0);
                        } else if (repeatTime == 3) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 3, 1, 0);
                        } else if (repeatTime == 6) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 6, 1, 0);
                        } else if (repeatTime == 12) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 12, 1, 0);
                        } else {
                            // repeatTime can be 0 here only after the server reported an interval
                            // outside 1, 3, 6 and 12. Then only this log line runs and no request
                            // is sent, while the switch and isVibrate keep their new value.
                            Log.d("repeatTime", "repeatTime------>" + repeatTime);
                        }
                    } else {
                        timeLayout.setVisibility(View.GONE);
                        set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 0, 0, 0);
                    }
                } else {
                    vibrateSwitch.setSelected(true);
                    isVibrate = true;
                    if (isRepeat) {
                        timeLayout.setVisibility(View.VISIBLE);
                        if (repeatTime == 1) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 1, 1, 1);
                        } else if (repeatTime == 3) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 3, 1, 1);
                        } else if (repeatTime == 6) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 6, 1, 1);
                        } else if (repeatTime == 12) {
                            set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 12, 1, 1);
                        } else {
                            // Same no-request case as above, reached when vibrate is being turned
                            // on.
                            Log.d("repeatTime", "repeatTime------>" + repeatTime);
                        }
                    } else {
                        timeLayout.setVisibility(View.GONE);
                        set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 0, 0, 1);
                    }
                }
            }
        });
        // Each of the four interval rows selects only its own image, stores its number in
        // repeatTime and sends it with repeat 1. These rows sit in timeLayout, which the code
        // hides whenever it turns repeat off, which is why repeat is sent as 1 here.
        oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每1小时
                oneImage.setSelected(true);
                threeImage.setSelected(false);
                sixImage.setSelected(false);
                twelveImage.setSelected(false);
                repeatTime = 1;
                if (isVibrate) {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 1, 1, 1);
                } else {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 1, 1, 0);
                }
            }
        });
        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每3小时
                oneImage.setSelected(false);
                threeImage.setSelected(true);
                sixImage.setSelected(false);
                twelveImage.setSelected(false);
                repeatTime = 3;
                if (isVibrate) {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 3, 1, 1);
                } else {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 3, 1, 0);
                }
            }
        });
        sixLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每6小时
                oneImage.setSelected(false);
                threeImage.setSelected(false);
                sixImage.setSelected(true);
                twelveImage.setSelected(false);
                repeatTime = 6;
                if (isVibrate) {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 6, 1, 1);
                } else {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 6, 1, 0);
                }
            }
        });
        // The value 12 sent here is the same one the fetch's case 12 maps back to this row, so a
        // refresh after success keeps this row selected.
        twelveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每12小时
                oneImage.setSelected(false);
                threeImage.setSelected(false);
                sixImage.setSelected(false);
                twelveImage.setSelected(true);
                repeatTime = 12;
                if (isVibrate) {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 12, 1, 1);
                } else {
                    set4GDeviceTimer(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this), 12, 1, 0);
                }
            }
        });
    }

    //获取设备4G定时设置
    private void get4GDeviceTimerSetting(String token, String deviceId) {
        // This reads the device's current setting and copies it into the switches and flags. It
        // runs when the screen opens, after each change the server answers with 11 or -12, and
        // after a change request that failed.
        String url = APIs.getHostApiUrl() + APIs.GET_4G_TIMER_SETTING;
        // Gson turns this two-entry map into a JSON object, which is posted with the
        // application/json media type.
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("deviceId", deviceId);
        Gson gson = new Gson();
        String body = gson.toJson(request);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<Get4GTimerModel>() {
                    // The progress dialog opens in onBefore and closes in onAfter for every
                    // request. A successful change followed by its refresh therefore shows it
                    // twice in a row.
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
                        // A failed fetch only writes a log line; the views and flags keep whatever
                        // values they held before.
                        Log.d("Get4GTimerModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(Get4GTimerModel response, int id) {
                        Log.d("Get4GTimerModel", "onResponse------>" + response.getCode());
                        // Only code 11 is treated as a valid answer; its data then sets every view
                        // and flag below.
                        if (response.getCode() == 11) {
                            // A repeat value of 0 hides the rows but leaves repeatTime and the row
                            // images as they were. The next tap on the repeat switch resets both
                            // to the 1 row.
                            if (response.getData().getRepeat() == 0) {
                                repeatSwitch.setSelected(false);
                                timeLayout.setVisibility(View.GONE);
                                isRepeat = false;
                            } else {
                                repeatSwitch.setSelected(true);
                                timeLayout.setVisibility(View.VISIBLE);
                                isRepeat = true;
                                int interval = response.getData().getInterval();
                                // The interval maps back to one of the four rows, e.g. 6 selects
                                // sixImage and sets repeatTime to 6. Any other value leaves all
                                // four images unselected and repeatTime at 0.
                                switch (interval) {
                                    case 1:
                                        oneImage.setSelected(true);
                                        threeImage.setSelected(false);
                                        sixImage.setSelected(false);
                                        twelveImage.setSelected(false);
                                        repeatTime = 1;
                                        break;
                                    case 3:
                                        oneImage.setSelected(false);
                                        threeImage.setSelected(true);
                                        sixImage.setSelected(false);
                                        twelveImage.setSelected(false);
                                        repeatTime = 3;
                                        break;
                                    case 6:
                                        oneImage.setSelected(false);
                                        threeImage.setSelected(false);
                                        sixImage.setSelected(true);
                                        twelveImage.setSelected(false);
                                        repeatTime = 6;
                                        break;
                                    case 12:
                                        oneImage.setSelected(false);
                                        threeImage.setSelected(false);
                                        sixImage.setSelected(false);
                                        twelveImage.setSelected(true);
                                        repeatTime = 12;
                                        break;
                                    default:
                                        oneImage.setSelected(false);
                                        threeImage.setSelected(false);
                                        sixImage.setSelected(false);
                                        twelveImage.setSelected(false);
                                        repeatTime = 0;
                                        break;
                                }
                            }
                            // Vibrate is read separately from repeat, and any non-zero value
                            // counts as on.
                            if (response.getData().getVibrate() == 0) {
                                vibrateSwitch.setSelected(false);
                                isVibrate = false;
                            } else {
                                vibrateSwitch.setSelected(true);
                                isVibrate = true;
                            }
                        } else {
                            // The views are reset here, and isRepeat, isVibrate and repeatTime
                            // are reset with them.
                            repeatSwitch.setSelected(false);
                            vibrateSwitch.setSelected(false);
                            timeLayout.setVisibility(View.GONE);
                            isRepeat = false;
                            isVibrate = false;
                            repeatTime = 0;
                        }

                    }
                });
    }

    //设置设备4G定时
    private void set4GDeviceTimer(String token, String deviceId, int interval, int repeat, int vibrate) {
        // Every call sends the complete setting: interval (0 when repeat is off, otherwise 1, 3, 6
        // or 12), repeat (0 or 1) and vibrate (0 or 1), along with token and deviceId.
        String url = APIs.getHostApiUrl() + APIs.SET_4G_TIMER;
        Map<String, Object> request = new HashMap<>();
        request.put("token", token);
        request.put("deviceId", deviceId);
        request.put("interval", interval);
        request.put("repeat", repeat);
        request.put("vibrate", vibrate);
        Gson gson = new Gson();
        String body = gson.toJson(request);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url)
                .mediaType(mediaType)
                .content(body)
                .build()
                .execute(new ResultCallback<Set4GTimerModel>() {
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
                        Log.d("Set4GTimerModel", "onError------" + e);
                        // After a failed request the screen shows a message and then fetches
                        // again. The views then show the stored setting rather than the one just
                        // tapped.
                        Toast.makeText(Set4GTimerActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        get4GDeviceTimerSetting(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this));
                    }

                    @Override
                    public void onResponse(Set4GTimerModel response, int id) {
                        Log.d("Set4GTimerModel", "onResponse------>" + response.getCode());
                        // Codes 11 and -12 both trigger a fetch, so the views match what the
                        // server holds. Code -12 gets its own device-not-online message.
                        if (response.getCode() == 11) {
                            Toast.makeText(Set4GTimerActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            get4GDeviceTimerSetting(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this));
                        } else if (response.getCode() == -12) {
                            Toast.makeText(Set4GTimerActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                            get4GDeviceTimerSetting(LoginManager.getInstance().getToken(Set4GTimerActivity.this), BindDeviceManager.getInstance().getDeviceId(Set4GTimerActivity.this));
                        } else {
                            // Any other code shows a failure message and logs, with no fetch. The
                            // views and flags keep the values from the tap.
                            Toast.makeText(Set4GTimerActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                            Log.d("Set4GTimerModel", "onResponse------>" + response.getCode());
                        }
                    }
                });
    }
}
