/*
 * Lets the user edit a stored geofence on a Google map and post the changed fence to the server.
 * The "deviceType" extra picks one of two device families: "2" edits a circle from a
 * GeoFenceModel, and any other value edits a circle or a polygon from a GeoFence4GModel. onCreate
 * only starts the map, and initViews runs from onMapReady because every form and drawing step
 * needs googleMapEdit. Map taps, the radius slider, the search result, the radio group and the
 * reminder popup all write the shared fields googleLatitude/googleLongitude, lngList, isPolygonal
 * and remindMode, and the save button reads them to build a JSON request. The screen closes only
 * when the server reports success, and the static helpers at the end read the SIM operator code.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.AddCircleGeoFence2GModel;
import com.evsaza.provistacaretss.ui.home.model.AddCircleGeoFence4GModel;
import com.evsaza.provistacaretss.ui.home.model.GeoFence4GModel;
import com.evsaza.provistacaretss.ui.home.model.GeoFenceModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Implements the radio group listener so that switching between circle and polygon for the second
 * family runs through onCheckedChanged.
 */
public class EditGeoFenceGoogleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.setRange)
    SeekBar setRange;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.min_range)
    TextView minRange;
    @BindView(R.id.range)
    TextView range;
    @BindView(R.id.max_range)
    TextView maxRange;
    @BindView(R.id.geoFenceName)
    EditText geoFenceName;
    @BindView(R.id.geoFenceCenterPoint)
    TextView geoFenceCenterPoint;
    @BindView(R.id.geoFenceRemindMode)
    TextView geoFenceRemindMode;
    @BindView(R.id.searchLocation)
    RelativeLayout searchLocation;
    @BindView(R.id.remindLayout)
    RelativeLayout remindLayout;
    @BindView(R.id.saveGeoFence)
    RelativeLayout saveGeoFence;
    @BindView(R.id.circularLayout)
    LinearLayout circularLayout;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_circular)
    RadioButton circularButton;
    @BindView(R.id.rb_polygonal)
    RadioButton polygonalButton;
    @BindView(R.id.geoFenceRepaint)
    TextView geoFenceRepaint;
    @BindView(R.id.createPolygonal)
    TextView createPolygonal;
    /**
     * Set in onMapReady and null until then, so any method that draws must run after that
     * callback.
     */
    private GoogleMap googleMapEdit;
    /**
     * Current fence center for a circle, or the first vertex or searched point for a polygon.
     * addCircle, addMarker and the save request all read it.
     */
    private double googleLatitude;
    private double googleLongitude;
    private MarkerOptions markerOptions;
    /**
     * Options of the last circle drawn. The save request takes the circle radius from here, so the
     * radius follows whatever addCircle last received.
     */
    private CircleOptions circleOptions;
    private Intent intent;
    private String deviceType = "";
    private double latitude;
    private double longitude;
    /**
     * Only one of the two models is filled, chosen by deviceType in initViews.
     */
    private GeoFenceModel.DataBean model_2g;
    private GeoFence4GModel.DataBean model_4g;
    private String id_2g;
    private String id_4g;
    /**
     * Holds "0" for a circle or "1" for a polygon. It is set only in onCheckedChanged, and it
     * decides which request the save button builds for the second family.
     */
    private String geoFence4GType;
    /**
     * Stays empty until a reminder is picked in the popup, which sets it to "0", "1" or "2". When
     * it is empty, the save path falls back to the stored fence's own mode.
     */
    private String remindMode = "";
    /**
     * Decides what a map tap does: when true a tap adds a polygon vertex, and when false it moves
     * the circle center.
     */
    private boolean isPolygonal = false;

    private PopupWindow remindWindow;
    private View remindView;
    /**
     * Polygon vertices in the order they were tapped. When saving they are joined as "lat,lng;"
     * pairs.
     */
    private List<LatLng> lngList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    /**
     * Non-null once a stored polygon has been loaded. onCheckedChanged uses this to decide whether
     * the tapped points in lngList are kept.
     */
    private PolygonOptions polygonOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_edit_geo_fence_range_google;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView must receive the activity's lifecycle calls, starting with onCreate, before the
        // map is requested.
        mMapView.onCreate(savedInstanceState);
        // This only requests the map. initViews runs from onMapReady, because it draws on the map.
        initGoogleMap();
        intent = getIntent();
        deviceType = intent.getStringExtra("deviceType");

        // Labels for the two ends of the radius slider. With radius = 100 + progress * 10,
        // progress 0 gives 100 m and progress 190 gives 2000 m.
        minRange.setText("100" + getResources().getString(R.string.meters));
        maxRange.setText("2000" + getResources().getString(R.string.meters));
        geoFenceName.clearFocus();

    }

    private void initViews() {
        // "2" selects the circle-only family. Every other value is treated as the second family,
        // which can hold a circle or a polygon.
        if (deviceType.equals("2")) {
            saveGeoFence.setVisibility(View.VISIBLE);
            // For this family the intent must carry the model under "model_2g"; the other family
            // reads "model_4g".
            model_2g = (GeoFenceModel.DataBean) intent.getSerializableExtra("model_2g");
            id_2g = model_2g.getId();
            googleLatitude = model_2g.getLat();
            googleLongitude = model_2g.getLng();

            radioGroup.setVisibility(View.GONE);
            circularLayout.setVisibility(View.VISIBLE);
            createPolygonal.setVisibility(View.GONE);

            range.setText(model_2g.getRadius() + getResources().getString(R.string.meters));
            // Inverts the slider formula, so a stored radius of 550 gives progress 45. The slider
            // listener is attached further down, so this setProgress does not redraw the map.
            setRange.setProgress((model_2g.getRadius() - 100) / 10);
            Log.d("initViews", "33333333ff------>" + model_2g.getRadius());
            geoFenceName.setText(model_2g.getName());
            geoFenceName.setSelection(model_2g.getName().length());
            geoFenceCenterPoint.setText(model_2g.getAddress());
            // Type 0, type 1 and any other value map to the three reminder labels, in the same
            // order the popup uses for "0", "1" and "2".
            if (model_2g.getType() == 0) {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
            } else if (model_2g.getType() == 1) {
                geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
            } else {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_in_and_out_of_fences));
            }
            // Circle and marker are both drawn at googleLatitude/googleLongitude, and the camera
            // then centers there at zoom 17.
            addCircle(model_2g.getRadius());
            addMarker();
            googleMapEdit.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude), 17));
        } else {
            model_4g = (GeoFence4GModel.DataBean) intent.getSerializableExtra("model_4g");
            id_4g = model_4g.getId();
            radioGroup.setVisibility(View.VISIBLE);
            // Registered before init4GCircle or init4GPolygon checks a radio button. That check
            // fires onCheckedChanged whenever it changes the selection, and onCheckedChanged is
            // the only place geoFence4GType gets its value.
            radioGroup.setOnCheckedChangeListener(this);
            if (model_4g.getGType() == 0) {
                saveGeoFence.setVisibility(View.VISIBLE);
                init4GCircle();
            } else {
                // A stored polygon opens locked: taps add no vertices until the repaint link is
                // pressed.
                mMapView.setClickable(false);
                init4GPolygon();
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Radius grows in 10 m steps above 100 m, so progress 45 gives 550 m. The map is
                // cleared and both the circle and the marker are redrawn, because only options are
                // kept, not the drawn shapes.
                int radius = 100 + progress * 10;
                range.setText(String.valueOf(radius) + getResources().getString(R.string.meters));
                googleMapEdit.clear();
                addCircle(radius);
                addMarker();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        searchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditGeoFenceGoogleActivity.this, SearchLocationGoogleActivity.class);
                // Request code 18 ties this search to the matching branch in onActivityResult.
                startActivityForResult(intent, 18);
            }
        });
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemindWindow();
            }
        });
        // Only user types below 3 get a working save button. For everyone else the button is set
        // INVISIBLE, so it is hidden but still takes up its space.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            saveGeoFence.setVisibility(View.VISIBLE);
            saveGeoFence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order, name first and then the reminder label. The first
                    // empty one shows a toast and nothing is sent.
                    if (geoFenceName.getText().toString().equals("")) {
                        Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else if (geoFenceRemindMode.getText().toString().equals("")) {
                        Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.please_choose_reminder_mode), Toast.LENGTH_SHORT).show();
                    } else {
                        if (deviceType.equals("2")) {
                            // The fence's own mode, unless one was picked in the popup.
                            if (remindMode.equals("")) remindMode = model_2g.getType() + "";
                            // The radius comes from the last drawn circle, so it reflects the
                            // slider, a map tap or a search, whichever happened last.
                            addCircleGeoFence2G(LoginManager.getInstance().getToken(EditGeoFenceGoogleActivity.this),
                                    BindDeviceManager.getInstance().getDeviceId(EditGeoFenceGoogleActivity.this),
                                    remindMode, googleLatitude, googleLongitude, (int) circleOptions.getRadius(),
                                    geoFenceName.getText().toString(), geoFenceCenterPoint.getText().toString(), id_2g);
                        } else {
                            // The fence's own mode, unless one was picked in the popup.
                            if (remindMode.equals("")) remindMode = model_4g.getStrategy() + "";
                            // "0" sends the center as one "lat,lng" pair together with the circle
                            // radius.
                            if (geoFence4GType.equals("0")) {
                                addCircleGeoFence4G(LoginManager.getInstance().getToken(EditGeoFenceGoogleActivity.this),
                                        BindDeviceManager.getInstance().getDeviceId(EditGeoFenceGoogleActivity.this),
                                        remindMode, "0", googleLatitude + "," + googleLongitude, geoFenceName.getText().toString(),
                                        "", geoFenceCenterPoint.getText().toString(), (int) circleOptions.getRadius(), id_4g, "0");
                            } else {
                                // Each vertex is appended as "lat,lng;" including the last one.
                                // For example, points (1,2) and (3,4) give "1.0,2.0;3.0,4.0;".
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < lngList.size(); i++) {
                                    builder.append(lngList.get(i).latitude);
                                    builder.append(",");
                                    builder.append(lngList.get(i).longitude);
                                    builder.append(";");
                                }
                                String gData = builder.toString();
                                Log.d("onMapClick", "33333333ff------>" + gData);
                                // A polygon needs at least three vertices. With fewer, the save
                                // stops here, after the string has already been built.
                                if (lngList.size() < 3) {
                                    Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.draw_at_least_3_points), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Polygons are sent with gtype "1" and a radius of 0.
                                addCircleGeoFence4G(LoginManager.getInstance().getToken(EditGeoFenceGoogleActivity.this),
                                        BindDeviceManager.getInstance().getDeviceId(EditGeoFenceGoogleActivity.this),
                                        remindMode, "1", gData, geoFenceName.getText().toString(),
                                        "", geoFenceCenterPoint.getText().toString(), 0, id_4g, "0");
                            }
                        }
                    }
                }
            });
        } else {
            saveGeoFence.setVisibility(View.INVISIBLE);
        }
        geoFenceRepaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraw starts from an empty map and an empty vertex list with taps enabled. The
                // next taps build a new polygon, which createPolygonal then closes.
                googleMapEdit.clear();
                isPolygonal = true;
                mMapView.setClickable(true);
                geoFenceRepaint.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                // Save visibility follows the same user-type rule used when the form was built.
                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);
                if (lngList.size() > 0) {
                    lngList.clear();
                }
            }
        });
    }

    /**
     * Initializes the maps library and requests the map only when Google Play services report
     * SUCCESS. Otherwise an error dialog is shown, and onMapReady, and with it initViews, never
     * runs.
     */
    private void initGoogleMap() {

        try {
            // A failure here is only printed; the Play services check below still decides whether
            // the map is requested.
            MapsInitializer.initialize(EditGeoFenceGoogleActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(playServicesStatus, this, 0).show();
        } else {
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMapEdit = googleMap;
                    // Form and shape setup waits until this point because it draws on
                    // googleMapEdit.
                    initViews();

                    googleMapEdit.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
                            Log.d("onMapClick", "onMapClick------>" + latLng.toString());
                            // In polygon mode a tap adds a vertex only while the map view is
                            // marked clickable. The radio group, the repaint link and
                            // createPolygonal toggle that flag; the map itself never does.
                            if (isPolygonal) {
                                if (mMapView.isClickable()) {
                                    BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location);
                                    MarkerOptions marker = new MarkerOptions()
                                            .position(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude))
                                            .anchor(0.5f, 0.5f)
                                            .icon(bit);
                                    googleMapEdit.addMarker(marker);
                                    lngList.add(latLng);
                                }
                            } else {
                                // In circle mode a tap moves the center. The address is looked up
                                // again and the circle is redrawn at the radius the slider
                                // currently shows.
                                googleMapEdit.clear();
                                googleLatitude = latLng.latitude;
                                googleLongitude = latLng.longitude;
                                getDeviceLocation(googleLatitude, googleLongitude);
                                addCircle(100 + setRange.getProgress() * 10);
                                addMarker();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * For a circle, gData holds one "lat,lng" pair. Any part that does not parse becomes 0 through
     * convertToDouble.
     */
    private void init4GCircle() {
        googleMapEdit.clear();
        circularButton = (RadioButton) radioGroup.getChildAt(0);
        // Checking the circle button can fire onCheckedChanged, which sets geoFence4GType to "0".
        circularButton.setChecked(true);
        String[] gData = model_4g.getGData().split(",");
        googleLatitude = convertToDouble(gData[0], 00);
        googleLongitude = convertToDouble(gData[1], 00);
        circularLayout.setVisibility(View.VISIBLE);
        createPolygonal.setVisibility(View.GONE);

        range.setText(model_4g.getRadius() + getResources().getString(R.string.meters));
        // Same inverse of the slider formula as the first family, so a radius of 2000 gives
        // progress 190.
        setRange.setProgress((model_4g.getRadius() - 100) / 10);
        geoFenceName.setText(model_4g.getTitle());
        geoFenceName.setSelection(model_4g.getTitle().length());
        geoFenceCenterPoint.setText(model_4g.getAddress());
        if (model_4g.getStrategy() == 0) {
            geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
        } else if (model_4g.getStrategy() == 1) {
            geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
        } else {
            geoFenceRemindMode.setText(getResources().getString(R.string.alarm_in_and_out_of_fences));
        }
        addCircle(model_4g.getRadius());
        addMarker();
        googleMapEdit.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude), 17));

    }

    private void init4GPolygon() {
        googleMapEdit.clear();
        if (lngList.size() > 0) {
            lngList.clear();
        }
        isPolygonal = true;
        polygonalButton = (RadioButton) radioGroup.getChildAt(1);
        // Checking the polygon button can fire onCheckedChanged, which sets geoFence4GType to "1"
        // and, for a stored polygon, calls this method again.
        polygonalButton.setChecked(true);
        circularLayout.setVisibility(View.GONE);
        geoFenceName.setText(model_4g.getTitle());
        geoFenceName.setSelection(model_4g.getTitle().length());
        geoFenceCenterPoint.setText(model_4g.getAddress());
        if (model_4g.getStrategy() == 0) {
            geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
        } else if (model_4g.getStrategy() == 1) {
            geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
        } else {
            geoFenceRemindMode.setText(getResources().getString(R.string.alarm_in_and_out_of_fences));
        }

        // Checking the button above may already have loaded the polygon, so start again from empty.
        googleMapEdit.clear();
        lngList.clear();
        polygonOptions = new PolygonOptions();
        // gData holds "lat,lng;" pairs. String.split drops the trailing empty piece, so "1,2;3,4;"
        // yields exactly two vertices.
        String[] posDatas = model_4g.getGData().split(";");

        for (int i = 0; i < posDatas.length; i++) {
            String[] strings = posDatas[i].split(",");
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(convertToDouble(strings[0], 00), convertToDouble(strings[1], 00));
            lngList.add(latLng);
        }
        polygonOptions.addAll(lngList);
        polygonOptions.strokeColor(Color.argb(100, 216, 83, 78));
        polygonOptions.strokeWidth(1);
        polygonOptions.fillColor(Color.argb(100, 216, 83, 78));
        googleMapEdit.addPolygon(polygonOptions);
        // The marker goes on the first vertex, and the camera centers there.
        googleLatitude = lngList.get(0).latitude;
        googleLongitude = lngList.get(0).longitude;
        addMarker();
        googleMapEdit.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude), 17));
        // The stored shape is shown as finished: repaint is offered and the close-polygon control
        // is hidden.
        geoFenceRepaint.setVisibility(View.VISIBLE);
        createPolygonal.setVisibility(View.GONE);
    }

    /**
     * Returns defaultValue for null, empty or unparsable text. For example, "abc" gives the
     * default and "22.5" gives 22.5.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Adds a marker centered on its icon at googleLatitude/googleLongitude. Callers clear the map
     * first whenever an old marker has to go.
     */
    private void addMarker() {
        BitmapDescriptor bit = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location);
        markerOptions = new MarkerOptions()
                .position(new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude))
                .anchor(0.5f, 0.5f)
                .icon(bit);
        googleMapEdit.addMarker(markerOptions);
    }

    /**
     * Draws a circle of the given radius in meters around googleLatitude/googleLongitude and keeps
     * its options in circleOptions for the save request.
     */
    private void addCircle(int radius) {
        com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude);
        circleOptions = new CircleOptions()
                .fillColor(Color.argb(100, 216, 83, 78))
                .center(latLng)
                .strokeColor(Color.argb(100, 216, 83, 78))
                .strokeWidth(1)
                .radius(radius);
        googleMapEdit.addCircle(circleOptions);
    }

    /**
     * Inflates a new full-screen popup on each call; its translucent background and outside-touch
     * setting let a tap outside close it. Each choice sets both the visible label and the
     * remindMode code sent on save, then closes the popup.
     */
    private void showRemindWindow() {
        remindView = LayoutInflater.from(this).inflate(R.layout.geo_fence_remind_popwindow_item, null);
        remindWindow = new PopupWindow(remindView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        remindWindow.setAnimationStyle(R.style.AlphaAnimation);
        remindWindow.setTouchable(true);
        remindWindow.setOutsideTouchable(true);
        remindWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        remindWindow.update();
        TextView inFenceView = (TextView) remindView.findViewById(R.id.tv_inFence);
        TextView outFenceView = (TextView) remindView.findViewById(R.id.tv_outFence);
        TextView inAndOutFenceView = (TextView) remindView.findViewById(R.id.tv_inAndOutFence);
        inFenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
                remindMode = "0";
                remindWindow.dismiss();

            }
        });
        outFenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
                remindMode = "1";
                remindWindow.dismiss();
            }
        });
        inAndOutFenceView.setOnClickListener(new View.OnClickListener() {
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
     * Posts the circle as a JSON object that Gson builds from a map. For this family mapType is
     * always the number 0.
     */
    private void addCircleGeoFence2G(String token, String deviceId, String type, double lat,
                                     double lng, int radius, String name, String address, String id) {
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_2G;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("type", type);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("radius", radius);
        params.put("name", name);
        params.put("mapType", 0);
        params.put("id", id);
        params.put("address", address);

        Gson gson = new Gson();
        String content = gson.toJson(params);
        MediaType JSON_TYPE = MediaType.parse("application/json");
        // onBefore shows the progress dialog and onAfter hides it, around both the success and the
        // error path.
        OkHttpUtils.postString().url(url).mediaType(JSON_TYPE).content(content).build().execute(new ResultCallback<AddCircleGeoFence2GModel>() {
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
                Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(AddCircleGeoFence2GModel response, int id) {
                // Only code 11 counts as a saved fence; only then does the screen close. Any other
                // code keeps the screen open. A transport error is logged and shown as a failure.
                if (response.getCode() == 11) {
                    Log.d("AddCircleGeoFence2G", "onResponse------>" + response.getCode());
                    Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as the first family, but gtype and gdata describe the shape and mapType is sent as
     * the string the caller passes. Both callers pass an empty content.
     */
    private void addCircleGeoFence4G(String token, String deviceId, String strategy, String gtype,
                                     String gdata, String title, String content, String address, int radius, String id, String mapType) {
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_4G;
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("strategy", strategy);
        params.put("gtype", gtype);
        params.put("gdata", gdata);
        params.put("title", title);
        params.put("content", content);
        params.put("address", address);
        params.put("radius", radius);
        params.put("id", id);
        params.put("mapType", mapType);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        MediaType JSON_TYPE = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(JSON_TYPE).content(json).build().execute(new ResultCallback<AddCircleGeoFence4GModel>() {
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
                Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(AddCircleGeoFence4GModel response, int id) {
                // Only code 11 counts as a saved fence; only then does the screen close. Any other
                // code keeps the screen open. A transport error is logged and shown as a failure.
                if (response.getCode() == 11) {
                    Log.d("AddCircleGeoFence4G", "onResponse------>" + response.getCode());
                    Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The Geocoder may go to the network, so it runs on a thread of its own. The address is shown
     * only if the center is still where it was asked for; until then the old address is cleared,
     * so that it is never saved with the new center.
     */
    private void getDeviceLocation(final double Latitude, final double Longitude) {
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        geoFenceCenterPoint.setText("");
        new Thread(() -> {
            try {
                //Geocoder通过经纬度获取具体信息
                List<Address> list_Address = geocoder.getFromLocation(Latitude, Longitude, 1);
                // An empty result makes get(0) throw. The catch then leaves the address field
                // empty, as it was cleared above.
                android.location.Address address = list_Address.get(0);//得到Address实例
                String addressLine = address.getAddressLine(0);//得到地址
                runOnUiThread(() -> {
                    if (Latitude == googleLatitude && Longitude == googleLongitude) {
                        geoFenceCenterPoint.setText(addressLine);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_circular:
                geoFence4GType = "0";
                isPolygonal = false;
                mMapView.setClickable(true);
                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);
                circularLayout.setVisibility(View.VISIBLE);
                createPolygonal.setVisibility(View.GONE);
                geoFenceRepaint.setVisibility(View.GONE);
                // A stored circle is reloaded exactly as stored. For a stored polygon, a default
                // 100 m circle is drawn at the first vertex, or at the current center when no
                // vertices exist.
                if (model_4g.getGType() == 0) {
                    isPolygonal = false;
                    init4GCircle();
                } else {
                    googleMapEdit.clear();
                    if (lngList.size() > 0) {
                        googleLatitude = lngList.get(0).latitude;
                        googleLongitude = lngList.get(0).longitude;
                        range.setText("100" + getResources().getString(R.string.meters));
                        addCircle(100);
                        addMarker();
                    } else {
                        addCircle(100);
                        addMarker();
                    }
                }
                break;
            case R.id.rb_polygonal:
                geoFence4GType = "1";
                isPolygonal = true;
                mMapView.setClickable(false);
                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);
                circularLayout.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                geoFenceRepaint.setVisibility(View.GONE);
                // A stored polygon is reloaded. Otherwise the map is cleared for new taps, and
                // tapped points are kept only if a polygon was loaded before.
                if (model_4g.getGType() == 1) {
                    init4GPolygon();
                } else {
                    googleMapEdit.clear();
                    mMapView.setClickable(true);
                    if (polygonOptions == null) {
                        lngList.clear();
                    }
                    isPolygonal = true;
                    if (lngList.size() > 0) {
                        init4GPolygon();
                    }
                }
                // A new listener is attached each time this branch runs. It closes the shape only
                // when there are three or more vertices, and then locks the map so further taps
                // add nothing.
                createPolygonal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lngList.size() >= 3) {
                            PolygonOptions polygon = new PolygonOptions()
                                    .addAll(lngList)
                                    .strokeColor(Color.argb(100, 216, 83, 78))
                                    .strokeWidth(1)
                                    .fillColor(Color.argb(100, 216, 83, 78));
                            googleMapEdit.clear();
                            googleMapEdit.addPolygon(polygon);
                            geoFenceRepaint.setVisibility(View.VISIBLE);
                            createPolygonal.setVisibility(View.GONE);
                            saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);
                            mMapView.setClickable(false);
                        } else {
                            Toast.makeText(EditGeoFenceGoogleActivity.this, getResources().getString(R.string.draw_at_least_3_points), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed search is used; a cancelled one leaves the fence unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18:
                    // Missing coordinates default to 0.
                    String centerPoint = data.getStringExtra("centerPoint");
                    googleLatitude = data.getDoubleExtra("latitude", 0);
                    googleLongitude = data.getDoubleExtra("longitude", 0);
                    geoFenceCenterPoint.setText(centerPoint);

                    googleMapEdit.clear();
                    // Circle mode keeps the slider radius at the new center. Polygon mode restarts
                    // the vertex list with the chosen place as its first vertex and reopens
                    // tapping.
                    if (!isPolygonal) {
                        addCircle(100 + setRange.getProgress() * 10);
                        addMarker();
                    } else {
                        if (lngList.size() > 0) {
                            lngList.clear();
                        }
                        lngList.add(new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude));
                        addMarker();
                        geoFenceRepaint.setVisibility(View.GONE);
                        createPolygonal.setVisibility(View.VISIBLE);
                        mMapView.setClickable(true);
                    }
                    googleMapEdit.moveCamera(CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(googleLatitude, googleLongitude), 17));
                    break;
            }
        }
    }

    /**
     * MapView needs each of these lifecycle calls forwarded to keep its state in step with the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Lets the map save its own state into the same bundle that onCreate later passes back to
     * mMapView.onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Returns the SIM operator code from TelephonyManager, or null if that call throws.
     */
    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator;
        try {
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            operator = null;
        }

        return operator;
    }

    /**
     * Treats null, an empty string, or any text containing "null" in any letter case as no
     * operator, so "NULL" counts as empty.
     */
    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        } else {
            return operator.equals("") || operator.toLowerCase(Locale.US).contains("null");
        }
    }

    /**
     * Returns false when no operator is available; otherwise returns true exactly when the
     * operator code starts with "460".
     */
    public static boolean isChinaSimCard(Context context) {
        String operator = getSimOperator(context);
        if (isOperatorEmpty(operator)) {
            return false;
        } else {
            return operator.startsWith("460");
        }
    }


}
