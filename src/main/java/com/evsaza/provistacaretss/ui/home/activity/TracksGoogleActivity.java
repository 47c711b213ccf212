/*
 * Shows a tracked device's location history for one day on a Google map and replays it with an
 * animated marker. Each resume fetches the bound device's details, and a successful response
 * requests today's track points. The track response draws one marker per point plus a polyline,
 * fills a 24-slot hour strip and attaches every button listener through initViews. A calendar
 * popup picks another day and marks the days that have tracks, and a device popup switches the
 * bound device; both lead back into the same track request. Playback runs on a single-thread
 * executor that sleeps between interpolated positions and posts each marker and text update to the
 * main thread, coordinated through the volatile isPlay and stopPlay flags and the executor's
 * shutdown state.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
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
import java.util.Map;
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
 * Registers itself with every TracksTimeAdapter2 it creates, so the adapter can call
 * onChangeMarker with a begin and end time in HH:mm form.
 */
public class TracksGoogleActivity extends BaseActivity implements TracksTimeAdapter2.OnChangeMarkerListener {

    /**
     * Step length in degrees used only by the slope-based getXMoveDistance(double); the playback
     * loop instead steps one fifth of each segment's latitude change.
     */
    private static final double DISTANCE = 0.001;//每次移动的距离
    /**
     * At five or six interpolated steps per segment, each segment plays in roughly half a second.
     */
    private static final int TIME_INTERVAL = 100;//每步之间的延迟时间（毫秒）

    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.tv_address)
    TextView address;
    @BindView(R.id.tv_tracks_time)
    TextView tvTracksTime;
    @BindView(R.id.tv_date)
    TextView dateView;
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rl_calendar)
    RelativeLayout calendarLayout;
    @BindView(R.id.iv_stop_tracks)
    ImageView stopTracks;
    @BindView(R.id.iv_play_tracks)
    ImageView playTracks;
    @BindView(R.id.tv_nick_name_isOnline)
    TextView nickNameAndIsOnline;
    @BindView(R.id.ll_choose_device)
    LinearLayout chooseDevice;
    @BindView(R.id.iv_put_down_and_up)
    ImageView putDownAndUp;
    @BindView(R.id.rv_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_window)
    LinearLayout windowLayout;
    @BindView(R.id.tv_location_type)
    TextView tvLocationType;
    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * True while the device popup is closed, so the next tap on chooseDevice opens it; picking an
     * item in the popup also sets it back to true.
     */
    private boolean isShowPopWindow = true;
    /**
     * Rebuilt on every open by showDeviceWindow, so it refers to the most recent popup.
     */
    private PopupWindow deviceWindow;
    /**
     * Rebuilt on every open by showCalendarWindow and set to null when a day is picked or the
     * popup's back button is used.
     */
    private PopupWindow calendarWindow;
    private DeviceChooseAdapter deviceChooseAdapter;
    private GoogleMap googleMapTracks;
    /**
     * Days that have tracks in the month the calendar shows; initCalendar clears and refills it on
     * each month response.
     */
    private List<CalendarDay> dates;
    private View windowView;
    private View calendarView;
    private String deviceName;
    private TracksTimeAdapter2 adapter;
    /**
     * Holds only the last hour label built in the loop of getDeviceTracks.
     */
    private TracksTimeModel tracksTimeModel;
    /**
     * The 24 hour labels handed to the hour-strip adapter, rebuilt on each successful track
     * response.
     */
    private List<TracksTimeModel> timeList;
    /**
     * Bound to the main looper, so runnables posted from the playback thread move the marker on
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Marker mMarker;
    /**
     * True when no playback loop holds the run. The task sets it to false as it starts and back to
     * true when it ends without shutdown, and stop, calendar and track responses also reset it to
     * true. The play button starts a new task only while it is true.
     */
    private volatile boolean isPlay = true;
    /**
     * Gate for posted marker updates and interpolation steps; false after a stop, after opening
     * the calendar or after a new track response.
     */
    private volatile boolean stopPlay = true;
    /**
     * One marker per track point, in the same order as mTracksModel's data; onChangeMarker pairs
     * them by index.
     */
    private List<Marker> mapScreenMarkers = new ArrayList<>();
    /**
     * Executor of the current playback. It is replaced on every play and shut down by the back and
     * stop buttons, the calendar, a new track response and onDestroy.
     */
    private ExecutorService mSingleThreadPool;

    /**
     * Copy of the latest track data, searched by the marker click listener.
     */
    private List<TracksModel.DataBean> tracksModelList;
    /**
     * Coordinates of the latest track points in data order. Each response assigns a new list
     * rather than refilling the old one, which keeps a running task's snapshot intact.
     */
    private List<LatLng> latLngs;
    /**
     * Latest track response; its data indexes line up with latLngs and mapScreenMarkers.
     */
    private TracksModel mTracksModel;

    /**
     * Day preselected when the calendar opens. It starts as now, a calendar pick changes it, and
     * choosing another device resets it to now.
     */
    private Date date = new Date(System.currentTimeMillis());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_tracks_google;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Button listeners are not attached here; initViews runs only from the track and
        // device-info network callbacks, so the buttons do nothing until one of those responses
        // arrives.
        super.onCreate(savedInstanceState);
        // The hour strip scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // MapView needs its lifecycle calls forwarded, and onCreate must come before getMapAsync
        // is requested in initGoogleMap.
        mMapView.onCreate(savedInstanceState);
        initGoogleMap();
    }

    /**
     * Wires the back, calendar, play, stop and device-choice clicks and hides the stop button.
     * Each call sets new listeners on the same views, so the latest call decides the behavior.
     */
    private void initViews() {

        // A fresh list on each call, later filled by initCalendar.
        dates = new ArrayList<>();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a running playback before leaving; the task sees the shutdown at its next
                // check and stops posting updates.
                if (mSingleThreadPool != null && !mSingleThreadPool.isTerminated()) {
                    mSingleThreadPool.shutdown();
                }
                // Only a popup still on screen is dismissed, since deviceWindow stays null until
                // the device chooser has been opened once.
                if (deviceWindow != null && deviceWindow.isShowing()) {
                    deviceWindow.dismiss();
                }
                finish();
            }
        });
        calendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the calendar ends playback the same way the stop button does, because a
                // newly picked day will replace the points being played.
                stopTracks.setVisibility(View.GONE);
                playTracks.setVisibility(View.VISIBLE);
                // A null marker means play has never been pressed, so there is no task to stop.
                if (mMarker != null) {
                    mMarker.remove();
                    if (mSingleThreadPool != null && !mSingleThreadPool.isTerminated()) {
                        mSingleThreadPool.shutdown();
                    }
                    stopPlay = false;
                    isPlay = true;
                }
                // The popup requests the shown month's days with tracks as soon as it is built.
                showCalendarWindow();
            }
        });
        playTracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be replayed until a track response with at least one point has
                // filled latLngs.
                if ((latLngs == null) || latLngs.size() <= 0) {
                    Toast.makeText(TracksGoogleActivity.this, getResources().getString(R.string.no_playable_trajectory), Toast.LENGTH_SHORT).show();
                } else {
                    // The stop button takes the play button's place for the length of the run.
                    stopTracks.setVisibility(View.VISIBLE);
                    playTracks.setVisibility(View.GONE);
                    // While a run is still active (isPlay false) only the buttons swap and no
                    // second task starts.
                    if (isPlay) {
                        final MarkerOptions markerOptions = new MarkerOptions();
                        // A centered anchor makes the rotated icon turn around the track point
                        // itself.
                        markerOptions.anchor(0.5f, 0.5f);
                        markerOptions.position(new LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_track));
                        if (mMarker != null) {
                            mMarker.remove();
                        }
                        // Any earlier playback marker is removed first, so at most one exists at a
                        // time.
                        mMarker = googleMapTracks.addMarker(markerOptions);
                        // A z index of 1000 keeps the moving icon above the track markers, which
                        // keep the default z index.
                        mMarker.setZIndex(1000);
                        mMarker.setFlat(false);
                        // Opens the gate that every posted runnable checks; stop or the calendar
                        // closes it again.
                        stopPlay = true;
                        // A new single-thread executor per play; the previous one is shut down.
                        // shutdown() does not interrupt a running task, so the task checks
                        // pool.isShutdown() and stopPlay inside the loop and stops drawing.
                        if (mSingleThreadPool != null) {
                            mSingleThreadPool.shutdown();
                        }
                        mSingleThreadPool = Executors.newSingleThreadExecutor();
                        // The run keeps its own executor reference, so its checks stay tied to
                        // this run even after mSingleThreadPool points to a newer executor.
                        final ExecutorService pool = mSingleThreadPool;
                        mSingleThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Snapshots of the current track, so a track response arriving
                                // mid-run, which assigns new lists, cannot change what this run
                                // reads.
                                final List<LatLng> latLngs = TracksGoogleActivity.this.latLngs;
                                final TracksModel mTracksModel = TracksGoogleActivity.this.mTracksModel;
                                // The body runs once: isPlay is cleared at once, and every place
                                // that sets it back to true also shuts this executor down.
                                while (isPlay && !pool.isShutdown()) {
                                    isPlay = false;
                                    // Walks each segment from point i to point i + 1; the last
                                    // point has no segment of its own and is shown after the loop.
                                    // A single point gives no segments at all.
                                    for (int i = 0; i < latLngs.size() - 1; i++) {
                                        final int position = i;
                                        // Shows the details of the segment's start point. Data and
                                        // latLngs share indexes because latLngs was built from the
                                        // data in order.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!stopPlay || pool.isShutdown()) {
                                                    return;
                                                }
                                                String locationType;
                                                // Location type 0 is shown as LBS, 1 as WiFi and any
                                                // other value as GPS, the same mapping used
                                                // everywhere in this class.
                                                if (mTracksModel.getData().get(position).getLocationType() == 0) {
                                                    locationType = "LBS";
                                                } else if (mTracksModel.getData().get(position).getLocationType() == 1) {
                                                    locationType = "WiFi";
                                                } else {
                                                    locationType = "GPS";
                                                }
                                                tvTracksTime.setText(mTracksModel.getData().get(position).getGpsTime());
                                                tvLocationType.setText(locationType);
                                                address.setText(mTracksModel.getData().get(position).getAddress());
                                            }
                                        });
                                        final LatLng startPoint = latLngs.get(i);
                                        final LatLng endPoint = latLngs.get(i + 1);
                                        // Before the steps begin, the marker turns to face the
                                        // segment and jumps to its start.
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!stopPlay || pool.isShutdown()) {
                                                    return;
                                                }
                                                // The angle is computed on the UI thread from the
                                                // captured start and end points of this segment.
                                                mMarker.setRotation((float) getAngle(startPoint, endPoint));
                                                mMarker.setPosition(startPoint);
                                            }
                                        });
                                        // The segment is treated as the line lat = slope * lng +
                                        // intercept, so each latitude step can be mapped back to a
                                        // longitude.
                                        double slope = getSlope(startPoint, endPoint);
                                        //是否沿纬度递减方向移动
                                        boolean isReverse = (startPoint.latitude > endPoint.latitude);

                                        double intercept = getIntercept(slope, startPoint);
                                        // Both branches use the same signed step, (start latitude
                                        // - end latitude) / 5, so subtracting it moves j toward
                                        // the end latitude in either direction. Example: from
                                        // 10.000 to 10.005 the step is -0.001 and j rises 10.000,
                                        // 10.001 and so on.
                                        double xMoveDistance = isReverse ? getXMoveDistance(startPoint, endPoint) :
                                                getXMoveDistance(startPoint, endPoint);

                                        // The XOR flips the stop test with direction: going north
                                        // j continues while below the end latitude, going south
                                        // while at or above it. Equal latitudes give a zero step
                                        // and the body never runs, so the marker moves on to the
                                        // next segment's start.
                                        for (double j = startPoint.latitude; !((j >= endPoint.latitude) ^ isReverse); j = j - xMoveDistance) {
                                            // After stop or shutdown the remaining iterations pass
                                            // without posting or sleeping, so the task winds down
                                            // quickly.
                                            if (stopPlay && !pool.isShutdown()) {
                                                final LatLng finalLatLng;
                                                // Vertical segments keep the start longitude; others
                                                // solve the line for longitude. Example: slope 2,
                                                // intercept 1 and latitude 5 give longitude (5 - 1)
                                                // / 2 = 2.
                                                if (slope == Double.MAX_VALUE) {
                                                    finalLatLng = new LatLng(j, startPoint.longitude);
                                                } else {
                                                    finalLatLng = new LatLng(j, (j - intercept) / slope);
                                                }
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!stopPlay || pool.isShutdown()) {
                                                            return;
                                                        }
                                                        mMarker.setPosition(finalLatLng);
                                                    }
                                                });
                                                // The sleep paces the animation; an interrupt only
                                                // prints its trace and the next step follows.
                                                try {
                                                    Thread.sleep(TIME_INTERVAL);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    // After all segments the last point's details are shown, the
                                    // marker is parked on it and the play button returns; a
                                    // shut-down run skips all of this.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pool.isShutdown()) {
                                                return;
                                            }
                                            // Index latLngs.size() - 1 is the last data entry
                                            // because both lists have the same length.
                                            if (mTracksModel.getData().get(latLngs.size() - 1).getLocationType() == 0) {
                                                tvLocationType.setText("LBS");
                                            } else if (mTracksModel.getData().get(latLngs.size() - 1).getLocationType() == 1) {
                                                tvLocationType.setText("WiFi");
                                            } else {
                                                tvLocationType.setText("GPS");
                                            }
                                            tvTracksTime.setText(mTracksModel.getData().get(latLngs.size() - 1).getGpsTime());
                                            address.setText(mTracksModel.getData().get(latLngs.size() - 1).getAddress());
                                            mMarker.setPosition(latLngs.get(latLngs.size() - 1));
                                            stopTracks.setVisibility(View.GONE);
                                            playTracks.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                                // Only a run that finished normally reopens play; after a
                                // shutdown, the code that shut it down has already set isPlay.
                                if (!pool.isShutdown()) {
                                    isPlay = true;
                                }
                            }
                        });
                    }
                }
            }
        });
        // Stop starts hidden; play swaps it in while a run is active.
        stopTracks.setVisibility(View.GONE);
        stopTracks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTracks.setVisibility(View.GONE);
                playTracks.setVisibility(View.VISIBLE);
                Log.e("mSingleThreadPool", "eeeeeeeeeeeeeeee" + mSingleThreadPool.isTerminated());
                // Removes the marker, shuts the executor down and closes the gate, so queued
                // marker and text updates return early; isPlay goes back to true so the next play
                // creates a new task.
                if (mMarker != null) {
                    mMarker.remove();
                    if (mSingleThreadPool != null && !mSingleThreadPool.isTerminated()) {
                        mSingleThreadPool.shutdown();
                    }
                    stopPlay = false;
                    isPlay = true;
                }
            }
        });
        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device popup and flips the arrow icon; a second tap closes it, because
                // the popup ignores outside touches.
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
    }

    /**
     * Requests the map only when Google Play services reports success; otherwise the library's
     * error dialog is shown and googleMapTracks is never assigned.
     */
    private void initGoogleMap() {
        try {
            // Initializes the Maps SDK so BitmapDescriptorFactory can be used; failures are only
            // printed.
            MapsInitializer.initialize(TracksGoogleActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playServicesStatus, this, 0);
            dialog.show();
        } else {
            // onMapReady arrives on the main thread; googleMapTracks is null until then and is
            // assigned nowhere else.
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMapTracks = googleMap;
                    googleMapTracks.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // Finds track entries whose coordinates equal the tapped marker's
                            // position exactly; track markers were placed from these same values,
                            // so the comparison matches them. Every matching entry rewrites the
                            // text, so the last match wins.
                            for (int i = 0; i < tracksModelList.size(); i++) {
                                if (marker.getPosition().latitude == tracksModelList.get(i).getLat() &&
                                        marker.getPosition().longitude == tracksModelList.get(i).getLng()) {
                                    String locationType;
                                    if (tracksModelList.get(i).getLocationType() == 0) {
                                        locationType = "LBS";
                                    } else if (tracksModelList.get(i).getLocationType() == 1) {
                                        locationType = "WiFi";
                                    } else {
                                        locationType = "GPS";
                                    }
                                    tvTracksTime.setText(tracksModelList.get(i).getGpsTime());
                                    tvLocationType.setText(locationType);
                                    address.setText(tracksModelList.get(i).getAddress());
                                }
                            }
                            // Returning false keeps the map's default marker-click behavior.
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Marks the days that have tracks. Each response string is read as a day and parsed as its
     * midnight by appending 00:00:00 before TimeUtils converts it.
     */
    private void initCalendar(GetTracksOfMonthModel getTracksOfMonthModel, MaterialCalendarView materialCalendarView) {
        if (dates.size() > 0) {
            dates.clear();
        }
        // 如果此月有轨迹
        if (getTracksOfMonthModel.getData().size() > 0) {
            for (int i = 0; i < getTracksOfMonthModel.getData().size(); i++) {
                dates.add(new CalendarDay(new Date(TimeUtils.string2Millis(getTracksOfMonthModel.getData().get(i) + " 00:00:00"))));
            }
            // addDecorator adds to the widget's decorators, so each month response adds one more
            // decorator.
            materialCalendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.mainBtn_theme_color), dates));
        }
        // 如果此月无轨迹
        else {
            // The empty list is still decorated, then a toast reports that the month has no
            // tracks.
            materialCalendarView.addDecorator(new EventDecorator(getResources().getColor(R.color.mainBtn_theme_color), dates));
            Toast.makeText(TracksGoogleActivity.this, getResources().getString(R.string.the_month_you_choose_has_no_trajectory), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh device popup on each open, sized to windowLayout's current width and height,
     * and loads its items through getAllDevice.
     */
    private void showDeviceWindow() {
        //利用layoutInflater获得View
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        //PopupWindow参数: contentView、宽、高、是否获取焦点
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);
        //设置PopupWindow进入和退出动画
        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        // Built focusable, then set non-focusable; with outside touches ignored it closes only
        // through the chooseDevice toggle or an item pick.
        deviceWindow.setFocusable(false);
        // ARGB value: black with partial alpha behind the items.
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        deviceWindow.update();
        deviceChooseAdapter = new DeviceChooseAdapter(this);
        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list stays empty until the device request answers with code 11 and at least one
        // device.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);
        // showAsDropDown with a gravity argument exists from API 19 (KITKAT); older releases pin
        // the popup to the top of the window instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置位置并显示，作为下拉效果显示
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            //此处设置pop的显示位置
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Posts token and userId as JSON and fills the popup's list from the response; the progress
     * dialog is shown in onBefore and dismissed in onAfter.
     */
    private void getAllDevice(String token, String userId, final RecyclerView recyclerView) {
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        final Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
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
                        // Only response code 11 is handled; other codes and request errors are
                        // only logged and leave the popup empty.
                        if (model.getCode() == 11) {
                            if (model.getData().size() > 0) {
                                // The adapter gets the response's device list, and item positions
                                // index into that same list.
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);
                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Picking a device stores its id, user type and list
                                        // position, then refreshes the device details, which leads
                                        // on to today's tracks for the new device.
                                        BindDeviceManager.getInstance().saveDeviceId(TracksGoogleActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(TracksGoogleActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(TracksGoogleActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksGoogleActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(TracksGoogleActivity.this, position);
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();
                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                        // The calendar will open on today for the newly chosen
                                        // device.
                                        date = new Date(System.currentTimeMillis());
                                    }
                                });
                            } else {
                                Toast.makeText(TracksGoogleActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Every push event refreshes the device details, so the online text and today's tracks are
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so push events refresh the screen only while
        // it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one device's details; on success it requests today's tracks and updates the header.
     * On error it still calls initViews, so the buttons get listeners.
     */
    private void getDeviceAllInformation(final String token, final String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        final Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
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
                        // Without this the buttons would stay without listeners when the first
                        // request fails.
                        initViews();
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Today's window in Unix seconds, from midnight to one second before
                            // the next midnight.
                            getDeviceTracks(token, deviceId, getTimesmorning(), getTimesnight() - 1);
                            Calendar curCalendar = Calendar.getInstance();
                            // The date label always shows today here, whatever day was last picked
                            // in the calendar.
                            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                            Date curDate = new Date();
                            String date = formatter.format(curDate);
                            dateView.setText(dayOfWeek(curCalendar) + date);
                            deviceName = model.getData().getNickName();
                            // Push type 0 uses the server's status. Types 502 and 503 force online
                            // or offline, but only when the pushed device id equals this device's
                            // id; any other type leaves the name text unchanged.
                            if (PushManager.getInstance().getPushType(TracksGoogleActivity.this) == 0) {
                                if ((model.getData().getDeviceStatus().isIsOnline())) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TracksGoogleActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TracksGoogleActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }
                                if ((model.getData().getDeviceStatus().isIsOnline())) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(TracksGoogleActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(TracksGoogleActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if ((model.getData().getDeviceStatus().isIsOnline())) {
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
     * Runs when the chosen day has no tracks: it shows the device's latest position details and
     * centers the map there at zoom 17 without adding a marker.
     */
    private void getDeviceLocation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_LOCATION;
        final Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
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
                            String locationType;
                            if (model.getData().getLocationType() == 0) {
                                locationType = "LBS";
                            } else if (model.getData().getLocationType() == 1) {
                                locationType = "WiFi";
                            } else {
                                locationType = "GPS";
                            }
                            tvTracksTime.setText(model.getData().getGpsTime());
                            tvLocationType.setText(locationType);
                            address.setText(model.getData().getAddress());

                            // The camera moves without animation; the map was cleared just before
                            // this request.
                            LatLng latLng = new LatLng(model.getData().getLat(), model.getData().getLng());
                            googleMapTracks.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                        }
                    }
                });
    }

    /**
     * Requests track points between beginDate and endDate, both Unix seconds, and rebuilds the
     * map, the hour strip and the playback state from the response. beginDate is also passed to
     * the hour-strip adapter.
     */
    private void getDeviceTracks(String token, final String deviceId, final int beginDate, int endDate) {
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_TRACKS_HISTORY;
        final Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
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
                        // On failure only the listeners are set; the map and the earlier points
                        // stay as they were.
                        initViews();
                    }

                    @Override
                    public void onResponse(final TracksModel model, int id) {
                        Log.d("TracksModel", "onResponse------>" + model.getCode());
                        // A new list on each response; the marker click listener searches it.
                        tracksModelList = new ArrayList<>();
                        if (tracksModelList.size() > 0) {
                            tracksModelList.clear();
                        }
                        tracksModelList.addAll(model.getData());
                        mTracksModel = model;
                        // Listeners are attached here on every track response, replacing the
                        // previous ones, and when the device or track request fails.
                        initViews();
                        // A running playback is stopped, since latLngs and the map are replaced.
                        if (mSingleThreadPool != null) {
                            mSingleThreadPool.shutdown();
                        }
                        // Closing the gate also makes the old run's queued runnables return early.
                        stopPlay = false;
                        isPlay = true;
                        // The buttons go back to the idle state whatever the response code.
                        stopTracks.setVisibility(View.GONE);
                        playTracks.setVisibility(View.VISIBLE);
                        // Replaced rather than cleared, so a running task's snapshot keeps the old
                        // points.
                        latLngs = new ArrayList<>();
                        if (latLngs.size() > 0) {
                            latLngs.clear();
                        }
                        // With any other code the lists stay empty, so play reports nothing to
                        // replay and the map keeps its earlier drawing.
                        if (model.getCode() == 11) {
                            tracksTimeModel = null;
                            timeList = new ArrayList<>();
                            // Builds 24 one-hour labels. Starts below 10 and ends below 10 get a
                            // leading zero. Example: i = 8 gives 08:00~09:00, i = 9 gives
                            // 09:00~10:00 and i = 23 gives 23:00~24:00.
                            for (int i = 0; i < 24; i++) {
                                if (i < 9) {
                                    tracksTimeModel = new TracksTimeModel("0" + i + ":00" + "~" + "0" + (i + 1) + ":00");
                                } else if (i == 9) {
                                    tracksTimeModel = new TracksTimeModel("0" + i + ":00" + "~" + (i + 1) + ":00");
                                } else {
                                    tracksTimeModel = new TracksTimeModel(i + ":00" + "~" + (i + 1) + ":00");
                                }
                                timeList.add(tracksTimeModel);
                            }

                            // The adapter receives the whole response and beginDate, and calls
                            // back onChangeMarker on this activity.
                            adapter = new TracksTimeAdapter2(TracksGoogleActivity.this, model, beginDate);
                            adapter.setOnCheckOnChangeMarkerListener(TracksGoogleActivity.this);
                            adapter.setNewData(timeList);
                            // The adapter is bound to the strip and also set as its adapter.
                            adapter.bindToRecyclerView(mRecyclerView);

                            mRecyclerView.setAdapter(adapter);
                            // The header shows the last entry of the response.
                            if (model.getData().size() > 0) {
                                String locationType;
                                if (model.getData().get(model.getData().size() - 1).getLocationType() == 0) {
                                    locationType = "LBS";
                                } else if (model.getData().get(model.getData().size() - 1).getLocationType() == 1) {
                                    locationType = "WiFi";
                                } else {
                                    locationType = "GPS";
                                }

                                tvTracksTime.setText(model.getData().get(model.getData().size() - 1).getGpsTime());
                                tvLocationType.setText(locationType);
                                address.setText(model.getData().get(model.getData().size() - 1).getAddress());

                                // Clearing the map removes all markers and the polyline, including
                                // any playback marker, before the marker list is rebuilt.
                                googleMapTracks.clear();
                                if (mapScreenMarkers.size() > 0) {
                                    mapScreenMarkers.clear();
                                }
                                // Markers are added in data order, which keeps mapScreenMarkers,
                                // latLngs and the data aligned by index for onChangeMarker and
                                // playback.
                                for (int i = 0; i < model.getData().size(); i++) {
                                    latLngs.add(new LatLng(model.getData().get(i).getLat(), model.getData().get(i).getLng()));
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.anchor(0.5f, 0.5f);
                                    markerOptions.position(latLngs.get(i));
                                    // Every point starts with the off icon; onChangeMarker later
                                    // switches icons for a chosen hour.
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_off));
                                    Marker marker = googleMapTracks.addMarker(markerOptions);
                                    mapScreenMarkers.add(marker);
                                }
                                // A polyline needs at least two points.
                                if (latLngs.size() >= 2) {
                                    Log.d("TracksModel111111", "onResponse------>" + model.getCode());
                                    googleMapTracks.addPolyline(new PolylineOptions()
                                            .addAll(latLngs)
                                            .color(Color.argb(255, 255, 0, 0))//Color.RED
                                            .width(10));
                                }
                                // The camera centers on the first point at zoom 17.
                                googleMapTracks.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 17));
                            } else {
                                // With no points the map is emptied and the device's current
                                // location is fetched instead.
                                googleMapTracks.clear();
                                mapScreenMarkers.clear();
                                getDeviceLocation(LoginManager.getInstance().getToken(TracksGoogleActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksGoogleActivity.this));
                                Toast.makeText(TracksGoogleActivity.this, getResources().getString(R.string.motion_trajectory_without_this_period_of_time), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Asks which days of a month (1-12) have tracks and decorates the given calendar when the
     * response code is 11.
     */
    private void getTracksOfMonth(String token, String deviceId, int year, int month, final MaterialCalendarView materialCalendarView) {
        String url = APIs.getHostApiUrl() + APIs.GET_TRACKS_OF_MONTH;
        final Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("year", year);
        map.put("month", month);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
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
                    public void onResponse(final GetTracksOfMonthModel model, int id) {
                        Log.d("TravelOfMonthModel", "onResponse------>" + model.getCode());
                        // Errors and other codes are only logged, so the calendar stays
                        // undecorated.
                        if (model.getCode() == 11) {
                            initCalendar(model, materialCalendarView);
                        }
                    }
                });
    }

    /**
     * Builds a new calendar popup on each open, preselects the day in date, requests that month's
     * track days and reloads tracks for whichever day is picked.
     */
    private void showCalendarWindow() {
        //利用layoutInflater获得View
        calendarView = LayoutInflater.from(this).inflate(R.layout.calendar_popwindow_item, null);
        //PopupWindow参数: contentView、宽、高、是否获取焦点
        calendarWindow = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow进入和退出动画
        calendarWindow.setAnimationStyle(R.style.AlphaAnimation);
        calendarWindow.setTouchable(true);
        calendarWindow.setOutsideTouchable(true);
        calendarWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Outside touches close this popup, unlike the device popup.
        calendarWindow.update();
        MaterialCalendarView materialCalendarView = (MaterialCalendarView) calendarView.findViewById(R.id.mcv_calendarView);
        // Local back button inside the popup, shadowing the activity's field of the same name.
        final RelativeLayout backButton = (RelativeLayout) calendarView.findViewById(R.id.rl_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes the popup; tracks stay on the day shown before.
                calendarWindow.dismiss();
                if (calendarWindow != null) {
                    calendarWindow = null;
                }
            }
        });

        // Shows and selects the last chosen day, today at first.
        materialCalendarView.setCurrentDate(date);
        materialCalendarView.setDateSelected(date, true);
        // Labels are given Sunday first.
        materialCalendarView.setWeekDayLabels(new String[]{getResources().getString(R.string.s_sunday), getResources().getString(R.string.s_monday),
                getResources().getString(R.string.s_tuesday), getResources().getString(R.string.s_wednesday),
                getResources().getString(R.string.s_thursday), getResources().getString(R.string.s_friday),
                getResources().getString(R.string.s_saturday)});

        // Relies on TimeUtils.date2String starting with a four-digit year, a separator and a
        // two-digit month. The chain strips the month's leading zero; an unmatched month would
        // leave monthText empty and parseInt would throw.
        int year = Integer.parseInt(TimeUtils.date2String(date).substring(0, 4));
        int month;
        String monthText = "";
        if (TimeUtils.date2String(date).substring(5, 7).equals("01")) {
            monthText = "1";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("02")) {
            monthText = "2";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("03")) {
            monthText = "3";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("04")) {
            monthText = "4";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("05")) {
            monthText = "5";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("06")) {
            monthText = "6";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("07")) {
            monthText = "7";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("08")) {
            monthText = "8";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("09")) {
            monthText = "9";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("10")) {
            monthText = "10";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("11")) {
            monthText = "11";
        } else if (TimeUtils.date2String(date).substring(5, 7).equals("12")) {
            monthText = "12";
        }
        // Example: a month text of 03 becomes 3, the 1-12 form that getTracksOfMonth sends.
        month = Integer.parseInt(monthText);
        Log.d("getTracksOfMonth", "year------>" + year);
        Log.d("getTracksOfMonth", "month------>" + month);
        getTracksOfMonth(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this), year, month, materialCalendarView);
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                Log.d("onDateSelected", "onResponse------>" + date.getDate());
                Log.d("onDateSelected", "onResponse------>" + date.getYear());
                Log.d("onDateSelected", "onResponse------>" + date.getMonth());
                Log.d("onDateSelected", "onResponse------>" + date.getDay());
                Log.d("onDateSelected", "onResponse------>" + widget.getFirstDayOfWeek());
                Log.d("onDateSelected", "onResponse------>" + widget.getCurrentDate());
                Log.d("onDateSelected", "onResponse------>" + TimeUtils.getChineseWeek(date.getDate()));
                Log.d("onDateSelected", "onResponse------>" + TimeUtils.date2Millis(date.getDate()));
                // The picked day becomes the preselection for the next opening.
                TracksGoogleActivity.this.date = date.getDate();
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                String dateString = formatter.format(date.getDate());
                dateView.setText(dayOfWeek(date.getCalendar()) + dateString);
                // Requests the whole picked day, from the picked date in seconds to 86399 seconds
                // later (24 * 60 * 60 - 1).
                getDeviceTracks(LoginManager.getInstance().getToken(TracksGoogleActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksGoogleActivity.this),
                        (int) (TimeUtils.date2Millis(date.getDate()) / 1000), (int) (TimeUtils.date2Millis(date.getDate()) / 1000) + 24 * 60 * 60 - 1);
                Log.d("TimeUtils", "onResponse------>" + (int) (TimeUtils.date2Millis(date.getDate()) / 1000));
                Log.d("TimeUtils", "onResponse------>" + (int) (TimeUtils.date2Millis(date.getDate()) / 1000) + (24 * 60 * 60 - 1));
                // The popup closes after a pick, and the reference is dropped so the next open
                // builds a new one.
                calendarWindow.dismiss();
                if (calendarWindow != null) {
                    calendarWindow = null;
                }
            }
        });
        // Paging to another month redecorates the same widget with that month's track days.
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // The widget's month is zero-based here, so 1 is added to send 1-12 as
                // showCalendarWindow does.
                getTracksOfMonth(LoginManager.getInstance().getToken(TracksGoogleActivity.this), BindDeviceManager.getInstance().getDeviceId(TracksGoogleActivity.this),
                        date.getYear(), date.getMonth() + 1, widget);
            }
        });
        // On API 19 and later the popup drops below the calendar button and a tap outside closes
        // it, so its back button is hidden; older releases show it at the top with the back button
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            backButton.setVisibility(View.GONE);
            //设置位置并显示，作为下拉效果显示
            calendarWindow.showAsDropDown(calendarLayout, 0, 0, Gravity.CENTER);
        } else {
            backButton.setVisibility(View.VISIBLE);
            //此处设置pop的显示位置
            calendarWindow.showAtLocation(calendarView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday, to the day-name string that
     * the date label puts before MM-dd.
     */
    private String dayOfWeek(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);         // 获取年份
        int month = calendar.get(Calendar.MONTH) + 1;   // 获取月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);   // 获取日
        int hour = calendar.get(Calendar.HOUR_OF_DAY);  // 小时
        int minute = calendar.get(Calendar.MINUTE);    // 分
        int second = calendar.get(Calendar.SECOND);    // 秒
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH); // 本月第几周
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);   // 本年第几周
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);  // 本周的第几天
        int dayOfWeekInMonth = calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);

        String weekdayName = "";
        switch (day_of_week) {
            case 1:
                weekdayName = getResources().getString(R.string.s_sunday);
                break;
            case 2:
                weekdayName = getResources().getString(R.string.s_monday);
                break;
            case 3:
                weekdayName = getResources().getString(R.string.s_tuesday);
                break;
            case 4:
                weekdayName = getResources().getString(R.string.s_wednesday);
                break;
            case 5:
                weekdayName = getResources().getString(R.string.s_thursday);
                break;
            case 6:
                weekdayName = getResources().getString(R.string.s_friday);
                break;
            case 7:
                weekdayName = getResources().getString(R.string.s_saturday);
                break;
        }
        // Empty only for a value outside 1-7, which Calendar does not return.
        return weekdayName;
    }

    /**
     * Midnight at the start of today in the device's time zone, as Unix seconds in an int.
     */
    public static int getTimesmorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    /**
     * HOUR_OF_DAY 24 is accepted by the lenient Calendar and rolls over to midnight of the next
     * day; callers subtract 1 to get today's last second.
     */
    public static int getTimesnight() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int) (cal.getTimeInMillis() / 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁MapView生命周期，释放地图资源
        mMapView.onDestroy();
        // Stops new playback tasks; a running task is not interrupted but stops at its next isShutdown() check.
        if (mSingleThreadPool != null && !mSingleThreadPool.isTerminated()) {
            mSingleThreadPool.shutdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes the device details, which on success chains into today's tracks
        // and resets playback.
        mMapView.onResume();
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onChangeMarker(boolean isChange, String beginTime, String endTime) {
        List<String> hasTracksList = new ArrayList<>();
        if (hasTracksList.size() > 0) {
            hasTracksList.clear();
        }
        // Reads the latest response; the markers belong to it as long as that response had points.
        List<TracksModel.DataBean> list = mTracksModel.getData();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            long timeValue = TimeUtils.string2Millis(list.get(i).getGpsTime());
            // Formatting to HH:mm and parsing back drops the date and the seconds, so only hour
            // and minute are compared with the range. Example: for 08:00~09:00 a point at 08:59
            // lights and one at 09:00 does not.
            long hourMinuteValue = TimeUtils.string2Millis(TimeUtils.millis2String(timeValue, new SimpleDateFormat("HH:mm", Locale.getDefault())), new SimpleDateFormat("HH:mm", Locale.getDefault()));
            long beginTimeValue = TimeUtils.string2Millis(beginTime, new SimpleDateFormat("HH:mm", Locale.getDefault()));
            long endTimeValue = TimeUtils.string2Millis(endTime, new SimpleDateFormat("HH:mm", Locale.getDefault()));
            if (hourMinuteValue >= beginTimeValue && hourMinuteValue < endTimeValue) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_on));
                // Stores the point's time re-formatted in TimeUtils' default pattern; the lookup
                // below matches it against the gpsTime text.
                hasTracksList.add(TimeUtils.millis2String(timeValue));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tracks_off));
            }
        }
        // When no point falls in the range the header keeps its earlier text.
        if (hasTracksList.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Matches entries whose gpsTime equals the last lit point's time, so the header
                // shows the last in-range point by marker order; if several entries share that
                // time, each one overwrites the text in turn.
                if (list.get(i).getGpsTime().equals(hasTracksList.get(hasTracksList.size() - 1))) {
                    String locationType;
                    if (list.get(i).getLocationType() == 0) {
                        locationType = "LBS";
                    } else if (list.get(i).getLocationType() == 1) {
                        locationType = "WiFi";
                    } else {
                        locationType = "GPS";
                    }
                    tvTracksTime.setText(list.get(i).getGpsTime());
                    tvLocationType.setText(locationType);
                    address.setText(list.get(i).getAddress());
                }
            }
        }
    }

    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Returns a marker rotation in degrees clockwise from north. Vertical segments give 0
        // going north and 180 going south. Otherwise atan of the slope becomes a heading, with 180
        // added when longitude decreases, whatever the latitude change.
        // Example: slope 1 toward north-east gives 45 - 90 = -45, result 45; slope 1
        // toward south-west gives 45 + 180 - 90 = 135, result -135, i.e. 225 clockwise.
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if (toPoint.longitude < fromPoint.longitude) {
            // atan only covers -90 to 90 degrees, so a westward segment needs a half turn added to
            // point the other way.
            deltAngle = 180;
        }
        double radians = Math.atan(slope);
        double angle = 180 * (radians / Math.PI) + deltAngle - 90;
        return -1 * angle;
    }

    /**
     * 根据点和斜率算取截距
     */
    private double getIntercept(double slope, LatLng point) {

        // From lat = slope * lng + intercept. Example: slope 3 at latitude 2 and longitude 1 gives
        // intercept -1. For vertical segments the value is not used, since playback keeps the
        // start longitude.
        return point.latitude - slope * point.longitude;
    }

    /**
     * 算取斜率
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes return Double.MAX_VALUE as the mark of a vertical segment; getAngle,
        // the playback loop and getXMoveDistance(double) test for exactly this value.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        // Latitude change per longitude change, with latitude as the y axis.
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }


    /**
     * 算取X轴前进距离
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // Latitude share of a DISTANCE-long step along a line of this slope, DISTANCE * |slope| /
        // sqrt(1 + slope * slope). Example: slope 1 gives about 0.000707, and a vertical line
        // gives the full DISTANCE.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 算取每步的纬度变化量（两点纬度差的五分之一，带方向）
     */
    private double getXMoveDistance(LatLng startPoint, LatLng endPoint) {
        // Positive when moving south and negative when moving north, so subtracting it always
        // heads toward the end latitude. Example: from 20.010 to 20.000 the step is 0.002.
        return (startPoint.latitude - endPoint.latitude) / 5;
    }

    /**
     * 获取运营商代码。
     */
    private static String getSimOperator(Context context) {
        // Any exception from the lookup, including one from a null service, yields null.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator;
        try {
            operator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            operator = null;
        }
        return operator;
    }

    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        }
        // Empty text, or text containing null in any letter case, counts as no operator.
        return operator.equals("") || operator.toLowerCase(Locale.US).contains("null");
    }

    /**
     * 判断是否中国SIM卡，不插卡也返回false。
     */
    public static boolean isChinaSimCard(Context context) {
        String operator = getSimOperator(context);
        if (isOperatorEmpty(operator)) {
            return false;
        }
        // The operator code begins with the three-digit mobile country code; only a 460 prefix
        // returns true.
        return operator.startsWith("460");
    }
}
