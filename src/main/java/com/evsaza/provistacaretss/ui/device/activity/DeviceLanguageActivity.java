/*
 * Shows and changes the voice language of the currently selected device, and lets the user switch
 * to another bound device. Each time the screen resumes or a push event arrives, it fetches the
 * device's full information. A successful reply attaches the click listeners, shows one of two
 * language groups based on device type, requests the current language setting and writes the
 * nickname with an online or offline label. A language row click posts a type code to the
 * set-language endpoint, but only for user types below 3, and on success marks that row as
 * selected. The chooser popup lists all of the user's devices; picking one saves its id, user type
 * and position in BindDeviceManager and reloads the device information.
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
import com.evsaza.provistacaretss.ui.device.model.SetDeviceLanguageModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row's selected state is shown only through setSelected on its ImageView. The device2gLayout
 * group holds three rows and the device4gLayout group holds four; the two groups share no state,
 * and only one of them is made visible at a time.
 */
public class DeviceLanguageActivity extends BaseActivity {

    @BindView(R.id.ll_back_button)
    RelativeLayout backButton;
    @BindView(R.id.rl_canotnese_layout)
    RelativeLayout cantoneseLayout;
    @BindView(R.id.rl_english_layout)
    RelativeLayout englishLayout;
    @BindView(R.id.rl_puTongHua_layout)
    RelativeLayout puTongHuaLayout;
    @BindView(R.id.rl_english_4g_layout)
    RelativeLayout english4gLayout;
    @BindView(R.id.rl_simplifiedMandarin_layout)
    RelativeLayout simplifiedMandarinLayout;
    @BindView(R.id.rl_simplifiedCantonese_layout)
    RelativeLayout simplifiedCantoneseLayout;
    @BindView(R.id.rl_traditionalCantonese_layout)
    RelativeLayout traditionalCantoneseLayout;
    @BindView(R.id.iv_canotnese_image)
    ImageView cantoneseImage;
    @BindView(R.id.iv_english_image)
    ImageView englishImage;
    @BindView(R.id.iv_puTongHua_image)
    ImageView puTongHuaImage;
    @BindView(R.id.iv_english_4g_image)
    ImageView english4gImage;
    @BindView(R.id.iv_simplifiedMandarin_image)
    ImageView simplifiedMandarinImage;
    @BindView(R.id.iv_simplifiedCantonese_image)
    ImageView simplifiedCantoneseImage;
    @BindView(R.id.iv_traditionalCantonese_image)
    ImageView traditionalCantoneseImage;
    /**
     * chooseDevice toggles the device popup, putDownAndUp shows the arrow direction, and
     * nickNameAndIsOnline shows the nickname followed by the online or offline text.
     */
    @BindView(R.id.ll_choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.tv_nickName_and_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_device_put_down_and_up)
    ImageView putDownAndUp;
    /**
     * windowLayout only supplies the width and height given to the popup, while headView is the
     * view the popup is anchored to.
     */
    @BindView(R.id.ll_working_window)
    LinearLayout windowLayout;
    @BindView(R.id.ll_head_view)
    RelativeLayout headView;
    /**
     * getDeviceAllInformation makes exactly one of these two containers visible, depending on
     * whether deviceType is 2.
     */
    @BindView(R.id.ll_device_2g)
    LinearLayout device2gLayout;
    @BindView(R.id.ll_device_4g)
    LinearLayout device4gLayout;

    /**
     * showDeviceWindow creates a new popup on every call, and this field stays null until the
     * chooser is first opened, so the back handler and onDestroy check for null before dismissing.
     */
    private PopupWindow deviceWindow;
    private  View windowView;
    /**
     * True when the next chooser click should open the popup. The chooser click flips it, and
     * picking a device resets it to true.
     */
    private boolean isShowPopWindow = true;
    /**
     * Rebuilt with each popup; it only receives data and an item listener once getAllDevice's
     * response arrives.
     */
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Nickname from the last successful device-info response, used as the prefix of the online or
     * offline label.
     */
    private String deviceName ;

    /**
     * Only calls super; listeners are attached later by initViews, once the device-info request
     * made in onResume has succeeded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Supplies the layout resource id for this screen through the BaseActivity hook.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_language;
    }

    /**
     * Attaches every click listener on the screen. It runs from the successful device-info
     * response rather than from onCreate, so rows ignore clicks until that request has succeeded
     * once. Each later success calls it again, and because setOnClickListener holds a single
     * listener, the listeners are replaced rather than stacked.
     */
    private void initViews() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first so its window is not left showing over an activity
                // that is finishing.
                if(deviceWindow != null && deviceWindow.isShowing()){
                    deviceWindow.dismiss();
                }
                finish();
            }
        });

        cantoneseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言粤语
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // The user type is read again from BindDeviceManager on every click, so
                    // picking another device in the chooser changes whether this check passes.
                    // Types below 3 send the request; any other type only gets the not-admin
                    // toast. This row sends "2" through the first group's call.
                    setDeviceLanguage(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"2");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }

            }
        });

        englishLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言英语
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // Same user-type check as the Cantonese row; this row sends "1" to the first
                    // group's call.
                    setDeviceLanguage(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"1");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }

            }
        });

        puTongHuaLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言普通话
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // This row sends "0". The first group's response handlers map every type other
                    // than "1" and "2" to this row.
                    setDeviceLanguage(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"0");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }


            }
        });

        english4gLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言英语
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // In the second group, English sends "0", so the same type string stands for
                    // different rows in the two groups. The visible group, chosen by device type,
                    // decides which setDeviceLanguage variant runs.
                    setDeviceLanguage4g(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"0");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }


            }
        });

        simplifiedMandarinLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言简体普通话
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // Sends "1", which the second group's handlers map to the simplified Mandarin
                    // row.
                    setDeviceLanguage4g(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"1");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }


            }
        });

        simplifiedCantoneseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言简体粤语
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // Sends "2", which the second group's handlers map to the simplified Cantonese
                    // row.
                    setDeviceLanguage4g(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"2");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }


            }
        });

        traditionalCantoneseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置语言繁体粤语
                if(BindDeviceManager.getInstance().getUserType(context) < 3){

                    // Sends "3". The second group's handlers reach the traditional Cantonese row
                    // through their default branch, so any unlisted type also lands on this row.
                    setDeviceLanguage4g(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                            BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this),"3");

                }else{

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.you_are_not_admin),Toast.LENGTH_SHORT).show();

                }


            }
        });

        chooseDevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // The arrow icon and the flag change together, so the icon always shows which way
               // the next click will go.
               if(isShowPopWindow){
                   showDeviceWindow();
                   putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                   isShowPopWindow = false;
               }else{
                   putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                   // deviceWindow is not null here, because the flag only becomes false right
                   // after showDeviceWindow has assigned it.
                   deviceWindow.dismiss();
                   isShowPopWindow = true;
               }

            }
        });

    }


    /**
     * Builds a new popup on every open instead of reusing the old one. It sets up a horizontal
     * list, starts the device request that fills the list, and shows the popup below the header.
     */
    private void showDeviceWindow(){

        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item,null);
        // The size comes from windowLayout's current laid-out width and height. The constructor's
        // focusable argument is true, but the setFocusable(false) call below overrides it.
        deviceWindow = new PopupWindow(windowView,windowLayout.getWidth(),windowLayout.getHeight(), true);
        // 设置动画
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        // 设置PopupWindow可触摸
        deviceWindow.setTouchable(true);
        // 设置非PopupWindow区域不可触摸
        deviceWindow.setOutsideTouchable(false);
        // 设置PopupWindow不可获得焦点
        deviceWindow.setFocusable(false);
        // 设置popwindow背景
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // 更新popwindow的状态
        deviceWindow.update();

        // A fresh adapter for each popup. It stays empty until getAllDevice's response sets its
        // data and item listener, so the popup can appear briefly with no items.
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = (RecyclerView)windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager manager  = new LinearLayoutManager(this);
        // Devices are laid out side by side and scroll horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        //初始化当前popwindow界面
        getAllDevice(LoginManager.getInstance().getToken(this),
                LoginManager.getInstance().getUserId(this),recyclerView);

        //显示PopupWindow
        if (Build.VERSION.SDK_INT >= 19) {

            // On API 19 and above, the overload that takes a gravity places the popup just below
            // headView, aligned to its start edge.
            deviceWindow.showAsDropDown(headView, 0, 0,Gravity.START);

        }else {

            // Older platforms lack that overload, so the popup is placed at the top of the window
            // that holds headView.
            deviceWindow.showAtLocation(headView, Gravity.TOP, 0,0);

        }

    }

    /**
     * Posts the token and user id as a JSON body. Only code 11 with a non-empty list fills the
     * popup; code 11 with an empty list shows the no-bound-device toast. Any other code, or a
     * network error, is only logged, and the popup stays open with no items.
     */
    private void getAllDevice(String token,String userId, final RecyclerView recyclerView){
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("userId",userId);
        // Gson turns the map into a flat JSON object with "token" and "userId" keys; HashMap does
        // not fix the key order.
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<GetAllDeviceInformationModel>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                // The progress dialog shown here is dismissed in onAfter.
                showProgressbarDialog(true);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

                dissMissProgressbarDialog();

            }

            @Override
            public void onResponse(final GetAllDeviceInformationModel model, int id) {
                Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                // A nonzero size is required before the adapter is attached.
                if(model.getCode() == 11){
                   if(model.getData().size()>0){

                       deviceChooseAdapter.setNewData(model.getData());
                       recyclerView.setAdapter(deviceChooseAdapter);
                       deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                           @Override
                           public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                               // The chosen device's id and user type are saved before the reload,
                               // because getDeviceAllInformation and the language-row checks read
                               // them back from BindDeviceManager. The position indexes
                               // model.getData(), the same list handed to the adapter.
                               BindDeviceManager.getInstance().saveDeviceId(DeviceLanguageActivity.this,model.getData().get(position).getDeviceId());
                               BindDeviceManager.getInstance().saveUserType(DeviceLanguageActivity.this,model.getData().get(position).getDeviceUserType());
                               getDeviceAllInformation(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this));
                               // The chosen list position is also stored, separately from the
                               // device id.
                               BindDeviceManager.getInstance().saveChooseDevice(DeviceLanguageActivity.this, position);
                               putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                               // The flag and arrow are reset so that the next chooser click opens
                               // a fresh popup.
                               isShowPopWindow = true;
                               deviceWindow.dismiss();
                               Log.d("onItemClick", "onResponse------>" + model.getCode());
                           }
                       });

                   }else{
                       Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                   }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; no toast is shown and the popup stays open.
                Log.d("GetAllDevice","onError------" + e);
            }
        });

    }

    /**
     * Any push event refetches the device information, which redraws the online label from the
     * push type stored in PushManager. The fields of the event itself are not read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this),BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep the registration balanced, so
        // events arrive only between those two callbacks. EventBus rejects a second registration
        // of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onDestroy() {
        // The popup can still be showing if the activity is destroyed without the back button, so
        // it is dismissed here.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

       // Runs on the first display and on every return to this screen, so the header, the visible
       // group and the selected row are all rebuilt from the server each time.
       getDeviceAllInformation(LoginManager.getInstance().getToken(this),BindDeviceManager.getInstance().getDeviceId(this));

    }

    /**
     * Fetches the selected device's details. On code 11 it wires the listeners, picks the language
     * group, starts that group's setting request and writes the online label. Other codes do
     * nothing, and a network error shows a toast.
     */
    private void getDeviceAllInformation(String token,String deviceId){
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("deviceId",deviceId);

        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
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
            public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                if(model.getCode() == 11){

                    // This is the only place initViews is called, so the rows start working only
                    // after this point.
                    initViews();
                    // A deviceType of 2 shows the three-row group and reads the setting with
                    // getDeviceSetting; any other value shows the four-row group and uses
                    // getDeviceSetting4g.
                    if(model.getData().getDeviceType() == 2){
                        device2gLayout.setVisibility(View.VISIBLE);
                        device4gLayout.setVisibility(View.GONE);
                        getDeviceSetting(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                                BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this));

                    }else{
                        device2gLayout.setVisibility(View.GONE);
                        device4gLayout.setVisibility(View.VISIBLE);
                        getDeviceSetting4g(LoginManager.getInstance().getToken(DeviceLanguageActivity.this),
                                BindDeviceManager.getInstance().getDeviceId(DeviceLanguageActivity.this));
                    }

                    deviceName = model.getData().getNickName();
                    // The stored push type decides where the online state comes from. With 0, the
                    // server's status is used as is. With 502 or 503, the status is forced to
                    // online or offline when the pushed device id matches this device. For
                    // example, type 503 stored for the device being shown turns a server status of
                    // online into the offline label. Any other type leaves the label unchanged and
                    // only logs.
                    if(PushManager.getInstance().getPushType(DeviceLanguageActivity.this)==0){

                        if(model.getData().getDeviceStatus().isIsOnline()){

                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                        }else{

                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));

                        }
                    }else if(PushManager.getInstance().getPushType(DeviceLanguageActivity.this) == 502){

                        // equals is called on the response's device id, so that id must be
                        // non-null; a mismatch keeps the server's status.
                        if(model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(DeviceLanguageActivity.this))){
                            model.getData().getDeviceStatus().setIsOnline(true);
                        }

                        if(model.getData().getDeviceStatus().isIsOnline()){

                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                        }else {

                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));

                        }
                    }else if(PushManager.getInstance().getPushType(DeviceLanguageActivity.this) == 503){

                        if(model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(DeviceLanguageActivity.this))){
                            model.getData().getDeviceStatus().setIsOnline(false);
                        }

                        if(model.getData().getDeviceStatus().isIsOnline()){

                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                        }else {

                            nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));

                        }
                    }else{

                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());

                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("GetSingleDeviceAllInfo","onError------" + e);
                // Replaces the back listener with one that only finishes, without the popup
                // dismiss step. If initViews has never run, this is the only listener the back
                // button ever gets.
                Toast.makeText(DeviceLanguageActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                backButton.setOnClickListener(v -> finish());
            }
        });

    }

    /**
     * Reads the current language for the three-row group and marks the matching row. The voice
     * value must be non-null, because switching on a null String throws NullPointerException.
     * Non-11 codes and errors leave the rows as they were.
     */
    private void getDeviceSetting(String token, String deviceId){
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_SETTING_INFORMATION;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("deviceId",deviceId);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<GetDeviceSettingModel>() {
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
            public void onResponse(GetDeviceSettingModel model, int id) {
                Log.d("GetDeviceSettingModel", "onResponse------>" + model.getCode());
                if(model.getCode() == 11){
                    String voiceType = model.getData().getVoice();
                    // "1" marks English and "2" marks Cantonese. Every other value, such as "0" or
                    // "3", marks Putonghua.
                    switch (voiceType) {
                        case "1":
                            cantoneseImage.setSelected(false);
                            englishImage.setSelected(true);
                            puTongHuaImage.setSelected(false);
                            break;
                        case "2":
                            cantoneseImage.setSelected(true);
                            englishImage.setSelected(false);
                            puTongHuaImage.setSelected(false);
                            break;
                        default:
                            cantoneseImage.setSelected(false);
                            englishImage.setSelected(false);
                            puTongHuaImage.setSelected(true);
                            break;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("GetDeviceSettingModel","onError------" + e);
            }
        });
    }

    /**
     * Uses the same endpoint as getDeviceSetting and differs only in mapping the voice value onto
     * the four-row group.
     */
    private void getDeviceSetting4g(String token, String deviceId){
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_SETTING_INFORMATION;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("deviceId",deviceId);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<GetDeviceSettingModel>() {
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
            public void onResponse(GetDeviceSettingModel model, int id) {
                Log.d("GetDeviceSettingModel", "onResponse------>" + model.getCode());
                if(model.getCode() == 11){
                    String voiceType = model.getData().getVoice();
                    // "0" marks English, "1" simplified Mandarin and "2" simplified Cantonese; any
                    // other value marks traditional Cantonese.
                    switch (voiceType){
                        case "0":
                            english4gImage.setSelected(true);
                            simplifiedMandarinImage.setSelected(false);
                            simplifiedCantoneseImage.setSelected(false);
                            traditionalCantoneseImage.setSelected(false);
                            break;
                        case "1":
                            english4gImage.setSelected(false);
                            simplifiedMandarinImage.setSelected(true);
                            simplifiedCantoneseImage.setSelected(false);
                            traditionalCantoneseImage.setSelected(false);
                            break;
                        case "2":
                            english4gImage.setSelected(false);
                            simplifiedMandarinImage.setSelected(false);
                            simplifiedCantoneseImage.setSelected(true);
                            traditionalCantoneseImage.setSelected(false);
                            break;
                        default:
                            english4gImage.setSelected(false);
                            simplifiedMandarinImage.setSelected(false);
                            simplifiedCantoneseImage.setSelected(false);
                            traditionalCantoneseImage.setSelected(true);
                            break;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("GetDeviceSettingModel","onError------" + e);
            }
        });
    }

    /**
     * Posts token, deviceId and type for the three-row group. On code 11 the selection is updated
     * from the requested type, which is captured as final for the callback, rather than read back
     * from the server. Code -12 shows the device-not-online toast, other codes are only logged,
     * and a network error shows the setting-failure toast.
     */
    private void setDeviceLanguage(String token, String deviceId, final String type){
        String url = APIs.getHostApiUrl() + APIs.SET_DEVICE_LANGUAGE;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("deviceId",deviceId);
        hashMap.put("type",type);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<SetDeviceLanguageModel>() {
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
            public void onResponse(SetDeviceLanguageModel model, int id) {
                Log.d("SetDeviceLanguageModel", "onResponse------>" + model.getCode());
                if(model.getCode()==11){

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();

                    // This mapping matches getDeviceSetting, so the local update agrees with what
                    // the next refresh will show.
                    switch (type) {
                        case "1":
                            cantoneseImage.setSelected(false);
                            englishImage.setSelected(true);
                            puTongHuaImage.setSelected(false);
                            break;
                        case "2":
                            cantoneseImage.setSelected(true);
                            englishImage.setSelected(false);
                            puTongHuaImage.setSelected(false);
                            break;
                        default:
                            cantoneseImage.setSelected(false);
                            englishImage.setSelected(false);
                            puTongHuaImage.setSelected(true);
                            break;
                    }
                }else if(model.getCode()==-12){

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.device_not_online),Toast.LENGTH_SHORT).show();

                }else{
                    Log.d("SetDeviceLanguageModel", "onResponse------>" + model.getCode());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("SetDeviceLanguageModel","onError------" + e);
                Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Uses the same endpoint and body as setDeviceLanguage and differs only in mapping the type
     * onto the four-row group.
     */
    private void setDeviceLanguage4g(String token,String deviceId, final String type){
        String url = APIs.getHostApiUrl() + APIs.SET_DEVICE_LANGUAGE;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("deviceId",deviceId);
        hashMap.put("type",type);
        String json = new Gson().toJson(hashMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<SetDeviceLanguageModel>() {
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
            public void onResponse(SetDeviceLanguageModel model, int id) {
                Log.d("SetDeviceLanguageModel", "onResponse------>" + model.getCode());
                if(model.getCode()==11){

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();

                    // This mapping matches getDeviceSetting4g, so a type of "3", or any other
                    // unlisted value, marks traditional Cantonese.
                    switch (type) {
                        case "0":
                            english4gImage.setSelected(true);
                            simplifiedMandarinImage.setSelected(false);
                            simplifiedCantoneseImage.setSelected(false);
                            traditionalCantoneseImage.setSelected(false);
                            break;
                        case "1":
                            english4gImage.setSelected(false);
                            simplifiedMandarinImage.setSelected(true);
                            simplifiedCantoneseImage.setSelected(false);
                            traditionalCantoneseImage.setSelected(false);
                            break;
                        case "2":
                            english4gImage.setSelected(false);
                            simplifiedMandarinImage.setSelected(false);
                            simplifiedCantoneseImage.setSelected(true);
                            traditionalCantoneseImage.setSelected(false);
                            break;
                        default:
                            english4gImage.setSelected(false);
                            simplifiedMandarinImage.setSelected(false);
                            simplifiedCantoneseImage.setSelected(false);
                            traditionalCantoneseImage.setSelected(true);
                            break;
                    }
                }else if(model.getCode()==-12){

                    Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.device_not_online),Toast.LENGTH_SHORT).show();

                }else{
                    Log.d("SetDeviceLanguageModel", "onResponse------>" + model.getCode());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The row selection is left as it was, so the screen keeps showing the previous
                // language after a failed request.
                Log.d("SetDeviceLanguageModel","onError------" + e);
                Toast.makeText(DeviceLanguageActivity.this,getResources().getString(R.string.setting_failure),Toast.LENGTH_SHORT).show();
            }
        });

    }

}
