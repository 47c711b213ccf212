/*
 * Shows bound tracking devices on a Google map and lets the user act on the chosen one.
 * getAllDevice loads the device list, fills the gallery and stores the chosen device through
 * BindDeviceManager. It then calls getDeviceAllInformation, which draws the map, updates the
 * status panel and calls getWeatherInformation. A 30-second timer, push events, resume and unhide
 * all trigger a reload. The side menu opens other screens or external map apps, and a separate
 * flow downloads and installs a new APK.
 */
package com.evsaza.provistacaretss.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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
import com.evsaza.provistacaretss.ui.home.activity.TracksGoogleActivity;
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

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * The userTypeList field is the shared state behind the whole screen. The network callbacks
 * replace it, the gallery pages by index into it, and almost every menu click checks it for
 * emptiness before acting. The map itself only becomes available through getMapAsync inside
 * getDeviceAllInformation, so map-dependent clicks must tolerate googleMapHome being null until
 * the first successful load.
 */
public class HomeFragmentGoogle extends BaseLazyFragment {
    TextView changeMap;
    /**
     * The name reads inverted. True means the map is in single-device mode, so the next click on
     * showAllDevice switches to drawing every device. False means all markers are shown, and
     * onMapReady redraws them instead of the single marker with its circle.
     */
    private boolean isShowAllDevice = true;
    /**
     * True while the map is in hybrid (satellite) mode. The satellite click flips it and also
     * swaps the changeMap label, so the flag and the label text must change together.
     */
    private boolean isPlane = false;
    /**
     * These three package names are checked by isMapInstalled to decide which navigation options
     * appear. getAppIcon also uses them to load each app's launcher icon.
     */
    private String baiduPackageName = "com.baidu.BaiduMap";
    private String gaodePackageName = "com.autonavi.minimap";
    private String googlePackageName = "com.google.android.apps.maps";
    /**
     * Copied from the device settings on each detail load. The value 1 is the only one acted on.
     */
    private int usualAddress;
    /**
     * Held so showSetUsualAddressDialog can tell whether its prompt is still on screen and skip
     * creating a second one.
     */
    private CustomDialog usualAddressDialog;
    /**
     * Set by onHiddenChanged. onResume reads it so that it registers with EventBus only while this
     * fragment is visible, which keeps a hidden fragment from reloading on push events.
     */
    private boolean isHidden = false;
    private static final String PROVISTACARE_FOLDER = "/provistacaretss";
    /**
     * Download folder for update APKs, built once at class load from the external storage root
     * plus the fixed folder name.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + PROVISTACARE_FOLDER;


    /**
     * Factory used by the hosting screen. The bundle is empty, so the fragment gets everything it
     * needs from LoginManager and BindDeviceManager at run time rather than from arguments.
     */
    public static HomeFragmentGoogle newInstance() {
        Bundle args = new Bundle();
        HomeFragmentGoogle fragment = new HomeFragmentGoogle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // BaseLazyFragment inflates this layout. The @BindView fields below refer to views inside
        // it.
        return R.layout.fragment_home_google;
    }

    @BindView(R.id.satellite)
    RelativeLayout satellite;

    @BindView(R.id.temperature)
    TextView temperature;
    @BindView(R.id.weather_image)
    ImageView weatherImage;
    @BindView(R.id.weather_name)
    TextView weatherName;

    @BindView(R.id.calldevice)
    RelativeLayout callDevice;

    @BindView(R.id.tracks)
    RelativeLayout tracks;

    @BindView(R.id.ll_weather)
    LinearLayout weatherLayout;

    @BindView(R.id.device_name)
    TextView deviceName;
    @BindView(R.id.device_is_online)
    TextView deviceIsOnline;
    @BindView(R.id.electricity)
    TextView electricity;
    @BindView(R.id.electricity_image)
    ImageView electricityImage;
    @BindView(R.id.device_location_type)
    TextView deviceLocationType;
    @BindView(R.id.last_update_time)
    TextView lastUpdateTime;
    @BindView(R.id.device_location_address)
    TextView deviceLocationAddress;

    @BindView(R.id.drawerLayout_math_label)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigation_layout)
    LinearLayout navigationLayout;

    @BindView(R.id.more_button)
    RelativeLayout moreButton;

    @BindView(R.id.message)
    RelativeLayout message;

    @BindView(R.id.step)
    RelativeLayout step;

    @BindView(R.id.chat)
    RelativeLayout chat;

    @BindView(R.id.chat_line)
    ImageView chatLine;

    @BindView(R.id.health)
    RelativeLayout health;

    @BindView(R.id.geoFence)
    RelativeLayout geoFence;

    @BindView(R.id.add_device)
    RelativeLayout addDevice;

    /**
     * Toggles between the single-device view and the all-device view. Its alpha (1 or 0.5) is the
     * only visual cue of which mode is active.
     */
    @BindView(R.id.show_all_device)
    ImageView showAllDevice;

    /**
     * Gallery of bound devices. Its page index matches the index in userTypeList, and selecting a
     * page saves that device as the current one.
     */
    @BindView(R.id.gallery)
    XGallery xGallery;

    /**
     * Google MapView. It needs every fragment lifecycle callback forwarded to it, which the
     * overrides near the end of the class do.
     */
    @BindView(R.id.map_view)
    MapView mapView;

    private SampleAdapter sampleAdapter;
    /**
     * Devices returned by the last successful getAllDevice call. Each success replaces the list
     * rather than appending to it, and an empty list is the signal used everywhere to refuse
     * device-specific actions.
     */
    private List<GetAllDeviceInformationModel.DataBean> userTypeList = new ArrayList<>();

    @BindView(R.id.navigation)
    RelativeLayout navigation;

    @BindView(R.id.hospital)
    RelativeLayout hospital;

    @BindView(R.id.hospital_line)
    ImageView hospitalLine;
    // bound by the _ViewBinding, not used here
    RelativeLayout galleryLayout;
    ImageView healthLine;

    @BindView(R.id.kid_chat_layout)
    RelativeLayout kidChatLayout;

    //刷新定位的布局
    @BindView(R.id.refresh_device_location_layout)
    RelativeLayout refreshDeviceLocationLayout;
    //旋转等待图片
    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoadingIndicatorView;
    //刷新定位的图片
    @BindView(R.id.refresh_device_location)
    ImageView refreshDeviceLocation;

    @BindView(R.id.change_map_layout)
    RelativeLayout changeMapLayoput;

    /**
     * Reused by showAllDeviceMarker for each marker it builds. Only the last one built remains in
     * this field afterwards.
     */
    MarkerOptions markerOptions;
    /**
     * popupWindow is the navigation-app chooser. updatePopupWindow shows APK download progress.
     * Both are created lazily and set to null after dismissal so the next use rebuilds them.
     */
    private PopupWindow popupWindow, updatePopupWindow;
    private View dialogView;

    /**
     * These are three coordinate pairs for the same device, taken from different fields of one
     * response. The baidu pair feeds the Baidu intents, latitude/longitude (the G fields) feed the
     * Gaode and Google Maps intents, and the google pair places the marker on this fragment's map.
     */
    private double baiduLatitude;
    private double baiduLongitude;
    private double googleLatitude;
    private double googleLongitude;
    private double longitude;
    private double latitude;
    private String type;

    /**
     * Index of the chosen device in userTypeList. It is recomputed from the stored value in
     * BindDeviceManager after every load and is used by the call dialog.
     */
    private int devicePosition;
    private String deviceAddress;
    /**
     * Marker of the chosen device in all-device mode. It is kept so its z-index can be raised
     * above the others.
     */
    private Marker marker;

    /**
     * Handle of the running APK download, kept so the progress popup's cancel button and onDestroy
     * can cancel it.
     */
    private RequestCall call;
    /**
     * Downloaded APK, remembered so onActivityResult can start the install after the user grants
     * the unknown-sources permission.
     */
    private File updateFile;
    /**
     * Glide options for device avatars, set in initViews. Both the placeholder and the error image
     * use the app logo.
     */
    private RequestOptions options;
    private NumberProgressBar numberProgressBar;
    /**
     * Set only inside onMapReady. It stays null until the first successful detail load, which is
     * why the satellite and show-all clicks return early on null.
     */
    private GoogleMap googleMapHome;

    /**
     * Unread-message badge, shown when the cached unread counts add up to more than zero.
     */
    @BindView(R.id.rl_unRead)
    ImageView ivUnRead;

    /**
     * Runs on the main thread for unread/online push events. Each listed type (0, 100, 101,
     * 200–207, 400–404, 502–505 and 600) triggers the same full reload through getAllDevice. Any
     * other type is ignored. The fragment receives these events only while registered, which the
     * lifecycle methods below control.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushUnReadMessageDataEvent jPushUnReadMessageDataEvent) {
        if (jPushUnReadMessageDataEvent.getType() == 0) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 100) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 101) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 200) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 201) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 202) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 203) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 204) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 205) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 206) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 207) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 400) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 401) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 402) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 403) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 404) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 502) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 503) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 504) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 505) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        } else if (jPushUnReadMessageDataEvent.getType() == 600) {
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must receive onCreate before getMapAsync is called in
        // getDeviceAllInformation. This call therefore comes before initViews and before any
        // reload can start.
        mapView.onCreate(savedInstanceState);
        initViews();
        // The first tick is after 30 s, then one every 30 s. TimerTask runs on a background
        // thread, so it only posts message 0 to mHandler, and the view work happens on the
        // handler's thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 30000, 30000);

    }

    private void initViews() {
        // DiskCacheStrategy.DATA caches the original downloaded image data, so avatars redrawn on
        // every marker rebuild can come from disk instead of the network.
        options = new RequestOptions()
                .placeholder(R.mipmap.aijia_logo_provista)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.mipmap.aijia_logo_provista);
        Log.d("initViews", "initViews------>" + LoginManager.getInstance().getUserId(mActivity));
        addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AddDeviceActivity.class));
            }
        });
        // The drawer uses a semi-transparent black scrim from resources instead of the default.
        drawerLayout.setScrimColor(getResources().getColor(R.color.alpha_05_black));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(navigationLayout);
            }
        });
        satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No map exists before the first onMapReady, so the toggle does nothing until
                // then.
                if (googleMapHome == null) {
                    return;
                }
                // Switches between plain and hybrid map types. The label is set to the other
                // mode's name, so it always offers the type the next click will switch to.
                if (isPlane) {
                    googleMapHome.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    isPlane = false;
                    drawerLayout.closeDrawer(navigationLayout);
                    changeMap.setText(mActivity.getString(R.string.satellite_map));
                } else {
                    googleMapHome.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    isPlane = true;
                    drawerLayout.closeDrawer(navigationLayout);
                    changeMap.setText(mActivity.getString(R.string.plane_map));
                }
            }
        });

        callDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling needs at least one device and a stored user type below 4. Otherwise a
                // toast explains which condition failed.
                if (userTypeList.size() > 0) {
                    if (BindDeviceManager.getInstance().getUserType(mActivity) < 4) {
                        showCallDialog();
                    } else {
                        Toast.makeText(mActivity, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most menu items, this success branch leaves the drawer open when opening
                // the tracks screen.
                if (userTypeList.size() > 0) {
                    //Google地图轨迹界面
                    startActivity(new Intent(mActivity, TracksGoogleActivity.class));
                } else {
                    drawerLayout.closeDrawer(navigationLayout);
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                }
            }
        });

        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() > 0) {
                    // type is read inside the chooser's click handlers at the moment of the click.
                    // One cached popup therefore serves both the navigation and the hospital
                    // search, as long as type is set before showWindow.
                    type = "navigation";
                    if (isHasMapAPP()) {
                        showWindow();
                    } else {
                        showNoMapDialog();
                    }
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    drawerLayout.closeDrawer(navigationLayout);
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                }
            }
        });

        hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                }
            }
        });

        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message, chat, geo-fence, health and step items all share one pattern: with no
                // devices they toast and close the drawer, otherwise they open their screen. Only
                // the message item also closes the drawer on success.
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, DeviceMessageListActivity.class));
                    drawerLayout.closeDrawer(navigationLayout);
                }
            }
        });

        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, SmallChatActivity.class));
                }
            }
        });

        geoFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, GeoFenceActivity.class));
                }
            }
        });

        health.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, HealthActivity.class));
                }
            }
        });

        step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userTypeList.size() == 0) {
                    Toast.makeText(mActivity, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                    drawerLayout.closeDrawer(navigationLayout);
                } else {
                    startActivity(new Intent(mActivity, StepsActivity.class));
                }
            }
        });

        showAllDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is built on every click but is only installed in the all-device
                // branch. Tapping a marker selects the gallery page of the device at that position
                // and raises the marker above the others.
                GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {

                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        Log.d("onMarkerClick", "onResponse------>" + marker.getPosition());
                        for (int i = 0; i < userTypeList.size(); i++) {
                            // The match uses exact double equality between the list's lat/lng and
                            // the marker position. This works because showAllDeviceMarker built
                            // each marker from these same values. Devices sharing a position all
                            // match, and the last match wins the selection.
                            if (userTypeList.get(i).getDeviceLoacation().getLat() == marker.getPosition().latitude &&
                                    userTypeList.get(i).getDeviceLoacation().getLng() == marker.getPosition().longitude) {
                                xGallery.setSelection(i, true);
                                marker.setZIndex(1000f);
                            }
                        }
                        // Returning false lets the map apply its default marker-tap behaviour
                        // after this handler runs.
                        return false;
                    }
                };
                // Entering all-device mode: the icon becomes fully opaque and markers are drawn
                // around the stored chosen index. The flag flips to false so later onMapReady
                // calls keep redrawing all devices.
                if (isShowAllDevice) {
                    if (googleMapHome == null) {
                        return;
                    }
                    showAllDevice.setAlpha(1f);
                    if (userTypeList.size() > 0) {
                        showAllDeviceMarker(userTypeList, BindDeviceManager.getInstance().getDeviceType(mActivity), googleMapHome);
                    }
                    isShowAllDevice = false;
                    googleMapHome.setOnMarkerClickListener(onMarkerClickListener);
                } else {
                    // Leaving all-device mode: the icon dims and the flag goes back to true. The
                    // reload redraws the single-device view. The marker click listener stays
                    // installed on the map.
                    showAllDevice.setAlpha(0.5f);
                    getAllDevice(LoginManager.getInstance().getToken(mActivity),
                            LoginManager.getInstance().getUserId(mActivity));
                    isShowAllDevice = true;
                }
            }
        });

        xGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The chosen page is saved as the current device in four parts: id, user type,
                // nickname and index. The last is read back through getDeviceType as the position.
                // Details are then reloaded for the new device.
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
            public void onClick(View v) {
                // The spinner replaces the refresh icon for one second before the query is sent.
                // The query's own progress dialog then takes over.
                refreshDeviceLocation.setVisibility(View.GONE);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
                // A new Handler built here posts to the current (main) thread's looper, so the
                // delayed runnable can touch views.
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

        changeMapLayoput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the Baidu map choice and restarts MainActivity. NEW_TASK together with
                // CLEAR_TASK removes the existing task, so the host can rebuild its UI for the
                // other map type.
                BindDeviceManager.getInstance().saveMapType(mActivity, "BaiDuMap");
                Intent intentMain = new Intent(mActivity, MainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentMain);
            }
        });

        // This opens the kid chat screen without the empty-list check the other items use. The
        // item is only made visible by getDeviceAllInformation for device type 4.
        kidChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, KidSmallChatActivity.class));
            }
        });

    }

    /**
     * Posts token and userId as JSON. A response with code 11 is treated as success and any other
     * code is ignored. A successful reply rebuilds the device list, merges cached unread counts,
     * restores the chosen page and then loads that device's details. Network errors are only
     * logged.
     */
    private void getAllDevice(String token, String userId) {

        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Log.d("LoginModel1111", "onResponse------>" + url);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetAllDeviceInformationModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        // 11 is the success code for every endpoint in this class.
                        if (response.getCode() == 11) {
                            // A new list object replaces the old one. The gallery adapter built
                            // below therefore always wraps the current list, and an empty reply
                            // leaves userTypeList empty.
                            userTypeList = new ArrayList<>();
                            if (response.getData() != null && response.getData().size() > 0) {
                                weatherLayout.setVisibility(View.VISIBLE);
                                xGallery.setVisibility(View.VISIBLE);
                                userTypeList.addAll(response.getData());
                                // The local cache holds per-device unread counts from earlier
                                // runs. With no cache, the fresh list is saved as is, the badge is
                                // left untouched and its counts are whatever the server sent.
                                List<GetAllDeviceInformationModel.DataBean> localDeviceList = MessageUnReadCountUtils.getDeviceList(mActivity);
                                List<GetAllDeviceInformationModel.DataBean> updateDeviceList = response.getData();
                                if (localDeviceList == null) {
                                    MessageUnReadCountUtils.save(mActivity, updateDeviceList);
                                } else {

                                    // Unread counts are carried over by matching deviceId, an
                                    // O(n·m) scan. Devices new to the server keep their server
                                    // count, and cached devices the server no longer returns are
                                    // dropped when the merged list is saved.
                                    for (int i = 0; i < updateDeviceList.size(); i++) {
                                        for (int j = 0; j < localDeviceList.size(); j++) {
                                            if (updateDeviceList.get(i).getDeviceId().equals(localDeviceList.get(j).getDeviceId())) {
                                                updateDeviceList.get(i).setUnReadCount(localDeviceList.get(j).getUnReadCount());
                                            }
                                        }
                                    }
                                    MessageUnReadCountUtils.save(mActivity, updateDeviceList);

                                    // The badge sums the cached list read before the merge, not
                                    // the merged list. For example, cached counts 2 and 0 show the
                                    // badge even if one of those devices has just been removed.
                                    int unReadCount = 0;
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

                                // The stored index is clamped into the list. Example: with 3
                                // devices, a stored 5 becomes 2, a stored 1 stays 1, and a stored
                                // 0 selects the first device.
                                if (BindDeviceManager.getInstance().getDeviceType(mActivity) == 0) {
                                    devicePosition = 0;
                                } else if (BindDeviceManager.getInstance().getDeviceType(mActivity) >= userTypeList.size()) {
                                    devicePosition = userTypeList.size() - 1;
                                } else {
                                    devicePosition = BindDeviceManager.getInstance().getDeviceType(mActivity);
                                }
                                xGallery.setAdapter(sampleAdapter);
                                // The clamped device is saved as current before the details
                                // request, because getDeviceAllInformation is passed the id read
                                // back from BindDeviceManager.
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
                                getDeviceAllInformation(LoginManager.getInstance().getToken(mActivity),
                                        BindDeviceManager.getInstance().getDeviceId(mActivity));
                            } else {
                                // With no bound devices, the weather panel and gallery are hidden
                                // and every stored device field is cleared. Later screens then see
                                // no current device.
                                weatherLayout.setVisibility(View.GONE);
                                xGallery.setVisibility(View.INVISIBLE);
                                BindDeviceManager.getInstance().clearDeviceAllInfo(mActivity);
                            }

                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Every request in this class shows the shared progress dialog in onBefore
                        // and dismisses it in onAfter. Chained calls such as list, details and
                        // weather therefore show and hide it in turn.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }
                });
    }

    View markerView;
    LinearLayout markerLayout;
    /**
     * Cleared and refilled on each showAllDeviceMarker call, so its indexes line up with
     * userTypeList.
     */
    private List<MarkerOptions> markerOptionsList = new ArrayList<>();

    /**
     * Draws one avatar marker per device and centres the camera on the device at devicePosition,
     * keeping the current zoom. The map is cleared first, so the single-device circle disappears.
     * Nothing is drawn unless Google Play services report SUCCESS. The weather panel is hidden in
     * this mode.
     */
    private void showAllDeviceMarker(List<GetAllDeviceInformationModel.DataBean> userTypeList, int devicePosition, GoogleMap googleMap) {
        try {
            MapsInitializer.initialize(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MapsInitializer must run before BitmapDescriptorFactory and CameraUpdateFactory are
        // used. Failures there are only printed, and the availability check that follows decides
        // whether drawing happens.
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        if (playServicesStatus == ConnectionResult.SUCCESS) {
            googleMap.clear();
            if (markerOptionsList.size() > 0) {
                markerOptionsList.clear();
            }
            weatherLayout.setVisibility(View.GONE);
            for (int i = 0; i < userTypeList.size(); i++) {
                // Each device gets a freshly inflated marker view wrapped in a new LinearLayout,
                // so no view is shared between markers.
                markerView = LayoutInflater.from(mActivity).inflate(R.layout.home_marker_item, null);
                markerLayout = new LinearLayout(mActivity);
                markerLayout.removeAllViews();
                CircleImageView headImage = (CircleImageView) markerView.findViewById(R.id.civ_headImage);
                headImage.setAlpha(1f);
                RelativeLayout layout = (RelativeLayout) markerView.findViewById(R.id.rl_bg);
                // The chosen device's marker gets the red background and all others get the blue
                // one, marking the current device on the map.
                if (i == devicePosition) {
                    layout.setBackground(getResources().getDrawable(R.drawable.bg_28_all_red));
                } else {
                    layout.setBackground(getResources().getDrawable(R.drawable.bg_28_all_blue));
                }
                // Null or empty image URLs show the app logo. Any other value is loaded through
                // Glide with the shared options, which fall back to the same logo on error.
                if (userTypeList.get(i).getImgUrl() != null) {
                    if (userTypeList.get(i).getImgUrl().equals("")) {
                        headImage.setImageDrawable(getResources().getDrawable(R.mipmap.aijia_logo_provista));
                    } else {
                        Glide.with(mActivity)
                                .asBitmap()
                                .load(userTypeList.get(i).getImgUrl())
                                .apply(options)
                                .into(headImage);
                        Log.d("qwertyuiop", "onResponse------>" + userTypeList.get(i).getImgUrl());
                    }
                } else {
                    headImage.setImageDrawable(getResources().getDrawable(R.mipmap.aijia_logo_provista));
                }

                markerLayout.addView(markerView);

                // The Baidu SDK's fromView renders the wrapper layout to a bitmap, and the Google
                // factory wraps that bitmap as a marker icon. Each icon is fixed once built, so
                // later changes to the view do not reach the marker.
                BitmapDescriptor bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapDescriptorFactory.fromView(markerLayout).getBitmap());

                markerOptions = new MarkerOptions()
                        .position(new LatLng(userTypeList.get(i).getDeviceLoacation().getLat(), userTypeList.get(i).getDeviceLoacation().getLng()))
                        .anchor(0.5f, 0.5f)
                        .icon(bitmapDescriptor);
                markerOptionsList.add(markerOptions);
            }
            // Markers are added in list order. Only the chosen index moves the camera, keeps its
            // Marker reference and gets z-index 1000, so it draws above overlapping markers.
            for (int i = 0; i < markerOptionsList.size(); i++) {
                if (i == devicePosition) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(userTypeList.get(i).getDeviceLoacation().getLat(), userTypeList.get(i).getDeviceLoacation().getLng()),
                            googleMap.getCameraPosition().zoom));
                    marker = googleMap.addMarker(markerOptionsList.get(i));
                    marker.setZIndex(1000f);
                } else {
                    googleMap.addMarker(markerOptionsList.get(i));
                }
            }
        }
    }

    /**
     * Loads one device's details. On success it stores the coordinate pairs and usual-address
     * flag, shows or hides menu items by device type, redraws the map and fills the status panel.
     * It then requests the weather for the same device. The timer also calls this every 30 s while
     * the device list is non-empty.
     */
    private void getDeviceAllInformation(String token, String deviceId) {

        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            if (response.getData() != null) {
                                // Each pair comes from its own fields of one location object. See
                                // the coordinate fields above for which consumer reads which pair.
                                longitude = response.getData().getDeviceLoacation().getGLng();
                                latitude = response.getData().getDeviceLoacation().getGLat();
                                baiduLongitude = response.getData().getDeviceLoacation().getBLng();
                                baiduLatitude = response.getData().getDeviceLoacation().getBLat();
                                googleLatitude = response.getData().getDeviceLoacation().getLat();
                                googleLongitude = response.getData().getDeviceLoacation().getLng();
                                deviceAddress = response.getData().getDeviceLoacation().getAddress();
                                usualAddress = response.getData().getDeviceSetting().getUsualAddress2();
                                // A value of 1 prompts the user to set a usual address and also
                                // calls commonAddress. The timer reloads these details every 30 s;
                                // while the server still sends 1, a closed prompt returns on the
                                // next reload, but one still open is not opened again.
                                if (usualAddress == 1) {
                                    showSetUsualAddressDialog();
                                    commonAddress(deviceId);
                                }

                                // Same clamping as in getAllDevice. It is repeated here because
                                // the timer and page changes reach this method without passing
                                // through getAllDevice. An empty userTypeList would make the index
                                // -1.
                                if (BindDeviceManager.getInstance().getDeviceType(mActivity) == 0) {
                                    devicePosition = 0;
                                } else if (BindDeviceManager.getInstance().getDeviceType(mActivity) >= userTypeList.size()) {
                                    devicePosition = userTypeList.size() - 1;
                                } else {
                                    devicePosition = BindDeviceManager.getInstance().getDeviceType(mActivity);
                                }

                                // Type 2 shows chat, hospital and health. Type 4 shows steps and
                                // kid chat and hides chat, health and hospital. Every other type
                                // shows health and hospital only. Each branch sets all items it
                                // touches, so switching devices leaves no stale menu.
                                if (userTypeList.get(devicePosition).getDeviceType() == 2) {
                                    chat.setVisibility(View.VISIBLE);
                                    chatLine.setVisibility(View.VISIBLE);
                                    hospital.setVisibility(View.VISIBLE);
                                    hospitalLine.setVisibility(View.VISIBLE);
                                    health.setVisibility(View.VISIBLE);
                                    kidChatLayout.setVisibility(View.GONE);
                                    step.setVisibility(View.GONE);
                                } else if (userTypeList.get(devicePosition).getDeviceType() == 4) {
                                    step.setVisibility(View.VISIBLE);
                                    health.setVisibility(View.GONE);
                                    hospital.setVisibility(View.GONE);
                                    hospitalLine.setVisibility(View.GONE);
                                    kidChatLayout.setVisibility(View.VISIBLE);
                                    chat.setVisibility(View.GONE);
                                    chatLine.setVisibility(View.GONE);
                                } else {
                                    step.setVisibility(View.GONE);
                                    health.setVisibility(View.VISIBLE);
                                    hospital.setVisibility(View.VISIBLE);
                                    hospitalLine.setVisibility(View.VISIBLE);
                                    kidChatLayout.setVisibility(View.GONE);
                                    chat.setVisibility(View.GONE);
                                    chatLine.setVisibility(View.GONE);
                                }

                                try {
                                    MapsInitializer.initialize(mActivity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If Play services are unavailable, the library's error dialog is
                                // shown instead of loading the map. Request code 0 is passed for
                                // its resolution activity.
                                int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
                                if (playServicesStatus != ConnectionResult.SUCCESS) {
                                    Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(playServicesStatus, mActivity, 0);
                                    errorDialog.show();
                                } else {
                                    // The callback also runs after the status fields below are
                                    // filled, since getMapAsync delivers the map later on the main
                                    // thread. It reads isShowAllDevice and the google coordinates
                                    // at that point.
                                    mapView.getMapAsync(new OnMapReadyCallback() {
                                        @Override
                                        public void onMapReady(GoogleMap googleMap) {
                                            googleMapHome = googleMap;
                                            // All-device mode redraws every marker around the
                                            // stored chosen index. Otherwise the map is cleared
                                            // and the single-device view is drawn at zoom 17.
                                            if (!isShowAllDevice) {
                                                showAllDeviceMarker(userTypeList, BindDeviceManager.getInstance().getDeviceType(mActivity), googleMap);
                                            } else {
                                                googleMap.clear();
                                                LatLng latLng = new LatLng(googleLatitude, googleLongitude);
                                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                                        latLng,
                                                        17F));
                                                BitmapDescriptor bitmapDescriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_on);
                                                MarkerOptions markerOptions = new MarkerOptions()
                                                        .position(latLng)
                                                        .anchor(0.5f, 0.5f)
                                                        .icon(bitmapDescriptor);
                                                googleMap.addMarker(markerOptions);

                                                // A 50-metre circle around the device. Stroke and
                                                // fill both use alpha 100 of 255 (about 39% opaque)
                                                // in the same red.
                                                CircleOptions circleOptions = new CircleOptions();
                                                circleOptions.center(latLng); //设置圆心点
                                                circleOptions.radius(50);//设定半径 单位米
                                                circleOptions.strokeColor(Color.argb(100, 216, 83, 78));//边框颜色
                                                circleOptions.strokeWidth(1.0f);//边框的宽度
                                                circleOptions.fillColor(Color.argb(100, 216, 83, 78)); //填充颜色
                                                googleMap.addCircle(circleOptions); //画的圈
                                            }
                                        }
                                    });
                                }
                                deviceName.setText(response.getData().getNickName());

                                // Push type 0 shows the server's online flag. For 502 and 503,
                                // when the stored push device id matches this device, the flag is
                                // forced to true or false before display. Any other push type
                                // leaves the previous online text and only logs.
                                if (PushManager.getInstance().getPushType(mActivity) == 0) {
                                    if (response.getData().getDeviceStatus().isIsOnline()) {
                                        deviceIsOnline.setText(getResources().getString(R.string.online));
                                    } else {
                                        deviceIsOnline.setText(getResources().getString(R.string.offline));
                                    }
                                } else if (PushManager.getInstance().getPushType(mActivity) == 502) {
                                    if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(mActivity))) {
                                        response.getData().getDeviceStatus().setIsOnline(true);
                                    }
                                    if (response.getData().getDeviceStatus().isIsOnline()) {
                                        deviceIsOnline.setText(getResources().getString(R.string.online));
                                    } else {
                                        deviceIsOnline.setText(getResources().getString(R.string.offline));
                                    }
                                } else if (PushManager.getInstance().getPushType(mActivity) == 503) {
                                    if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(mActivity))) {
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

                                // Battery buckets: 0 uses b_m_0, 1–20 b_m_1, 21–40 b_m_2, 41–60
                                // b_m_3, 61–80 b_m_4, and anything else, including values above
                                // 100 or negative ones, b_m_5. For example, 55 shows "55%" with
                                // b_m_3.
                                int deviceBattery = response.getData().getDeviceStatus().getBattery();
                                electricity.setText(deviceBattery + "%");
                                if (deviceBattery == 0) {
                                    electricityImage.setImageResource(R.drawable.b_m_0);
                                } else if (deviceBattery > 0 && deviceBattery <= 20) {
                                    electricityImage.setImageResource(R.drawable.b_m_1);
                                } else if (deviceBattery > 20 && deviceBattery <= 40) {
                                    electricityImage.setImageResource(R.drawable.b_m_2);
                                } else if (deviceBattery > 40 && deviceBattery <= 60) {
                                    electricityImage.setImageResource(R.drawable.b_m_3);
                                } else if (deviceBattery > 60 && deviceBattery <= 80) {
                                    electricityImage.setImageResource(R.drawable.b_m_4);
                                } else {
                                    electricityImage.setImageResource(R.drawable.b_m_5);
                                }

                                // Location type 0 is shown as LBS and 1 as WiFi. Any other value,
                                // including unknown ones, is labelled GPS.
                                if (response.getData().getDeviceLoacation().getLocationType() == 0) {
                                    deviceLocationType.setText("LBS");
                                } else if (response.getData().getDeviceLoacation().getLocationType() == 1) {
                                    deviceLocationType.setText("WiFi");
                                } else {
                                    deviceLocationType.setText("GPS");
                                }
                                lastUpdateTime.setText(response.getData().getDeviceLoacation().getGpsTime());
                                deviceLocationAddress.setText(response.getData().getDeviceLoacation().getAddress());

                                // Weather is requested only after a successful detail response,
                                // always for the same device id that was just displayed.
                                getWeatherInformation(token, deviceId);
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
     * Fetches weather for the device and maps the returned code to a matching string and icon.
     * Codes 0–35 and 53 have entries. Any other code leaves the previous text and icon in place,
     * while the temperature still updates when present.
     */
    private void getWeatherInformation(String token, String deviceId) {

        String url = APIs.getHostApiUrl() + APIs.GET_WEATHER_INFORMATION;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<WeatherModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(WeatherModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            if (response.getData() != null) {
                                // A null temperature leaves the old value. A non-null one is shown
                                // with a degree sign, for example "21" becomes "21°".
                                if (response.getData().getTemperature() != null) {
                                    temperature.setText(response.getData().getTemperature() + "°");
                                }
                                switch (response.getData().getCode()) {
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
                                // A success reply without data blanks the whole weather panel.
                                // Resource 0 clears the image.
                                temperature.setText("");
                                weatherName.setText("");
                                weatherImage.setImageResource(0);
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
     * Asks the server to query the device's location. Success (11) reloads the full device list so
     * the new position flows through getAllDevice into the map. Code -12 gets the offline toast
     * and any other code the generic failure toast.
     */
    private void sendLocationQuery(String token, String deviceId) {

        String url = APIs.getHostApiUrl() + APIs.SEND_LOCATION_QUERY;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<SendLocationQueryModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("SendLocationQueryModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SendLocationQueryModel response, int id) {
                        Log.d("SendLocationQueryModel", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            getAllDevice(token, LoginManager.getInstance().getUserId(mActivity));
                            Toast.makeText(mActivity, getResources().getString(R.string.device_location_refresh_success), Toast.LENGTH_SHORT).show();
                        } else if (response.getCode() == -12) {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_location_refresh_failed_offline), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, getResources().getString(R.string.device_location_refresh_failed), Toast.LENGTH_SHORT).show();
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
     * Posts only the device id to the common-address endpoint when usualAddress is 1. The response
     * code is logged and no UI changes follow, though the shared progress dialog still shows
     * during the call.
     */
    private void commonAddress(String deviceId) {

        String url = APIs.getHostApiUrl() + APIs.COMMON_ADDRESS_DETECTED;
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<CommonAddressModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("CommonAddressModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(CommonAddressModel response, int id) {
                        Log.d("CommonAddressModel", "onResponse------>" + response.getCode());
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
     * Built in a field initializer, so it is tied to the looper of the thread that creates the
     * fragment. Timer ticks arrive here as message 0 and reload the current device's details only
     * when at least one device is known.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (userTypeList.size() > 0) {
                        getDeviceAllInformation(LoginManager.getInstance().getToken(mActivity),
                                BindDeviceManager.getInstance().getDeviceId(mActivity));
                    }
                    break;
            }
            // Returning false leaves the message unconsumed for Handler's own handleMessage, which
            // has no override here.
            return false;
        }
    });

    //当onHiddenChanged()改变时被回调
    //hidden false为已显示 true为已隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding unregisters from EventBus, so push reloads stop. Showing again reloads the list
        // and re-registers. The isHidden flag stops onResume from registering a hidden fragment.
        super.onHiddenChanged(hidden);
        Log.d("onViewCreated", "onHiddenChanged------" + hidden);
        if (hidden) {
            //切换到后台
            Log.d("onViewCreated", "onHiddenChanged------" + hidden);
            isHidden = true;
            EventBus.getDefault().unregister(this);
        } else {
            //切换到前台
            Log.d("onViewCreated", "onHiddenChanged------" + hidden);
            isHidden = false;
            getAllDevice(LoginManager.getInstance().getToken(mActivity),
                    LoginManager.getInstance().getUserId(mActivity));

            EventBus.getDefault().register(this);
        }


    }

    /**
     * Created in onViewCreated and cancelled in onDestroy. Ticks keep firing while the fragment is
     * hidden or paused.
     */
    private Timer timer;

    @Override
    public void onDestroy() {
        // Tears down everything this fragment started: the MapView, the EventBus registration, any
        // running download, the progress popup and the timer. The handler is dropped together with
        // the timer.
        super.onDestroy();
        Log.d("onViewCreated12345", "onHiddenChanged------onDestroy");
        if (mapView != null) {
            mapView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        if (call != null) {
            call.cancel();
        }
        if (updatePopupWindow != null) {
            updatePopupWindow.dismiss();
            updatePopupWindow = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            mHandler = null;
        }

    }


    //当onStop()时候被回调
    @Override
    public void onStop() {
        // Unregisters from EventBus and closes the side drawer so it is shut when the screen
        // returns.
        super.onStop();
        Log.d("onViewCreated12345", "onHiddenChanged------onStop");
        EventBus.getDefault().unregister(this);
        if (drawerLayout.isDrawerOpen(navigationLayout)) {
            drawerLayout.closeDrawer(navigationLayout);
        }

    }

    //当onPause()时候被回调
    @Override
    public void onPause() {
        // Stops push-driven reloads while paused and forwards the pause to the MapView.
        super.onPause();
        Log.d("onViewCreated12345", "onHiddenChanged------onPause");
        EventBus.getDefault().unregister(this);

        if (mapView != null) {
            mapView.onPause();
        }
    }


    //当onStart()时候被回调
    @Override
    public void onStart() {
        // Forwards onStart so the MapView's own lifecycle stays in step with the fragment.
        super.onStart();

        if (mapView != null) {
            mapView.onStart();
        }
    }


    //当onResume()时被回调
    @Override
    public void onResume() {
        // Forwards resume to the MapView, re-registers for push events unless hidden, and always
        // reloads the device list. A return from any opened screen therefore refreshes the home
        // view.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (!isHidden) {
            EventBus.getDefault().register(this);
        }
        Log.d("onViewCreated12345", "onHiddenChanged------onResume");
        getAllDevice(LoginManager.getInstance().getToken(mActivity),
                LoginManager.getInstance().getUserId(mActivity));
    }


    //当onLowMemory()时候被回调
    @Override
    public void onLowMemory() {
        // Lets the MapView release map caches when the system is short of memory.
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    //当onSaveInstanceState()时候被回调
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // MapView stores its own camera and state into the same bundle that onViewCreated later
        // passes back to mapView.onCreate.
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The message is built from the nickname at devicePosition. Confirming dials that device's SIM
     * number. Callers must ensure userTypeList is non-empty, as the call click does.
     */
    private void showCallDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.call_now_1) +
                        userTypeList.get(devicePosition).getNickName() +
                        getResources().getString(R.string.call_now_2));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        builder.create().show();
    }


    /**
     * Shown when none of the three supported map apps is installed. Both buttons simply dismiss
     * it.
     */
    private void showNoMapDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.warm_reminder))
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
        builder.create().show();
    }

    /**
     * Confirming opens the WiFi list screen, where a usual address can be chosen. The isShowing
     * guard keeps repeated 30-second reloads from stacking copies of this prompt.
     */
    private void showSetUsualAddressDialog() {
        if (usualAddressDialog != null && usualAddressDialog.isShowing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.warm_reminder))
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
     * Builds the navigation-app chooser once and reuses it until an option or cancel sets
     * popupWindow to null. Rows appear only for installed apps. Dismissal by an outside touch
     * keeps the instance, so the next call reshows the same rows without rechecking installs.
     */
    private void showWindow() {
        if (popupWindow == null) {
            dialogView = LayoutInflater.from(mActivity).inflate(R.layout.navigation_popwindow_item, null);
            popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Background drawable with alpha 0x66 (102 of 255, about 40%) black. Setting a
            // background also lets the outside-touch setting dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();

            LinearLayout llBaidu = (LinearLayout) dialogView.findViewById(R.id.ll_baidu);
            ImageView ivBaidu = (ImageView) dialogView.findViewById(R.id.iv_baidu);
            LinearLayout llGaode = (LinearLayout) dialogView.findViewById(R.id.ll_gaode);
            ImageView ivGaode = (ImageView) dialogView.findViewById(R.id.iv_gaode);
            LinearLayout llGoogle = (LinearLayout) dialogView.findViewById(R.id.ll_google);
            ImageView ivGoogle = (ImageView) dialogView.findViewById(R.id.iv_google);
            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            // 百度地图
            if (isMapInstalled(mActivity, baiduPackageName)) {
                llBaidu.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ivBaidu.setBackground(getAppIcon(mActivity, baiduPackageName));
                }
            } else {
                llBaidu.setVisibility(View.GONE);
            }
            llBaidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Baidu uses the baidu coordinate pair. The hospital mode searches within a
                    // 10000 radius around the device, and the other mode asks for a driving route
                    // to it.
                    if (type.equals("hospital")) {
                        intent.setData(Uri.parse("baidumap://map/place/search?query=医院&location=" +
                                baiduLatitude + "," + baiduLongitude + "&radius=10000"));
                    } else {
                        intent.setData(Uri.parse("baidumap://map/direction?destination=" +
                                baiduLatitude + "," +
                                baiduLongitude + "&mode=driving"));
                    }
                    mActivity.startActivity(intent);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            // 高德地图
            if (isMapInstalled(mActivity, gaodePackageName)) {
                llGaode.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ivGaode.setBackground(getAppIcon(mActivity, gaodePackageName));
                }
            } else {
                llGaode.setVisibility(View.GONE);
            }
            llGaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For Gaode, the hospital search sends only a keyword and no coordinates.
                    // Navigation sends the latitude/longitude pair with dev=1 and style=2.
                    if (type.equals("hospital")) {
                        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname" +
                                "&keywords=" + "医院" + "&dev=1"));
                    } else {
                        intent.setData(Uri.parse("androidamap://navi?sourceApplication=" + "appname"
                                + "&lat=" + latitude + "&lon=" + longitude
                                + "&dev=1&style=2"));
                    }
                    startActivity(intent);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            // Google地图
            if (isMapInstalled(mActivity, googlePackageName)) {
                llGoogle.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ivGoogle.setBackground(getAppIcon(mActivity, googlePackageName));
                }
            } else {
                llGoogle.setVisibility(View.GONE);
            }
            llGoogle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri;
                    // Google Maps gets a geo: query near the device for hospitals, or a
                    // google.navigation route in driving mode (mode=d). setPackage keeps the
                    // intent from resolving to another app.
                    if (type.equals("hospital")) {
                        uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + "医院");
                    } else {
                        uri = Uri.parse("google.navigation:q=" +
                                latitude + "," +
                                longitude + "&mode=d");
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        }
        // Shown centred over the whole screen. Because the popup is MATCH_PARENT, the tinted
        // background covers everything behind the options.
        popupWindow.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取app的图标
     */
    private Drawable getAppIcon(Context context, String packagename) {
        // Returns the installed app's launcher icon. A null package name or a lookup failure falls
        // back to the app's own user icon, so callers always get a drawable.
        if (packagename != null) {
            try {
                PackageManager manager = context.getPackageManager();
                ApplicationInfo info = manager.getApplicationInfo(packagename, 0);
                return info.loadIcon(manager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return context.getResources().getDrawable(R.drawable.icon_user_main);
    }

    /**
     * 检测map应用是否安装
     */
    private boolean isMapInstalled(Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException for a missing package, which is printed and
        // falls through to false. Any other Throwable also yields false, so this method never
        // throws.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packagename, 0);
            if (info != null) {
                return true;
            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            return false;
        }

        return false;
    }

    /**
     * True if at least one of the three map apps is installed. Evaluation stops at the first
     * installed one.
     */
    private boolean isHasMapAPP() {
        return isMapInstalled(mActivity, baiduPackageName) ||
                isMapInstalled(mActivity, gaodePackageName) ||
                isMapInstalled(mActivity, googlePackageName);
    }

    /**
     * 拨打电话
     */
    public void callPhone(String targetPhone) {
        // ACTION_CALL starts the call at once without the dialer confirming, and the platform
        // permits it only when the app holds the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + targetPhone);
        intent.setData(data);
        startActivity(intent);
    }

    //检测更新
    private void checkUpdate(String version) {
        // Posts the installed version and the app name to the update URL. Any response is passed
        // to showUpdateDialog with the returned file path and version.
        Log.d("CheckForUpdateModel", "onResponse------" + version);
        HashMap<String, Object> params = new HashMap<>();
        params.put("versions", version);
        params.put("name", "Provista Care");
        String content = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(APIs.getUpdateUrl())
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<CheckForUpdateModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("CheckForUpdateModel", "onError------" + e.getMessage());
                    }

                    @Override
                    public void onResponse(CheckForUpdateModel response, int id) {
                        Log.d("CheckForUpdateModel", "onResponse------" + response.getCode());
                        showUpdateDialog(response.getData().getFilePath(), response.getData().getVersions());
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
     * Downloads the APK into PATH, showing progress in the update popup. When it finishes, it
     * starts the installer in the way the running Android version requires and then finishes the
     * host activity. The file name combines a fixed prefix with the version, for example version
     * 2.1 gives a name ending "_v2.1.apk".
     */
    private void downloadAPKFile(final String downloadUrl, final String version) {
        call = OkHttpUtils.get().url(downloadUrl).build();
        call.execute(new FileCallBack(PATH, "i爱你保铃安_v" + version + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("downloadAPKFile", "call------" + call.toString());
            }

            @Override
            public void onResponse(File response, int id) {
                updateFile = response;
                if (updatePopupWindow != null) {
                    updatePopupWindow.dismiss();
                    updatePopupWindow = null;
                }
                Log.d("downloadAPKFile", "response------" + response.getName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(mActivity, "com.evsaza.provistacaretss.fileProvider", response), "application/vnd.android.package-archive");
                    startActivity(intent);
                    mActivity.finish();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0, installing needs the per-app unknown-sources permission.
                    // Without it the settings screen opens, and the install resumes in
                    // onActivityResult using updateFile.
                    if (!isHasInstallPermissionWithO(mActivity)) {
                        startInstallPermissionSettingActivity(mActivity);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(mActivity, "com.evsaza.provistacaretss.fileProvider", response), "application/vnd.android.package-archive");
                        startActivity(intent);
                        mActivity.finish();
                    }
                } else {
                    // Below Android 7.0 a plain file URI from UriUtils is enough. NEW_TASK
                    // launches the installer in its own task.
                    Uri installUri = UriUtils.file2Uri(mActivity, response);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(installUri, "application/vnd.android.package-archive");
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                    mActivity.finish();
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                Log.d("downloadAPKFile", "progress------" + progress);
                // Progress arrives as a fraction and is turned into a whole percent, for example
                // 0.456 becomes 45. The first call creates the progress popup.
                showWindow((int) (progress * 100));

            }
        });
    }

    /**
     * 判断是否有安装未知应用的权限
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context counts as no permission. canRequestPackageInstalls exists only from
        // Android 8.0, and the one caller checks the version first.
        if (context == null) {
            return false;
        }

        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 弹出设置界面确认是否授权
     */
    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // Points the settings screen at this app's own package, so the user lands on its
        // unknown-sources toggle.
        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 24 is the value onActivityResult matches to resume the install.
        startActivityForResult(intent, 24);
    }

    /**
     * On confirm, the running build's signing fingerprint decides the route. A match with the
     * fixed fingerprint downloads the APK directly, and any other fingerprint opens the store
     * listing instead. Below API 19 the confirm button does nothing and the dialog stays open.
     */
    private void showUpdateDialog(final String downloadUrl, final String version) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.new_version_found_need_to_be_updated_now));
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // requireNonNull throws NullPointerException if getSHA1 fails and returns
                    // null.
                    if (Objects.requireNonNull(getSHA1(mActivity)).equals("74:8D:35:89:C4:CB:47:1B:CD:9F:95:3D:1B:5E:3A:9F:EF:A4:24:28")) {
                        downloadAPKFile(downloadUrl, version);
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
        builder.create().show();
    }

    /**
     * Creates the download popup on the first progress tick and afterwards only updates its bar.
     * Cancel dismisses the popup, clears the field and cancels the running download.
     */
    private void showWindow(int progress) {
        if (updatePopupWindow == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.spec_popwindow_update, null);
            updatePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            updatePopupWindow.setAnimationStyle(R.style.AlphaAnimation);
            updatePopupWindow.setTouchable(true);
            updatePopupWindow.setOutsideTouchable(true);
            updatePopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            updatePopupWindow.update();

            numberProgressBar = (NumberProgressBar) view.findViewById(R.id.npb_downloadProgress);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePopupWindow.dismiss();
                    updatePopupWindow = null;
                    call.cancel();
                }
            });
            updatePopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
        numberProgressBar.setProgress(progress);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 24 with RESULT_OK on Android 8.0 or later. It installs the
        // file kept from the finished download.
        if (resultCode == Activity.RESULT_OK && requestCode == 24) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("onActivityResult", "onActivityResult------");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileProvider.getUriForFile(mActivity, "com.evsaza.provistacaretss.fileProvider", updateFile), "application/vnd.android.package-archive");
                startActivity(intent);
                mActivity.finish();
            }
        }
    }

    /**
     * 根据context获取sim卡的运营商
     */
    @SuppressLint("MissingPermission")
    private static String getSimOperator(Context context) {
        // Returns the SIM operator code string, or null when the telephony call throws.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getSimOperator();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Treats null, the empty string and any text containing "null" in any letter case as having no
     * operator. For example, "NULL" and "" both return true.
     */
    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) return true;
        return operator.equals("") || operator.toLowerCase(Locale.US).contains("null");
    }

    /**
     * A missing operator gives false. Otherwise the result depends only on the prefix, so an
     * operator string starting with "460" gives true.
     */
    public static boolean isChinaSimCard(Context context) {
        String operator = getSimOperator(context);
        if (isOperatorEmpty(operator)) return false;
        return operator.startsWith("460");
    }

    /**
     * Hashes the first signing certificate with SHA-1 and formats the 20-byte digest as uppercase
     * hex pairs joined by colons. Missing package info or a missing algorithm returns null.
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF turns negative bytes into 0–255, so -1 becomes "FF", and
                // single-digit results get a leading zero. For example, bytes {0x0A, 0xFF} become
                // "0A:FF:" before trimming.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Removes the colon appended after the last byte.
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the store listing through the store app's market URI first. If no activity resolves
     * it, the web listing is tried, and if that does not resolve either, nothing happens.
     * ActivityNotFoundException is only logged.
     */
    public static void goToGooglePlay(Context context) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("market://details?id=com.provistatss.provistacare"));
            rateIntent.setPackage("com.android.vending");
            if (rateIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(rateIntent);
            } else {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.provistatss.provistacare"));
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent);
                }
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("GoogleMarket", "GoogleMarket Intent not found");
        }
    }
}
