/*
 * Shows a device position on a Baidu map. In picking mode it also lets the user tap a new point,
 * gets that point's address by reverse geocoding, and hands both back to the caller. The
 * "identification" extra picks the mode. "AddWiFiActivity" fetches the device's stored position
 * from the server, shows the save button and listens for taps. Any other value only marks the
 * latitude and longitude passed in the intent. A tap moves the marker, clears mAddress and sends a
 * geocoder request whose reply is kept only if it still matches the marker. Save returns
 * longitude, latitude and address with RESULT_OK once an address is held.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.model.GetUserClickLocationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class WiFiLocationActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rl_save)
    RelativeLayout saveLayout;
    @BindView(R.id.bMapView)
    MapView mMapView;

    /**
     * latitude and longitude always hold the current marker position. mAddress holds the
     * reverse-geocoded address of that position: it is null from a tap until that point's reply
     * arrives, and saving needs it to be non-empty.
     */
    private BaiduMap aMap;
    private double longitude;
    private double latitude;
    private String mAddress;
    private Marker marker;
    /**
     * Set to true on the first tap and never cleared. onRestart reads it so that the server's
     * device position does not replace a point the user has chosen.
     */
    private boolean mPointPicked;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_device_wifi_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        // Hides the MapView child at index 1 only when it is an ImageView or ZoomControls.
        // getChildAt returns null when there is no such child, which the null check covers.
        View zoom = mMapView.getChildAt(1);
        if (zoom != null &&(zoom instanceof ImageView || zoom instanceof ZoomControls))
            zoom.setVisibility(View.INVISIBLE);
        //缩放控件和比例尺
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        initViews();
    }

    private void initViews(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String identification = intent.getStringExtra("identification");
        // The extra must be present, because equals is called on it directly. The mode decides
        // whether the screen is for picking (save shown, taps handled) or only for viewing.
        if(identification.equals("AddWiFiActivity")){
            // The request is asynchronous. Until a code-11 reply arrives, latitude and longitude
            // stay at 0 and no marker has been drawn in this mode.
            getDeviceAllInformation(LoginManager.getInstance().getToken(this),
                    BindDeviceManager.getInstance().getDeviceId(this));
            saveLayout.setVisibility(View.VISIBLE);
            aMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    aMap.clear();
                    longitude = latLng.longitude;
                    latitude = latLng.latitude;
                    mPointPicked = true;
                    mAddress = null;
                    addMarker();
                    // mAddress is reset here, so saving waits for the geocoder reply for this point.
                    getDeviceLocation(latitude, longitude);
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    return false;
                }
            });

            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save needs a non-empty address. Before the geocoder reply for the current
                    // point, or after a failed one, mAddress is null, so the user is asked by
                    // toast to reselect.
                    if(mAddress != null && mAddress.length()>0){
                        Intent intent = new Intent();
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        intent.putExtra("address",mAddress);
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        Toast.makeText(context, getString(R.string.network_error_please_reselect_location),Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }else{
            saveLayout.setVisibility(View.GONE);
            // An absent extra falls back to 0.00, so the marker and camera would sit at latitude
            // 0, longitude 0.
            longitude = intent.getDoubleExtra("longitude", 0.00);
            latitude = intent.getDoubleExtra("latitude", 0.00);
            addMarker();
            MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.0f);
            aMap.setMapStatus(mapStatus);
        }
    }

    /**
     * Clears every overlay first, so at most one marker is on the map. It then draws the icon
     * centred (anchor 0.5, 0.5) on the latitude and longitude fields, so callers must set those
     * fields before calling.
     */
    private void addMarker(){
        aMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point);
        OverlayOptions option = new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .anchor(0.5f, 0.5f)
                .perspective(true)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        aMap.addOverlay(option);
    }


    /**
     * Posts the token and deviceId as a JSON body such as {"token":"t","deviceId":"d"}. A progress
     * dialog is shown in onBefore and dismissed in onAfter, which runs after both success and
     * error, and errors are only logged.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("token", token);
        postParams.put("deviceId", deviceId);
        Gson gson = new Gson();
        String content = gson.toJson(postParams);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(content)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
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
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());
                        // Only code 11 is handled. Its getBLat and getBLng values replace the
                        // marker position and centre the camera at zoom 17, and any other code
                        // leaves the map unchanged.
                        if (response.getCode() == 11) {
                            latitude = response.getData().getDeviceLoacation().getBLat();
                            longitude = response.getData().getDeviceLoacation().getBLng();
                            addMarker();
                            MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17.0f);
                            aMap.setMapStatus(mapStatus);
                        }
                    }
                });
    }

    /**
     * Sends a GET to the Baidu geocoder URL with location "lat,lng", JSON output and pois=0. The
     * coordinates are captured as finals, so the reply can be matched against the point that was
     * asked for.
     */
    private void getDeviceLocation(final double lat, final double lng) {
        String mapURL = APIs.getBaiduGeocoderUrl() + "?location=" + lat + "," + lng + "&output=json&mcode=YOUR_BAIDU_MCODE;" + getPackageName() + "&pois=0&ak=YOUR_BAIDU_AK";

        OkHttpUtils.get()
                .url(mapURL)
                .build()
                .execute(new ResultCallback<GetUserClickLocationModel>() {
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
                        Log.d("UserClickLocationModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetUserClickLocationModel response, int id) {
                        Log.d("UserClickLocationModel", "onResponse------>" + response.getResult().getFormatted_address());
                        // Exact double equality works because the same field values were passed
                        // in. Example: tap A, then B before A's reply arrives; A's reply then
                        // finds latitude set to B's value and is dropped, so only B's address can
                        // be saved.
                        if (lat == latitude && lng == longitude) {
                            mAddress = response.getResult().getFormatted_address();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if(mMapView!=null){
            mMapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mMapView!=null){
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(mMapView!=null){
            mMapView.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapView!=null){
            mMapView.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // In picking mode, before the user has tapped a point, it recenters the map and replaces
        // the marker with the device position.
        if ("AddWiFiActivity".equals(getIntent().getStringExtra("identification")) && !mPointPicked) {
            getDeviceAllInformation(LoginManager.getInstance().getToken(this),
                    BindDeviceManager.getInstance().getDeviceId(this));
        }
    }
}
