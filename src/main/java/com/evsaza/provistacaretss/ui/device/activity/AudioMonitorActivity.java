/*
 * Screen where a user picks a phone number, typed or chosen from contacts, and sends it to the
 * server as the listening number for the currently selected device. Every onResume, and every push
 * event received while started, reloads the device's details; a code-11 reply sets the title to
 * the nickname plus an online or offline label and wires the click listeners. A header dropdown
 * lists all the user's devices, and picking one stores its id, user type and position in
 * BindDeviceManager before reloading the details. Later requests read the device id back from that
 * shared store. All three server calls post a JSON body, with a progress dialog shown around each
 * request.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.evsaza.provistacaretss.ui.device.model.SetAudioMonitorModel;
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

public class AudioMonitorActivity extends BaseActivity {

    RelativeLayout backButton;
    Button saveButton;
    TextView nickNameAndIsOnline;
    EditText phoneNumber;
    ImageView addressList;
    LinearLayout chooseDevice;
    ImageView putDownAndUp;
    LinearLayout windowLayout;
    RelativeLayout headView;
    /**
     * Null until the dropdown is first opened. Every open builds a new PopupWindow and replaces
     * this reference, and the back button and onDestroy dismiss whichever window it holds.
     */
    private PopupWindow deviceWindow;
    /**
     * True means the next tap on the header opens the dropdown. It flips on each tap and is reset
     * to true when a device is picked.
     */
    private boolean isShowPopWindow = true;
    private View windowView;
    /**
     * Nickname from the latest code-11 detail reply, placed in front of the online or offline
     * label.
     */
    private String deviceName;
    /**
     * Recreated on each dropdown open and filled only when the device-list reply arrives.
     */
    private DeviceChooseAdapter deviceChooseAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_audio_monitor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Listeners are attached only after a successful device-info response, and again on each later
     * one (a failed load wires only the back button). setOnClickListener replaces the previous
     * listener, so repeats don't stack.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dropdown first so no popup window is left open once the activity
                // finishes.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User types below 3 may set the number. Any other value only shows the not-admin
                // message and sends nothing.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    // Only an empty field is refused; any other text is sent exactly as typed,
                    // with no format check.
                    if (phoneNumber.getText().toString().equals("")) {
                        Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.phone_number_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else {
                        // Token and device id are read at click time, so the device most recently
                        // picked from the dropdown is the one configured.
                        setAudioMonitor(LoginManager.getInstance().getToken(AudioMonitorActivity.this), BindDeviceManager.getInstance().getDeviceId(AudioMonitorActivity.this), phoneNumber.getText().toString());
                    }
                } else {
                    Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //导航条--选择设备
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening turns the arrow upward. The close branch dismisses the window that the
                // preceding open created.
                if (isShowPopWindow) {
                    showDeviceWindow();//设备下拉框
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
        addressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same user-type gate as saving: only types below 3 may open the contact
                // picker.
                if (BindDeviceManager.getInstance().getUserType(context) < 3) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.PICK");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    // onActivityResult matches this request code to read the picked contact back.
                    startActivityForResult(intent, 0x30);
                } else {
                    Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
     * 头部导航区域点击事件 设置弹出窗口
     *
     * */
    private void showDeviceWindow() {

        // A fresh view and window are built on every open. The window takes windowLayout's current
        // width and height, so that layout must already be laid out or the popup has zero size.
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        // Outside touches don't close the popup and it takes no focus, so it closes only through
        // the header toggle or a device pick.
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        ColorDrawable colorDrawable = new ColorDrawable(0x66000000);
        deviceWindow.setBackgroundDrawable(colorDrawable);
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);

        RecyclerView popwindowRecyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Devices are shown side by side in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        popwindowRecyclerView.setLayoutManager(linearLayoutManager);
        // The list loads asynchronously. The popup appears empty and fills in when the reply
        // attaches the adapter.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), popwindowRecyclerView);
        // The showAsDropDown overload that takes a gravity argument exists only from API 19. Older
        // versions place the popup at the top of the window instead.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /*
     * 获取所有设备的信息
     *
     * */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        // The request body is the token and user id as one JSON object. onBefore shows the
        // progress dialog and onAfter hides it, bracketing the request.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    // A network failure is only logged, so the dropdown stays empty with no
                    // message to the user.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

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
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Only code 11 fills the list. Any other code is dropped silently, leaving
                        // the popup empty.
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                // The adapter is attached only when data is present. An empty list
                                // leaves the RecyclerView without one and shows only the toast.
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Positions index the same model.getData() list the
                                        // adapter was given, captured as final for this listener.
                                        // The id is stored before getDeviceAllInformation runs, so
                                        // the reload reads back the newly picked device.
                                        BindDeviceManager.getInstance().saveDeviceId(AudioMonitorActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(AudioMonitorActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(AudioMonitorActivity.this), BindDeviceManager.getInstance().getDeviceId(AudioMonitorActivity.this));
                                        // The stored position and user type stay in
                                        // BindDeviceManager, so the save-button and contact-picker
                                        // gates use the newly picked device's type.
                                        BindDeviceManager.getInstance().saveChooseDevice(AudioMonitorActivity.this, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        // The window closes here without a header tap, so the flag
                                        // and arrow are reset to keep the header toggle in step.
                                        deviceWindow.dismiss();


                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Ignores the event's contents and just reloads the details. The online override then comes
     * from the push type and device id stored in PushManager, read in getDeviceAllInformation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(
                LoginManager.getInstance().getToken(AudioMonitorActivity.this),
                BindDeviceManager.getInstance().getDeviceId(AudioMonitorActivity.this)
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so pushes that arrive while the screen is
        // stopped are not delivered here. The reload in onResume refreshes the title when the
        // screen returns.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open dropdown before super.onDestroy so it is not left attached to a
        // destroyed activity window.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    /*
     * 获取设备所有信息.
     *
     * */
    private void getDeviceAllInformation(String token, String deviceId) {
        // Runs from onResume, from each push event and after each device pick. It can therefore
        // run many times, and each code-11 reply re-wires the listeners.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        Log.d("GetSingleDeviceAllInfo", "deviceId------" + deviceId);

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
                        Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        // The back button is reset to a plain finish with no dropdown dismissal.
                        // Other listeners keep whatever an earlier successful reply wired, or stay
                        // unset if none has succeeded.
                        backButton.setOnClickListener(v -> finish());
                    }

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
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Listeners are set up here rather than in onCreate, so the buttons other
                            // than back do nothing until the first code-11 response.
                            initViews();
                            //设置状态
                            deviceName = model.getData().getNickName();
                            // The title depends on the stored push type. Type 0 uses the server's
                            // online flag as it is, while 502 and 503 force it online or offline,
                            // but only when the stored push device id equals this device's id. For
                            // example, type 503 with a matching id shows offline even when the
                            // server reports online.
                            if (PushManager.getInstance().getPushType(AudioMonitorActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AudioMonitorActivity.this) == 502) {
                                // The override changes the reply object in place just before it is
                                // read. Nothing is saved, so the next reload starts again from the
                                // server's flag.
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AudioMonitorActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(AudioMonitorActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(AudioMonitorActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                // Any other push type only logs, so the title keeps its previous
                                // text.
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }
                        }
                    }
                });
    }

    /*
     * 设置声音监听
     */
    private void setAudioMonitor(String token, String deviceId, String listenerPhone) {
        // Sends the listener number together with the token and the device id passed in from the
        // save button.
        String url = APIs.getHostApiUrl() + APIs.SET_AUDIO_MONITOR;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("listenerPhone", listenerPhone);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<SetAudioMonitorModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SetAudioMonitorModel", "onError------" + e);
                    }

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
                    public void onResponse(SetAudioMonitorModel model, int id) {
                        Log.d("SetAudioMonitorModel", "onResponse------>" + model.getCode());
                        // Code 11 shows success and -12 shows the device-not-online message. Other
                        // codes and network errors are only logged, so the user sees no feedback
                        // for them.
                        if (model.getCode() == 11) {
                            Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                        } else if (model.getCode() == -12) {
                            Toast.makeText(AudioMonitorActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("SetAudioMonitorModel", "onResponse------>" + model.getCode());
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the title and listeners after returning from
        // the contact picker or another screen.
        getDeviceAllInformation(
                LoginManager.getInstance().getToken(AudioMonitorActivity.this),
                BindDeviceManager.getInstance().getDeviceId(AudioMonitorActivity.this)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code, and only when an intent came back.
        if (requestCode == 0x30 && data != null) {
            String phoneNumber = null;
            Uri contactData = data.getData();
            ContentResolver resolver = getContentResolver();
            Cursor cursor = null;
            if (contactData != null) {
                // Asks the picked phone row for its display name and number. The cursor stays null
                // when the intent carries no URI, and the field is then set to null.
                cursor = resolver.query(contactData, new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            }
            if (cursor != null) {
                // If several rows come back, the last row's number wins.
                while (cursor.moveToNext()) {
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                cursor.close();
            }
            if (phoneNumber != null) {
                // Hyphens become spaces and then all spaces are removed, so "12-34 56" becomes "12
                // 34 56" and then "123456".
                phoneNumber = phoneNumber.replaceAll("-", " ");
                phoneNumber = phoneNumber.replaceAll(" ", "");
            }


            // The this. prefix targets the EditText field, not the local String of the same name
            // declared above.
            this.phoneNumber.setText(phoneNumber);
        }

    }
}
