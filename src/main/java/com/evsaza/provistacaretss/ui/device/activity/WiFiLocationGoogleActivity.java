/*
 * A Google Maps version of the device-position screen, with the same "identification" modes, save
 * rule and result extras as the Baidu screen. The MapView receives onCreate and the other
 * lifecycle calls. In picking mode the map, its marker and its tap handler are set up only inside
 * a code-11 device-information reply. Taps are reverse-geocoded with the platform Geocoder on a
 * background thread, and the result is posted back to the UI thread. Static helpers read the SIM
 * operator string and test its prefix.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class WiFiLocationGoogleActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rl_save)
    RelativeLayout saveLayout;
    @BindView(R.id.mapView)
    MapView mapView;

    private double googleLatitude;
    private double googleLongitude;
    private String mAddress;
    /**
     * Assigned only in the picking-mode map-ready callback. addMarker is called only from the tap
     * listener registered on this same map, so it is set whenever addMarker runs.
     */
    private GoogleMap googleMapLocation;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_device_wifi_location_google;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Google MapView must be given onCreate before it can load a map. The saved bundle lets
        // it restore its camera and state.
        mapView.onCreate(savedInstanceState);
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
        if(identification.equals("AddWiFiActivity")){
            getDeviceAllInformation(LoginManager.getInstance().getToken(this),
                    BindDeviceManager.getInstance().getDeviceId(this));
            saveLayout.setVisibility(View.VISIBLE);
            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the Baidu screen: with no address from the Geocoder for the
                    // current point, the user gets a toast and the screen stays open.
                    if(mAddress != null && mAddress.length()>0){
                        Intent intent = new Intent();
                        intent.putExtra("longitude", googleLongitude);
                        intent.putExtra("latitude", googleLatitude);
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
            // Missing extras fall back to 0.00, placing the view-only marker at latitude 0,
            // longitude 0.
            googleLongitude = intent.getDoubleExtra("longitude", 0.00);
            googleLatitude = intent.getDoubleExtra("latitude", 0.00);
            // An initialization failure is only printed, so the Play Services check below still
            // runs and decides whether a map is shown.
            try {
                MapsInitializer.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any status other than SUCCESS shows Google's error dialog (request code 0), and
            // getMapAsync is never called, so the map stays empty.
            int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            if (playServicesStatus != ConnectionResult.SUCCESS) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playServicesStatus, this, 0);
                dialog.show();
            } else {
                mapView.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        // In view mode the map is cleared, the camera moves to zoom 17 and one
                        // marker is added. No tap listener is set and googleMapLocation stays
                        // unset.
                        googleMap.clear();
                        LatLng latlng = new LatLng(googleLatitude, googleLongitude);
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17.0f));
                        googleMap.addMarker(new MarkerOptions()
                                .position(latlng)
                                .anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point))
                        );
                    }
                });
            }
        }
    }

    /**
     * Clears all markers on the stored map and adds one centred icon at the googleLatitude and
     * googleLongitude fields, which the caller sets first.
     */
    private void addMarker(){
        googleMapLocation.clear();
        googleMapLocation.addMarker(new MarkerOptions()
                .position(new LatLng(googleLatitude, googleLongitude))
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point))
        );
    }


    /**
     * Same JSON POST as the Baidu screen. On code 11 it uses getLat and getLng instead of getBLat
     * and getBLng, then repeats the Play Services check before loading the map.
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
                        if (response.getCode() == 11) {
                            googleLatitude = response.getData().getDeviceLoacation().getLat();
                            googleLongitude = response.getData().getDeviceLoacation().getLng();
                            try {
                                MapsInitializer.initialize(WiFiLocationGoogleActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(WiFiLocationGoogleActivity.this);
                            if (playServicesStatus != ConnectionResult.SUCCESS) {
                                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playServicesStatus, WiFiLocationGoogleActivity.this, 0);
                                dialog.show();
                            } else {
                                mapView.getMapAsync(new OnMapReadyCallback() {
                                    @Override
                                    public void onMapReady(GoogleMap googleMap) {
                                        googleMap.clear();
                                        // Stored so addMarker and later taps reach the same map
                                        // instance.
                                        googleMapLocation = googleMap;
                                        LatLng latlng = new LatLng(googleLatitude, googleLongitude);
                                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 17.0f));
                                        googleMap.addMarker(new MarkerOptions()
                                                .position(latlng)
                                                .anchor(0.5f, 0.5f)
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gps_point))
                                        );
                                        // Each tap moves the fields to the tapped point, clears
                                        // mAddress so save waits for fresh data, redraws the
                                        // marker and starts a lookup for that exact point.
                                        googleMapLocation.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                                            @Override
                                            public void onMapClick(LatLng latLng) {
                                                googleLongitude = latLng.longitude;
                                                googleLatitude = latLng.latitude;
                                                mAddress = null;
                                                addMarker();
                                                getDeviceLocation(googleLatitude, googleLongitude);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Runs the platform Geocoder, which may go to the network, on a thread of its own and asks for
     * at most 1 result. The address is kept only if the marker is still where it was asked for. On
     * a null or empty list, or any exception, the failure is only logged and mAddress stays null,
     * as each tap resets it.
     */
    private void getDeviceLocation(final double lat, final double lng) {
        // Created on the calling thread with the device locale, so the returned address line
        // follows the user's language settings.
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        new Thread(() -> {
            List<Address> addresses = null ;
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1) ;
                final String address = addresses.get(0).getAddressLine(0);
                runOnUiThread(() -> {
                    // Checked on the UI thread, where the tap handler writes these fields. A
                    // lookup that finishes after a newer tap is dropped, just as in the Baidu
                    // screen.
                    if (lat == googleLatitude && lng == googleLongitude) {
                        mAddress = address;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Returns the operator string from TelephonyManager, or null if the call throws; the initial
     * "" is returned only if nothing replaces it.
     */
    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = "";
        try {
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            return null;
        }
        return operator;
    }

    /**
     * Treats null, "" and any value containing "null" in any letter case, such as "NULL", as
     * empty.
     */
    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        }
        if (operator.equals("")) {
            return true;
        }
        String operatorLower = operator.toLowerCase(Locale.US);
        return operatorLower.contains("null");
    }

    /**
     * Returns false when the operator is empty by the rule above; otherwise it returns true only
     * when the operator string starts with "460".
     */
    public static boolean isChinaSimCard(Context context) {
        String operator = getSimOperator(context);
        if (isOperatorEmpty(operator)) {
            return false;
        }
        return operator.startsWith("460");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if(mapView!=null){
            mapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapView!=null){
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(mapView!=null){
            mapView.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mapView!=null){
            mapView.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
