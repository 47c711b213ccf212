/*
 * Home screen fragment that shows the user's bound tracking devices on a Baidu map, with a
 * swipeable gallery for picking the current device and a side drawer of per-device features.
 * Loading runs getAllDevice, which picks an index and persists that device through
 * BindDeviceManager, then getDeviceAllInformation, which fills the map overlays and status fields,
 * then getWeatherInformation. A 30-second timer repeats the single-device request, and resume,
 * unhide and push events repeat the full list request. userTypeList, devicePosition and two
 * coordinate pairs are shared by the map, call and navigation code. It also downloads and installs
 * an app update after a signature check, and hands routes to external map apps.
 */
package com.evsaza.provistacaretss.ui.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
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
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseLazyFragment;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.customview.gallery.XGallery;
import com.evsaza.provistacaretss.receiver.JPushUnReadMessageDataEvent;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiListActivity;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.device.model.SendLocationQueryModel;
import com.evsaza.provistacaretss.ui.home.activity.AddDeviceActivity;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageListActivity;
import com.evsaza.provistacaretss.ui.home.activity.GeoFenceActivity;
import com.evsaza.provistacaretss.ui.home.activity.HealthActivity;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatActivity;
import com.evsaza.provistacaretss.ui.home.activity.SmallChatActivity;
import com.evsaza.provistacaretss.ui.home.activity.StepsActivity;
import com.evsaza.provistacaretss.ui.home.activity.TracksActivity;
import com.evsaza.provistacaretss.ui.home.adapter.SampleAdapter;
import com.evsaza.provistacaretss.ui.home.model.CommonAddressModel;
import com.evsaza.provistacaretss.ui.home.model.WeatherModel;
import com.evsaza.provistacaretss.ui.mine.model.CheckForUpdateModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.MessageUnReadCountUtils;
import com.evsaza.provistacaretss.utils.UriUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields without initializers must be assigned before onViewCreated runs, because that
 * method dereferences mapView at once and initViews attaches listeners to the others. mActivity
 * and the showProgressbarDialog / dissMissProgressbarDialog pair come from BaseLazyFragment. Every
 * request method wraps its call in those two, so overlapping requests each show and dismiss the
 * same dialog.
 */
public class HomeFragment extends BaseLazyFragment {

    /**
     * Gallery of device cards whose page index is the index into userTypeList. Selecting a page
     * persists that device as the current one and reloads its details.
     */
    XGallery xGallery;

    private SampleAdapter sampleAdapter;

    DrawerLayout drawerLayout;
    RelativeLayout addDevice;
    RelativeLayout moreButton;
    LinearLayout navigationLayout;
    RelativeLayout satellite;
    RelativeLayout callDevice;
    RelativeLayout tracks;
    RelativeLayout navigation;
    RelativeLayout hospital;
    RelativeLayout message;
    RelativeLayout chat;
    RelativeLayout geoFence;
    RelativeLayout health;
    RelativeLayout step;
    ImageView showAllDevice;

    /**
     * Filled from getGLng/getGLat of the last detail response. Only the second and third map apps'
     * intents read this pair, while the map overlays and the Baidu intent read
     * baiduLatitude/baiduLongitude.
     */
    private double longitude;
    private double latitude;

    /**
     * The running APK download request, kept so the update popup's cancel button and onDestroy can
     * stop it.
     */
    private RequestCall call;

    //设备名称
    TextView deviceName;
    //设备状态
    TextView deviceIsOnline;
    //设备电量
    TextView electricity;
    //设备电量图标
    ImageView electricityImage;
    //设备定位类型
    TextView deviceLocationType;
    //设备最后定位时间
    TextView lastUpdateTime;
    //设备当前地址
    TextView deviceLocationAddress;
    //地图上设备点
    private Marker marker;
    //地图切换
    TextView changeMap;
    RelativeLayout changeMapLayout;

    //是否隐藏
    private boolean isHidden = false;
    /**
     * True means single-device mode: the selected device is drawn as a circle plus marker and no
     * marker click listener is set. False means every device gets a view-based marker and taps on
     * a marker select its gallery page. The showAllDevice button flips it.
     */
    private boolean isShowAllDevice = true;
    private PopupWindow popupWindow;
    private PopupWindow updatePopupWindow;
    /**
     * Tracks the current map type, true while the satellite layer is shown, so the drawer entry
     * can toggle between the two types.
     */
    private boolean isPlane = false;
    /**
     * Index of the selected device in userTypeList, recomputed from the stored index in both
     * response handlers and clamped to the last element. showCallDialog reads it, so it must be in
     * range before a call is placed.
     */
    private int devicePosition;
    private MarkerOptions markerOptions;
    /**
     * Rebuilt on every showAllDeviceMarker call, one entry per device in list order, so entry i
     * always belongs to userTypeList element i.
     */
    private List<MarkerOptions> markerOptionsList = new ArrayList<>();
    /**
     * Replaced by a fresh list on every successful getAllDevice response. An empty list means no
     * bound device, which most drawer handlers check before opening a feature screen.
     */
    private List<GetAllDeviceInformationModel.DataBean> userTypeList = new ArrayList<>();
    private CircleOptions circleOptions;
    private double baiduLatitude;
    private double baiduLongitude;
    private String deviceAddress;
    private BaiduMap baiduMap;
    private BaiduMap.OnMarkerClickListener onMarkerClickListener;
    /**
     * Either "navigation" or "hospital". It is set by the drawer entry just before showWindow and
     * read later by the popup's buttons to choose the intent URI.
     */
    private String type;
    MapView mapView;
    /**
     * Package names probed by isMapInstalled. Each popup entry is shown only when its package is
     * present.
     */
    private String baiduPackageName = "com.baidu.BaiduMap";
    private String gaodePackageName = "com.autonavi.minimap";
    private String googlePackageName = "com.google.android.apps.maps";
    private NumberProgressBar numberProgressBar;
    /**
     * The downloaded APK, kept after the install-permission screen is opened so onActivityResult
     * can start the install once permission is granted.
     */
    private File updateFile;

    //天气相关
    TextView temperature;
    ImageView weatherImage;
    TextView weatherName;
    LinearLayout weatherLayout;

    //气泡相关
    private View markerView;
    private LinearLayout markerLayout;

    //未读消息数
    ImageView ivUnRead;

    private View dialogView;
    //儿童聊天相关
    RelativeLayout kidChatLayout;
    //声乎
    ImageView chatLine;
    //就医服务
    ImageView hospitalLine;
    // bound by the _ViewBinding, not used here
    RelativeLayout galleryLayout;
    ImageView healthLine;

    //定时器
    private Timer timer;
    //AVLoadingIndicatorView
    AVLoadingIndicatorView avLoadingIndicatorView;
    //刷新设备定位
    RelativeLayout refreshDeviceLocationLayout;
    ImageView refreshDeviceLocation;
    //设备常用地址标识
    private int usualAddress;
    /**
     * Kept so that the 30-second polling, which calls showSetUsualAddressDialog on every response
     * where usualAddress is 1, does not stack a second dialog while one is already showing.
     */
    private CustomDialog usualAddressDialog;
    //Glide框架options
    private RequestOptions options;

    /**
     * Factory with an empty argument Bundle. The fragment reads no arguments, so the Bundle only
     * satisfies the fragment-arguments convention.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String PROVISTACARE_FOLDER = "/provistacaretss";

    /**
     * Download folder on external storage, computed once when the class loads. FileCallBack in
     * downloadAPKFile writes the APK here.
     */
    private static final String PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + PROVISTACARE_FOLDER;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // baiduMap is taken here and every overlay method uses it, so addMarker, addCircle and
        // showAllDeviceMarker must not run before onViewCreated.
        baiduMap = mapView.getMap();

        // Hides the MapView's second child only when it is an ImageView or ZoomControls. The type
        // check stops some other view from being hidden if the child order differs.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        //初始化控件
        initViews();
        //定时器，循环调用设备信息获取接口
        timer = new Timer();
        // The TimerTask runs on the Timer's background thread, so it only posts message 0 to
        // mHandler, which does the network call and UI work on mHandler's thread. The first run is
        // after 30000 ms and then every 30000 ms, so the single-device details refresh twice a
        // minute until onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 30000, 30000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushUnReadMessageDataEvent dataEvent) {
        // Each of these push types triggers a full reload of the device list and the selected
        // device. Any other type is ignored. The subscriber only receives events while registered,
        // which lifecycle methods limit to when the fragment is resumed and not hidden.
        if (dataEvent.getType() == 0 || dataEvent.getType() == 100 || dataEvent.getType() == 101
                || dataEvent.getType() == 200 || dataEvent.getType() == 201 || dataEvent.getType() == 202
                || dataEvent.getType() == 203 || dataEvent.getType() == 204 || dataEvent.getType() == 205
                || dataEvent.getType() == 206 || dataEvent.getType() == 207 || dataEvent.getType() == 400
                || dataEvent.getType() == 401 || dataEvent.getType() == 402 || dataEvent.getType() == 403
                || dataEvent.getType() == 404 || dataEvent.getType() == 502 || dataEvent.getType() == 503
                || dataEvent.getType() == 504 || dataEvent.getType() == 505 || dataEvent.getType() == 600) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity));
        }
    }

    private void initViews() {
        // Glide options shared by every marker head image. The same logo serves as placeholder and
        // error image, and DiskCacheStrategy.DATA caches the downloaded source data.
        options = new RequestOptions()
                .placeholder(R.mipmap.aijia_logo_provista)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.mipmap.aijia_logo_provista);
        Log.d("initViews", "initViews------>" + LoginManager.getInstance().getUserId(mActivity));

        //添加设备
        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AddDeviceActivity.class));
            }
        });

        // Dims the content behind the open drawer with the alpha_05_black color. moreButton below
        // is the only control here that opens the drawer.
        drawerLayout.setScrimColor(getResources().getColor(R.color.alpha_05_black));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(navigationLayout);
            }
        });

        //地图切换
        satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between normal and satellite map types and closes the drawer. changeMap
                // shows the type the next tap would switch to, so its text is set to the opposite
                // of what is now shown.
                if (isPlane) {
                    //普通地图
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    isPlane = false;
                    drawerLayout.closeDrawer(navigationLayout);
                    changeMap.setText(mActivity.getString(R.string.satellite_map));
                } else {
                    //卫星地图
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                    isPlane = true;
                    drawerLayout.closeDrawer(navigationLayout);
                    changeMap.setText(mActivity.getString(R.string.plane_map));
                }

            }
        });

        //设备呼叫
        callDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling needs at least one bound device and a stored user type below 4. For
                // example, stored type 2 opens the confirmation dialog, while type 4 shows the
                // not-admin toast.
                if (userTypeList.size() > 0) {
                    if (BindDeviceManager.getInstance().getUserType(mActivity) < 4) {
                        showCallDialog();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        //轨迹回放
        tracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens track playback only with a bound device. With an empty list it closes the
                // drawer and shows the no-device toast.
                if (userTypeList.size() > 0) {
                    startActivity(new Intent(mActivity, TracksActivity.class));
                } else {
                    drawerLayout.closeDrawer(navigationLayout);
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        //导航
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is set before showWindow because the popup's buttons read it when tapped.
                // If none of the three map packages is installed, a dialog is shown instead of the
                // popup.
                if (userTypeList.size() > 0) {
                    type = "navigation";
                    if (isHasMapAPP()) {
                        showWindow();
                    } else {
                        showNoMapDialog();
                    }
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    drawerLayout.closeDrawer(navigationLayout);
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        //就近医院
        hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the navigation entry but sets type to "hospital", so the chosen map app
                // searches for hospitals near the device instead of routing to it.
                if (userTypeList.size() > 0) {
                    type = "hospital";
                    if (isHasMapAPP()) {
                        showWindow();
                    } else {
                        showNoMapDialog();
                    }
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    drawerLayout.closeDrawer(navigationLayout);
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        //设备留言
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device message list when a device is bound, and closes the drawer on
                // both branches.
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, DeviceMessageListActivity.class));
                    drawerLayout.closeDrawer(navigationLayout);
                }

            }
        });

        //声乎
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the message entry, this and the next three entries leave the drawer open
                // when they start an activity and close it only on the no-device branch.
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, SmallChatActivity.class));
                }
            }
        });

        //电子围栏
        geoFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, GeoFenceActivity.class));
                }
            }
        });

        //健康中心
        health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, HealthActivity.class));
                }
            }
        });

        //计步
        step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device),
                            Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, StepsActivity.class));
                }
            }
        });

        //显示/隐藏所有设备
        showAllDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is created once and reused, so the removeMarkerClickListener call
                // in the hide branch removes the same instance that was added.
                if (onMarkerClickListener == null) onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
                    /**
                     * 地图 Marker 覆盖物点击事件监听函数
                     * @param marker 被点击的 marker
                     */
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Matches a tapped marker to devices by exact equality of the stored Baidu
                        // coordinates with the marker position. Every match is raised, and with
                        // several matches the last one decides the gallery page. Returning false
                        // lets the map's default marker handling continue.
                        for (int i = 0; i < userTypeList.size(); i++) {
                            if (userTypeList.get(i).getDeviceLoacation().getBLat() == marker.getPosition().latitude
                                    && userTypeList.get(i).getDeviceLoacation().getBLng() == marker.getPosition().longitude) {
                                xGallery.setSelection(i, true);
                                marker.setToTop();
                            }
                        }
                        return false;
                    }
                };
                // Entering all-device mode draws one marker per device, with the stored index
                // highlighted, and turns on marker taps. The alpha of 1.0 versus 0.5 shows which
                // mode is active.
                if (isShowAllDevice) {
                    //显示所有设备
                    showAllDevice.setAlpha(1.0f);
                    if (userTypeList.size() > 0) {
                        showAllDeviceMarker(userTypeList, BindDeviceManager.getInstance().getDeviceType(mActivity));
                    }
                    isShowAllDevice = false;
                    //显示所有设备时设置点击事件
                    baiduMap.setOnMarkerClickListener(onMarkerClickListener);
                } else {
                    //隐藏所有设备
                    showAllDevice.setAlpha(0.5f);
                    // Leaving all-device mode does not clear markers here. The list is reloaded
                    // instead, and because the request is asynchronous its response sees
                    // isShowAllDevice already true and redraws only the selected device's circle
                    // and marker.
                    getAllDevice(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity));
                    isShowAllDevice = true;
                    baiduMap.removeMarkerClickListener(onMarkerClickListener);
                }
            }
        });

        //xGallery滑动监听
        xGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Persists the chosen device's id, user type, nickname and position before the
                // detail request. The request then reads the id back from BindDeviceManager, so
                // these saves must come first.
                BindDeviceManager.getInstance().saveDeviceId(mActivity, userTypeList.get(position).getDeviceId());
                BindDeviceManager.getInstance().saveUserType(mActivity, userTypeList.get(position).getDeviceUserType());
                BindDeviceManager.getInstance().saveNickName(mActivity, userTypeList.get(position).getNickName());
                BindDeviceManager.getInstance().saveChooseDevice(mActivity, position);
                Log.d("BindDeviceManager", "设备类型（2G或者4G）---->" + userTypeList.get(position).getDeviceUserType());
                Log.d("BindDeviceManager", "UserId---->" + LoginManager.getInstance().getUserId(mActivity));
                Log.d("BindDeviceManager", "设备ID------" + userTypeList.get(position).getDeviceId());
                getDeviceAllInformation(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //刷新设备定位
        refreshDeviceLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner replaces the refresh icon for a fixed 1000 ms before the location
                // query is even sent. It covers the delay, not the request, whose own progress
                // dialog is shown by onBefore.
                refreshDeviceLocation.setVisibility(View.GONE);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshDeviceLocation.setVisibility(View.VISIBLE);
                        avLoadingIndicatorView.setVisibility(View.GONE);
                        sendLocationQuery(LoginManager.getInstance().getToken(mActivity),
                                BindDeviceManager.getInstance().getDeviceId(mActivity));
                    }
                }, 1000);
            }
        });

        //地图切换
        changeMapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "GoogleMap" as the map preference and restarts MainActivity in a new,
                // cleared task, so the whole UI is rebuilt and can read that preference.
                BindDeviceManager.getInstance().saveMapType(mActivity, "GoogleMap");
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        //进入儿童聊天界面
        kidChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the drawer entries, this opens its screen without checking for a bound
                // device.
                startActivity(new Intent(mActivity, KidSmallChatActivity.class));
            }
        });
    }

    /**
     * Handles only what == 0, the timer's refresh message, by reloading the stored device's
     * details. Returning false leaves the message to the handler's own handling. onDestroy nulls
     * this field after cancelling the timer.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //重新请求数据
                    getDeviceAllInformation(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity));
                    break;
            }
            return false;
        }
    });

    //添加设备标记并定位到设备
    private void addMarker() {
        // Draws the selected device's icon at its Baidu coordinates, anchored at the image center,
        // then centers the map there at zoom 19. It adds to whatever overlays exist, so callers
        // clear the map first.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_tracks_on);
        markerOptions = new MarkerOptions().position(new LatLng(baiduLatitude, baiduLongitude)).anchor(0.5f,
                0.5f).perspective(true).icon(bitmap);
        baiduMap.addOverlay(markerOptions);
        final LatLng latLng = new LatLng(baiduLatitude, baiduLongitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 19f);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    //显示所有设备
    private void showAllDeviceMarker(List<GetAllDeviceInformationModel.DataBean> userTypeList, int position) {
        // Clears every overlay, including the single-device circle, then builds one view-based
        // icon per device. The element at position gets the red background and the rest blue. For
        // three devices with position 1, the second marker is red, raised above the others, and
        // the map centers on it.
        baiduMap.clear();
        if (markerOptionsList.size() > 0) {
            markerOptionsList.clear();
        }

        for (int i = 0; i < userTypeList.size(); i++) {
            // A new view and wrapper are inflated on each pass because fromView below turns the
            // layout into a separate bitmap for each marker.
            markerView = LayoutInflater.from(mActivity).inflate(R.layout.home_marker_item, null);
            markerLayout = new LinearLayout(mActivity);
            markerLayout.removeAllViews();
            CircleImageView deviceHead = markerView.findViewById(R.id.civ_headImage);
            deviceHead.setAlpha(1.0f);
            RelativeLayout relativeLayout = markerView.findViewById(R.id.rl_bg);
            if (i == position) {
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_28_all_red));
            } else {
                relativeLayout.setBackground(getResources().getDrawable(R.drawable.bg_28_all_blue));
            }
            // A null or empty image URL uses the bundled logo. Any other URL is loaded through
            // Glide with the shared options.
            if (userTypeList.get(i).getImgUrl() != null) {
                if (userTypeList.get(i).getImgUrl().equals("")) {
                    deviceHead.setImageDrawable(getResources().getDrawable(R.mipmap.aijia_logo_provista));
                } else {
                    Glide.with(mActivity).asBitmap().load(userTypeList.get(i).getImgUrl()).apply(options).into(deviceHead);
                    Log.d("qwertyuiop", "onResponse------>" + userTypeList.get(i).getImgUrl());
                }
            } else {
                deviceHead.setImageDrawable(getResources().getDrawable(R.mipmap.aijia_logo_provista));
            }
            markerLayout.addView(markerView);

            // Converts the wrapper layout, head image included, into the marker's bitmap as it
            // stands at this point.
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerLayout);
            markerOptions = new MarkerOptions().position(new LatLng(userTypeList.get(i).getDeviceLoacation().getBLat(), userTypeList.get(i).getDeviceLoacation().getBLng())).anchor(0.5f,
                    0.5f).perspective(true).icon(bitmap);
            markerOptionsList.add(markerOptions);
        }

        // Adds the overlays in list order and keeps the one at position as marker. The map
        // recenters on it at the current zoom, so toggling modes does not change the zoom. If
        // position is outside the list, no marker is kept and the map does not move.
        for (int i = 0; i < markerOptionsList.size(); i++) {
            Marker added = (Marker) baiduMap.addOverlay(markerOptionsList.get(i));
            if (i == position) {
                marker = added;
                marker.setToTop();
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(userTypeList.get(i).getDeviceLoacation().getBLat(),
                        userTypeList.get(i).getDeviceLoacation().getBLng()), baiduMap.getMapStatus().zoom);
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }

    }

    private void addCircle(int radius) {
        final LatLng latLng = new LatLng(baiduLatitude, baiduLongitude);
        // Both colors use alpha 100 of 255, about 39 percent, so the map stays visible under the
        // filled circle. The 1-unit stroke uses the same color, and the circle is centered on the
        // selected device's Baidu coordinates.
        circleOptions = new CircleOptions().fillColor(Color.argb(100, 216, 83, 78))
                .center(latLng).stroke(new Stroke(1, Color.argb(100, 216, 83, 78))).radius(radius);
        baiduMap.addOverlay(circleOptions);
    }

    /*
     * 获取所有设备信息
     */
    private void getAllDevice(String token, String userId) {
        // Posts {"token":..., "userId":...} as JSON and rebuilds the device list from the
        // response. Only code 11 is acted on; any other code or an error leaves the current list,
        // gallery and map as they were.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        Log.d("LoginModel1111", "onResponse------>" + url);

        Map<String, String> params = new HashMap<>();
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
                    public void onResponse(GetAllDeviceInformationModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            // The list is always replaced by a new instance, and the new adapter
                            // below receives that instance, so userTypeList and the gallery stay
                            // in step.
                            if (userTypeList != null && userTypeList.size() > 0) {
                                userTypeList.clear();
                                userTypeList = null;
                            }
                            userTypeList = new ArrayList<>();
                            // A non-empty result shows the weather, gallery and show-all controls.
                            // An empty result hides them and clears the stored device info in the
                            // else branch below.
                            if (response.getData() != null && response.getData().size() > 0) {
                                weatherLayout.setVisibility(View.VISIBLE);
                                //热点按钮可见
                                showAllDevice.setVisibility(View.VISIBLE);
                                //设备列表viewpage可见
                                xGallery.setVisibility(View.VISIBLE);
                                userTypeList.addAll(response.getData());
                                //读取本地保存的设备列表
                                List<GetAllDeviceInformationModel.DataBean> localDeviceList = MessageUnReadCountUtils.getDeviceList(mActivity);
                                List<GetAllDeviceInformationModel.DataBean> remoteDeviceList = response.getData();
                                // With no locally saved list, the remote list is saved as is and
                                // the unread badge is left unchanged. Otherwise each remote device
                                // whose id matches a local one takes over its unread count before
                                // the merged list is saved.
                                if (localDeviceList == null) {
                                    MessageUnReadCountUtils.save(mActivity, remoteDeviceList);
                                } else {
                                    //当重新获取数据后，再给未读消息数赋值
                                    for (int i = 0; i < remoteDeviceList.size(); i++) {
                                        for (int j = 0; j < localDeviceList.size(); j++) {
                                            if (remoteDeviceList.get(i).getDeviceId().equals(localDeviceList.get(j).getDeviceId())) {
                                                remoteDeviceList.get(i).setUnReadCount(localDeviceList.get(j).getUnReadCount());
                                            }
                                        }
                                    }
                                    //保存设备列表
                                    MessageUnReadCountUtils.save(mActivity, remoteDeviceList);
                                    //判断未读消息总数
                                    int unReadCount = 0;
                                    // The total is summed from the locally stored list read before
                                    // the merge. For example, local counts 2 and 0 give 2, and the
                                    // unread badge is shown.
                                    for (int i = 0; i < localDeviceList.size(); i++) {
                                        unReadCount += localDeviceList.get(i).getUnReadCount();
                                    }
                                    if (unReadCount > 0) {
                                        ivUnRead.setVisibility(View.VISIBLE);
                                    } else {
                                        ivUnRead.setVisibility(View.GONE);
                                    }
                                }

                                sampleAdapter = new SampleAdapter(userTypeList, mActivity);
                                // Chooses the selected index from the value returned by
                                // getDeviceType: 0 stays 0, a value at or past the end clamps to
                                // the last index, and anything else is used as is. For example,
                                // stored 3 with two devices gives devicePosition 1.
                                if (BindDeviceManager.getInstance().getDeviceType(mActivity) == 0) {
                                    devicePosition = 0;
                                } else {
                                    //当其中一台设备被移除时，而本地保存设备下标依然是最后一台
                                    if (BindDeviceManager.getInstance().getDeviceType(mActivity) >= userTypeList.size()) {
                                        devicePosition = userTypeList.size() - 1;
                                    } else {
                                        devicePosition = BindDeviceManager.getInstance().getDeviceType(mActivity);
                                    }
                                }
                                xGallery.setAdapter(sampleAdapter);
                                // Each branch saves the chosen device's id, user type and nickname
                                // and then moves the gallery to that page, so the detail request
                                // below reads the matching id.
                                if (devicePosition == 0) {
                                    BindDeviceManager.getInstance().saveDeviceId(mActivity, userTypeList.get(0).getDeviceId());
                                    BindDeviceManager.getInstance().saveUserType(mActivity, userTypeList.get(0).getDeviceUserType());
                                    BindDeviceManager.getInstance().saveNickName(mActivity, userTypeList.get(0).getNickName());
                                    xGallery.setSelection(0, true);
                                } else if (devicePosition == userTypeList.size()) {
                                    BindDeviceManager.getInstance().saveDeviceId(mActivity, userTypeList.get(userTypeList.size() - 1).getDeviceId());
                                    BindDeviceManager.getInstance().saveUserType(mActivity, userTypeList.get(userTypeList.size() - 1).getDeviceUserType());
                                    BindDeviceManager.getInstance().saveNickName(mActivity, userTypeList.get(userTypeList.size() - 1).getNickName());
                                    xGallery.setSelection(userTypeList.size() - 1, true);
                                } else {
                                    BindDeviceManager.getInstance().saveDeviceId(mActivity, userTypeList.get(devicePosition).getDeviceId());
                                    BindDeviceManager.getInstance().saveUserType(mActivity, userTypeList.get(devicePosition).getDeviceUserType());
                                    BindDeviceManager.getInstance().saveNickName(mActivity, userTypeList.get(devicePosition).getNickName());
                                    xGallery.setSelection(devicePosition, true);
                                }
                                // The detail request uses the device id just stored, so the map
                                // and status panel always follow the device selected above.
                                getDeviceAllInformation(LoginManager.getInstance().getToken(mActivity), BindDeviceManager.getInstance().getDeviceId(mActivity));
                                Log.d("BindDeviceManager", "onHiddenChanged99999------" + userTypeList.get(0).getDeviceUserType());
                            } else {
                                // With no bound devices, the device-dependent views are hidden and
                                // the stored current-device info is cleared.
                                weatherLayout.setVisibility(View.GONE);
                                //设备列表viewpage不可见
                                xGallery.setVisibility(View.INVISIBLE);
                                //热点按钮不可见
                                showAllDevice.setVisibility(View.INVISIBLE);
                                //清除设备信息
                                BindDeviceManager.getInstance().clearDeviceAllInfo(mActivity);
                            }
                        }
                    }
                });
    }

    //获取设备所有信息
    private void getDeviceAllInformation(String token, String deviceId) {
        // Posts {"token":..., "deviceId":...} and, on code 11 with data, updates coordinates,
        // overlays, drawer entries, status texts and battery icon. It then chains the weather
        // request, so each 30-second poll also refreshes the weather. Any other response leaves
        // the screen unchanged.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        Map<String, String> params = new HashMap<>();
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
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        if (response.getCode() == 11) {
                            if (response.getData() != null) {
                                // Two coordinate pairs come back. longitude/latitude feed the
                                // second and third map apps' intents, while the baidu fields feed
                                // the map overlays and the Baidu intent.
                                longitude = response.getData().getDeviceLoacation().getGLng();
                                latitude = response.getData().getDeviceLoacation().getGLat();

                                baiduLongitude = response.getData().getDeviceLoacation().getBLng();
                                baiduLatitude = response.getData().getDeviceLoacation().getBLat();

                                deviceAddress = response.getData().getDeviceLoacation().getAddress();

                                //获取当前设备信息，判断deviceId是否有常用地址
                                usualAddress = response.getData().getDeviceSetting().getUsualAddress2();

                                //常用地址未设置，查询数据库是否已检测出常用地址
                                if (usualAddress == 1) {
                                    // A usualAddress of 1 prompts the user and also asks the
                                    // server to detect a common address for this device. Since
                                    // this runs on each poll, the dialog guard in
                                    // showSetUsualAddressDialog keeps only one prompt on screen.
                                    showSetUsualAddressDialog();
                                    commonAddress(deviceId);
                                }
                                //已点击显示所有设备时，刷新所有设备的marker
                                if (!isShowAllDevice)
                                    showAllDeviceMarker(userTypeList, BindDeviceManager.getInstance().getDeviceType(mActivity));

                                // Same clamp as in getAllDevice. With an empty list it gives -1,
                                // which the isEmpty checks below keep from being used as an index.
                                if (BindDeviceManager.getInstance().getDeviceType(mActivity) == 0) {
                                    devicePosition = 0;
                                } else {
                                    //当其中一台设备被移除时，而本地保存设备下标依然是最后一台
                                    if (BindDeviceManager.getInstance().getDeviceType(mActivity) >= userTypeList.size()) {
                                        devicePosition = userTypeList.size() - 1;
                                    } else {
                                        devicePosition = BindDeviceManager.getInstance().getDeviceType(mActivity);
                                    }
                                }
                                //根据设备类型显示对应的功能入口
                                if (!userTypeList.isEmpty() && userTypeList.get(devicePosition).getDeviceType() == 2) {
                                    // Device type 2 shows chat, hospital and health and hides kid
                                    // chat and steps.
                                    chat.setVisibility(View.VISIBLE);
                                    chatLine.setVisibility(View.VISIBLE);
                                    hospital.setVisibility(View.VISIBLE);
                                    hospitalLine.setVisibility(View.VISIBLE);
                                    health.setVisibility(View.VISIBLE);
                                    kidChatLayout.setVisibility(View.GONE);
                                    step.setVisibility(View.GONE);
                                } else if (!userTypeList.isEmpty()) {
                                    // Type 4 shows steps and kid chat and hides health and
                                    // hospital. Any other non-2 type shows health and hospital
                                    // instead. Both non-2 cases hide chat.
                                    if (userTypeList.get(devicePosition).getDeviceType() == 4) {
                                        step.setVisibility(View.VISIBLE);
                                        health.setVisibility(View.GONE);
                                        hospital.setVisibility(View.GONE);
                                        hospitalLine.setVisibility(View.GONE);
                                        kidChatLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        step.setVisibility(View.GONE);
                                        health.setVisibility(View.VISIBLE);
                                        hospital.setVisibility(View.VISIBLE);
                                        hospitalLine.setVisibility(View.VISIBLE);
                                        kidChatLayout.setVisibility(View.GONE);
                                    }
                                    chat.setVisibility(View.GONE);
                                    chatLine.setVisibility(View.GONE);
                                }

                                //设置marker
                                if (isShowAllDevice) {
                                    // In single-device mode the whole map is cleared and only the
                                    // 50-radius circle and the device marker are drawn, so stale
                                    // overlays from an earlier device or mode do not remain.
                                    baiduMap.clear();
                                    //设置圆心
                                    addCircle(50);
                                    addMarker();
                                }

                                //设备名称
                                deviceName.setText(response.getData().getNickName());
                                //根据推送回来的报警类型判断在线状态
                                int pushType = PushManager.getInstance().getPushType(mActivity);
                                // The online text depends on the stored push type. 0 uses the
                                // server's flag. 502 or 503 force online or offline only when the
                                // pushed device id equals this device's id, and otherwise fall
                                // back to the server flag. Any other push type leaves the previous
                                // online text unchanged.
                                if (pushType == 0) {
                                    if (response.getData().getDeviceStatus().isIsOnline()) {
                                        deviceIsOnline.setText(getResources().getString(R.string.online));
                                    } else {
                                        deviceIsOnline.setText(getResources().getString(R.string.offline));
                                    }
                                } else if (pushType == 502) {
                                    //deviceId一致，直接将在离线状态改为在线
                                    if (response.getData().getDeviceId().equals(
                                            PushManager.getInstance().getDeviceId(mActivity))) {
                                        response.getData().getDeviceStatus().setIsOnline(true);
                                    }
                                    if (response.getData().getDeviceStatus().isIsOnline()) {
                                        deviceIsOnline.setText(getResources().getString(R.string.online));
                                    } else {
                                        deviceIsOnline.setText(getResources().getString(R.string.offline));
                                    }
                                } else if (pushType == 503) {
                                    //deviceId一致，直接将在离线状态改为离线
                                    if (response.getData().getDeviceId().equals(
                                            PushManager.getInstance().getDeviceId(mActivity))) {
                                        response.getData().getDeviceStatus().setIsOnline(false);
                                    }
                                    if (response.getData().getDeviceStatus().isIsOnline()) {
                                        deviceIsOnline.setText(getResources().getString(R.string.online));
                                    } else {
                                        deviceIsOnline.setText(getResources().getString(R.string.offline));
                                    }
                                } else {
                                    Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                                }

                                //电池电量
                                int battery = response.getData().getDeviceStatus().getBattery();
                                // Battery bands: 0 shows b_m_0, 1 to 20 b_m_1, 21 to 40 b_m_2, 41
                                // to 60 b_m_3, 61 to 80 b_m_4, and anything else, including values
                                // above 80 or below 0, b_m_5. For example, 55 shows b_m_3.
                                electricity.setText(battery + "%");
                                if (battery == 0) {
                                    electricityImage.setImageResource(R.drawable.b_m_0);
                                } else if (battery > 0 && battery <= 20) {
                                    electricityImage.setImageResource(R.drawable.b_m_1);
                                } else if (battery > 20 && battery <= 40) {
                                    electricityImage.setImageResource(R.drawable.b_m_2);
                                } else if (battery > 40 && battery <= 60) {
                                    electricityImage.setImageResource(R.drawable.b_m_3);
                                } else if (battery > 60 && battery <= 80) {
                                    electricityImage.setImageResource(R.drawable.b_m_4);
                                } else {
                                    electricityImage.setImageResource(R.drawable.b_m_5);
                                }
                                //定位方式
                                if (response.getData().getDeviceLoacation().getLocationType() == 0) {
                                    // Location type 0 is shown as LBS and 1 as WiFi; every other
                                    // value falls through to GPS.
                                    deviceLocationType.setText("LBS");
                                } else if (response.getData().getDeviceLoacation().getLocationType() == 1) {
                                    deviceLocationType.setText("WiFi");
                                } else {
                                    deviceLocationType.setText("GPS");
                                }
                                //时间戳
                                lastUpdateTime.setText(response.getData().getDeviceLoacation().getGpsTime());
                                //设备地址
                                deviceLocationAddress.setText(response.getData().getDeviceLoacation().getAddress());
                                //请求天气信息
                                getWeatherInformation(token, deviceId);
                            }
                        }
                    }
                });
    }

    /*
     * 获取位置当前天气信息
     */
    private void getWeatherInformation(String token, String deviceId) {
        // Posts {"token":..., "deviceId":...} for the device's current weather. Only code 11
        // updates the widgets; other codes and errors leave the previous weather shown.
        String url = APIs.getHostApiUrl() + APIs.GET_WEATHER_INFORMATION;

        Map<String, String> params = new HashMap<>();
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
                .execute(new ResultCallback<WeatherModel>() {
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
                    public void onResponse(WeatherModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            if (response.getData() != null) {
                                //getTemperature
                                if (response.getData().getTemperature() != null) {
                                    // A null temperature leaves the previous text in place rather
                                    // than blanking it, and a value is shown with a degree sign
                                    // appended.
                                    temperature.setText(response.getData().getTemperature() + "°");
                                }
                                //getCode
                                switch (response.getData().getCode()) {
                                    // Codes 0 to 35 and 53 each pick the w_N string and drawable
                                    // of the same number. Any other code matches no case and
                                    // leaves the previous name and image.
                                    case 0:
                                        weatherName.setText(getResources().getString(R.string.w_0));
                                        weatherImage.setImageResource(R.drawable.w_0);
                                        break;
                                    case 1:
                                        weatherName.setText(getResources().getString(R.string.w_1));
                                        weatherImage.setImageResource(R.drawable.w_1);
                                        break;
                                    case 2:
                                        weatherName.setText(getResources().getString(R.string.w_2));
                                        weatherImage.setImageResource(R.drawable.w_2);
                                        break;
                                    case 3:
                                        weatherName.setText(getResources().getString(R.string.w_3));
                                        weatherImage.setImageResource(R.drawable.w_3);
                                        break;
                                    case 4:
                                        weatherName.setText(getResources().getString(R.string.w_4));
                                        weatherImage.setImageResource(R.drawable.w_4);
                                        break;
                                    case 5:
                                        weatherName.setText(getResources().getString(R.string.w_5));
                                        weatherImage.setImageResource(R.drawable.w_5);
                                        break;
                                    case 6:
                                        weatherName.setText(getResources().getString(R.string.w_6));
                                        weatherImage.setImageResource(R.drawable.w_6);
                                        break;
                                    case 7:
                                        weatherName.setText(getResources().getString(R.string.w_7));
                                        weatherImage.setImageResource(R.drawable.w_7);
                                        break;
                                    case 8:
                                        weatherName.setText(getResources().getString(R.string.w_8));
                                        weatherImage.setImageResource(R.drawable.w_8);
                                        break;
                                    case 9:
                                        weatherName.setText(getResources().getString(R.string.w_9));
                                        weatherImage.setImageResource(R.drawable.w_9);
                                        break;
                                    case 10:
                                        weatherName.setText(getResources().getString(R.string.w_10));
                                        weatherImage.setImageResource(R.drawable.w_10);
                                        break;
                                    case 11:
                                        weatherName.setText(getResources().getString(R.string.w_11));
                                        weatherImage.setImageResource(R.drawable.w_11);
                                        break;
                                    case 12:
                                        weatherName.setText(getResources().getString(R.string.w_12));
                                        weatherImage.setImageResource(R.drawable.w_12);
                                        break;
                                    case 13:
                                        weatherName.setText(getResources().getString(R.string.w_13));
                                        weatherImage.setImageResource(R.drawable.w_13);
                                        break;
                                    case 14:
                                        weatherName.setText(getResources().getString(R.string.w_14));
                                        weatherImage.setImageResource(R.drawable.w_14);
                                        break;
                                    case 15:
                                        weatherName.setText(getResources().getString(R.string.w_15));
                                        weatherImage.setImageResource(R.drawable.w_15);
                                        break;
                                    case 16:
                                        weatherName.setText(getResources().getString(R.string.w_16));
                                        weatherImage.setImageResource(R.drawable.w_16);
                                        break;
                                    case 17:
                                        weatherName.setText(getResources().getString(R.string.w_17));
                                        weatherImage.setImageResource(R.drawable.w_17);
                                        break;
                                    case 18:
                                        weatherName.setText(getResources().getString(R.string.w_18));
                                        weatherImage.setImageResource(R.drawable.w_18);
                                        break;
                                    case 19:
                                        weatherName.setText(getResources().getString(R.string.w_19));
                                        weatherImage.setImageResource(R.drawable.w_19);
                                        break;
                                    case 20:
                                        weatherName.setText(getResources().getString(R.string.w_20));
                                        weatherImage.setImageResource(R.drawable.w_20);
                                        break;
                                    case 21:
                                        weatherName.setText(getResources().getString(R.string.w_21));
                                        weatherImage.setImageResource(R.drawable.w_21);
                                        break;
                                    case 22:
                                        weatherName.setText(getResources().getString(R.string.w_22));
                                        weatherImage.setImageResource(R.drawable.w_22);
                                        break;
                                    case 23:
                                        weatherName.setText(getResources().getString(R.string.w_23));
                                        weatherImage.setImageResource(R.drawable.w_23);
                                        break;
                                    case 24:
                                        weatherName.setText(getResources().getString(R.string.w_24));
                                        weatherImage.setImageResource(R.drawable.w_24);
                                        break;
                                    case 25:
                                        weatherName.setText(getResources().getString(R.string.w_25));
                                        weatherImage.setImageResource(R.drawable.w_25);
                                        break;
                                    case 26:
                                        weatherName.setText(getResources().getString(R.string.w_26));
                                        weatherImage.setImageResource(R.drawable.w_26);
                                        break;
                                    case 27:
                                        weatherName.setText(getResources().getString(R.string.w_27));
                                        weatherImage.setImageResource(R.drawable.w_27);
                                        break;
                                    case 28:
                                        weatherName.setText(getResources().getString(R.string.w_28));
                                        weatherImage.setImageResource(R.drawable.w_28);
                                        break;
                                    case 29:
                                        weatherName.setText(getResources().getString(R.string.w_29));
                                        weatherImage.setImageResource(R.drawable.w_29);
                                        break;
                                    case 30:
                                        weatherName.setText(getResources().getString(R.string.w_30));
                                        weatherImage.setImageResource(R.drawable.w_30);
                                        break;
                                    case 31:
                                        weatherName.setText(getResources().getString(R.string.w_31));
                                        weatherImage.setImageResource(R.drawable.w_31);
                                        break;
                                    case 32:
                                        weatherName.setText(getResources().getString(R.string.w_32));
                                        weatherImage.setImageResource(R.drawable.w_32);
                                        break;
                                    case 33:
                                        weatherName.setText(getResources().getString(R.string.w_33));
                                        weatherImage.setImageResource(R.drawable.w_33);
                                        break;
                                    case 34:
                                        weatherName.setText(getResources().getString(R.string.w_34));
                                        weatherImage.setImageResource(R.drawable.w_34);
                                        break;
                                    case 35:
                                        weatherName.setText(getResources().getString(R.string.w_35));
                                        weatherImage.setImageResource(R.drawable.w_35);
                                        break;
                                    case 53:
                                        weatherName.setText(getResources().getString(R.string.w_53));
                                        weatherImage.setImageResource(R.drawable.w_53);
                                        break;
                                }
                            } else {
                                // With no weather data, all three widgets are cleared; resource id
                                // 0 removes the image.
                                temperature.setText("");
                                weatherName.setText("");
                                weatherImage.setImageResource(0);
                            }

                        }
                    }
                });
    }

    /*
     * 设备定位刷新
     */
    private void sendLocationQuery(String token, String deviceId) {
        // Asks the server to refresh the device's location. Code 11 shows success and reloads the
        // list; -12 shows the offline message and still reloads; any other code shows a failure
        // toast without reloading.
        String url = APIs.getHostApiUrl() + APIs.SEND_LOCATION_QUERY;

        Map<String, String> params = new HashMap<>();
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
                .execute(new ResultCallback<SendLocationQueryModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SendLocationQueryModel", "onError------" + e);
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
                    public void onResponse(SendLocationQueryModel response, int id) {
                        Log.d("SendLocationQueryModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            getAllDevice(token, LoginManager.getInstance().getUserId(mActivity));
                            Toast.makeText(mActivity, getResources().getString(R.string.device_location_refresh_success),
                                    Toast.LENGTH_SHORT).show();
                        } else if (response.getCode() == -12) {
                            getAllDevice(token, LoginManager.getInstance().getUserId(mActivity));
                            Toast.makeText(mActivity, getResources().getString(R.string.device_location_refresh_failed_offline),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_location_refresh_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*
     * 检测常用地址
     */
    private void commonAddress(String deviceId) {
        // Unlike the other requests, the body holds only the device id and no token. The response
        // code is only logged and changes nothing on screen.
        String url = APIs.getHostApiUrl() + APIs.COMMON_ADDRESS_DETECTED;

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<CommonAddressModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("CommonAddressModel", "onError------" + e);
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
                    public void onResponse(CommonAddressModel response, int id) {
                        Log.d("CommonAddressModel", "onResponse------>" + response.getCode());
                    }
                });
    }

    /**
     * 当前隐藏调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding unregisters from EventBus and sets isHidden so onResume will not re-register.
        // Showing again reloads the device list and registers.
        if (hidden) {
            isHidden = true;
            EventBus.getDefault().unregister(this);
        } else {
            isHidden = false;
            getAllDevice(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity));
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the MapView and EventBus subscription, stops any APK download and closes the
        // update popup.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        if (call != null)
            call.cancel();
        if (updatePopupWindow != null) {
            updatePopupWindow.dismiss();
            updatePopupWindow = null;
        }
        // Cancelling the timer stops further refresh messages, and mHandler is nulled with it, so
        // no poll is posted after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
            mHandler = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Push events are not handled while stopped, and an open drawer is closed so the screen
        // reopens with it shut.
        EventBus.getDefault().unregister(this);
        if (drawerLayout.isDrawerOpen(navigationLayout))
            drawerLayout.closeDrawer(navigationLayout);
    }

    @Override
    public void onResume() {
        // Forwards resume to the MapView, registers for push events only when the fragment is not
        // hidden, and reloads the device list on every resume.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (!isHidden) {
            EventBus.getDefault().register(this);
        }
        getAllDevice(LoginManager.getInstance().getToken(mActivity), LoginManager.getInstance().getUserId(mActivity));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters on pause as well as on stop, so push events are handled only between
        // onResume and onPause.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Forwards the state bundle so the MapView can save its own state.
        if (mapView != null) {
            mapView.onSaveInstanceState(savedInstanceState);
        }
    }

    /**
     * Both the message and the number come from the device at devicePosition, so that index must
     * point into userTypeList when this runs.
     */
    private void showCallDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.call_now_1) + userTypeList.get(devicePosition).getNickName()
                        + getResources().getString(R.string.call_now_2));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm button dials the device's SIM number through callPhone before
                // closing the dialog.
                callPhone(userTypeList.get(devicePosition).getSimPhone());
                dialog.dismiss();
            }
        });
        builder.setCancelButton(mActivity.getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Tells the user no supported map app is installed; both buttons only close the dialog.
     */
    private void showNoMapDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.supported_map));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelButton(mActivity.getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    private void showSetUsualAddressDialog() {
        // Returns early while a previous prompt is still showing, so polling cannot open
        // duplicates.
        if (usualAddressDialog != null && usualAddressDialog.isShowing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.common_address_reminder));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(mActivity, WiFiListActivity.class));
                dialog.dismiss();
            }
        });
        builder.setCancelButton(mActivity.getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        usualAddressDialog = builder.create();
        usualAddressDialog.show();
    }

    /**
     * 显示地图弹框
     */
    private void showWindow() {
        // The popup is built once and reused until one of its buttons dismisses it and nulls the
        // field. The next open then rebuilds it, so install checks and listeners are refreshed.
        if (popupWindow == null) {
            dialogView = LayoutInflater.from(mActivity).inflate(
                    R.layout.navigation_popwindow_item, null);
            popupWindow = new PopupWindow(dialogView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // 0x66000000 is black at alpha 0x66, 102 of 255 or about 40 percent, dimming the
            // screen behind the choices.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();
            //调用地图
            LinearLayout baiduLayout = dialogView.findViewById(R.id.ll_baidu);
            ImageView baiduImageView = dialogView.findViewById(R.id.iv_baidu);
            LinearLayout gaodeLayout = dialogView.findViewById(R.id.ll_gaode);
            ImageView gaodeImageView = dialogView.findViewById(R.id.iv_gaode);
            LinearLayout googleLayout = dialogView.findViewById(R.id.ll_google);
            ImageView googleImageView = dialogView.findViewById(R.id.iv_google);
            TextView cancel = dialogView.findViewById(R.id.tv_cancel);

            if (isMapInstalled(mActivity, baiduPackageName)) {
                baiduLayout.setVisibility(View.VISIBLE);
                // setBackground exists only from API 16, so on older versions the entry is shown
                // without the app icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    baiduImageView.setBackground(getAppIcon(mActivity, baiduPackageName));
                }
            } else {
                baiduLayout.setVisibility(View.GONE);
            }
            baiduLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For a hospital search the Baidu app searches within radius 10000 around the
                    // device's Baidu coordinates; otherwise it plans a driving route to them.
                    if (type.equals("hospital")) {
                        intent.setData(Uri.parse("baidumap://map/place/search?query=医院&location="
                                + baiduLatitude + "," + baiduLongitude + "&radius=10000"));
                    } else {
                        intent.setData(Uri.parse("baidumap://map/direction?destination="
                                + baiduLatitude + "," + baiduLongitude + "&mode=driving"));
                    }
                    mActivity.startActivity(intent);// 启动调用
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            if (isMapInstalled(mActivity, gaodePackageName)) {
                gaodeLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    gaodeImageView.setBackground(getAppIcon(mActivity, gaodePackageName));
                }
            } else {
                gaodeLayout.setVisibility(View.GONE);
            }
            gaodeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The hospital search here passes no coordinates, while navigation uses the
                    // latitude/longitude pair rather than the Baidu pair.
                    if (type.equals("hospital")) {
                        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=医院&dev=1"));
                    } else {
                        intent.setData(Uri.parse("androidamap://navi?sourceApplication=appname&lat=" + latitude + "&lon=" + longitude + "&dev=1&style=2"));
                    }
                    startActivity(intent);// 启动调用
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            if (isMapInstalled(mActivity, googlePackageName)) {
                googleLayout.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    googleImageView.setBackground(getAppIcon(mActivity, googlePackageName));
                }
            } else {
                googleLayout.setVisibility(View.GONE);
            }
            googleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri gmmIntentUri;
                    // Builds a geo: search URI for hospitals near the device or a
                    // google.navigation: URI with mode d for driving to it.
                    if (type.equals("hospital")) {
                        gmmIntentUri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + "医院");
                    } else {
                        gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=d");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // setPackage limits the intent to the Maps app, so another app that handles
                    // geo: URIs is not chosen.
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            // Cancel also nulls the field, so the next showWindow builds a fresh popup.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        }
        // Shows the popup centered on top of everything, whether just built or reused.
        popupWindow.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns the installed app's icon, falling back to icon_user_main when the package name is
     * null or any lookup error occurs.
     */
    private Drawable getAppIcon(Context context, String packageName) {
        Drawable appIcon;
        if (packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                appIcon = info.loadIcon(pm);
                return appIcon;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appIcon = context.getResources().getDrawable(R.drawable.icon_user_main);
        return appIcon;
    }

    /**
     * Treats any failure, not only a missing package, as not installed.
     */
    private boolean isMapInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True when at least one of the three map packages is installed, checked in order with the
     * first hit ending the checks.
     */
    private boolean isHasMapAPP() {
        boolean has = false;
        if (isMapInstalled(mActivity, baiduPackageName)) {
            has = true;
        } else if (isMapInstalled(mActivity, gaodePackageName)) {
            has = true;
        } else if (isMapInstalled(mActivity, googlePackageName)) {
            has = true;
        }
        return has;
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        // ACTION_CALL places the call directly instead of opening the dialer, which needs the
        // CALL_PHONE permission to be granted at runtime.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Posts the version and app name to the update URL. Any successful response opens
     * showUpdateDialog with the returned file path and version.
     */
    private void checkUpdate(String version) {
        Map<String, String> params = new HashMap<>();
        params.put("versions", version);
        params.put("name", "Provista Care");

        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(APIs.getUpdateUrl())
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<CheckForUpdateModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("CheckForUpdateModel", "onError------" + e.getMessage());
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
                    public void onResponse(CheckForUpdateModel response, int id) {
                        Log.d("CheckForUpdateModel", "onResponse------" + response.getCode());
                        showUpdateDialog(response.getData().getFilePath(), response.getData().getVersions());
                    }
                });
    }

    /**
     * The request is kept in call so the progress popup and onDestroy can cancel it. The file name
     * is built from the version, so version 1.2 gives a name ending in _v1.2.apk under PATH.
     */
    private void downloadAPKFile(String url, String version) {
        call = OkHttpUtils
                .get()
                .url(url)
                .build();
        call.execute(new FileCallBack(PATH, "i爱你保铃安_v" + version + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("downloadAPKFile", "call------" + call.toString());
            }

            @Override
            public void onResponse(File response, int id) {
                // The progress popup is closed as soon as the file arrives, before the signature
                // check, so it also closes for a rejected file.
                if (updatePopupWindow != null) {
                    updatePopupWindow.dismiss();
                    updatePopupWindow = null;
                }
                // An APK whose signatures differ from the running app's is deleted and never
                // offered for install.
                if (!isSignedWithAppCertificate(response)) {
                    Log.d("downloadAPKFile", "signature mismatch------" + response.getName());
                    response.delete();
                    return;
                }
                updateFile = response;
                Log.d("downloadAPKFile", "response------" + response.getName());
                // API 24 to 25 install through a FileProvider content URI with read permission
                // granted. API 26 and up first need the install-unknown-apps permission. Older
                // versions use UriUtils.file2Uri with NEW_TASK. Every branch that starts the
                // installer then finishes the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri photoOutputUri = FileProvider.getUriForFile(mActivity, "com.evsaza.provistacaretss.fileProvider", response);
                    intent.setDataAndType(photoOutputUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    mActivity.finish();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //兼容android 8.0，判断有没有获取未知来源权限
                    boolean hasInstallPermission = isHasInstallPermissionWithO(mActivity);
                    // Without permission, the settings screen opens with request code 24;
                    // updateFile already holds the APK, so onActivityResult can install it on
                    // return.
                    if (!hasInstallPermission) {
                        //如果没有 那么打开未知来源权限申请
                        startInstallPermissionSettingActivity(mActivity);
                    } else {
                        //如果已经获取权限 那么调用自动安装代码
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri photoOutputUri = FileProvider.getUriForFile(mActivity, "com.evsaza.provistacaretss.fileProvider", response);
                        intent.setDataAndType(photoOutputUri, "application/vnd.android.package-archive");
                        startActivity(intent);
                        mActivity.finish();
                    }
                } else {
                    // Before API 24 the file URI comes from UriUtils.file2Uri, and no
                    // read-permission flag is added.
                    Uri uri = UriUtils.file2Uri(mActivity, response);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    mActivity.finish();
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                Log.d("downloadAPKFile", "progress------" + progress);
                // Progress arrives as a fraction and is shown as a whole percent with truncation,
                // so 0.374 shows 37. The first callback builds and shows the popup.
                showWindow((int) (progress * 100));
            }
        });
    }

    /**
     * 判断安装包签名是否与当前应用一致
     */
    private boolean isSignedWithAppCertificate(File apk) {
        // Accepts the APK only when its signature array equals the running app's element by
        // element, so count and order must match. A missing file, unreadable archive, empty
        // signature list or any exception returns false.
        if (apk == null || mActivity == null) {
            return false;
        }
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            PackageInfo ownInfo = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            return ownInfo.signatures != null && Arrays.equals(archiveInfo.signatures, ownInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否有未知来源权限
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls exists only from API 26; the only caller here is the API 26
        // and up branch.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 打开未知来源权限设置界面
     */
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // Opens the unknown-sources settings page for this app's own package. Request code 24 is
        // the one onActivityResult checks before installing.
        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 24);
    }

    /**
     * 显示更新提示对话框
     */
    private void showUpdateDialog(String url, String version) {
        // Confirm compares the running app's certificate fingerprint with a fixed value: a match
        // downloads the APK in-app, anything else opens the store page. The confirm branch runs
        // only on API 19 or higher; cancel just closes the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.new_version_found_need_to_be_updated_now));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= 19) {
                    String sha1 = getSHA1(mActivity);
                    // requireNonNull throws inside the click handler if getSHA1 returned null
                    // after a lookup failure.
                    if (Objects.requireNonNull(sha1).equals("74:8D:35:89:C4:CB:47:1B:CD:9F:95:3D:1B:5E:3A:9F:EF:A4:24:28")) {
                        downloadAPKFile(url, version);
                        dialog.dismiss();
                    } else {
                        goToGooglePlay(mActivity);
                        dialog.dismiss();
                    }
                }
            }
        });
        builder.setCancelButton(mActivity.getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示更新弹框
     */
    private void showWindow(int progress) {
        // The popup is created and shown on the first progress callback only; later calls just
        // move the bar.
        if (updatePopupWindow == null) {
            View updateDialogView = LayoutInflater.from(mActivity).inflate(
                    R.layout.spec_popwindow_update, null);
            updatePopupWindow = new PopupWindow(updateDialogView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT, true);
            updatePopupWindow.setAnimationStyle(R.style.AlphaAnimation);
            updatePopupWindow.setTouchable(true);
            updatePopupWindow.setOutsideTouchable(true);
            updatePopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            updatePopupWindow.update();
            numberProgressBar = updateDialogView.findViewById(R.id.npb_downloadProgress);
            TextView cancel = updateDialogView.findViewById(R.id.tv_cancel);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePopupWindow.dismiss();
                    updatePopupWindow = null;
                    // Cancel closes the popup, nulls the field and stops the running download.
                    call.cancel();
                }
            });
            updatePopupWindow.showAtLocation(updateDialogView, Gravity.CENTER, 0, 0);
        }
        numberProgressBar.setProgress(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only that result with request code 24 on API 26 or higher
        // installs the kept updateFile and finishes the activity; 0 and other results are ignored.
        switch (resultCode) {
            case -1:
                if (requestCode == 24 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("onActivityResult", "onActivityResult------");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri photoOutputUri = FileProvider.getUriForFile(mActivity, "com.evsaza.provistacaretss.fileProvider", updateFile);
                    intent.setDataAndType(photoOutputUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    mActivity.finish();
                }
                break;
            case 0:
                break;
        }
    }

    /**
     * Returns the SHA-1 of the first signing certificate as uppercase two-digit hex bytes joined
     * by colons, so bytes 0x0A and 0xFF give "0A:FF". It returns null when the package or the
     * algorithm is not found.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 becomes
                // 255 and then "FF" rather than "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Single-digit values get a leading zero, so 0x0A becomes "0A" and every byte
                // takes exactly two characters.
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon added after the last byte.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 利用Android集成的GoogleMarket URI 完成跳转
     */
    public static void goToGooglePlay(Context context) {
        // Tries the store app first, limited to its package. If no activity resolves, it falls
        // back to the web page when a browser can handle it, and otherwise does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + "com.provistatss.provistacare"));
            intent.setPackage("com.android.vending");
            //完成GoogleMarket intent判断，确保google应用的存在
            if (intent.resolveActivity(context.getPackageManager()) != null)
                context.startActivity(intent);
            else {
                //完成HTTP 跳转
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.provistatss.provistacare"));
                // resolveActivity is checked before starting, so a device with no handler skips
                // the launch instead of throwing.
                if (webIntent.resolveActivity(context.getPackageManager()) != null)
                    context.startActivity(webIntent);
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("GoogleMarket", "GoogleMarket Intent not found");
        }
    }
}
