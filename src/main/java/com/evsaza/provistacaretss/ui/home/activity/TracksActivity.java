/*
 * Shows one tracking device's location history for a single day on a Baidu map and can animate a
 * marker along it. onResume asks the server for the selected device's details. A successful reply
 * sets the online label and requests today's track points. The track reply draws a red polyline
 * when there are two or more points, adds one dot per point, and builds a 24-slot hour strip whose
 * adapter recolours the dots through onChangeMarker. A calendar popup picks another day and marks
 * the days that have data, and a device popup switches devices and reloads. Playback runs on a
 * single-thread executor that posts marker moves to the main thread; it is cancelled through the
 * shared isPlay and stopPlay flags and by shutting the executor down.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.EventDecorator;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.model.GetDeviceLocationModel;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.adapter.TracksTimeAdapter2;
import com.evsaza.provistacaretss.ui.home.model.GetTracksOfMonthModel;
import com.evsaza.provistacaretss.ui.home.model.TracksModel;
import com.evsaza.provistacaretss.ui.home.model.TracksTimeModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's OnChangeMarkerListener so the hour strip adapter built in
 * getDeviceTracks can call onChangeMarker with a start and an end time.
 */
public class TracksActivity extends BaseActivity implements TracksTimeAdapter2.OnChangeMarkerListener {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_dateView)
    TextView dateView;
    @BindView(R.id.tv_tracksTime)
    TextView tvTracksTime;
    @BindView(R.id.rv_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_calendarLayout)
    RelativeLayout calendarLayout;
    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.tv_locationType)
    TextView tvLocationType;
    @BindView(R.id.iv_playTracks)
    ImageView playTracks;
    @BindView(R.id.iv_stopTracks)
    ImageView stopTracks;
    @BindView(R.id.ll_chooseDevice)
    LinearLayout chooseDevice;
    @BindView(R.id.tv_nickNameAndIsOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.iv_putDownAndUp)
    ImageView putDownAndUp;
    @BindView(R.id.ll_windowLayout)
    LinearLayout windowLayout;
    @BindView(R.id.rl_headView)
    RelativeLayout headView;
    @BindView(R.id.rl_back)
    RelativeLayout backButton;


    /**
     * Toggle for the device popup. True means the next chooseDevice click opens it, and false
     * means that click closes it; picking a device sets it back to true.
     */
    private boolean isShowPopWindow = true;
    private View windowView;
    private PopupWindow deviceWindow;
    private View calendarView;
    private PopupWindow calendarWindow;
    /**
     * Map controller taken from mMapView in onCreate; every overlay, marker and camera change in
     * this activity goes through it.
     */
    private BaiduMap aMap;

    private String deviceName;
    private DeviceChooseAdapter deviceChooseAdapter;

    /**
     * Twenty-four hour-slot labels, rebuilt on each successful track reply and handed to the hour
     * strip adapter.
     */
    private List<TracksTimeModel> timeList;
    private TracksTimeModel tracksTimeModel;
    /**
     * Copy of the last track reply's entries, searched by the marker click listener to find the
     * entry at a clicked marker's position.
     */
    private List<TracksModel.DataBean> tracksModelList;
    /**
     * Last track reply, whatever its code. onChangeMarker reads its data by the same index as
     * mapScreenMarkers, and each playback run takes a snapshot of it.
     */
    private TracksModel mTracksModel;

    private OverlayOptions ooPolyline;


    private TracksTimeAdapter2 adapter;


    /**
     * Map coordinates of the current track in server order. Every track reply replaces it with a
     * new list, so a playback thread that copied the old reference keeps walking the old list.
     */
    private List<LatLng> points;

    /**
     * Posts to the main thread. Both this handler and runOnUiThread feed the main message queue,
     * so marker moves and text updates from the playback thread run on the UI thread in the order
     * they were posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Executor of the current playback. It is shut down by a new play, stop, calendar, device,
     * back, each track reply and onDestroy. The playback loop checks isShutdown on its own pool
     * reference, so shutdown acts as a cancel signal.
     */
    private ExecutorService mSingleThreadPool;

    /**
     * Moving marker used by playback. Stop, calendar and device clicks remove it, and each new
     * play recreates it at the first point.
     */
    private Marker mMarker;
    /**
     * True when a new playback may start. The playback thread clears it as it begins and sets it
     * back at the end only when its pool was not shut down; the stop, calendar, device and
     * track-reply handlers also set it to true. It is volatile because it is written on both the
     * UI and executor threads.
     */
    private volatile boolean isPlay = true;

    /**
     * True means playback may draw: every posted update returns early when it is false. Play sets
     * it to true, and stop, calendar, device, track reply and onDestroy set it to false.
     */
    private volatile boolean stopPlay = true;

    /**
     * Days decorated in the calendar for the month last loaded. initViews recreates the list, and
     * initCalendar clears and refills it.
     */
    private List<CalendarDay> dates;

    /**
     * Day the calendar opens on and preselects. Choosing a day sets it, and picking a device
     * resets it to now. onResume and push events reload today's track without resetting it, so the
     * date label and the calendar can then show different days.
     */
    private Date date = new Date(System.currentTimeMillis());

    /**
     * Holds one dot marker per track point, in the same order as points and mTracksModel data, so
     * index i in each list refers to the same fix. onChangeMarker depends on this alignment.
     */
    private List<Marker> mapScreenMarkers = new ArrayList<>();

    /**
     * Milliseconds the playback thread sleeps after each marker step. A segment takes five or six
     * steps, so it lasts roughly half a second.
     */
    private static final int TIME_INTERVAL = 100;
    private static final double DISTANCE = 0.001;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_tracks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hour strip scrolls horizontally. Its adapter is attached only when a track reply
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // Hides the map view's second child when it is an ImageView or ZoomControls, and turns off
        // the scale and zoom controls.
        aMap = mMapView.getMap();
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);


    }


    /**
     * Creates the dates list and attaches every click handler. It runs after each track reply and
     * after a failed device or track request, so until one of those completes even the back button
     * does nothing. The handlers read fields such as points, mMarker and tracksModelList at click
     * time, not values captured here.
     */
    private void initViews() {

        dates = new ArrayList<>();

        // Cancels any playback and closes the device popup before finishing.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleThreadPool != null) {
                    if (!mSingleThreadPool.isTerminated()) {
                        // shutdown() refuses new tasks; the running playback checks
                        // isShutdown() and stops drawing at its next step.
                        mSingleThreadPool.shutdown();
                    }
                }
                // Dismissing first keeps the popup from staying attached to the window of a
                // finishing activity.
                if (deviceWindow != null) {
                    if (deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                    }
                }
                finish();
            }
        });


        // Cancels playback before the calendar opens: it removes the moving marker, shuts down the
        // executor and resets the flags so a later play starts from the first point. These steps
        // run only once play has created a marker, because mMarker is never set back to null.
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTracks.setVisibility(View.GONE);
                playTracks.setVisibility(View.VISIBLE);
                if (mMarker != null) {
                    mMarker.remove();
                    if (mSingleThreadPool != null) {
                        if (!mSingleThreadPool.isTerminated()) {
                            mSingleThreadPool.shutdown();
                        }
                    }
                    stopPlay = false;
                    isPlay = true;
                }
                showCalendarWindow();
            }
        });


        // Starts playback only when the current track has at least one point; otherwise it shows a
        // toast.
        playTracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (points != null && points.size() > 0) {

                    Log.i("CCY", "size: " + points.size());
                    stopTracks.setVisibility(View.VISIBLE);
                    playTracks.setVisibility(View.GONE);
                    // isPlay is false while a playback thread is between its start and its end, so
                    // a press at that time only swaps the buttons and starts nothing.
                    if (isPlay) {
                        // The moving marker is centred on its icon at the first point. Any marker
                        // from an earlier run is removed, so only one moving marker exists.
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.anchor(0.5F, 0.5F);
                        markerOptions.position(new LatLng(points.get(0).latitude, points.get(0).longitude));
                        markerOptions.perspective(true);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_track));

                        if (mMarker != null)
                            mMarker.remove();
                        mMarker = ((Marker) aMap.addOverlay(markerOptions));

                        // Setting stopPlay before the executor starts lets the posted updates
                        // draw. The stop handlers set it to false, which silences updates that are
                        // already queued.
                        stopPlay = true;

                        // A new executor is created for each playback; the previous one is shut
                        // down.
                        if (mSingleThreadPool != null) {
                            mSingleThreadPool.shutdown();
                        }
                        // The pool is held in a final local so that the loop and every posted
                        // runnable test the shutdown state of this run's executor, not whichever
                        // one mSingleThreadPool holds later.
                        final ExecutorService pool = Executors.newSingleThreadExecutor();
                        mSingleThreadPool = pool;
                        pool.execute(new Runnable() {

                            public void run() {
                                // Snapshots of the track list and the reply, so a new track reply
                                // that replaces these fields during playback does not change the
                                // list being walked.
                                final List<LatLng> points = TracksActivity.this.points;
                                final TracksModel mTracksModel = TracksActivity.this.mTracksModel;
                                // The body normally runs once, because isPlay is cleared first and
                                // set back only at the end. The stop, calendar and device handlers
                                // also set it back to true, but they shut down this executor too,
                                // which ends the loop.
                                while (isPlay && !pool.isShutdown()) {
                                    isPlay = false;
                                    // Walks each pair of consecutive points. The loop stops one
                                    // short of the end because it reads point i+1, and the last
                                    // point is shown after the loop. A one-point track skips the
                                    // loop and only shows that point.
                                    for (int i = 0; i < points.size() - 1; i++) {
                                        Log.i("CCY", "i: " + i);
                                        final int position = i;
                                        // Shows the time, location type and address of point i as
                                        // its segment starts. Location type 0 is shown as LBS, 1
                                        // as WiFi and any other value as GPS, the same mapping
                                        // used everywhere in this activity.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!stopPlay || pool.isShutdown())
                                                    return;

                                                String type;
                                                if (mTracksModel.getData().get(position).getLocationType() == 0) {
                                                    type = "LBS";
                                                } else if(mTracksModel.getData().get(position).getLocationType() == 1) {
                                                    type = "WiFi";
                                                } else {
                                                    type = "GPS";
                                                }
                                                tvTracksTime.setText(mTracksModel.getData().get(position).getGpsTime());
                                                tvLocationType.setText(type);
                                                address.setText(mTracksModel.getData().get(position).getAddress());
                                            }
                                        });
                                        // endPoint holds point i, where the segment starts, and
                                        // startPoint holds point i+1, where it ends.
                                        final LatLng endPoint = points.get(i);
                                        final LatLng startPoint = points.get(i + 1);
                                        // Turns the marker to face along the segment and snaps it
                                        // to the segment start before the intermediate steps.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!stopPlay || pool.isShutdown())
                                                    return;

                                                mMarker.setRotate((float) getAngle(endPoint, startPoint));
                                                mMarker.setPosition(endPoint);
                                            }
                                        });
                                        // Treats the segment as the straight line latitude = slope
                                        // × longitude + intercept in raw degrees. Each step moves
                                        // latitude by a fixed amount and solves the line for
                                        // longitude.
                                        double slope = getSlope(endPoint, startPoint);
                                        // True when the segment heads south, meaning latitude
                                        // falls. It selects which end test the stepping loop uses.
                                        boolean slopeIsUp = (endPoint.latitude > startPoint.latitude) ? true : false;

                                        double intercept = getIntercept(slope, endPoint);
                                        double xMoveDistance = getXMoveDistance(endPoint, startPoint);
                                        // Example: from latitude 30.000 to 30.010 the step is
                                        // -0.002 and slopeIsUp is false, so the loop runs while
                                        // latitude is below 30.010. It visits 30.000, 30.002,
                                        // 30.004, 30.006 and 30.008, and rounding can add a sixth
                                        // step. Heading south, the test becomes latitude >= the
                                        // end latitude. With equal latitudes the loop does not run
                                        // and the marker jumps to the next point.
                                        double latitude = endPoint.latitude;
                                        // step along the segment until the next point is reached
                                        while (!((latitude >= startPoint.latitude) ^ slopeIsUp)) {
                                            // When playback has been stopped, the loop still
                                            // advances latitude but neither posts nor sleeps, so
                                            // it runs out quickly.
                                            if (stopPlay && !pool.isShutdown()) {
                                                // A vertical segment (equal longitudes, slope
                                                // MAX_VALUE) keeps the start longitude. Otherwise
                                                // longitude is (latitude − intercept) / slope.
                                                final LatLng finalLatLng = slope == Double.MAX_VALUE ? new LatLng(latitude, endPoint.longitude) : new LatLng(latitude, (latitude - intercept) / slope);

                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!stopPlay || pool.isShutdown())
                                                            return;
                                                        mMarker.setPosition(finalLatLng);
                                                    }
                                                });
                                                try {
                                                    // Paces the animation at one step per TIME_INTERVAL.
                                                    // An interrupt is only printed, and the walk
                                                    // continues.
                                                    Thread.sleep(TIME_INTERVAL);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            latitude = latitude - xMoveDistance;
                                        }
                                    }
                                    // After the last segment the marker is placed on the final
                                    // point, that point's details are shown and the play button
                                    // comes back.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!stopPlay || pool.isShutdown())
                                                return;
                                            mMarker.setPosition(points.get(points.size() - 1));
                                            String type;
                                            if (mTracksModel.getData().get(points.size() - 1).getLocationType() == 0) {
                                                type = "LBS";
                                                tvLocationType.setText(type);
                                            } else if(mTracksModel.getData().get(points.size() - 1).getLocationType() == 1){
                                                type = "WiFi";
                                                tvLocationType.setText(type);
                                            } else {
                                                type = "GPS";
                                                tvLocationType.setText(type);
                                            }
                                            tvTracksTime.setText(mTracksModel.getData().get(points.size() - 1).getGpsTime());
                                            address.setText(mTracksModel.getData().get(points.size() - 1).getAddress());
                                            stopTracks.setVisibility(View.GONE);
                                            playTracks.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                                // Only a run whose executor was not shut down re-enables play. A
                                // cancelled run leaves isPlay to the handler that cancelled it.
                                if (!pool.isShutdown())
                                    isPlay = true;
                            }
                        });

                    }
                } else {
                    Toast.makeText(TracksActivity.this, getResources().getString(R.string.no_playable_trajectory), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Performs the same cancel steps as the calendar handler without opening anything. The
        // buttons swap even when no marker exists.
        stopTracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTracks.setVisibility(View.GONE);
                playTracks.setVisibility(View.VISIBLE);
                if (mMarker != null) {
                    mMarker.remove();
                    if (mSingleThreadPool != null) {
                        if (!mSingleThreadPool.isTerminated()) {
                            mSingleThreadPool.shutdown();
                        }
                    }
                    stopPlay = false;
                    isPlay = true;
                }
            }
        });
        // Cancels playback like the stop handler, then toggles the device popup by isShowPopWindow
        // and flips the arrow icon to match.
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTracks.setVisibility(View.GONE);
                playTracks.setVisibility(View.VISIBLE);
                if (mMarker != null) {
                    mMarker.remove();
                    if (mSingleThreadPool != null) {
                        if (!mSingleThreadPool.isTerminated()) {
                            mSingleThreadPool.shutdown();
                        }
                    }
                    stopPlay = false;
                    isPlay = true;
                }
                if (isShowPopWindow) {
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
        // Shows the details of every track entry whose coordinates exactly equal the clicked
        // marker's position; with duplicates, the last match stays displayed. The camera then
        // centres on the marker at the current zoom.
        aMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < tracksModelList.size(); i++) {
                    if (marker.getPosition().latitude == tracksModelList.get(i).getBLat() &&
                            marker.getPosition().longitude == tracksModelList.get(i).getBLng()) {
                        String type;
                        if (tracksModelList.get(i).getLocationType() == 0) {
                            type = "LBS";
                        } else if(tracksModelList.get(i).getLocationType() == 1) {
                            type = "WiFi";
                        } else {
                            type = "GPS";
                        }
                        tvTracksTime.setText(tracksModelList.get(i).getGpsTime());
                        tvLocationType.setText(type);
                        address.setText(tracksModelList.get(i).getAddress());
                    }
                }

                MapStatus mapStatus = aMap.getMapStatus();
                float zoom = mapStatus.zoom;
                MapStatusUpdate latLngZoom = MapStatusUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), zoom);
                aMap.setMapStatus(latLngZoom);
                return false;
            }
        });
    }

    /**
     * Rebuilds dates from the month reply. Each day string gets a midnight time appended before
     * TimeUtils.string2Millis parses it, and the resulting days are decorated in the theme colour.
     * An empty month still adds a decorator, with an empty list, and shows a toast.
     */
    private void initCalendar(GetTracksOfMonthModel getTracksOfMonthModel, MaterialCalendarView calendarView) {
        if (dates.size() > 0) {
            dates.clear();
        }
        if (getTracksOfMonthModel.getData().size() > 0) {
            for (int i = 0; i < getTracksOfMonthModel.getData().size(); i++) {
                dates.add(new CalendarDay(new Date(TimeUtils.string2Millis(getTracksOfMonthModel.getData().get(i) + " 00:00:00"))));
            }
            calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.mainBtn_theme_color), dates));
        } else {
            calendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.mainBtn_theme_color), dates));
            Toast.makeText(TracksActivity.this, getResources().getString(R.string.the_month_you_choose_has_no_trajectory), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new device popup on every open, sized to windowLayout, with a translucent dark
     * background. Its horizontal list stays empty until getAllDevice replies.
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
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        getAllDevice(LoginManager.getInstance().getToken(TracksActivity.this), LoginManager.getInstance().getUserId(TracksActivity.this), recyclerView);

        // showAsDropDown with a gravity argument needs API 19, so older versions pin the popup to
        // the top of the window instead.
        if (Build.VERSION.SDK_INT >= 19) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
            return;
        }
        deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
    }

    /**
     * Posts the token and user id as JSON. With code 11 and at least one device, it fills the
     * popup list. Choosing a device stores its id, user type and list position, closes the popup,
     * resets date to now and reloads that device's details, which in turn load today's track.
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        String api = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(api)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
                    // As in every request here, a progress dialog is shown in onBefore and
                    // dismissed in onAfter, whatever the outcome.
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
                    public void onResponse(GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());
                        // Replies with any code other than 11 are ignored, and errors are only
                        // logged.
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The saved device id is read back two lines below, so the
                                        // details request uses the device just chosen.
                                        BindDeviceManager.getInstance().saveDeviceId(TracksActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(TracksActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(TracksActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(TracksActivity.this, position);

                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();

                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                        date = new Date(System.currentTimeMillis());

                                    }
                                });
                            } else {
                                Toast.makeText(TracksActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Each push event delivered between onStart and onStop refetches the device details on the
     * main thread. This refreshes the online label and reloads today's track.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(TracksActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksActivity.this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so push events arrive only while the activity is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the token and device id. On code 11 it requests today's track from local midnight to
     * one second before the next midnight and labels the date with today's weekday and MM-dd. Each
     * call returns the screen to today's track, so a day picked in the calendar is replaced when
     * onResume or a push event runs it.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String api = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(api)
                .mediaType(JSON)
                .content(json)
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
                        // A failed details request still attaches the click handlers, so back and
                        // the other buttons respond even though nothing loaded.
                        initViews();
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            getDeviceTracks(token, deviceId, getTimesmorning(), getTimesnight() - 1);
                            Calendar calendar = Calendar.getInstance();
                            // The label is built from the current time, not from the date field.
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                            String format = sdf.format(new Date());
                            dateView.setText(dayOfWeek(calendar) + format);

                            deviceName = model.getData().getNickName();
                            // The online text depends on the stored push type. Type 0 uses the
                            // server's status. Type 502 forces online and 503 forces offline when
                            // the device id stored by PushManager matches this device. Any other
                            // type leaves the label unchanged and only logs.
                            if (PushManager.getInstance().getPushType(TracksActivity.this) == 0) {

                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TracksActivity.this) == 502) {

                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TracksActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TracksActivity.this) == 503) {

                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TracksActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));

                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }

                        }
                    }
                });
    }

    /**
     * Runs when the chosen day has no track points. It shows the device's latest fix time,
     * location type and address and centres the map there at zoom 19, without adding a marker.
     */
    private void getDeviceLocation(String token, String deviceId) {
        String api = APIs.getHostApiUrl() + APIs.GET_DEVICE_LOCATION;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(api)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<GetDeviceLocationModel>() {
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
                        Log.d("GetDeviceLocationModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetDeviceLocationModel model, int id) {
                        Log.d("GetDeviceLocationModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            String type;
                            if (model.getData().getLocationType() == 0) {
                                type = "LBS";
                            } else if (model.getData().getLocationType() == 1) {
                                type = "WiFi";
                            } else {
                                type = "GPS";
                            }
                            tvTracksTime.setText(model.getData().getGpsTime());
                            tvLocationType.setText(type);
                            address.setText(model.getData().getAddress());
                            MapStatusUpdate latLngZoom = MapStatusUpdateFactory.newLatLngZoom(new LatLng(model.getData().getBLat(), model.getData().getBLng()), 19);
                            aMap.setMapStatus(latLngZoom);
                        }
                    }
                });

    }

    /**
     * Posts the token, device id and a begin/end pair of Unix seconds. Every reply, successful or
     * not, stores the model, reattaches the handlers, cancels playback and empties points, so a
     * non-11 reply leaves nothing to play. Only code 11 rebuilds the hour strip and the map.
     */
    private void getDeviceTracks(String token, String deviceId, int beginDate, int endDate) {

        String api = APIs.getHostApiUrl() + APIs.GET_DEVICE_TRACKS_HISTORY;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(api)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<TracksModel>() {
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
                        Log.d("TracksModel", "onError------" + e);
                        // Like a failed details request, this still attaches the handlers even
                        // though no track loaded.
                        initViews();
                    }

                    @Override
                    public void onResponse(TracksModel model, int id) {
                        Log.d("TracksModel", "onResponse------>" + model.getCode());

                        // Holds every entry of the reply for lookup by the marker click listener.
                        tracksModelList = new ArrayList<>();
                        if (tracksModelList.size() > 0) {
                            tracksModelList.clear();
                        }
                        tracksModelList.addAll(model.getData());

                        mTracksModel = model;
                        // Click listeners are attached here and when the device or track request
                        // fails, so play, stop, calendar, device and marker clicks do nothing until
                        // one of them completes.
                        // Each response attaches them again and replaces the previous ones.
                        initViews();

                        // Cancels any running playback, since it would keep animating the previous
                        // track over the new one.
                        if (mSingleThreadPool != null) {
                            mSingleThreadPool.shutdown();
                        }
                        stopPlay = false;
                        isPlay = true;
                        stopTracks.setVisibility(View.GONE);
                        playTracks.setVisibility(View.VISIBLE);
                        points = new ArrayList<>();
                        if (points.size() > 0) {
                            points.clear();
                        }
                        if (model.getCode() == 11) {
                            tracksTimeModel = null;
                            timeList = new ArrayList<>();
                            // Builds the 24 hour-slot labels with two-digit hours. For example, i
                            // = 8 gives 08:00~09:00, i = 9 gives 09:00~10:00 (the only case where
                            // the two halves need different padding), and i = 23 gives
                            // 23:00~24:00.
                            for (int i = 0; i < 24; i++) {
                                if (i < 9) {
                                    tracksTimeModel = new TracksTimeModel("0" + i + ":00~" + "0" + (i + 1) + ":00");
                                } else if (i == 9) {
                                    tracksTimeModel = new TracksTimeModel("0" + i + ":00~" + (i + 1) + ":00");
                                } else {
                                    tracksTimeModel = new TracksTimeModel(i + ":00~" + (i + 1) + ":00");
                                }

                                timeList.add(tracksTimeModel);
                            }

                            // The adapter receives the reply and the day's begin timestamp.
                            // Through setOnCheckOnChangeMarkerListener it reports chosen slots to
                            // onChangeMarker.
                            adapter = new TracksTimeAdapter2(TracksActivity.this, model, beginDate);
                            adapter.setOnCheckOnChangeMarkerListener(TracksActivity.this);
                            adapter.setNewData(timeList);
                            adapter.bindToRecyclerView(mRecyclerView);
                            mRecyclerView.setAdapter(adapter);


                            // When the day has points, the details of the last point are shown,
                            // the map is cleared, the line and dots are redrawn, and the camera
                            // centres on the first point at zoom 14.
                            if (model.getData().size() > 0) {
                                String type;
                                if(model.getData().get(model.getData().size() - 1).getLocationType() == 0) {
                                    type = "LBS";
                                } else if(model.getData().get(model.getData().size() - 1).getLocationType() == 1) {
                                    type = "WiFi";
                                } else {
                                    type = "GPS";
                                }
                                tvTracksTime.setText(model.getData().get(model.getData().size() - 1).getGpsTime());
                                tvLocationType.setText(type);
                                address.setText(model.getData().get(model.getData().size() - 1).getAddress());
                                // aMap.clear() also removes the earlier dots and any moving
                                // marker, so mapScreenMarkers is emptied to match.
                                aMap.clear();
                                if (mapScreenMarkers.size() > 0) {
                                    mapScreenMarkers.clear();
                                }
                                for (int i = 0; i < model.getData().size(); i++) {
                                    points.add(new LatLng(model.getData().get(i).getBLat(), model.getData().get(i).getBLng()));
                                }
                                // A polyline needs two or more points, so a one-point day shows
                                // only its dot.
                                if (points.size() >= 2) {
                                    PolylineOptions polylineOption = new PolylineOptions().width(10).color(Color.argb(255, 255, 0, 0)).points(points);
                                    aMap.addOverlay(polylineOption);
                                }
                                addMarker();
                                MapStatusUpdate latLngZoom = MapStatusUpdateFactory.newLatLngZoom(new LatLng(model.getData().get(0).getBLat(), model.getData().get(0).getBLng()), 14);
                                aMap.setMapStatus(latLngZoom);
                            } else {
                                // An empty day clears the map and falls back to the device's
                                // current location.
                                aMap.clear();
                                mapScreenMarkers.clear();
                                getDeviceLocation(LoginManager.getInstance().getToken(TracksActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksActivity.this));
                                Toast.makeText(TracksActivity.this, getResources().getString(R.string.motion_trajectory_without_this_period_of_time), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Adds one unhighlighted dot per point, in point order, and records each one in
     * mapScreenMarkers so that marker i matches data entry i.
     */
    private void addMarker() {
        for (int i = 0; i < points.size(); i++) {
            MarkerOptions dotOptions = new MarkerOptions()
                    .anchor(0.5F, 0.5F)
                    .position(points.get(i))
                    .perspective(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_off));
            Marker marker = (Marker) aMap.addOverlay(dotOptions);
            mapScreenMarkers.add(marker);
        }
    }

    /**
     * Asks for the days of the given year and month (1 to 12) that have track data and decorates
     * them in calendarView on code 11. Errors are only logged.
     */
    private void getTracksOfMonth(String token, String deviceId, int year, int month, MaterialCalendarView calendarView) {
        String api = APIs.getHostApiUrl() + APIs.GET_TRACKS_OF_MONTH;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("year", year);
        map.put("month", month);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(api)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<GetTracksOfMonthModel>() {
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
                        Log.d("TravelOfMonthModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetTracksOfMonthModel model, int id) {
                        Log.d("TravelOfMonthModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            initCalendar(model, calendarView);
                        }
                    }
                });
    }

    /**
     * Builds a new calendar popup on each open, preselects date, loads that month's track days,
     * and wires the day and month change handlers.
     */
    private void showCalendarWindow() {
        calendarView = LayoutInflater.from(this).inflate(R.layout.calendar_popwindow_item, null);
        calendarWindow = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendarWindow.setAnimationStyle(R.style.AlphaAnimation);
        calendarWindow.setTouchable(true);
        calendarWindow.setOutsideTouchable(true);
        calendarWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        calendarWindow.update();

        MaterialCalendarView mcvCalendarView = (MaterialCalendarView) calendarView.findViewById(R.id.mcv_calendarView);
        RelativeLayout backBtn = (RelativeLayout) calendarView.findViewById(R.id.rl_back);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarWindow.dismiss();
                if (calendarWindow != null) {
                    calendarWindow = null;
                }
            }
        });

        mcvCalendarView.setCurrentDate(date);
        mcvCalendarView.setDateSelected(date, true);
        mcvCalendarView.setWeekDayLabels(new String[]{getResources().getString(R.string.s_sunday),
                getResources().getString(R.string.s_monday),
                getResources().getString(R.string.s_tuesday),
                getResources().getString(R.string.s_wednesday),
                getResources().getString(R.string.s_thursday),
                getResources().getString(R.string.s_friday),
                getResources().getString(R.string.s_saturday)});
        // Year and month come from the text of TimeUtils.date2String(date). The first four
        // characters are the year, and characters five and six, compared with 01 to 12, are the
        // month. Any other month text leaves month at 0.
        int year = Integer.parseInt(TimeUtils.date2String(date).substring(0, 4));
        int month = 0;
        if (TimeUtils.date2String(date).substring(5, 7).equals("01")) {
            month = 1;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("02")) {
            month = 2;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("03")) {
            month = 3;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("04")) {
            month = 4;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("05")) {
            month = 5;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("06")) {
            month = 6;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("07")) {
            month = 7;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("08")) {
            month = 8;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("09")) {
            month = 9;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("10")) {
            month = 10;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("11")) {
            month = 11;
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("12")) {
            month = 12;
        }

        Log.d("getTracksOfMonth", "year------>" + year);
        Log.d("getTracksOfMonth", "month------>" + month);

        getTracksOfMonth(LoginManager.getInstance().getToken(TracksActivity.this),
                BindDeviceManager.getInstance().getDeviceId(TracksActivity.this),
                year,
                month,
                mcvCalendarView);

        // Picking a day stores it in date, updates the label, requests that day's track from its
        // start to 86399 seconds later (the last second of a 24-hour day), and closes the popup.
        mcvCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Log.d("onDateSelected", "onResponse------>" + date.getDate());
                Log.d("onDateSelected", "onResponse------>" + date.getYear());
                Log.d("onDateSelected", "onResponse------>" + date.getMonth());
                Log.d("onDateSelected", "onResponse------>" + date.getDay());
                Log.d("onDateSelected", "onResponse------>" + widget.getFirstDayOfWeek());
                Log.d("onDateSelected", "onResponse------>" + widget.getCurrentDate());
                Log.d("onDateSelected", "onResponse------>" + TimeUtils.getChineseWeek(date.getDate()));
                Log.d("onDateSelected", "onResponse------>" + TimeUtils.date2Millis(date.getDate()));


                TracksActivity.this.date = date.getDate();
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                String format = sdf.format(date.getDate());
                dateView.setText(dayOfWeek(date.getCalendar()) + format);
                getDeviceTracks(LoginManager.getInstance().getToken(TracksActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksActivity.this), (int) (TimeUtils.date2Millis(date.getDate()) / 1000L), (int) (TimeUtils.date2Millis(date.getDate()) / 1000L) + 86399);

                Log.d("TimeUtils", "onResponse------>" + (int) (TimeUtils.date2Millis(date.getDate()) / 1000L));
                Log.d("TimeUtils", "onResponse------>" + (int) (TimeUtils.date2Millis(date.getDate()) / 1000L) + "86399");
                calendarWindow.dismiss();
                if (calendarWindow != null) {
                    calendarWindow = null;
                }
            }
        });
        // CalendarDay months count from zero in this calendar library, so one is added to send the
        // same 1 to 12 month that the initial request uses.
        mcvCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                getTracksOfMonth(LoginManager.getInstance().getToken(TracksActivity.this),
                        BindDeviceManager.getInstance().getDeviceId(TracksActivity.this),
                        date.getYear(),
                        date.getMonth() + 1,
                        widget);
            }
        });
        // From API 19 the popup drops down below calendarLayout with its back button hidden. Older
        // versions place it at the top of the window and show the back button.
        if (Build.VERSION.SDK_INT >= 19) {
            backBtn.setVisibility(View.GONE);
            calendarWindow.showAsDropDown(calendarLayout, 0, 0, Gravity.CENTER);
            return;
        }
        backBtn.setVisibility(View.VISIBLE);
        calendarWindow.showAtLocation(calendarView, Gravity.TOP, 0, 0);
    }

    /**
     * Maps the calendar's DAY_OF_WEEK to a localized weekday name, where 1 is Sunday and 7 is
     * Saturday.
     */
    private String dayOfWeek(Calendar calendar){
        int YEAR = calendar.get(Calendar.YEAR);     //年
        int MONTH = calendar.get(Calendar.MONTH);     //月（由于是从0开始的，所以获取时需+1）
        int DAY = calendar.get(Calendar.DATE);        //日
        int HOUR = calendar.get(Calendar.HOUR_OF_DAY);       //时
        int MINUTE = calendar.get(Calendar.MINUTE);   //分
        int SECOND = calendar.get(Calendar.SECOND);   //秒
        int WEEK_OF_YEAR = calendar.get(Calendar.WEEK_OF_YEAR);  //当前年的星期数
        int WEEK_OF_MONTH = calendar.get(Calendar.WEEK_OF_MONTH);   //当前月的星期数
        int DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK);  //星期几（周日为1）
        int DAY_OF_WEEK_IN_MONTH = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);  //当前月中第几个该星期几
        String week = "";
        switch (DAY_OF_WEEK){
            case 1:
                week = getResources().getString(R.string.s_sunday);
                break;
            case 2:
                week = getResources().getString(R.string.s_monday);
                break;
            case 3:
                week = getResources().getString(R.string.s_tuesday);
                break;
            case 4:
                week = getResources().getString(R.string.s_wednesday);
                break;
            case 5:
                week = getResources().getString(R.string.s_thursday);
                break;
            case 6:
                week = getResources().getString(R.string.s_friday);
                break;
            case 7:
                week = getResources().getString(R.string.s_saturday);
                break;
        }
        return week;
    }

    /**
     * 获取当天开始时间 0:00
     */

    public static int getTimesmorning(){
        // Truncates the current time to local midnight and returns it as Unix seconds; this is the
        // begin value for today's track request.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return (int)(cal.getTimeInMillis()/1000);
    }

    /**
     * 获取当天结束时间 24:00
     */

    public static int getTimesnight(){
        // Setting HOUR_OF_DAY to 24 rolls a lenient Calendar over to the next midnight.
        // Subtracting one second, as getDeviceAllInformation does, gives 23:59:59 today, the same
        // span as the calendar's begin + 86399.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int)(cal.getTimeInMillis()/1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // The executor is shut down after the map view is destroyed. A playback already running
        // then ends its loop without waiting or drawing.
        if (mSingleThreadPool != null) {
            if (!mSingleThreadPool.isTerminated()) {
                mSingleThreadPool.shutdown();
            }
        }
        // Also silences any updates already queued on the main thread.
        stopPlay = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();

        // Reloads the device details and today's track on every resume. This is also the first
        // load, since onCreate requests nothing.
        getDeviceAllInformation(LoginManager.getInstance().getToken(TracksActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Highlights the dots whose fix time of day lies in [startTime, endTime) and shows the details
     * of the last highlighted fix. Dots and data entries are paired by index, which addMarker
     * guarantees.
     */
    @Override
    public void onChangeMarker(boolean b, String startTime, String endTime) {

        List<String> gpsTimes = new ArrayList<>();
        if (gpsTimes.size() > 0) {
            gpsTimes.clear();
        }
        List<TracksModel.DataBean> data = mTracksModel.getData();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            // Formatting a fix to HH:mm and parsing it back drops the date and seconds, so the fix
            // and the slot bounds are compared as times of day on one base date. For example, with
            // 08:00 and 09:00, a fix at 08:59:40 is highlighted and one at 09:00 is not.
            long millis = TimeUtils.string2Millis(data.get(i).getGpsTime());
            long currentTime = TimeUtils.string2Millis(TimeUtils.millis2String(millis, new SimpleDateFormat("HH:mm", Locale.getDefault())), new SimpleDateFormat("HH:mm", Locale.getDefault()));
            long startTimes = TimeUtils.string2Millis(startTime, new SimpleDateFormat("HH:mm", Locale.getDefault()));
            long endTimes = TimeUtils.string2Millis(endTime, new SimpleDateFormat("HH:mm", Locale.getDefault()));

            if (currentTime >= startTimes && currentTime < endTimes) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_on));
                // Stores the fix time in TimeUtils' default format. The lookup below matches
                // entries by string equality, so it finds one only when that format equals the
                // server's gpsTime text.
                gpsTimes.add(TimeUtils.millis2String(millis));

            } else {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_off));
            }
        }
        // The last highlighted fix in data order is the one shown. If several entries carry that
        // same time string, the last of them is displayed.
        if (gpsTimes.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getGpsTime().equals(gpsTimes.get(gpsTimes.size() - 1))) {
                    String type;
                    if(data.get(i).getLocationType() == 0) {
                        type = "LBS";
                    } else if(data.get(i).getLocationType() == 1) {
                        type = "WiFi";
                    } else {
                        type = "GPS";
                    }
                    tvTracksTime.setText(data.get(i).getGpsTime());
                    tvLocationType.setText(type);
                    address.setText(data.get(i).getAddress());
                }
            }
        }
    }

    /**
     * Returns the marker rotation in degrees for travel from fromPoint to toPoint, from atan of
     * the slope in raw degrees. Equal longitudes give 0 when heading north and 180 otherwise.
     * Examples: due east (slope 0) gives -90, due west gives 90, and slope 1 toward the east gives
     * -45.
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        // This test is true exactly when the longitude decreases.
        if (toPoint.longitude < fromPoint.longitude) {
            deltAngle = 180;
        }
        double radians = Math.atan(slope);
        double angle = 180 * (radians / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * Gives the latitude where the line through point with this slope meets longitude 0, so that
     * latitude = slope × longitude + intercept. The stepping loop ignores it for vertical
     * segments.
     */
    private double getIntercept(double slope, LatLng point) {

        return point.latitude - slope * point.longitude;
    }

    /**
     * Gives the latitude change per degree of longitude. Equal longitudes, including identical
     * points, return Double.MAX_VALUE, which getAngle and the stepping loop test for.
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }

    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * Returns a signed fifth of the latitude difference from fromPoint to toPoint. For example,
     * 30.010 to 30.000 gives 0.002 and the reverse gives -0.002. The stepping loop subtracts this
     * value, so latitude always moves toward toPoint.
     */
    private double getXMoveDistance(LatLng fromPoint, LatLng toPoint) {
        return (fromPoint.latitude - toPoint.latitude) / 5;
    }
}
