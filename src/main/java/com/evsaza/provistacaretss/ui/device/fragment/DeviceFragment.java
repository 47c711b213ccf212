/*
 * Shows the settings page for the device the user has currently selected, and sends each setting
 * change to the server. On resume, getAllDevice loads the user's device list, picks devicePosition
 * and calls initViews, which wires every row; refreshData loads the selected device's details,
 * which set row visibility, switch states and the name and online label. Rows that open another
 * screen need a non-empty userTypeList, and some also check the user type of the entry at
 * devicePosition. The four switches flip their flag and selection at once, post the new value,
 * then reload the details whatever the reply. A push event on EventBus also reloads the details,
 * and registration follows onResume, onHiddenChanged, onStop and onDestroy.
 */
package com.evsaza.provistacaretss.ui.device.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseLazyFragment;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.activity.AboutDeviceActivity;
import com.evsaza.provistacaretss.ui.device.activity.AboutWearerActivity;
import com.evsaza.provistacaretss.ui.device.activity.AlarmReminderActivity;
import com.evsaza.provistacaretss.ui.device.activity.AudioMonitorActivity;
import com.evsaza.provistacaretss.ui.device.activity.ClassModeActivity;
import com.evsaza.provistacaretss.ui.device.activity.ContactsActivity;
import com.evsaza.provistacaretss.ui.device.activity.DeviceLanguageActivity;
import com.evsaza.provistacaretss.ui.device.activity.FallDetectionSensitivityActivity;
import com.evsaza.provistacaretss.ui.device.activity.RewardActivity;
import com.evsaza.provistacaretss.ui.device.activity.SIMUsageActivity;
import com.evsaza.provistacaretss.ui.device.activity.SOSAlarmToneActivity;
import com.evsaza.provistacaretss.ui.device.activity.SceneActivity;
import com.evsaza.provistacaretss.ui.device.activity.TimerSwitchActivity;
import com.evsaza.provistacaretss.ui.device.activity.TravelCalendarActivity;
import com.evsaza.provistacaretss.ui.device.activity.UpLoadFrequencyActivity;
import com.evsaza.provistacaretss.ui.device.activity.UpdateDeviceActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiListActivity;
import com.evsaza.provistacaretss.ui.device.activity.WifiDataTransmissionActivity;
import com.evsaza.provistacaretss.ui.device.model.GetRewardNameModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.ResetDeviceModel;
import com.evsaza.provistacaretss.ui.device.model.RestartOrShutDownModel;
import com.evsaza.provistacaretss.ui.device.model.SetAutoListenModel;
import com.evsaza.provistacaretss.ui.device.model.SetDeviceFireWallModel;
import com.evsaza.provistacaretss.ui.device.model.SetRewardNameModel;
import com.evsaza.provistacaretss.ui.device.model.SetSOSMessageModel;
import com.evsaza.provistacaretss.ui.device.model.SetVoiceMenuModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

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

public class DeviceFragment extends BaseLazyFragment {

    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_contacts)
    LinearLayout contacts;
    @BindView(R.id.ll_calendar)
    LinearLayout calendar;
    @BindView(R.id.ll_classMode)
    LinearLayout classMode;
    @BindView(R.id.ll_timerSwitch)
    LinearLayout timerSwitch;
    @BindView(R.id.ll_reward)
    LinearLayout reward;
    @BindView(R.id.ll_alarmReminder)
    LinearLayout alarmReminder;
    @BindView(R.id.iv_fireSwitch)
    ImageView fireSwitch;
    @BindView(R.id.iv_callSwitch)
    ImageView callSwitch;
    @BindView(R.id.ll_uploadFrequency)
    LinearLayout uploadFrequency;
    @BindView(R.id.ll_scene)
    LinearLayout scene;
    @BindView(R.id.ll_deviceLanguage)
    LinearLayout deviceLanguage;
    @BindView(R.id.ll_wifi)
    LinearLayout wifi;
    @BindView(R.id.ll_wifiDataTransmission)
    LinearLayout wifiDataTransmission;
    @BindView(R.id.ll_hardwareUpdate)
    LinearLayout hardwareUpdate;
    LinearLayout simUsage;
    @BindView(R.id.ll_fallDetectionSensitivity)
    LinearLayout fallDetectionSensitivity;
    @BindView(R.id.iv_sosSwitch)
    ImageView sosSwitch;
    @BindView(R.id.ll_sosAlarmTone)
    LinearLayout sosAlarmTone;
    @BindView(R.id.iv_voiceSwitch)
    ImageView voiceSwitch;
    @BindView(R.id.ll_audioMonitor)
    LinearLayout audioMonitor;
    @BindView(R.id.ll_shutdownRestart)
    LinearLayout shutdownRestart;
    @BindView(R.id.ll_reset)
    LinearLayout reset;
    @BindView(R.id.ll_aboutWearer)
    LinearLayout aboutWearer;
    @BindView(R.id.ll_aboutDevice)
    LinearLayout aboutDevice;
    /**
     * The scroll view whose current width and height size the device picker window in
     * showDeviceWindow, so the picker covers the same area as the settings list.
     */
    @BindView(R.id.windowLayout)
    ScrollView windowLayout;

    /**
     * The shutdown/restart sheet and its view are built once in showWindow and then reused on
     * every later opening.
     */
    private PopupWindow popupWindow;
    private View popView;

    /**
     * The device picker window and its view are rebuilt on every opening by showDeviceWindow, so
     * these fields always hold the most recent picker.
     */
    private View windowView;
    private PopupWindow deviceWindow;

    /**
     * The reward naming popup is built lazily and set back to null by its confirm and cancel
     * buttons, so the next opening builds it again.
     */
    private View setRewardNameView;
    private PopupWindow setRewardNameWindow;

    /**
     * Stays null until the first getAllDevice reply arrives, and is then replaced by a fresh list
     * on every reply; the row handlers index it with devicePosition and treat an empty list as
     * having no bound device.
     */
    private List<GetAllDeviceInformationModel.DataBean> userTypeList;

    /**
     * True means the next tap on chooseDevice opens the picker, and false means a picker is
     * showing and the tap closes it; the arrow icon in putDownAndUp is switched in step each time.
     */
    private boolean isShowPopWindow = true;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Index into userTypeList, chosen in getAllDevice from the saved device type value and clamped
     * to the list's range so that get(devicePosition) stays in bounds.
     */
    private int devicePosition;
    /**
     * The four switch flags mirror the server's device settings after each detail reply; the click
     * handlers flip them before the server answers, and the next refreshData overwrites them.
     */
    private boolean isFireWallOpen = false;
    private boolean isAutoAnswerOpen = false;
    private boolean isSOSOpen = false;
    private boolean isVoiceMenuOpen = false;
    /**
     * Nickname from the latest detail reply, joined with the online or offline text to form the
     * header label.
     */
    private String deviceName;
    /**
     * Set by onHiddenChanged; onResume registers with EventBus only while this is false.
     */
    private boolean isHidden = false;
    /**
     * Version string of the device project, read only when the device type is 4, to decide whether
     * the timer switch row is shown.
     */
    private String deviceVersion;

    /**
     * Creates the fragment with an empty argument bundle, since nothing here reads arguments.
     */
    public static DeviceFragment newInstance() {
        Bundle args = new Bundle();
        DeviceFragment fragment = new DeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("onViewCreated111", "onViewCreated------");

    }

    /**
     * Any JPushDataEvent delivered on the main thread just triggers a detail reload; the event's
     * content is not read here, and the online label is decided afterwards from the push type and
     * device id stored in PushManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent jPushDataEvent) {
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    /**
     * Attaches a listener to every row, but only once userTypeList exists; before the first list
     * reply it shows the network_exception toast instead. It runs after each non-empty list reply
     * and each time the fragment is shown again, and every setOnClickListener replaces the
     * previous listener. The handlers read userTypeList and devicePosition at click time, so they
     * always see the latest reload.
     */
    private void initViews() {
        if (userTypeList != null) {


            chooseDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the picker: when none is showing, open it and flip the arrow up;
                    // otherwise flip the arrow down and close it.
                    if (isShowPopWindow) {
                        // With no devices in the list the picker is not opened and isShowPopWindow
                        // stays true, so the next tap tries again.
                        if (userTypeList.size() > 0) {
                            showDeviceWindow();
                            putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                            isShowPopWindow = false;
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                        // isShowPopWindow only becomes false right after showDeviceWindow has
                        // assigned deviceWindow, so deviceWindow is set whenever this branch runs.
                        deviceWindow.dismiss();
                        isShowPopWindow = true;
                    }

                }
            });

            contacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plain navigation row: any bound device opens the screen, whatever the user
                    // type; an empty list shows the no-bound-device toast. The rows below follow
                    // the same pattern.
                    if (userTypeList.size() > 0) {
                        Intent contactsIntent = new Intent(mActivity, ContactsActivity.class);
                        startActivity(contactsIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent calendarIntent = new Intent(mActivity, TravelCalendarActivity.class);
                        startActivity(calendarIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            classMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent classIntent = new Intent(mActivity, ClassModeActivity.class);
                        startActivity(classIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            timerSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent classIntent = new Intent(mActivity, TimerSwitchActivity.class);
                        startActivity(classIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        // The reward row needs a user type of 1 or 2 on the selected list entry;
                        // getRewardName then opens either the naming popup or RewardActivity,
                        // depending on whether a name already exists.
                        if (userTypeList.get(devicePosition).getDeviceUserType() == 1 || userTypeList.get(devicePosition).getDeviceUserType() == 2) {
                            getRewardName(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity));
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            alarmReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent alarmReminderIntent = new Intent(mActivity, AlarmReminderActivity.class);
                        startActivity(alarmReminderIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            fireSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The switches check the user type saved in BindDeviceManager, which is stored
                    // when a device is chosen in the picker, and not the list entry; values below
                    // 3 may change settings. This check also does not need a non-empty list.
                    if (BindDeviceManager.getInstance().getUserType(mActivity) < 3) {
                        if (isFireWallOpen) {
                            // The switch and flag change before the request is sent; setFireWall
                            // reloads the details after any server reply, so the switch then shows
                            // the state the server reports.
                            fireSwitch.setSelected(false);
                            //给设备发关闭消息
                            isFireWallOpen = false;
                            setFireWall(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), false);
                        } else {
                            fireSwitch.setSelected(true);
                            //给设备发打开消息
                            isFireWallOpen = true;
                            setFireWall(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), true);
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            callSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the firewall switch: a user type below 3 may change it, and the
                    // reply triggers a reload that corrects the switch.
                    if (BindDeviceManager.getInstance().getUserType(mActivity) < 3) {
                        if (isAutoAnswerOpen) {
                            callSwitch.setSelected(false);
                            //给设备发关闭消息
                            isAutoAnswerOpen = false;
                            setAutoListen(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), false);
                        } else {
                            callSwitch.setSelected(true);
                            //给设备发打开消息
                            isAutoAnswerOpen = true;
                            setAutoListen(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), true);
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            uploadFrequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent upLoadFrequencyIntent = new Intent(mActivity, UpLoadFrequencyActivity.class);
                        startActivity(upLoadFrequencyIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            scene.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent sceneIntent = new Intent(mActivity, SceneActivity.class);
                        startActivity(sceneIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            deviceLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        // Device language, like the reward row, is limited to user types 1 and 2
                        // on the selected list entry.
                        if (userTypeList.get(devicePosition).getDeviceUserType() == 1 || userTypeList.get(devicePosition).getDeviceUserType() == 2) {
                            Intent languageIntent = new Intent(mActivity, DeviceLanguageActivity.class);
                            startActivity(languageIntent);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent wifiIntent = new Intent(mActivity, WiFiListActivity.class);
                        startActivity(wifiIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            wifiDataTransmission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent wifiDataTransmissionIntent = new Intent(mActivity, WifiDataTransmissionActivity.class);
                        startActivity(wifiDataTransmissionIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            fallDetectionSensitivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent fallDetectionSensitivityIntent = new Intent(mActivity, FallDetectionSensitivityActivity.class);
                        startActivity(fallDetectionSensitivityIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            sosSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the other switches: a user type below 3 may change the setting,
                    // and the reply triggers a reload.
                    if (BindDeviceManager.getInstance().getUserType(mActivity) < 3) {
                        if (isSOSOpen) {
                            sosSwitch.setSelected(false);
                            //给设备发关闭消息
                            isSOSOpen = false;
                            setSOSMessage(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), false);
                        } else {
                            sosSwitch.setSelected(true);
                            //给设备发打开消息
                            isSOSOpen = true;
                            setSOSMessage(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), true);
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            sosAlarmTone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent sosAlarmToneIntent = new Intent(mActivity, SOSAlarmToneActivity.class);
                        startActivity(sosAlarmToneIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            voiceSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the other switches, for the voice menu setting.
                    if (BindDeviceManager.getInstance().getUserType(mActivity) < 3) {
                        if (isVoiceMenuOpen) {
                            voiceSwitch.setSelected(false);
                            //给设备发关闭消息
                            isVoiceMenuOpen = false;
                            setVoiceMenu(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), false);
                        } else {
                            voiceSwitch.setSelected(true);
                            //给设备发打开消息
                            isVoiceMenuOpen = true;
                            setVoiceMenu(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), true);
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            audioMonitor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent audioMonitorIntent = new Intent(mActivity, AudioMonitorActivity.class);
                        startActivity(audioMonitorIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            shutdownRestart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        // Shutdown and restart need user type exactly 1; type 2 gets the
                        // you_are_not_super_admin toast here, even though it passes the admin
                        // check on other rows.
                        if (userTypeList.get(devicePosition).getDeviceUserType() == 1) {
                            showWindow();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_super_admin), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        // Factory reset also needs user type exactly 1, and goes through a
                        // confirmation dialog before any request is sent.
                        if (userTypeList.get(devicePosition).getDeviceUserType() == 1) {
                            showDeleteContacts();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_super_admin), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            aboutWearer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent aboutWearerIntent = new Intent(mActivity, AboutWearerActivity.class);
                        startActivity(aboutWearerIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            aboutDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userTypeList.size() > 0) {
                        Intent aboutDeviceIntent = new Intent(mActivity, AboutDeviceActivity.class);
                        startActivity(aboutDeviceIntent);
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // These two rows use the shared openIfBound check, which gives the same result as the
            // anonymous listeners above.
            simUsage.setOnClickListener(view -> openIfBound(SIMUsageActivity.class));
            hardwareUpdate.setOnClickListener(view -> openIfBound(UpdateDeviceActivity.class));
        } else {
            // Reached when no list reply has arrived yet, for example when initViews runs from
            // onHiddenChanged before getAllDevice has answered.
            Toast.makeText(mActivity, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the screen of a row when a device is bound, like the rows above.
     */
    private void openIfBound(Class<?> screen) {
        // Reads userTypeList without a null check; it is only reached from listeners set inside
        // initViews, which attaches them only when the list exists.
        if (userTypeList.size() > 0) {
            startActivity(new Intent(mActivity, screen));
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new picker window and adapter on every opening. The window covers windowLayout, so
     * it is sized from that view's current width and height. The list stays empty until
     * loadDevicePicker answers and attaches the adapter.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(mActivity).inflate(R.layout.device_popwindow_item, null);
        // Uses windowLayout's size at the time of opening; the popup is focusable here, although
        // setFocusable(false) below changes that before it is shown.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        // A new adapter each time, so the picker never shows devices from an earlier opening.
        deviceChooseAdapter = new DeviceChooseAdapter(mActivity);
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // Devices are laid out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Sends the list request before showing the window; the adapter is attached only when the
        // reply arrives, so the window first appears empty.
        loadDevicePicker(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity), recyclerView);
        // The showAsDropDown overload that takes a gravity argument exists only from API 19
        // (KITKAT), so older systems show the window at the top of the screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /*获取所有设备信息*/
    private void getAllDevice(String token, String userId) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Shows the progress dialog when the request starts.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs, so userTypeList and devicePosition keep
                        // their previous values.
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // The list is replaced before the code is checked, so any reply, even a
                        // non-11 one or one with no devices, leaves an empty list; the existing
                        // handlers then show the no-bound-device toast.
                        userTypeList = new ArrayList<>();
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                userTypeList.addAll(model.getData());
                                // Picks the selected index from the saved device type value,
                                // clamped to the list. Example with 3 devices: a saved 0 gives 0,
                                // a saved 1 gives 1, and a saved 5 is at least the size 3, so it
                                // gives 3 - 1 = 2.
                                if (BindDeviceManager.getInstance().getDeviceType(mActivity) == 0) {
                                    devicePosition = 0;
                                } else {
                                    if (BindDeviceManager.getInstance().getDeviceType(mActivity) >= userTypeList.size()) {
                                        devicePosition = userTypeList.size() - 1;
                                    } else {
                                        devicePosition = BindDeviceManager.getInstance().getDeviceType(mActivity);
                                    }
                                }
                                // Listeners are rewired only when the reply holds at least one
                                // device.
                                initViews();
                            }


                            Log.d("userTypeList", "userTypeList------>" + userTypeList.size());
                        }
                    }
                });
    }


    /*获取所有设备信息*/
    private void loadDevicePicker(String token, String userId, RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closes the progress dialog after success or failure.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                // The adapter gets the reply's list before it is attached, so the
                                // first layout already shows the devices.
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Saves the chosen device's id and user type before the
                                        // reloads below, so that refreshData sends the new id and
                                        // the switch handlers check the new user type.
                                        BindDeviceManager.getInstance().saveDeviceId(mActivity, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(mActivity, model.getData().get(position).getDeviceUserType());
                                        // Reloads the device list; its reply reads the saved
                                        // device type value later to choose devicePosition.
                                        getAllDevice(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity));
                                        // Requests details for the device id that was just saved.
                                        refreshData();
                                        // Stores the tapped position, then closes the picker and
                                        // resets the arrow and flag so that the next tap opens a
                                        // new picker.
                                        BindDeviceManager.getInstance().saveChooseDevice(mActivity, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                // With an empty list the picker window stays open with nothing in
                                // it, and the user closes it with another tap on chooseDevice.
                                Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /*获取设备详情信息*/
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // This request does not open the progress dialog in onBefore, but it
                        // closes it in onAfter, which also hides any dialog a parallel request
                        // opened.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            if (model.getData() != null) {
                                // Device type 2 hides calendar, class mode, WiFi data transfer,
                                // alarm reminder, reward and timer switch, and shows fall
                                // detection and SOS alarm tone.
                                if (model.getData().getDeviceType() == 2) {
                                    calendar.setVisibility(View.GONE);
                                    classMode.setVisibility(View.GONE);
                                    wifiDataTransmission.setVisibility(View.GONE);
                                    fallDetectionSensitivity.setVisibility(View.VISIBLE);
                                    sosAlarmTone.setVisibility(View.VISIBLE);
                                    alarmReminder.setVisibility(View.GONE);
                                    reward.setVisibility(View.GONE);
                                    timerSwitch.setVisibility(View.GONE);
                                } else {
                                    // Device type 4 shows class mode, alarm reminder and reward,
                                    // hides fall detection, SOS tone and calendar, and shows the
                                    // timer switch only from version 50 on.
                                    if (model.getData().getDeviceType() == 4) {
                                        classMode.setVisibility(View.VISIBLE);
                                        alarmReminder.setVisibility(View.VISIBLE);
                                        reward.setVisibility(View.VISIBLE);

                                        deviceVersion = model.getData().getDeviceProject().getVersionNo();
                                        // Takes the second character of the version string; a "0"
                                        // there means a V0X version, which never shows the timer
                                        // switch.
                                        String lastNumStr = deviceVersion.substring(1, 2);
                                        if (!lastNumStr.equals("0")){//版本号不为V0X时走这里
                                            // Parses everything after the first character as the
                                            // version number, so the string must be one leading
                                            // character followed by digits. Example: "V52" gives
                                            // "5", which is not "0", then 52 >= 50, so the row is
                                            // shown; "V07" gives "0", so it is hidden.
                                            int deviceVersionCode = Integer.parseInt(deviceVersion.substring(1, deviceVersion.length()));
                                            if (deviceVersionCode >= 50){//版本号不小于50则显示定时开关机
                                                timerSwitch.setVisibility(View.VISIBLE);
                                            }else{//否则不显示定时开关机
                                                timerSwitch.setVisibility(View.GONE);
                                            }
                                        }else{//版本号为V0X时不显示定时开关机
                                            timerSwitch.setVisibility(View.GONE);
                                        }
                                        fallDetectionSensitivity.setVisibility(View.GONE);
                                        sosAlarmTone.setVisibility(View.GONE);
                                        calendar.setVisibility(View.GONE);
                                    } else {
                                        // All other device types hide class mode, alarm reminder,
                                        // reward and timer switch, and show fall detection, SOS
                                        // tone and calendar.
                                        classMode.setVisibility(View.GONE);
                                        alarmReminder.setVisibility(View.GONE);
                                        reward.setVisibility(View.GONE);
                                        timerSwitch.setVisibility(View.GONE);
                                        fallDetectionSensitivity.setVisibility(View.VISIBLE);
                                        sosAlarmTone.setVisibility(View.VISIBLE);
                                        calendar.setVisibility(View.VISIBLE);
                                    }
                                    // Every type other than 2 shows the WiFi data transfer row.
                                    wifiDataTransmission.setVisibility(View.VISIBLE);
                                }
                                // Server values overwrite any flags flipped by the click handlers,
                                // so after a failed change the switch goes back to the stored
                                // state.
                                isFireWallOpen = model.getData().getDeviceSetting().isFireWall();
                                fireSwitch.setSelected(isFireWallOpen);
                                isAutoAnswerOpen = model.getData().getDeviceSetting().isAutoListenState();
                                callSwitch.setSelected(isAutoAnswerOpen);
                                isSOSOpen = model.getData().getDeviceSetting().isSMSState();
                                sosSwitch.setSelected(isSOSOpen);
                                isVoiceMenuOpen = model.getData().getDeviceSetting().isMenuVoicePlay();
                                voiceSwitch.setSelected(isVoiceMenuOpen);
                                deviceName = model.getData().getNickName();
                                // Push type 0 takes the online state as reported by the server.
                                if (PushManager.getInstance().getPushType(mActivity) == 0) {
                                    //当推送类型为0时，正常显示设备名称即可
                                    if (model.getData().getDeviceStatus().isIsOnline()) {
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                    } else {
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                    }
                                } else {
                                    //当推送类型为502时，推送对应的设备标记为在线
                                    if (PushManager.getInstance().getPushType(mActivity) == 502) {
                                        // Only when the pushed device id equals this device's id
                                        // is the reply changed to online; otherwise the server
                                        // value is used.
                                        if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(mActivity))) {
                                            model.getData().getDeviceStatus().setIsOnline(true);
                                        }
                                        if (model.getData().getDeviceStatus().isIsOnline()) {
                                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                        } else {
                                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                        }
                                    } else if (PushManager.getInstance().getPushType(mActivity) == 503) {//当推送类型为503时，推送对应的设备标记为离线
                                        // Push type 503 forces offline in the same way, again only
                                        // for the matching device id.
                                        if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(mActivity))) {
                                            model.getData().getDeviceStatus().setIsOnline(false);
                                        }
                                        if (model.getData().getDeviceStatus().isIsOnline()) {
                                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                        } else {
                                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                        }
                                    } else {//其他类型只打印日志
                                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads the saved device id at call time, so calls made after a picker selection request the
     * newly chosen device.
     */
    private void refreshData() {
        getDeviceAllInformation(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity));
    }

    /*关机或重启*/
    private void shutDownOrRestart(String token, String deviceId, String type) {
        String url = APIs.getHostApiUrl() + APIs.RESTART_OR_SHUT_DOWN;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("type", type);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<RestartOrShutDownModel>() {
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
                        Log.d("RestartOrShutDownModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(RestartOrShutDownModel model, int id) {
                        Log.d("RestartOrShutDownModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(mActivity, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("RestartOrShutDownModel", "onResponse------>" + model.getCode());
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*恢复出厂设置*/
    private void resetDevice(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.RESET;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<ResetDeviceModel>() {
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
                        Log.d("ResetDeviceModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(ResetDeviceModel model, int id) {
                        Log.d("ResetDeviceModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(mActivity, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("ResetDeviceModel", "onResponse------>" + model.getCode());
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*开关防火墙*/
    private void setFireWall(String token, String deviceId, boolean isOpen) {
        String url = APIs.getHostApiUrl() + APIs.SET_FIRE_WALL;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("isOpen", isOpen);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetDeviceFireWallModel>() {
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
                        Log.d("SetDeviceFireWallModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetDeviceFireWallModel model, int id) {
                        Log.d("SetDeviceFireWallModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(mActivity, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else {
                            Log.d("SetDeviceFireWallModel", "onResponse------>" + model.getCode());
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                            refreshData();
                        }
                    }
                });
    }

    /*开关设备自动接听*/
    private void setAutoListen(String token, String deviceId, boolean isOpen) {
        String url = APIs.getHostApiUrl() + APIs.SET_AUTO_LISTEN;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("isOpen", isOpen);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetAutoListenModel>() {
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
                        Log.d("SetAutoListenModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetAutoListenModel model, int id) {
                        Log.d("SetAutoListenModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(mActivity, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else {
                            Log.d("SetAutoListenModel", "onResponse------>" + model.getCode());
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                            refreshData();
                        }
                    }
                });
    }

    /*开关SOS功能*/
    private void setSOSMessage(String token, String deviceId, boolean isOpen) {
        String url = APIs.getHostApiUrl() + APIs.SET_SOS_STATE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("isOpen", isOpen);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetSOSMessageModel>() {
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
                        Log.d("SetSOSMessageModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetSOSMessageModel model, int id) {
                        Log.d("SetSOSMessageModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(mActivity, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else {
                            Log.d("SetSOSMessageModel", "onResponse------>" + model.getCode());
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                            refreshData();
                        }
                    }
                });
    }

    /*开关设备语音菜单*/
    private void setVoiceMenu(String token, String deviceId, boolean isOpen) {
        String url = APIs.getHostApiUrl() + APIs.SET_VOICE_MENU;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("isOpen", isOpen);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetVoiceMenuModel>() {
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
                        Log.d("SetVoiceMenuModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetVoiceMenuModel model, int id) {
                        Log.d("SetVoiceMenuModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            Toast.makeText(mActivity, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                            refreshData();
                        } else {
                            Log.d("SetVoiceMenuModel", "onResponse------>" + model.getCode());
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                            refreshData();
                        }
                    }
                });
    }

    /*获取奖励名称*/
    private void getRewardName(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_LOLLIPOP;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetRewardNameModel>() {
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
                        Log.d("GetRewardNameModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetRewardNameModel model, int id) {
                        Log.d("GetRewardNameModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            // Compares with an empty string, so a reply whose name is absent
                            // rather than empty does not reach the popup branch.
                            if (model.getData().getName().equals("")) {
                                showSetRewardNameWindow(token, deviceId);
                            } else {
                                Intent rewardIntent = new Intent(mActivity, RewardActivity.class);
                                startActivity(rewardIntent);
                            }
                        }
                    }
                });
    }

    /*设置奖励名称*/
    private void setRewardName(String token, String deviceId, String name, String value) {
        String url = APIs.getHostApiUrl() + APIs.SET_LOLLIPOP;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("name", name);
        params.put("value", value);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetRewardNameModel>() {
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
                        Log.d("SetRewardNameModel", "onError------" + e);
                        Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SetRewardNameModel model, int id) {
                        Log.d("SetRewardNameModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            Intent rewardIntent = new Intent(mActivity, RewardActivity.class);
                            startActivity(rewardIntent);
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    //设置奖励名称的弹窗
    private void showSetRewardNameWindow(String token, String deviceId) {
        if (setRewardNameWindow == null) {
            setRewardNameView = LayoutInflater.from(mActivity).inflate(R.layout.reward_name_popwindow_item, null);
            setRewardNameWindow = new PopupWindow(setRewardNameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            setRewardNameWindow.setAnimationStyle(R.style.AlphaAnimation);
            setRewardNameWindow.setTouchable(true);
            setRewardNameWindow.setOutsideTouchable(true);
            setRewardNameWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            setRewardNameWindow.update();
            EditText rewardName = setRewardNameView.findViewById(R.id.et_rewardName);
            TextView confirm = setRewardNameView.findViewById(R.id.tv_confirm);
            TextView cancel = setRewardNameView.findViewById(R.id.tv_cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name is rejected with a toast and the popup stays open for another
                    // try.
                    if (rewardName.getText().toString().equals("")) {
                        Toast.makeText(mActivity, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        // The popup is closed right after the request is sent, without waiting for
                        // the reply, which either opens RewardActivity or shows a toast.
                        setRewardName(token, deviceId, rewardName.getText().toString(), "0");
                        if (setRewardNameWindow != null) {
                            setRewardNameWindow.dismiss();
                            setRewardNameWindow = null;
                        }
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (setRewardNameWindow != null) {
                        setRewardNameWindow.dismiss();
                        setRewardNameWindow = null;
                    }
                }
            });
        }
        // Shown centred over the whole screen, because the popup matches the parent in both
        // dimensions.
        setRewardNameWindow.showAtLocation(setRewardNameView, Gravity.CENTER, 0, 0);
    }

    /**
     * Built once and reused; unlike the reward popup, its buttons read the token and device id at
     * click time, so a reused sheet still targets the currently selected device.
     */
    private void showWindow() {
        if (popupWindow == null) {
            popView = LayoutInflater.from(mActivity).inflate(R.layout.spec_popwindow_restart_or_shut_down, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();
            TextView shutDown = popView.findViewById(R.id.tv_shutDown);
            TextView restart = popView.findViewById(R.id.tv_restart);
            TextView cancel = popView.findViewById(R.id.tv_cancel);
            shutDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "1" asks the device to shut down; the sheet closes at once while the request
                    // runs.
                    shutDownOrRestart(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), "1");
                    popupWindow.dismiss();
                }
            });
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "2" asks the device to restart.
                    shutDownOrRestart(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity), "2");
                    popupWindow.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
        // Anchored at the bottom centre of the screen.
        popupWindow.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //恢复出厂设置
    private void showDeleteContacts() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.reset_remind));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetDevice(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity));
                dialog.dismiss();
            }
        });
        builder.setCancelButton(mActivity.getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Registers with EventBus only when the fragment is not hidden, then reloads both the device
     * list and the selected device's details on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("onViewCreated111", "onResume------");
        if (!isHidden) {
            EventBus.getDefault().register(this);
        }
        // The two requests run independently, so their replies may arrive in either order; the
        // list reply rewires the rows and the detail reply updates the switches and label.
        getAllDevice(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity));
        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("onViewCreated111", "onStart------");
    }

    /**
     * Hiding closes an open picker and resets the arrow and flag so that the next tap opens a new
     * one, then stops EventBus delivery. Showing reloads the details, rewires the rows with the
     * list already held, and registers again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("onViewCreated111", "onHiddenChanged1111------" + hidden);
        if (hidden) {
            isHidden = true;
            if (deviceWindow != null && deviceWindow.isShowing()) {
                putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                isShowPopWindow = true;
                deviceWindow.dismiss();
            }
            Log.d("onViewCreated111", "onHiddenChanged2222------" + hidden);
            /**
             * 解绑eventBus
             */
            EventBus.getDefault().unregister(this);
        } else {//展示fragment
            isHidden = false;
            refreshData();
            // Uses whatever userTypeList holds at this moment; if no list reply has arrived yet,
            // this shows the network_exception toast.
            initViews();
            /**
             * 绑定eventbus
             */
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops EventBus delivery whenever the fragment stops; onResume registers again when it
     * returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("onViewCreated111", "onHiddenChanged2222------onStop");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unregisters once more when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 解绑eventBus
         */
        EventBus.getDefault().unregister(this);
    }
}
