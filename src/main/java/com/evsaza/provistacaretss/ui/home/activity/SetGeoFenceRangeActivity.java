/*
 * Lets the user draw a geofence on a Baidu map around the currently bound device and save it to
 * the server. Every device can save a circle, and devices whose reported type is not 2 can also
 * save a polygon. Each resume posts for the device's details, and a successful reply wires every
 * listener through initViews, centres the map on the device and draws a circle from the slider's
 * radius. Map taps, the slider, location search and the shape radio group all rewrite shared
 * state: the Baidu centre coordinates, the radius, the vertex list and the mode flags. Each of
 * these clears the map and redraws the overlays. Saving reads that state and posts it to the 2G or
 * 4G endpoint, and on success returns the upload mode to the caller and finishes.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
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
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.model.AddCircleGeoFence2GModel;
import com.evsaza.provistacaretss.ui.home.model.AddCircleGeoFence4GModel;
import com.evsaza.provistacaretss.ui.home.model.GetUserClickLocationModel;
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

/**
 * 设置电子围栏范围
 */

public class SetGeoFenceRangeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rl_backButton)
    RelativeLayout backButton;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    @BindView(R.id.mv_mMapView)
    MapView mMapView;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.tv_deviceName)
    TextView nickNameAndIsOnline;
    @BindView(R.id.tv_min_range)
    TextView minRange;
    @BindView(R.id.tv_max_range)
    TextView maxRange;
    @BindView(R.id.tv_range)
    TextView range;
    @BindView(R.id.seekBar)
    SeekBar setRange;
    @BindView(R.id.ll_choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.iv_putDown_andUp)
    ImageView putDownAndUp;
    @BindView(R.id.rg_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_circular)
    RadioButton circularButton;
    @BindView(R.id.rb_polygonal)
    RadioButton polygonalButton;
    @BindView(R.id.tv_create_polygonal)
    TextView createPolygonal;
    @BindView(R.id.tv_geo_fence_repaint)
    TextView geoFenceRepaint;
    @BindView(R.id.ll_circular)
    LinearLayout circularLayout;
    @BindView(R.id.tv_geo_fence_remind_mode)
    TextView geoFenceRemindMode;
    @BindView(R.id.rl_remind_layout)
    RelativeLayout remindLayout;
    @BindView(R.id.et_geo_fence_name)
    EditText geoFenceName;
    @BindView(R.id.tv_geo_fence_center_point)
    TextView geoFenceCenterPoint;
    @BindView(R.id.rl_search_location)
    RelativeLayout searchLocation;
    @BindView(R.id.rl_save_layout)
    RelativeLayout saveGeoFence;
    /**
     * Map behind mMapView; redraws begin with clear() so earlier circles, markers and polygons are
     * removed before new overlays are added.
     */
    private BaiduMap aMap;
    /**
     * Work mode from the device settings of the last successful load, put into the result intent
     * after a successful save.
     */
    private String uploadMode;
    private String deviceName;
    /**
     * True when the next tap on the device chooser should open the popup; flipped by each chooser
     * tap and set back to true after a device is picked from the list.
     */
    private boolean isShowPopWindow = true;
    private PopupWindow deviceWindow;
    private DeviceChooseAdapter deviceChooseAdapter;
    private View windowView;

    private double latitude;
    private double longitude;
    /**
     * Centre of the fence in Baidu map coordinates; written by the device load, circle-mode map
     * taps and location search, and read by addCircle, addMarker, recentring and the circle save
     * requests.
     */
    private double baiduLatitude;
    private double baiduLongitude;
    /**
     * Holds slider progress, not metres: the circle radius is always recomputed as 100 + radius *
     * 10, so progress 25 gives a 350 metre circle.
     */
    private int radius;
    /**
     * Last circle drawn by addCircle; a circle save sends its radius in metres rather than
     * recomputing it from the slider.
     */
    private CircleOptions circleOptions;
    private MarkerOptions markerOptions;
    /**
     * "0" while the non-2G path is in circle mode and "1" in polygon mode; decides on save whether
     * gdata is a single centre or a joined vertex list.
     */
    private String geoFence4GType;
    /**
     * Reminder mode code "0", "1" or "2" from the reminder popup; stays empty until one is chosen,
     * and an empty value blocks saving with a toast.
     */
    private String remindMode = "";
    // Set by a search result (request 18), so that the next resume keeps its centre.
    private boolean placePicked;
    private View remindView;
    private PopupWindow remindWindow;
    /**
     * "2" when the loaded device reports type 2, otherwise "3"; only "2" sends saves to the 2G
     * endpoint. Set on each successful load.
     */
    private String deviceType;
    private PolygonOptions polygonOptions;
    /**
     * True while a polygon is being drawn: map taps then add vertices instead of moving the circle
     * centre, and location search adds a vertex.
     */
    private boolean isPolygonal = false;
    /**
     * Polygon vertices in the order they were added; cleared when a shape is restarted, the shape
     * type changes or the device reloads.
     */
    private List<LatLng> LngList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The labels follow the slider formula 100 + progress * 10: 100 metres at progress 0 and
        // 2000 metres at progress 190.
        minRange.setText(100+getResources().getString(R.string.meters));
        maxRange.setText(2000+getResources().getString(R.string.meters));
        range.setText(100+getResources().getString(R.string.meters));
        geoFenceName.clearFocus();

        // No listeners are wired here; initViews runs only after the device details load with code
        // 11 in getDeviceAllInformation, so taps before then do nothing.
        aMap = mMapView.getMap();
        // Hides the map view's second child only when it is an image or zoom control view; a child
        // of any other type stays visible.
        View v = mMapView.getChildAt(1);
        if (v != null && (v instanceof ImageView || v instanceof ZoomControls)) {
            v.setVisibility(View.INVISIBLE);
        }

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_set_geo_fence_range;
    }

    /**
     * 初始化各控件的点击事件
     */
    private void initViews() {
        // Called after every successful device load, so each call replaces the previous listeners
        // instead of adding more. It also decides the save button's visibility afresh from the
        // stored user type.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device chooser popup is dismissed before finishing so it does not stay
                // attached to a closing activity.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        setRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly to metres, for example progress 0 gives 100 m and
                // progress 40 gives 500 m. The map is cleared and the circle and centre marker are
                // redrawn at the new size.
                range.setText(100 + progress * 10+getResources().getString(R.string.meters));
                aMap.clear();
                int geoRange = 100 + progress * 10;
                addCircle(geoRange);
                addMarker();
                // Keeps the raw progress so later redraws after taps, searches or reloads compute
                // the same metres with the same formula.
                radius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: the first tap builds and opens a fresh popup and turns the arrow up; the
                // next tap closes it and turns the arrow back down.
                if (isShowPopWindow == true) {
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
        searchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetGeoFenceRangeActivity.this, SearchLocationActivity.class);
                // Request code 18 is matched in onActivityResult, where the picked place becomes
                // the circle centre or a new polygon vertex.
                startActivityForResult(intent, 18);
            }
        });
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemindWindow();
            }
        });
        // Only stored user types below 3 get a working save button; for all others it is hidden
        // and its listener removed, so no save request can be sent.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            saveGeoFence.setVisibility(View.VISIBLE);
            saveGeoFence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: fence name first, then reminder mode. The first failure
                    // shows a toast and no request is sent.
                    if (geoFenceName.getText().toString().equals("")) {
                        Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else if (remindMode.equals("")) {
                        Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.please_choose_reminder_mode), Toast.LENGTH_SHORT).show();
                    } else {
                        // The 2G path always sends a circle: Baidu centre, the drawn radius in
                        // metres, the name, the address shown in the centre-point label, and an
                        // empty id.
                        if (deviceType.equals("2")) {
                            addCircleGeoFence2G(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this), remindMode, baiduLatitude, baiduLongitude, circleOptions.getRadius(), geoFenceName.getText().toString(), geoFenceCenterPoint.getText().toString(), "");
                        } else {
                            // Circle on the 4G path: gtype "0", gdata is the centre as "lat,lng",
                            // radius in metres, empty content and id, map type "2".
                            if (geoFence4GType.equals("0")) {
                                addCircleGeoFence4G(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this), remindMode, "0", baiduLatitude + "," + baiduLongitude, geoFenceName.getText().toString(), "", geoFenceCenterPoint.getText().toString(), circleOptions.getRadius(), "", "2");
                            } else {
                                // Polygon: vertices are joined as "lat,lng;" pairs and the final
                                // semicolon is cut off. For example, points (1,2),(3,4),(5,6) give
                                // "1.0,2.0;3.0,4.0;5.0,6.0", and the radius is sent as 0.
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < LngList.size(); i++) {
                                    sb.append(LngList.get(i).latitude);
                                    sb.append(",");
                                    sb.append(LngList.get(i).longitude);
                                    sb.append(";");
                                }
                                String joined = sb.toString();
                                String gData = joined.substring(0, joined.length() - 1);
                                Log.d("onMapClick", "33333333ff------>" + joined);
                                addCircleGeoFence4G(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this), remindMode, "1", gData, geoFenceName.getText().toString(), "", geoFenceCenterPoint.getText().toString(), 0, "", "2");

                            }
                        }
                    }


                }
            });
        } else {
            saveGeoFence.setVisibility(View.INVISIBLE);
            saveGeoFence.setOnClickListener(null);
        }
        // Repaint throws away the built polygon and its vertices and makes the map clickable
        // again, so taps start a new polygon. Save stays hidden until the polygon is built again.
        geoFenceRepaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.clear();
                geoFenceRepaint.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                saveGeoFence.setVisibility(View.GONE);
                isPolygonal = true;
                mMapView.setClickable(true);
                if (LngList.size() > 0) {
                    LngList.clear();
                }
            }
        });
        aMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Log.d("onMapClick", "onMapClick------>" + latLng.toString());
                // Polygon mode: each tap adds a marker and a vertex, but only while the map view
                // is clickable. Building the polygon turns clicking off, so later taps add nothing
                // until repaint.
                if (isPolygonal) {
                    if (mMapView.isClickable()) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_geo_fence_location);
                        MarkerOptions option = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude))
                                .anchor(0.5f, 0.5f).perspective(true)
                                .icon(bitmap);
                        aMap.addOverlay(option);
                        LngList.add(latLng);
                    }
                } else {
                    // Circle mode: the tap becomes the new Baidu centre, its address is looked up
                    // in the background, and the circle and marker are redrawn at the current
                    // slider radius.
                    aMap.clear();
                    baiduLatitude = latLng.latitude;
                    baiduLongitude = latLng.longitude;
                    getDeviceLocation(baiduLatitude, baiduLongitude);
                    int geoRange = 100 + radius * 10;
                    addCircle(geoRange);
                    addMarker();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves point-of-interest taps unhandled by this listener.
                return false;
            }
        });
    }

    /**
     * 设备离线在线状态通知事件
     *
     * @param jPushDataEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent jPushDataEvent) {
        // Any push event reloads the device. A successful reply refreshes the online label but
        // also clears the map, the vertex list and the shape choice, so a shape being drawn is
        // lost.
        getDeviceAllInformation(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so push events reach this screen only while
        // it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取设备详情
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        // Posts token and device id as JSON. Only code 11 changes the screen; other codes leave
        // everything as it was, including unwired listeners on a first load.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String jsonParam = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParam)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The progress dialog covers the whole request and is closed in onAfter
                        // whether the call succeeded or failed.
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
                        Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            // Rewires all listeners and redraws from scratch with the reported
                            // device position as centre and a circle at the slider's radius.
                            initViews();
                            aMap.clear();
                            // Both coordinate pairs from the reply are stored, but drawing,
                            // recentring and saving use only the Baidu pair.
                            latitude = response.getData().getDeviceLoacation().getGLat();
                            longitude = response.getData().getDeviceLoacation().getGLng();
                            baiduLatitude = response.getData().getDeviceLoacation().getBLat();
                            baiduLongitude = response.getData().getDeviceLoacation().getBLng();
                            geoFenceCenterPoint.setText(response.getData().getDeviceLoacation().getAddress());
                            uploadMode = response.getData().getDeviceSetting().getWorkMode();
                            // Type 2 devices get circles only: the shape radio group is hidden and
                            // the circle controls and save button shown. Any other type shows the
                            // radio group reset to circle.
                            if (response.getData().getDeviceType()==2){
                                deviceType = "2";
                                isPolygonal = false;
                                radioGroup.setVisibility(View.GONE);
                                circularLayout.setVisibility(View.VISIBLE);
                                createPolygonal.setVisibility(View.GONE);
                                saveGeoFence.setVisibility(View.VISIBLE);
                                if (LngList.size()>0){
                                    LngList.clear();
                                }
                            }else {
                                deviceType = "3";
                                isPolygonal = false;
                                radioGroup.setVisibility(View.VISIBLE);
                                // The group listener is attached after checking the circle button,
                                // so on the first load that check does not run onCheckedChanged;
                                // on later loads the listener is already attached.
                                circularButton = (RadioButton) radioGroup.getChildAt(0);
                                circularButton.setChecked(true);
                                circularLayout.setVisibility(View.VISIBLE);
                                saveGeoFence.setVisibility(View.VISIBLE);
                                geoFence4GType = "0";
                                radioGroup.setOnCheckedChangeListener(SetGeoFenceRangeActivity.this);
                                if (LngList.size()>0){
                                    LngList.clear();
                                }
                            }
                            // The circle uses the current slider progress, so a reload keeps the
                            // chosen radius; picking a device in the chooser resets progress to 0
                            // first.
                            addCircle(100 + radius * 10);
                            addMarker();
                            // Centres on the device's Baidu position at zoom level 19, the same
                            // level used when the shape type changes or a place is searched.
                            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 19);
                            aMap.setMapStatus(mapStatusUpdate);
                            deviceName = response.getData().getNickName();
                            // Push type 0 shows the server's status. Type 502 forces online and
                            // type 503 forces offline, but only when the push's stored device id
                            // matches this device. Any other type leaves the label unchanged.
                            if (PushManager.getInstance().getPushType(SetGeoFenceRangeActivity.this) == 0) {
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SetGeoFenceRangeActivity.this) == 502) {
                                if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this))) {
                                    response.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(SetGeoFenceRangeActivity.this) == 503) {
                                if (response.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this))) {
                                    response.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (response.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * 添加Marker
     */
    private void addMarker() {
        // Draws the centre marker at the Baidu coordinates, centred on the point by the 0.5
        // anchors; callers clear the map first when it replaces an old marker.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_geo_fence_location);
        markerOptions = new MarkerOptions().position(new LatLng(baiduLatitude, baiduLongitude))
                .anchor(0.5f, 0.5f).perspective(true)
                .icon(bitmap);
        aMap.addOverlay(markerOptions);
    }

    /**
     * 添加圆形电子围栏
     */
    private void addCircle(int range) {
        // The range argument is in metres. Fill and stroke share one colour at alpha 100 out of
        // 255, so the map stays visible under the circle.
        LatLng latLng = new LatLng(baiduLatitude, baiduLongitude);
        // 加透明 100代表了透明度
        circleOptions = new CircleOptions().fillColor(Color.argb(100, 216, 83, 78)).center(latLng)
                .stroke(new Stroke(1, Color.argb(100, 216, 83, 78))).radius(range);
        aMap.addOverlay(circleOptions);
    }

    /***
     * 弹出popwindow
     */
    private void showDeviceWindow() {
        // A new popup and adapter are built on every open, sized to windowLayout. getAllDevice
        // fills the list once the server replies.
        windowView = LayoutInflater.from(SetGeoFenceRangeActivity.this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        //添加动画效果
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);

        deviceWindow.setTouchable(true);
        // With outside touches and focus turned off, the popup stays open until the chooser is
        // tapped again or a device is picked.
        deviceWindow.setOutsideTouchable(false);
        // 设置是否获得焦点
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        deviceWindow.update();

        deviceChooseAdapter = new DeviceChooseAdapter(SetGeoFenceRangeActivity.this);

        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SetGeoFenceRangeActivity.this);
        //设置为横向滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        getAllDevice(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), LoginManager.getInstance().getUserId(SetGeoFenceRangeActivity.this), recyclerView);


        // The showAsDropDown overload that takes a gravity needs API 19; older versions place the
        // popup at the top of the window instead.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);

        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);

        }

    }

    /**
     * 显示提醒模式
     */
    private void showRemindWindow() {
        // Full-screen popup that closes on an outside touch. Each option updates the reminder
        // label, stores its mode code and closes the popup.
        remindView = LayoutInflater.from(SetGeoFenceRangeActivity.this).inflate(R.layout.geo_fence_remind_popwindow_item, null);
        remindWindow = new PopupWindow(remindView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        //添加动画效果
        remindWindow.setAnimationStyle(R.style.AlphaAnimation);

        remindWindow.setTouchable(true);
        remindWindow.setOutsideTouchable(true);
        remindWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        remindWindow.update();

        TextView inFence = remindView.findViewById(R.id.tv_inFence);
        TextView outFence = remindView.findViewById(R.id.tv_outFence);
        TextView inAndOut = remindView.findViewById(R.id.tv_inAndOutFence);
        // Mode codes: the inFence option gives "0", the outFence option "1", and the in-and-out
        // option "2"; these are sent as type on the 2G path and as strategy on the 4G path.
        inFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
                remindMode = "0";
                remindWindow.dismiss();
            }
        });
        outFence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
                remindMode = "1";
                remindWindow.dismiss();
            }
        });
        inAndOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_in_and_out_of_fences));
                remindMode = "2";
                remindWindow.dismiss();
            }
        });
        remindWindow.showAtLocation(remindView, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取所有设备
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        // Posts token and user id. The adapter is attached to the list only when the reply has
        // code 11 and at least one device; an empty list shows a toast, and network errors are
        // only logged.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        String jsonParam = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParam)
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
                    public void onResponse(GetAllDeviceInformationModel response, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            if (response.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(response.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The choice is saved before the reload so
                                        // getDeviceAllInformation reads the new device id, and the
                                        // following initViews sees the new user type when deciding
                                        // on the save button.
                                        BindDeviceManager.getInstance().saveDeviceId(SetGeoFenceRangeActivity.this, response.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(SetGeoFenceRangeActivity.this, response.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this));
                                        // The picked list position is stored alongside the device
                                        // id and user type.
                                        BindDeviceManager.getInstance().saveChooseDevice(SetGeoFenceRangeActivity.this, position);
                                        // Resetting to 0 redraws a 100 m circle through
                                        // onProgressChanged when progress was non-zero, and leaves
                                        // radius 0 for the circle the reload draws.
                                        setRange.setProgress(0);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + response.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    /**
     * 添加2G设备圆形电子围栏
     */
    private void addCircleGeoFence2G(String token, String deviceId, String type, double lat, double lng, int radius, String name, String address, String id) {
        // Builds the 2G body with map type fixed at 2. On code 11 it returns RESULT_OK with
        // uploadMode and finishes; any other code or a network error shows a toast and stays on
        // the screen.
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_2G;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("type", type);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("radius", radius);
        params.put("name", name);
        params.put("mapType", 2);
        params.put("id", id);
        params.put("address", address);
        String jsonParam = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParam)
                .build()
                .execute(new ResultCallback<AddCircleGeoFence2GModel>() {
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
                        Log.d("AddCircleGeoFence2G", "onError------" + e);
                        Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AddCircleGeoFence2GModel response, int id) {
                        if (response.getCode() == 11) {
                            Log.d("AddCircleGeoFence2G", "onResponse------>" + response.getCode());
                            Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("uploadMode", uploadMode);
                            setResult(RESULT_OK, intent);
                            SetGeoFenceRangeActivity.this.finish();
                        } else {
                            Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 添加4G设备圆形电子围栏
     *
     * @param token     用户token
     * @param deviceId  设备Id
     * @param strategy  告警策略
     * @param gType     围栏类型
     * @param gData     围栏数据
     * @param title     围栏名称
     * @param content   围栏提醒内容
     * @param address   地址
     * @param radius    半径长度
     * @param id        id(这里传空字符串)
     * @param mapType   地图类型
     */
    private void addCircleGeoFence4G(String token, String deviceId, String strategy, String gType, String gData, String title, String content, String address, int radius, String id, String mapType) {
        // Same result handling as the 2G save: code 11 returns RESULT_OK with uploadMode and
        // finishes, everything else toasts. The caller decides gtype, gdata and radius for circle
        // or polygon.
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_4G;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("strategy", strategy);
        params.put("gtype", gType);
        params.put("gdata", gData);
        params.put("title", title);
        params.put("content", content);
        params.put("address", address);
        params.put("radius", radius);
        params.put("id", id);
        params.put("mapType", mapType);
        String jsonParam = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
                .content(jsonParam)
                .build()
                .execute(new ResultCallback<AddCircleGeoFence4GModel>() {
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
                        Log.d("AddCircleGeoFence4G", "onError------" + e);
                        Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AddCircleGeoFence4GModel response, int id) {
                        Log.d("AddCircleGeoFence4G", "onResponse------>" + response.getCode());
                        if (response.getCode() == 11) {
                            Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("uploadMode", uploadMode);
                            setResult(RESULT_OK, intent);
                            SetGeoFenceRangeActivity.this.finish();
                        } else {
                            Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取设备所在精确地理位置
     */
    private void getDeviceLocation(double lat, double lng) {
        // Reverse-geocodes the point through the Baidu geocoder with a GET request that asks for
        // JSON and carries the app's package name. The formatted address replaces the centre-point
        // label, and a failed request blanks it.
        String url = APIs.getBaiduGeocoderUrl() + "?location=" + lat + "," + lng + "&output=json&mcode=YOUR_BAIDU_MCODE;" + getPackageName() + "&pois=0&ak=YOUR_BAIDU_AK";
        Log.d("UserClickLocationModel", "onResponse------>" + lat + "," + lng);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new ResultCallback<GetUserClickLocationModel>() {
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
                        Log.d("UserClickLocationModel", "onError------" + e);
                        geoFenceCenterPoint.setText("");
                    }

                    @Override
                    public void onResponse(GetUserClickLocationModel response, int id) {
                        Log.d("UserClickLocationModel", "onResponse------>" + response.getResult().toString());
                        // Saves read this label as the address, so a save made before the lookup
                        // returns sends the text shown at that moment.
                        geoFenceCenterPoint.setText(response.getResult().getFormatted_address());
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both options recentre on the Baidu coordinates at zoom 19, clear the map and drop any
        // vertices before setting up the chosen shape.
        switch (checkedId) {
            case R.id.rb_circular://圆形
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 19);
                aMap.setMapStatus(mapStatusUpdate);
                mMapView.setClickable(true);
                circularLayout.setVisibility(View.VISIBLE);
                createPolygonal.setVisibility(View.GONE);
                geoFenceRepaint.setVisibility(View.GONE);
                saveGeoFence.setVisibility(View.VISIBLE);
                aMap.clear();
                // The 100 m circle is drawn here directly, because setProgress(0) triggers no
                // redraw when progress is already 0; it also sets radius back to 0 when progress
                // was higher.
                addCircle(100);
                addMarker();
                setRange.setProgress(0);
                geoFence4GType = "0";
                isPolygonal = false;
                if (LngList.size()>0){
                    LngList.clear();
                }
                break;
            case R.id.rb_polygonal://多边形
                MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 19);
                aMap.setMapStatus(mapStatus);
                circularLayout.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                geoFenceRepaint.setVisibility(View.GONE);
                // Save stays hidden in polygon mode until the polygon is built from at least three
                // vertices.
                saveGeoFence.setVisibility(View.GONE);
                aMap.clear();
                geoFence4GType = "1";
                isPolygonal = true;
                if (LngList.size()>0){
                    LngList.clear();
                }
                // The build button's listener is set again each time polygon is chosen. With three
                // or more vertices it draws the polygon in the fence colour, shows repaint and
                // save, and stops further map taps.
                createPolygonal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LngList.size()>=3){
                            PolygonOptions polygonOptions = new PolygonOptions().points(LngList).
                                    stroke(new Stroke(1, Color.argb(100, 216, 83, 78))).
                                    fillColor(Color.argb(100, 216, 83, 78));
                            aMap.clear();
                            aMap.addOverlay(polygonOptions);
                            geoFenceRepaint.setVisibility(View.VISIBLE);
                            createPolygonal.setVisibility(View.GONE);
                            saveGeoFence.setVisibility(View.VISIBLE);
                            mMapView.setClickable(false);
                        }else {
                            Toast.makeText(SetGeoFenceRangeActivity.this, getResources().getString(R.string.draw_at_least_3_points), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 18 is handled, and only when the search returns RESULT_OK; missing latitude
        // or longitude extras fall back to 0.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 18:
                    placePicked = true;
                    geoFenceCenterPoint.setText(data.getStringExtra("centerPoint"));
                    baiduLatitude = data.getDoubleExtra("latitude",0);
                    baiduLongitude = data.getDoubleExtra("longitude",0);
                    aMap.clear();
                    // In circle mode the searched place becomes the centre of a new circle at the
                    // slider's radius. In polygon mode it is added as a vertex and drawing continues.
                    if (!isPolygonal){
                        addCircle(100 + radius * 10);
                        addMarker();
                    }else {
                        // clear() also removed the vertex markers, so each existing vertex is
                        // redrawn before the searched point is added. addMarker then marks the new
                        // vertex, because it draws at the updated Baidu coordinates.
                        for (LatLng point : LngList) {
                            aMap.addOverlay(new MarkerOptions().position(point).anchor(0.5f, 0.5f).perspective(true)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location)));
                        }
                        LngList.add(new LatLng(baiduLatitude,baiduLongitude));
                        addMarker();
                        // Taps are re-enabled and save hidden again, since a vertex added after
                        // building invalidates the drawn polygon.
                        mMapView.setClickable(true);
                        geoFenceRepaint.setVisibility(View.GONE);
                        createPolygonal.setVisibility(View.VISIBLE);
                        saveGeoFence.setVisibility(View.GONE);
                    }
                    MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 19);
                    aMap.setMapStatus(mapStatus);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is released with the activity, and a chooser popup still showing is
        // dismissed so it does not outlive it.
        mMapView.onDestroy();
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view expects the activity's resume, pause and save-state calls to be forwarded
        // to it.
        mMapView.onResume();
        // Reloads the device on every resume, except after a place was picked in location search,
        // whose centre would be replaced by the device's position.
        if (!placePicked) {
            getDeviceAllInformation(LoginManager.getInstance().getToken(SetGeoFenceRangeActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeActivity.this));
        }
        // The flag is cleared on every resume so only the resume right after a successful search
        // skips the reload.
        placePicked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the map view, matching the resume forwarding.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle as the activity.
        mMapView.onSaveInstanceState(outState);
    }
}
