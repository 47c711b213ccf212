/*
 * Lets the user draw a geofence on a Google map for the currently bound device and save it to the
 * server. Each resume, and each push event, posts for the device's details. A code-11 answer
 * rewires the controls, centers the map on the device, and shows circle-only controls for device
 * type 2 or a circle/polygon choice for other types. In circle mode the slider sets the radius and
 * map taps move the center, whose address is looked up in the background; in polygon mode taps
 * collect vertices until at least three are joined into a polygon. Saving checks the name and
 * reminder mode, posts to the 2G or 4G endpoint and finishes with uploadMode as the result.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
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
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the radio group's listener only for devices other than type 2, so that
 * onCheckedChanged can switch them between circle and polygon drawing.
 */
public class SetGeoFenceRangeGoogleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    @BindView(R.id.sb_setRange)
    SeekBar setRange;
    @BindView(R.id.tv_minRange)
    TextView minRange;
    @BindView(R.id.tv_maxRange)
    TextView maxRange;
    @BindView(R.id.tv_range)
    TextView range;
    @BindView(R.id.ll_circularLayout)
    LinearLayout circularLayout;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.mp_amapMap)
    MapView mMapView;

    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    private View windowView;
    private View remindView;
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * True while the device popup is closed; each click on the choose-device row flips it, so the
     * same row both opens and closes the popup.
     */
    private boolean isShowPopWindow = true;
    private PopupWindow deviceWindow;
    private PopupWindow remindWindow;
    private GoogleMap googleMapSetRange;                       //地图对象
    @BindView(R.id.tv_geoFenceCenterPoint)
    TextView geoFenceCenterPoint;                                        //地理围栏中心点
    @BindView(R.id.tv_geoFenceRemindMode)
    TextView geoFenceRemindMode;
    @BindView(R.id.rl_remindLayout)
    RelativeLayout remindLayout;
    @BindView(R.id.edt_geoFenceName)
    EditText geoFenceName;
    @BindView(R.id.rl_searchLocation)
    RelativeLayout searchLocation;
    @BindView(R.id.rl_Save_geofence)
    RelativeLayout saveGeoFence;
    @BindView(R.id.rl_back_button)
    RelativeLayout backButton;

    @BindView(R.id.tv_createPolygonal)
    TextView createPolygonal;
    @BindView(R.id.tv_geoFenceRepaint)
    TextView geoFenceRepaint;
    @BindView(R.id.rg_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_circular)
    RadioButton circularButton;
    @BindView(R.id.rb_polygonal)
    RadioButton polygonalButton;

    private String deviceName;
    /**
     * "0" for a circle and "1" for a polygon; set only for devices other than type 2 and sent as
     * gtype in the 4G save.
     */
    private String geoFence4GType;
    /**
     * Holds the slider progress, not meters; map taps redraw with radius * 10 + 100, so progress
     * 40 gives a 500 m circle.
     */
    private int radius;
    /**
     * Empty until a reminder option is picked; the popup sets "0", "1" or "2", and saving is
     * refused while it is still empty.
     */
    private String remindMode = "";
    // Set by a search result (request 18), so that the next resume keeps its centre.
    private boolean placePicked;
    /**
     * Taken from the device settings on each load and handed back in the result intent after a
     * successful save.
     */
    private String uploadMode;                                 //工作模式
    /**
     * "2" when the server reports device type 2, otherwise "3"; the save handler uses it to pick
     * the 2G or the 4G request.
     */
    private String deviceType;
    /**
     * Decides what a map tap does: false moves the circle center, true adds a polygon vertex.
     */
    private boolean isPolygonal = false;                        //是多边形还是圆形围栏模式
    /**
     * The last circle built by addCircle; its radius, cast to int, is what a circle save sends.
     */
    private CircleOptions circleOptions;
    private MarkerOptions markerOptions;
    private PolygonOptions polygonOptions;
    /**
     * Polygon vertices in tap order; cleared whenever the mode, the device or the drawing is
     * reset.
     */
    private List<LatLng> lngList = new ArrayList<>();
    /**
     * Current fence center (with googleLatitude), set from the device location, a circle-mode map
     * tap or a search result, and read by addCircle, addMarker and the save handler.
     */
    private double googleLongitude;
    private double googleLatitude;
    private double longitude;
    private double latitude;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_set_geo_fence_range_google;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The labels match the slider mapping, where progress 0 gives 100 m.
        minRange.setText("100"  + getResources().getString(R.string.meters));
        maxRange.setText("2000" + getResources().getString(R.string.meters));
        range.setText("100" + getResources().getString(R.string.meters));
        geoFenceName.clearFocus();
        // The MapView must receive onCreate before getMapAsync is used, so initGoogleMap comes
        // after it.
        mMapView.onCreate(savedInstanceState);
        // No click listeners are set here; initViews runs only after the device details load with
        // code 11.
        initGoogleMap();
    }

    /**
     * Wires the back, slider, device, search, reminder, save and repaint controls. It is called
     * from each successful device load, so the listeners are set again every time and replace the
     * earlier ones; the save button is shown and wired only when the stored user type is below 3.
     */
    private void initViews() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the device popup first so it does not outlive the activity.
                if(deviceWindow != null && deviceWindow.isShowing()){
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        //地理围栏圆点拖动
        setRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                 // Progress maps linearly to meters: progress 25 shows 25 * 10 + 100 = 350 m. The
                 // map is cleared and the circle and marker drawn again at the current center.
                 range.setText((progress * 10 + 100 )+ getResources().getString(R.string.meters));
                 googleMapSetRange.clear();
                 addCircle(progress * 10 + 100 );
                 addMarker();
                 // Only the raw progress is kept; a later map tap converts it back to meters with
                 // the same formula.
                 radius = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //点击选择输入设备或关闭
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPopWindow) {
                    showDeviceWindow();
                    // The arrow points up while the popup is open and down again when it closes.
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    // Dismisses the popup built by the last open, since a new one is created each
                    // time the row opens it.
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
        //点击搜索地理围栏中心点所在的地址
        searchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetGeoFenceRangeGoogleActivity.this, SearchLocationGoogleActivity.class);
                // Request code 18 is matched in onActivityResult, which reads the picked address
                // and coordinates.
                startActivityForResult(intent, 18);
            }
        });
        //点击设置提醒模式
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 showRemindWindow();
            }
        });
        //点击保存地理围栏
        int userType = BindDeviceManager.getInstance().getUserType(context);
        // Users with type 3 or more see no save button, and any earlier listener on it is removed.
        if (userType < 3){
               saveGeoFence.setVisibility(View.VISIBLE);
               saveGeoFence.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // The name is checked first, then the reminder mode; either failure shows a
                       // toast and sends nothing.
                       if(geoFenceName.getText().toString().equals("")){
                                Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                        getResources().getString(R.string.name_cannot_be_empty),0).show();
                       } else if (remindMode.equals("")){
                           Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                 getResources().getString(R.string.please_choose_reminder_mode),0).show();
                      } else {
                           // Type 2 devices always save a circle through the 2G request, using the
                           // radius of the last drawn circle and the current center label text as
                           // address.
                           if (deviceType.equals("2")){
                               addCircleGeoFence2G(LoginManager.getInstance().getToken(SetGeoFenceRangeGoogleActivity.this),
                                       BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeGoogleActivity.this),
                                       remindMode,googleLatitude,googleLongitude,(int)circleOptions.getRadius(),
                                       geoFenceName.getText().toString(),geoFenceCenterPoint.getText().toString(),"");
                           } else {
                               // For other devices geoFence4GType chooses a circle, sent as
                               // "lat,lng" with its radius, or a polygon, sent with radius 0.
                               if(geoFence4GType.equals("0")){
                                   addCircleGeoFence4G(LoginManager.getInstance().getToken(SetGeoFenceRangeGoogleActivity.this),
                                           BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeGoogleActivity.this),
                                           remindMode,"0",googleLatitude + "," + googleLongitude, geoFenceName.getText().toString(),
                                           "",geoFenceCenterPoint.getText().toString(),(int)circleOptions.getRadius(),"","0");
                               } else {
                                   // Vertices are written as "lat,lng;" in tap order and the final
                                   // ";" is cut off, so taps at (22.5,114.1), (22.6,114.2) and
                                   // (22.5,114.3) give "22.5,114.1;22.6,114.2;22.5,114.3".
                                   StringBuilder vertices = new StringBuilder();
                                   for(int i = 0;i < lngList.size();i++){
                                       vertices.append(lngList.get(i).latitude).append(",").append(lngList.get(i).longitude).append(";");
                                   }
                                   String joined = vertices.toString();
                                   String gdata = joined.substring(0,joined.length()-1);
                                   Log.d("onMapClick", "33333333ff------>" + joined);
                                   addCircleGeoFence4G(LoginManager.getInstance().getToken(SetGeoFenceRangeGoogleActivity.this),
                                           BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeGoogleActivity.this),
                                           remindMode,"1",gdata,geoFenceName.getText().toString(),
                                           "",geoFenceCenterPoint.getText().toString(),0,"","0");
                               }
                           }
                       }

                   }
               });
        } else {
            saveGeoFence.setVisibility(View.INVISIBLE);
            saveGeoFence.setOnClickListener(null);
        }

        /**
         * 绘制多边形功能
         */
        //开始绘制多边形
        geoFenceRepaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Repaint drops the drawn polygon and its vertices, hides save and turns taps
                 // back on, so a new polygon must be built from at least three fresh taps before
                 // it can be saved.
                 googleMapSetRange.clear();
                 geoFenceRepaint.setVisibility(View.GONE);
                 createPolygonal.setVisibility(View.VISIBLE);
                 saveGeoFence.setVisibility(View.GONE);
                 isPolygonal = true;
                 mMapView.setClickable(true);
                if(lngList.size() > 0){
                    lngList.clear();
                }
            }
        });

    }

    /**
     * The map arrives asynchronously; until onMapReady runs, googleMapSetRange is null and
     * addCircle and addMarker draw nothing. When Play services are unavailable an error dialog is
     * shown and the map is never requested.
     */
    private void initGoogleMap() {

        try {
            // An initialization failure is only printed; the availability check below still
            // decides whether the map is requested.
            MapsInitializer.initialize(SetGeoFenceRangeGoogleActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if(status!= ConnectionResult.SUCCESS){
            int requestCode = 0;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
                    this, requestCode);
            dialog.show();
        }else {
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMapSetRange = googleMap;

                    // The tap listener is set once, when the map is ready, and reads isPolygonal
                    // on every tap, so mode changes take effect without rewiring it.
                    googleMapSetRange.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            Log.d("onMapClick", "onMapClick------>" + latLng.toString());

                            if(isPolygonal){
                                 // After a polygon is created the MapView is marked unclickable,
                                 // and this check then stops further vertices until repaint, a
                                 // mode switch or a search result turns it back on.
                                 if(mMapView.isClickable()){
                                     BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location);
                                     MarkerOptions options = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude))
                                             .anchor(0.5f, 0.5f).icon(bitmap);
                                     // Each vertex gets its own marker; these are cleared when the
                                     // polygon itself is drawn.
                                     googleMapSetRange.addMarker(options);
                                     lngList.add(latLng);
                                 }
                            } else {
                                // Circle mode: the tap becomes the new center, its address is
                                // looked up in the background, and the circle is redrawn at the
                                // slider's radius.
                                googleMapSetRange.clear();
                                googleLatitude = latLng.latitude;
                                googleLongitude = latLng.longitude;
                                getDeviceLocation(googleLatitude,googleLongitude);
                                // radius holds progress, so radius * 10 + 100 restores meters,
                                // e.g. progress 0 gives 100 m.
                                addCircle(radius * 10 + 100);
                                addMarker();
                            }
                        }
                    });

                }
            });
        }

    }

    /**
     * 接收是否在线的推送信息，并显示是否在线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent message){
        // Any push event refetches the device. The response clears the map, redraws the circle at
        // the slider's radius and empties the polygon points.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this),
                BindDeviceManager.getInstance().getDeviceId(this));
    }


    /**
     * Registered only between onStart and onStop, so push events are handled only while the screen
     * is started; the MAIN thread mode lets the handler touch views.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the token and device id as JSON, with a progress dialog for the life of the request.
     * Only a code-11 answer changes the screen: it rewires the controls, resets the mode and
     * vertex list, draws the device's center and sets the name and online label.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> clientParams = new HashMap<>();
        clientParams.put("token", token);
        clientParams.put("deviceId", deviceId);
        String json = new Gson().toJson(clientParams);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                        // onAfter closes the progress dialog opened in onBefore.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The screen keeps its previous state; only the back button is wired, as
                        // the other views need the loaded data.
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                getResources().getString(R.string.network_exception),Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(final GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Controls are wired before the fields below are set, which works
                            // because the save listener reads deviceType and geoFence4GType only
                            // when clicked.
                            initViews();
                            if (googleMapSetRange != null) {
                                // Guarded because the answer can arrive before onMapReady has
                                // stored the map.
                                googleMapSetRange.clear();
                            }
                            // The device location replaces any tapped or searched center, and its
                            // address replaces the center label.
                            googleLatitude = model.getData().getDeviceLoacation().getLat();
                            googleLongitude = model.getData().getDeviceLoacation().getLng();
                            geoFenceCenterPoint.setText(model.getData().getDeviceLoacation().getAddress());
                            uploadMode = model.getData().getDeviceSetting().getWorkMode();
                            // Type 2: no mode choice, circle controls only, and any polygon
                            // vertices are dropped.
                            if(model.getData().getDeviceType() == 2){
                                deviceType = "2";
                                isPolygonal = false;
                                radioGroup.setVisibility(View.GONE);
                                circularLayout.setVisibility(View.VISIBLE);
                                createPolygonal.setVisibility(View.GONE);
                                // Same user-type rule as in initViews, reapplied after the mode
                                // controls are set.
                                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(SetGeoFenceRangeGoogleActivity.this) < 3 ? View.VISIBLE : View.INVISIBLE);
                                if(lngList.size() > 0){
                                    lngList.clear();
                                }
                            } else {
                                deviceType = "3";
                                isPolygonal = false;
                                radioGroup.setVisibility(View.VISIBLE);
                                // The first child of the radio group is taken as the circle button
                                // and checked, so every load starts in circle mode with
                                // geoFence4GType "0".
                                circularButton = (RadioButton)radioGroup.getChildAt(0);
                                circularButton.setChecked(true);
                                circularLayout.setVisibility(View.VISIBLE);
                                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(SetGeoFenceRangeGoogleActivity.this) < 3 ? View.VISIBLE : View.INVISIBLE);
                                geoFence4GType = "0";
                                // On the first load the listener is attached only after the check
                                // above, so that check does not itself run onCheckedChanged.
                                radioGroup.setOnCheckedChangeListener(SetGeoFenceRangeGoogleActivity.this);

                                if(lngList.size() > 0){
                                    lngList.clear();
                                }
                            }
                            // Uses the slider's current progress, so after a device switch has
                            // reset it to 0 the circle is 100 m.
                            addCircle(setRange.getProgress() * 10 + 100);
                            addMarker();
                            if (googleMapSetRange != null) {
                                // Centers on the device at zoom 17; skipped while the map is not
                                // ready.
                                googleMapSetRange.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(googleLatitude,googleLongitude),17));
                            }
                            deviceName = model.getData().getNickName();
                            // With push type 0 the online state comes from the server. For 502 or
                            // 503 a push naming this device overrides it to online or offline
                            // before the label is set, and any other push type leaves the label
                            // unchanged.
                            if(PushManager.getInstance().getPushType(SetGeoFenceRangeGoogleActivity.this) == 0){
                                if(model.getData().getDeviceStatus().isIsOnline()){
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                if(PushManager.getInstance().getPushType(SetGeoFenceRangeGoogleActivity.this) == 502 ){
                                    if(model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SetGeoFenceRangeGoogleActivity.this))){
                                        // Changes only the model's status, for the label below.
                                        model.getData().getDeviceStatus().setIsOnline(true);
                                    }
                                    if(model.getData().getDeviceStatus().isIsOnline()){
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                    } else {
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                    }
                                } else if(PushManager.getInstance().getPushType(SetGeoFenceRangeGoogleActivity.this) == 503 ) {
                                    if(model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(SetGeoFenceRangeGoogleActivity.this))){
                                        model.getData().getDeviceStatus().setIsOnline(false);
                                    }
                                    if(model.getData().getDeviceStatus().isIsOnline()){
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                    } else {
                                        nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                    }
                                } else {
                                    Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Draws the fence-center icon, anchored at its middle, on the current center; does nothing
     * while the map is not ready.
     */
    private void addMarker(){
        if (googleMapSetRange == null) {
            return;
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location);
        markerOptions = new MarkerOptions().position(new LatLng(googleLatitude, googleLongitude))
                .anchor(0.5f, 0.5f).icon(bitmap);
        googleMapSetRange.addMarker(markerOptions);
    }

    /**
     * Builds a semi-transparent circle at the current center and keeps it in circleOptions even
     * when the map is not ready, so a save can still read its radius.
     */
    private void addCircle(int radius) {
            LatLng latLng = new LatLng(googleLatitude, googleLongitude);
            circleOptions = new CircleOptions()
                    .fillColor(Color.argb(100, 216, 83, 78))
                    .center(latLng)
                    .strokeColor(Color.argb(100, 216, 83, 78))
                    .strokeWidth(1f)
                    .radius(radius);
            if (googleMapSetRange != null) {
                googleMapSetRange.addCircle(circleOptions);
            }
    }

    /**
     * Builds a popup the size of windowLayout holding a horizontal device list. The list is filled
     * by getAllDevice after the popup is shown; on API 19 and later the popup drops below the
     * header, on earlier versions it is placed at the top of the window.
     */
    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        getAllDevice(LoginManager.getInstance().getToken(this),
                LoginManager.getInstance().getUserId(this), recyclerView);
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * 地理围栏提醒模式的选择
     */
    private void showRemindWindow(){
        remindView = LayoutInflater.from(this).inflate(R.layout.geo_fence_remind_popwindow_item, null);
        // Builds a new full-screen popup on each open; each of its three options sets the label
        // and the remindMode code, then dismisses it.
        remindWindow = new PopupWindow(remindView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        remindWindow.setAnimationStyle(R.style.AlphaAnimation);
        remindWindow.setTouchable(true);
        remindWindow.setOutsideTouchable(true);
        remindWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        remindWindow.update();
        TextView inFenceText = remindView.findViewById(R.id.tv_inFence);
        TextView outFenceText = remindView.findViewById(R.id.tv_outFence);
        TextView inAndOutFenceText = remindView.findViewById(R.id.tv_inAndOutFence);
        inFenceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
                remindMode = "0";
                remindWindow.dismiss();
            }
        });
        outFenceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
                remindMode = "1";
                remindWindow.dismiss();
            }
        });
        inAndOutFenceText.setOnClickListener(new View.OnClickListener() {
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
     * Posts the token and user id for the user's devices; a failed request is only logged.
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        Map<String, Object> clientParams = new HashMap<>();
        clientParams.put("token", token);
        clientParams.put("userId", userId);
        String json = new Gson().toJson(clientParams);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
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
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // An empty list shows a toast and leaves the popup open with no items.
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The chosen device id and user type are stored before the
                                        // refetch, because getDeviceAllInformation is given the id
                                        // read back from BindDeviceManager and initViews reads the
                                        // user type to show or hide save.
                                        BindDeviceManager.getInstance().saveDeviceId(SetGeoFenceRangeGoogleActivity.this,
                                                model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(SetGeoFenceRangeGoogleActivity.this,
                                                model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(SetGeoFenceRangeGoogleActivity.this),
                                                BindDeviceManager.getInstance().getDeviceId(SetGeoFenceRangeGoogleActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(SetGeoFenceRangeGoogleActivity.this, position);
                                        // Resets the slider so the new device starts at 100 m.
                                        setRange.setProgress(0);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });

                            } else {
                                Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                        getResources().getString(R.string.have_no_bind_device),Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    /**
     * Sends the center as separate lat and lng, the reminder mode as type and mapType 0. A code-11
     * answer shows a toast, returns RESULT_OK with uploadMode and finishes; any other code or an
     * error keeps the screen open with a failure toast.
     */
    private void addCircleGeoFence2G(String token, String deviceId, String type, double lat, double lng,
                                     int radius, String name, String address, String id) {
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_2G;
        Map<String, Object> clientParams = new HashMap<>();
        clientParams.put("token", token);
        clientParams.put("deviceId", deviceId);
        clientParams.put("type", type);
        clientParams.put("lat", lat);
        clientParams.put("lng", lng);
        clientParams.put("radius", radius);
        clientParams.put("name", name);
        clientParams.put("mapType", 0);
        clientParams.put("id", id);
        clientParams.put("address", address);
        String json = new Gson().toJson(clientParams);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<AddCircleGeoFence2GModel>() {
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
                        Log.d("AddCircleGeoFence2G", "onError------" + e);
                        Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                getResources().getString(R.string.save_failure),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AddCircleGeoFence2GModel model, int id) {
                        if(model.getCode() == 11){
                            Log.d("AddCircleGeoFence2G", "onResponse------>" + model.getCode());
                            Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                    getResources().getString(R.string.save_successful),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("uploadMode", uploadMode);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                    getResources().getString(R.string.save_failure),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same flow as the 2G save, but the shape travels as gtype plus the gdata string, the reminder
     * mode as strategy, the name as title, and mapType as the string "0".
     */
    private void addCircleGeoFence4G(String token, String deviceId, String strategy, String gtype, String gdata,
                                     String title,String content,String address,int radius, String id,String mapType) {
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_4G;
        Map<String, Object> clientParams = new HashMap<>();
        clientParams.put("token", token);
        clientParams.put("deviceId", deviceId);
        clientParams.put("strategy", strategy);
        clientParams.put("gtype", gtype);
        clientParams.put("gdata", gdata);
        clientParams.put("title", title);
        clientParams.put("content", content);
        clientParams.put("address", address);
        clientParams.put("radius", radius);
        clientParams.put("id", id);
        clientParams.put("mapType", mapType);
        String json = new Gson().toJson(clientParams);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<AddCircleGeoFence4GModel>() {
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
                        Log.d("AddCircleGeoFence4G", "onError------" + e);
                        Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                getResources().getString(R.string.save_failure),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(AddCircleGeoFence4GModel model, int id) {
                        Log.d("AddCircleGeoFence4G", "onResponse------>" + model.getCode());
                        if(model.getCode() == 11){
                            Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                    getResources().getString(R.string.save_successful),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("uploadMode", uploadMode);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(SetGeoFenceRangeGoogleActivity.this,
                                    getResources().getString(R.string.save_failure),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 根据经纬度获取地址，显示为地理围栏中心点
     */
    private void getDeviceLocation(final double latitude,final double longitude){
        // The address text is requested in the device's default locale.
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Cleared until the answer comes, so that the old address is never saved with the new
        // center.
        geoFenceCenterPoint.setText("");
        new Thread(() -> {
            List<Address> addresses;
            try {
                // getFromLocation is a blocking call, which may go to the network, so it runs on a
                // thread of its own. Only one result is requested.
                addresses = geocoder.getFromLocation(latitude,longitude,1);
                // An empty result list throws here. The catch swallows it and the center text
                // stays cleared.
                String address = addresses.get(0).getAddressLine(0);
                // Shown only if the center is still where it was asked for.
                runOnUiThread(() -> {
                    if (latitude == googleLatitude && longitude == googleLongitude) {
                        geoFenceCenterPoint.setText(address);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Returns the SIM operator code, or null when the telephony service call throws.
     */
    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        try {
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            operator = null;
        }
        return operator;
    }

    /**
     * Treats null, "" and any value containing "null" in any letter case, such as "NULL", as
     * having no operator.
     */
    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        } else if (operator.equals("")) {
            return true;
        } else if (operator.toLowerCase(Locale.US).contains("null")) {
            return true;
        }
        return false;
    }

    /**
     * True only when an operator code is present and starts with "460"; no operator gives false.
     */
    public static boolean isChinaSimCard(Context context) {
        String operator = getSimOperator(context);
        if (isOperatorEmpty(operator)) {
            return false;
        }
        boolean isChinaSim = operator.startsWith("460");
        return isChinaSim;
    }
    /**
     * Circle resets to a 100 m circle at the current center with the slider at 0 and taps enabled.
     * Polygon clears the map and vertex list, hides save, and waits for taps and a create click.
     * Both recenter at zoom 17.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_circular:
                 geoFence4GType = "0";
                 googleMapSetRange.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(googleLatitude,googleLongitude),17));
                 mMapView.setClickable(true);
                 circularLayout.setVisibility(View.VISIBLE);
                 createPolygonal.setVisibility(View.GONE);
                 geoFenceRepaint.setVisibility(View.GONE);
                 saveGeoFence.setVisibility(View.VISIBLE);
                 googleMapSetRange.clear();
                 addCircle(100);
                 addMarker();
                 setRange.setProgress(0);
                 isPolygonal = false;
                if(lngList.size() > 0){
                    lngList.clear();
                }
                break;
            case R.id.rb_polygonal:
                geoFence4GType = "1";
                googleMapSetRange.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(googleLatitude,googleLongitude),17));
                circularLayout.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                geoFenceRepaint.setVisibility(View.GONE);
                saveGeoFence.setVisibility(View.GONE);
                googleMapSetRange.clear();
                isPolygonal = true;
                if(lngList.size() > 0){
                    lngList.clear();
                }

                // The create button's listener is set each time polygon mode is picked. It needs
                // at least three vertices, then draws the polygon, shows save and repaint, and
                // disables further vertex taps.
                createPolygonal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         if(lngList.size() >= 3){
                             PolygonOptions options = new PolygonOptions()
                                     .addAll(lngList)
                                     .strokeColor(Color.argb(100, 216, 83, 78))
                                     .strokeWidth(1f)
                                     .fillColor(Color.argb(100, 216, 83, 78));
                             googleMapSetRange.clear();
                             googleMapSetRange.addPolygon(options);
                             geoFenceRepaint.setVisibility(View.VISIBLE);
                             createPolygonal.setVisibility(View.GONE);
                             saveGeoFence.setVisibility(View.VISIBLE);
                             mMapView.setClickable(false);
                         } else {
                             Toast.makeText(SetGeoFenceRangeGoogleActivity.this ,getResources().getString(R.string.draw_at_least_3_points),0).show();
                         }
                    }
                });
                break;
            default:
        }
    }

    /**
     * On return from the search screen this runs before onResume, so setting placePicked here
     * stops that resume from refetching the device and replacing the searched center.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 18:
                     placePicked = true;
                     String centerPoint = data.getStringExtra("centerPoint");
                     geoFenceCenterPoint.setText(centerPoint);
                     // Missing coordinate extras default to 0.
                     googleLatitude = data.getDoubleExtra("latitude",0);
                     googleLongitude = data.getDoubleExtra("longitude",0);
                     // Clears the old circle or vertex markers before the searched point is drawn.
                     googleMapSetRange.clear();
                     // In polygon mode the searched location becomes another vertex and re-enables
                     // taps. In circle mode it becomes the new center of a circle at the slider's radius.
                     if(!isPolygonal){
                         addCircle(setRange.getProgress() * 10 + 100);
                         addMarker();
                     } else {
                         LatLng latLng = new LatLng(googleLatitude,googleLongitude);
                         lngList.add(latLng);
                         // The map was just cleared, so only the searched point's marker shows;
                         // earlier vertices stay in lngList without markers.
                         addMarker();
                         mMapView.setClickable(true);
                     }
                    googleMapSetRange.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(googleLatitude,googleLongitude),17));
                    break;
                default:
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MapView needs the activity lifecycle calls forwarded; this and the onResume, onPause and
        // onSaveInstanceState overrides do that.
        mMapView.onDestroy();
        // Dismissing the popup avoids a leaked window once the activity is destroyed.
        if (deviceWindow != null && deviceWindow.isShowing()) {
            deviceWindow.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume refetches the device, which rebuilds the views and redraws the circle at
        // the slider's radius; not after a place was picked in location search, whose centre it would replace.
        mMapView.onResume();
        if (!placePicked) {
            getDeviceAllInformation(LoginManager.getInstance().getToken(this),
                    BindDeviceManager.getInstance().getDeviceId(this));
        }
        // Reset so only the one resume that follows a search skips the refetch.
        placePicked = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's state into the bundle that onCreate later passes back to it.
        mMapView.onSaveInstanceState(outState);
    }

}
