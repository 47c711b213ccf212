/*
 * Edits one saved geofence of the bound device on a Baidu map and posts the changed fence to the
 * server. The launching intent's "deviceType" picks the path: "2" loads a circle-only 2G model,
 * and any other string loads a 4G model that can be a circle or a polygon, switched through the
 * radio group. The fields baiduLatitude/baiduLongitude, circleOptions, lngList and isPolygonal are
 * shared state. Map taps, the seek bar, the location search result and the radio group rewrite
 * that state, and addCircle and addMarker draw from it. The save button reads the same state to
 * build the request, and a save succeeds only on server code 11, which closes the screen.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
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
import com.evsaza.provistacaretss.ui.home.model.GetUserClickLocationModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The activity is also its own radio-group listener, so every checked change runs
 * onCheckedChanged, including the programmatic setChecked calls in init4GCircle and init4GPolygon.
 */
public class EditGeoFenceActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rl_save)
    RelativeLayout saveGeoFence;
    @BindView(R.id.rg_choose)
    RadioGroup radioGroup;
    @BindView(R.id.rb_circular)
    RadioButton circularButton;
    @BindView(R.id.rb_polygonal)
    RadioButton polygonalButton;
    @BindView(R.id.ll_circular_layout)
    LinearLayout circularLayout;
    @BindView(R.id.sb_set_range)
    SeekBar setRange;
    @BindView(R.id.tv_minRange)
    TextView minRange;
    @BindView(R.id.tv_range)
    TextView range;
    @BindView(R.id.tv_maxRange)
    TextView maxRange;
    @BindView(R.id.tv_createPolygonal)
    TextView createPolygonal;

    @BindView(R.id.et_geo_fence_name)
    EditText geoFenceName;
    @BindView(R.id.tv_geo_fence_centerPoint)
    TextView geoFenceCenterPoint;
    @BindView(R.id.rl_search_location)
    RelativeLayout searchLocation;
    @BindView(R.id.tv_repaint)
    TextView geoFenceRepaint;
    @BindView(R.id.rl_remind)
    RelativeLayout remindLayout;
    @BindView(R.id.tv_remind_mode)
    TextView geoFenceRemindMode;

    /**
     * A new popup and view are inflated on every showRemindWindow call; these fields keep the
     * latest ones so the option handlers can dismiss that popup.
     */
    private PopupWindow remindWindow;
    private View remindView;

    /**
     * The launching intent is kept so initViews can read the serialized fence model from it.
     */
    private Intent intent;
    private BaiduMap aMap;

    /**
     * Only one of these two is set, depending on deviceType, and the other stays null, so code on
     * one device path must not read the other model.
     */
    private GeoFenceModel.DataBean model_2g;
    private GeoFence4GModel.DataBean model_4g;

    /**
     * These fields hold the most recently drawn overlays. The save handler reads
     * circleOptions.getRadius(), so the circle drawn last decides the radius that is sent.
     */
    private MarkerOptions markerOptions;
    private CircleOptions circleOptions;
    /**
     * Assigned only by init4GPolygon; onCheckedChanged treats null as meaning no polygon was ever
     * loaded.
     */
    private PolygonOptions polygonOptions;
    /**
     * "2" selects the 2G path everywhere it is tested; any other string selects the 4G path.
     */
    private String deviceType = "";
    /**
     * Empty until a popup option sets "0", "1" or "2"; the save handler falls back to the model's
     * own mode while it is still empty.
     */
    private String remindMode = "";
    /**
     * Server ids of the fence being edited, sent back as "id" with the save request.
     */
    private String id_2g, id_4g;
    /**
     * Set only in onCheckedChanged, to "0" for circle or "1" for polygon; the 4G save path reads
     * it.
     */
    private String geoFence4GType;

    private double latitude;
    private double longitude;
    /**
     * Circle centre or first polygon vertex, in Baidu coordinates. addCircle and addMarker draw at
     * this point, and the save handler sends it.
     */
    private double baiduLatitude;
    private double baiduLongitude;
    /**
     * Decides what a map tap does: false moves the circle centre, true adds a polygon vertex, the
     * latter only while the map is clickable.
     */
    private boolean isPolygonal = false;
    /**
     * Polygon vertices in tap or load order; the polygon button and the save handler both require
     * at least 3.
     */
    private List<LatLng> lngList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_edit_geo_fence_range;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map handle must exist before initViews, which draws overlays on it and registers its
        // click listener.
        aMap = mMapView.getMap();

        // Hides the map view's second child only when it is an image or a zoom control; any other
        // child type is left as is.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        intent = getIntent();
        // Read before initViews, which branches on it.
        deviceType = intent.getStringExtra("deviceType");

        // These labels match the seek-bar formula 100 + progress * 10: progress 0 gives 100 m and
        // progress 190 gives 2000 m.
        minRange.setText("100" + getResources().getString(R.string.meters));
        maxRange.setText("2000" + getResources().getString(R.string.meters));

        geoFenceName.clearFocus();

        initViews();
    }

    /**
     * Fills the form from the passed model, draws it, then wires every listener. Order matters:
     * the seek-bar listener is attached after the initial setProgress, so loading does not trigger
     * a redraw. The radio-group listener is attached before init4GCircle and init4GPolygon, so
     * their setChecked calls reach onCheckedChanged and set geoFence4GType.
     */
    private void initViews() {

        //判断是否是2g设备
        if (deviceType.equals("2")){

            saveGeoFence.setVisibility(View.VISIBLE);
            model_2g = (GeoFenceModel.DataBean) intent.getSerializableExtra("model_2g");
            id_2g = model_2g.getId();

            // The 2G model carries the centre as two separate doubles, while the 4G model packs it
            // into the BData string.
            baiduLatitude = model_2g.getBLat();
            baiduLongitude = model_2g.getBLng();
            Log.d("initViews", "33333333ff------>" + baiduLatitude);
            Log.d("initViews", "33333333ff------>" + baiduLongitude);

            radioGroup.setVisibility(View.GONE);
            circularLayout.setVisibility(View.VISIBLE);
            createPolygonal.setVisibility(View.GONE);
            range.setText(model_2g.getRadius() + getResources().getString(R.string.meters));
            // Inverts the seek-bar formula with integer division. A 600 m radius gives progress
            // 50, but 655 m gives 55, which the bar maps back to 650 m on its next redraw.
            setRange.setProgress((model_2g.getRadius() - 100) / 10);
            Log.d("initViews", "33333333ff------>" + model_2g.getRadius());
            geoFenceName.setText(model_2g.getName());
            geoFenceName.setSelection(model_2g.getName().length());

            geoFenceCenterPoint.setText(model_2g.getAddress());
            // Type 0 shows the entering text, 1 the fence_alarm text and any other value the
            // in-and-out text; the popup sets the same 0/1/2 codes.
            if (model_2g.getType() == 0) {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_for_entering_fence));
            } else if (model_2g.getType() == 1) {
                geoFenceRemindMode.setText(getResources().getString(R.string.fence_alarm));
            } else {
                geoFenceRemindMode.setText(getResources().getString(R.string.alarm_in_and_out_of_fences));
            }

            // The circle is drawn first and the centre marker on top of it, both at
            // baiduLatitude/baiduLongitude.
            addCircle(model_2g.getRadius());
            addMarker();

            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 17.0f);
            aMap.setMapStatus(mapStatusUpdate);

        } else {

            model_4g = (GeoFence4GModel.DataBean) intent.getSerializableExtra("model_4g");
            id_4g = model_4g.getId();

            //先判断围栏类型
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener(this);
            // GType 0 is loaded as a circle, and every other value as a polygon.
            if (model_4g.getGType() == 0) {
                saveGeoFence.setVisibility(View.VISIBLE);
                init4GCircle();
            } else {
                // While the map is not clickable, taps add no vertices to the loaded polygon; the
                // repaint button turns clicks back on.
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
                // Each move redraws from scratch, because clear removes every overlay, including
                // the marker. For example, progress 50 gives 100 + 500 = 600 m.
                range.setText((100 + progress * 10) + getResources().getString(R.string.meters));

                aMap.clear();
                addCircle(100 + progress * 10);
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

                Intent intent = new Intent(EditGeoFenceActivity.this, SearchLocationActivity.class);
                // Request code 18 is the one matched in onActivityResult.
                startActivityForResult(intent, 18);

            }
        });

        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRemindWindow();

            }
        });

        // Only user types below 3 get a working save button; for others it is hidden and has no
        // listener. onCheckedChanged and the polygon button repeat the same check whenever they
        // show it again.
        int userType = BindDeviceManager.getInstance().getUserType(context);

        if (userType < 3) {
            saveGeoFence.setVisibility(View.VISIBLE);
            saveGeoFence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in order, empty name first and then empty reminder text, and
                    // either one stops the save before any request is built.
                    if (geoFenceName.getText().toString().equals("")) {
                        Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                    } else if (geoFenceRemindMode.getText().toString().equals("")) {
                        Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.please_choose_reminder_mode), Toast.LENGTH_SHORT).show();
                    } else {
                        if (deviceType.equals("2")){
                            // The fence's own mode, unless one was picked in the popup.
                            if (remindMode.equals("")) remindMode = model_2g.getType() + "";
                            // The radius comes from the last drawn circle rather than the seek
                            // bar, so it matches what the map shows.
                            addCircleGeoFence2G(LoginManager.getInstance().getToken(EditGeoFenceActivity.this),
                                    BindDeviceManager.getInstance().getDeviceId(EditGeoFenceActivity.this),
                                    remindMode,
                                    baiduLatitude,
                                    baiduLongitude,
                                    circleOptions.getRadius(),
                                    geoFenceName.getText().toString(),
                                    geoFenceCenterPoint.getText().toString(),
                                    id_2g);
                        } else {
                            // The fence's own mode, unless one was picked in the popup.
                            if (remindMode.equals("")) remindMode = model_4g.getStrategy() + "";
                            // geoFence4GType holds "0" once the circle button has been checked;
                            // any other value sends the fence as a polygon.
                            if (geoFence4GType.equals("0")) {
                                // A circle is sent as gtype "0" with gdata in the form "lat,lng",
                                // for example "22.5,113.9", together with the circle radius.
                                addCircleGeoFence4G(LoginManager.getInstance().getToken(EditGeoFenceActivity.this),
                                        BindDeviceManager.getInstance().getDeviceId(EditGeoFenceActivity.this),
                                        remindMode,
                                        "0",
                                        baiduLatitude + "," + baiduLongitude,
                                        geoFenceName.getText().toString(),
                                        "",
                                        geoFenceCenterPoint.getText().toString(),
                                        circleOptions.getRadius(),
                                        id_4g, "2");
                            } else {
                                // A polygon with fewer than 3 vertices shows a hint and sends
                                // nothing.
                                if (lngList.size() < 3) {
                                    Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.draw_at_least_3_points), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Each vertex is written as "lat,lng;", so three points give
                                // "a,b;c,d;e,f;" with a trailing semicolon, the same layout
                                // init4GPolygon splits on ";".
                                StringBuilder sbLocation = new StringBuilder();
                                for (int i = 0; i < lngList.size(); i++) {
                                    sbLocation.append(lngList.get(i).latitude).append(",").append(lngList.get(i).longitude).append(";");
                                }
                                String location = sbLocation.toString();
                                Log.d("onMapClick", "33333333ff------>" + location);
                                // A polygon is sent as gtype "1" with a radius of 0.
                                addCircleGeoFence4G(LoginManager.getInstance().getToken(EditGeoFenceActivity.this),
                                        BindDeviceManager.getInstance().getDeviceId(EditGeoFenceActivity.this),
                                        remindMode,
                                        "1",
                                        location,
                                        geoFenceName.getText().toString(),
                                        "",
                                        geoFenceCenterPoint.getText().toString(),
                                        0,
                                        id_4g, "2");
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
                // Starts a new polygon: the map and the vertex list are emptied, taps switch to
                // vertex mode, and save stays hidden until the polygon button closes the shape.
                aMap.clear();
                isPolygonal = true;
                mMapView.setClickable(true);
                geoFenceRepaint.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                saveGeoFence.setVisibility(View.INVISIBLE);

                if (lngList.size() > 0) {
                    lngList.clear();
                }
            }
        });

        aMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Log.d("onMapClick", "onMapClick------>" + latLng.toString());
                // Each tap in polygon mode draws a marker but no edges; the edges appear only when
                // the polygon button is pressed. Once a shape is closed, createPolygonal and
                // init4GPolygon make the map unclickable, so taps add nothing.
                if (isPolygonal) {
                    if (mMapView.isClickable()) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location);
                        MarkerOptions options = new MarkerOptions().position(new LatLng(latLng.latitude, latLng.longitude)).anchor(0.5f, 0.5f).perspective(true).icon(bitmap);
                        aMap.addOverlay(options);
                        lngList.add(latLng);
                    }
                } else {
                    // In circle mode the tap becomes the new centre. The address is fetched
                    // asynchronously, while the circle is redrawn at once with the seek-bar
                    // radius.
                    aMap.clear();
                    baiduLatitude = latLng.latitude;
                    baiduLongitude = latLng.longitude;
                    getDeviceLocation(baiduLatitude, baiduLongitude);
                    addCircle(setRange.getProgress() * 10 + 100);
                    addMarker();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Loads the 4G model as a circle. Checking the circle button runs onCheckedChanged, which
     * calls this method again for a circle model. The inner setChecked changes nothing, so the
     * nesting stops after one level and both passes draw the same circle after clearing the map.
     */
    private void init4GCircle() {

        aMap.clear();
        circularButton = (RadioButton) radioGroup.getChildAt(0);
        circularButton.setChecked(true);

        // For a circle, BData holds "lat,lng"; a part that cannot be parsed falls back to 0.0.
        String[] latlng = model_4g.getBData().split(",");
        baiduLatitude = convertToDouble(latlng[0], 0.00);
        baiduLongitude = convertToDouble(latlng[1], 0.00);
        Log.d("init4GCircle", "33333333ff------>" + baiduLatitude);
        Log.d("init4GCircle", "33333333ff------>" + baiduLongitude);

        circularLayout.setVisibility(View.VISIBLE);
        createPolygonal.setVisibility(View.GONE);
        range.setText(model_4g.getRadius() + getResources().getString(R.string.meters));
        // Same inverse formula as the 2G path: (radius - 100) / 10.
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
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 17.0f);
        aMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * Loads the 4G model as a polygon. As with the circle, setChecked re-enters this method
     * through onCheckedChanged, which also shows createPolygonal and hides repaint. This method's
     * tail runs last and reverses that, so a loaded polygon shows the repaint button and no create
     * button.
     */
    private void init4GPolygon() {

        aMap.clear();

        if (lngList.size() > 0) {
            lngList.clear();
        }
        isPolygonal = true;

        polygonalButton = (RadioButton) radioGroup.getChildAt(1);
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
        aMap.clear();
        lngList.clear();
        polygonOptions = new PolygonOptions();
        // For a polygon, BData holds "lat,lng;lat,lng;...". String.split drops trailing empty
        // strings, so a trailing ";" adds no empty vertex.
        String[] vertexPairs = model_4g.getBData().split(";");
        for (int i = 0; i < vertexPairs.length; i++) {
            String fence_lat_lng[] = vertexPairs[i].split(",");
            //百度坐标
            LatLng vertex = new LatLng(convertToDouble(fence_lat_lng[0], 0.00), convertToDouble(fence_lat_lng[1], 0.00));
            lngList.add(vertex);
        }
        polygonOptions.points(lngList);
        polygonOptions.stroke(new Stroke(1, Color.argb(100, 216, 83, 78)));
        polygonOptions.fillColor(Color.argb(100, 216, 83, 78));
        aMap.addOverlay(polygonOptions);

        // The first vertex becomes the marker position, and it is also the centre used if the user
        // switches to circle mode.
        baiduLatitude = lngList.get(0).latitude;
        baiduLongitude = lngList.get(0).longitude;
        addMarker();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lngList.get(0).latitude, lngList.get(0).longitude), 17.0f);
        aMap.setMapStatus(mapStatusUpdate);

        geoFenceRepaint.setVisibility(View.VISIBLE);
        createPolygonal.setVisibility(View.GONE);
    }

    /**
     * Returns defaultValue for null, empty or unparsable text, so "12.5" gives 12.5 and "abc"
     * gives the default; no exception reaches the caller.
     */
    public static double convertToDouble(String number, double defaultValue) {
        //验证字串是否为空
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }

        double result = 0;
        try {
            result = Double.parseDouble(number);
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Adds a marker at the current centre without clearing the map, so callers clear first when
     * they replace the drawing.
     */
    private void addMarker() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo_fence_location);
        //在地图上添加Marker，并显示
        markerOptions = new MarkerOptions().
                position(new LatLng(baiduLatitude, baiduLongitude)).
                anchor(0.5f, 0.5f).
                perspective(true).
                icon(bitmap);
        aMap.addOverlay(markerOptions);
    }

    /**
     * The radius is in metres, and the options are kept in circleOptions for the save handler.
     */
    private void addCircle(int radius) {
        //添加圆形覆盖物
        LatLng latLng = new LatLng(baiduLatitude, baiduLongitude);
        circleOptions = new CircleOptions().
                fillColor(Color.argb(100, 216, 83, 78)).
                center(latLng).
                stroke(new Stroke(1, Color.argb(100, 216, 83, 78))).
                radius(radius);
        aMap.addOverlay(circleOptions);
    }

    /**
     * Builds a fresh full-screen modal popup each time. Picking an option sets both the displayed
     * text and remindMode, which the save handler sends. Tapping outside closes the popup without
     * changing either.
     */
    private void showRemindWindow() {
        remindView = LayoutInflater.from(this).inflate(R.layout.geo_fence_remind_popwindow_item, null);
        remindWindow = new PopupWindow(remindView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        remindWindow.setAnimationStyle(R.style.AlphaAnimation);
        remindWindow.setTouchable(true);
        remindWindow.setOutsideTouchable(true);
        // Semi-transparent black backdrop behind the options.
        remindWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        remindWindow.update();

        TextView inFence = remindView.findViewById(R.id.tv_inFence);
        TextView outFence = remindView.findViewById(R.id.tv_outFence);
        TextView inAndOutFence = remindView.findViewById(R.id.tv_inAndOutFence);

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

        inAndOutFence.setOnClickListener(new View.OnClickListener() {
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
     * 添加2G圆形地理围栏
     *
     * @param token
     * @param deviceId
     * @param type
     * @param baiduLat
     * @param baiduLon
     * @param radius
     * @param name
     * @param address
     * @param fenceId
     */
    private void addCircleGeoFence2G(String token, String deviceId, String type, double baiduLat, double baiduLon, int radius, String name, String address, String fenceId) {
        // Posts the fields as one JSON object. lat and lng are Baidu coordinates, and mapType is
        // the number 2 here.
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_2G;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("type", type);
        map.put("lat", baiduLat);
        map.put("lng", baiduLon);
        map.put("radius", radius);
        map.put("name", name);
        map.put("mapType", 2);
        map.put("id", fenceId);
        map.put("address", address);
        String jsonStr = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        // The progress dialog opens in onBefore and closes in onAfter, whichever of onResponse or
        // onError runs.
        OkHttpUtils.postString().url(url).mediaType(JSON)
                .content(jsonStr)
                .build().execute(new ResultCallback<AddCircleGeoFence2GModel>() {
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
                // A network failure only shows a toast; the screen stays open so the user can save
                // again.
                Log.d("AddCircleGeoFence2G", "onError------" + e);
                Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(AddCircleGeoFence2GModel response, int id) {

                // Only code 11 counts as success and closes the screen; any other code keeps the
                // user here to retry. Network errors also show the failure message, and onAfter
                // closes the progress dialog either way.
                if (response.getCode() == 11) {
                    Log.d("AddCircleGeoFence2G", "onResponse------>" + response.getCode());
                    Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 添加4G地理围栏（圆形或多边形）
     *
     * @param token
     * @param deviceId
     * @param strategy
     * @param gType
     * @param gData
     * @param title
     * @param content
     * @param address
     * @param radius
     * @param fenceId
     */
    private void addCircleGeoFence4G(String token, String deviceId, String strategy, String gType, String gData, String title, String content, String address, int radius, String fenceId, String mapType) {
        // Logs every field except the token before sending.
        Log.d("AddCircleGeoFence4G", "deviceId------>" + deviceId);
        Log.d("AddCircleGeoFence4G", "strategy------>" + strategy);
        Log.d("AddCircleGeoFence4G", "gtype------>" + gType);
        Log.d("AddCircleGeoFence4G", "gdata------>" + gData);
        Log.d("AddCircleGeoFence4G", "title------>" + title);
        Log.d("AddCircleGeoFence4G", "content------>" + content);
        Log.d("AddCircleGeoFence4G", "address------>" + address);
        Log.d("AddCircleGeoFence4G", "radius------>" + radius);
        Log.d("AddCircleGeoFence4G", "id------>" + fenceId);

        // Same request shape as the 2G call but with 4G field names. gdata carries either
        // "lat,lng" or the ";"-joined vertex list, and mapType is passed as a string.
        String url = APIs.getHostApiUrl() + APIs.ADD_CIRCLE_GEO_FENCE_4G;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("strategy", strategy);
        map.put("gtype", gType);
        map.put("gdata", gData);
        map.put("title", title);
        map.put("content", content);
        map.put("address", address);
        map.put("radius", radius);
        map.put("id", fenceId);
        map.put("mapType", mapType);
        String jsonStr = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(JSON)
                .content(jsonStr)
                .build().execute(new ResultCallback<AddCircleGeoFence4GModel>() {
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
                Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(AddCircleGeoFence4GModel response, int id) {
                Log.d("AddCircleGeoFence4G", "onResponse------>" + response.getCode());
                // Same success rule as the 2G save: code 11 closes the screen, and any other code
                // keeps it open.
                if (response.getCode() == 11) {
                    Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.save_successful), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.save_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 根据坐标获取地址信息
     *
     * @param baiduLatitude
     * @param baiduLongitude
     */
    private void getDeviceLocation(double baiduLatitude, double baiduLongitude) {
        // Reverse-geocodes the tapped point with a GET query that sends it as "lat,lng" and asks
        // for JSON output.
        String url = APIs.getBaiduGeocoderUrl() + "?location=" +
                baiduLatitude + "," + baiduLongitude +
                "&output=json&mcode=YOUR_BAIDU_MCODE;" + getPackageName() +
                "&pois=0&ak=" + "YOUR_BAIDU_AK";
        Log.d("UserClickLocationModel", "onResponse------>" + url);

        OkHttpUtils.get().url(url).build().execute(new ResultCallback<GetUserClickLocationModel>() {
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
                // On failure the previous address text stays in place.
                Log.d("UserClickLocationModel", "onError------" + e);
            }

            @Override
            public void onResponse(GetUserClickLocationModel response, int id) {
                Log.d("UserClickLocationModel", "onResponse------>" + response.getResult().toString());

                // The formatted address becomes the centre text, which is sent as "address" on
                // save.
                geoFenceCenterPoint.setText(response.getResult().getFormatted_address());
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_circular:
                // Circle mode: map taps move the centre again.
                geoFence4GType = "0";
                isPolygonal = false;

                mMapView.setClickable(true);
                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);

                circularLayout.setVisibility(View.VISIBLE);
                createPolygonal.setVisibility(View.GONE);
                geoFenceRepaint.setVisibility(View.GONE);
                // A circle model is reloaded from the passed data, which discards unsaved edits. A
                // polygon model instead gets a default 100 m circle at its first vertex, or at the
                // current centre when there are no vertices.
                if (model_4g.getGType() == 0) {
                    isPolygonal = false;
                    init4GCircle();
                } else {
                    aMap.clear();
                    if (lngList.size() > 0) {
                        baiduLatitude = lngList.get(0).latitude;
                        baiduLongitude = lngList.get(0).longitude;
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
                // Polygon mode: map taps stay ignored until the branch below or the repaint button
                // makes the map clickable.
                geoFence4GType = "1";
                isPolygonal = true;

                mMapView.setClickable(false);
                saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);

                circularLayout.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                geoFenceRepaint.setVisibility(View.GONE);
                // A polygon model is reloaded as saved. For a circle model the map becomes
                // tappable. Because polygonOptions is only set by init4GPolygon, null means no
                // polygon was loaded, so the vertex list is emptied and drawing starts from
                // nothing.
                if (model_4g.getGType() == 1) {
                    init4GPolygon();
                } else {
                    aMap.clear();
                    mMapView.setClickable(true);
                    if (polygonOptions == null) {
                        lngList.clear();
                    }
                    isPolygonal = true;

                    if (lngList.size() > 0) {
                        init4GPolygon();
                    }
                }


                // The listener is attached again on each switch to polygon mode. It closes the
                // shape only with 3 or more vertices, then locks the map so further taps add
                // nothing, and shows save for user types below 3.
                createPolygonal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lngList.size() >= 3) {
                            PolygonOptions options = new PolygonOptions().points(lngList).stroke(new Stroke(1, Color.argb(100, 216, 83, 78))).fillColor(Color.argb(100, 216, 83, 78));
                            aMap.clear();
                            aMap.addOverlay(options);
                            geoFenceRepaint.setVisibility(View.VISIBLE);
                            createPolygonal.setVisibility(View.GONE);
                            saveGeoFence.setVisibility(BindDeviceManager.getInstance().getUserType(context) < 3 ? View.VISIBLE : View.INVISIBLE);
                            mMapView.setClickable(false);
                        } else {
                            Toast.makeText(EditGeoFenceActivity.this, getResources().getString(R.string.draw_at_least_3_points), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the search screen with request 18 is handled, so
        // cancelling keeps the current centre. Missing coordinates default to 0.
        if (resultCode == RESULT_OK && requestCode == 18) {
            geoFenceCenterPoint.setText(data.getStringExtra("centerPoint"));
            baiduLatitude = data.getDoubleExtra("latitude", 0);
            baiduLongitude = data.getDoubleExtra("longitude", 0);

            aMap.clear();
            // In circle mode the chosen place becomes the centre of a circle at the radius
            // currently on the seek bar. In polygon mode it replaces all vertices and becomes the
            // first one.
            if (!isPolygonal) {
                addCircle(setRange.getProgress() * 10 + 100);
                addMarker();
            } else {

                // The searched place replaces all earlier vertices, and more can then be added by
                // tapping.
                if (lngList.size() > 0) {
                    lngList.clear();
                }
                lngList.add(new LatLng(baiduLatitude, baiduLongitude));
                addMarker();

                geoFenceRepaint.setVisibility(View.GONE);
                createPolygonal.setVisibility(View.VISIBLE);
                mMapView.setClickable(true);
            }

            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(baiduLatitude, baiduLongitude), 17.0f);
            aMap.setMapStatus(mapStatusUpdate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view receives the activity's lifecycle calls so it can pause, resume, save its
        // state and release together with the screen.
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
