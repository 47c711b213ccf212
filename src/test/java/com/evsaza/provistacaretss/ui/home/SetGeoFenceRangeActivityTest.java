/*
 * Creates fences on the Baidu and Google fence screens by tapping points, moving the radius bar
 * and choosing a remind mode, then reads the stored fence back from the server rule's store. The
 * static helpers circle, googleMap and chooseRemindMode are package-visible so other tests of the
 * fence screens can use them; SearchLocationActivityTest imports circle. newest4G takes the last
 * 4G fence of the watch, so each save is checked as the newest entry. The circle's radius follows
 * 100 + 10 × progress of the bar. Polygon fences need at least three tapped points.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.SetGeoFenceRangeActivity;
import com.evsaza.provistacaretss.ui.home.activity.SetGeoFenceRangeGoogleActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.FenceRoutes;
import stubserver.Store;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a geo-fence (SetGeoFenceRangeActivity / ...GoogleActivity, opened from GeoFenceActivity for result 27). */
@RunWith(RobolectricTestRunner.class)
public class SetGeoFenceRangeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The circle the Baidu map holds. */
    static CircleOptions circle(BaiduMap map) {
        // Walks every overlay and keeps the last one whose options are CircleOptions; returns null
        // when the map holds no circle.
        CircleOptions circle = null;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.getOptions() instanceof CircleOptions) {
                circle = (CircleOptions) overlay.getOptions();
            }
        }
        return circle;
    }

    /** The map of a Google MapView, as the screen got it. */
    static GoogleMap googleMap(Activity activity) {
        // A one-element array lets the lambda store the map, since a local captured by a lambda
        // must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        // settle runs the async callback before the array is read; without it map[0] may still be
        // null.
        settle();
        return map[0];
    }

    static void chooseRemindMode(Activity activity, int optionId) {
        // The option lives in the popup that rl_remind opens, so it is clicked there and not on
        // the activity.
        click(activity, R.id.rl_remind);
        click(popup(), optionId);
    }

    private FenceRoutes.Fence4G newest4G() {
        Store store = server.store();
        // Lists the 4G watch's fences from the store; the last entry is the fence the test just
        // saved, and an empty list throws here.
        List<FenceRoutes.Fence4G> fences = store.area(FenceRoutes.Fences.class).of4G(store, store.watches.get(WATCH_4G));
        return fences.get(fences.size() - 1);
    }

    @Test
    public void aCircleIsDrawnAroundATappedPointAndSaved() {
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        SetGeoFenceRangeActivity activity = open(SetGeoFenceRangeActivity.class);
        BaiduMap map = ((MapView) activity.findViewById(R.id.bMapView)).getMap();

        // At first: 100 m around the watch's last fix.
        assertEquals(22.5398, circle(map).getCenter().latitude, 0);
        // The radius starts at 100, the value for bar progress 0.
        assertEquals(100, circle(map).getRadius());
        assertEquals("Lianhua Road, Futian, Shenzhen", shown(activity, R.id.tv_centerPoint));

        ((SeekBar) activity.findViewById(R.id.sb_range)).setProgress(40);
        // A map tap moves the circle's centre and the shown address to the tapped point.
        map.performMapClick(new LatLng(22.5540, 114.0560));
        settle();
        assertEquals("500" + text(R.string.meters), shown(activity, R.id.tv_range));
        assertEquals(500, circle(map).getRadius());
        assertEquals(114.0560, circle(map).getCenter().longitude, 0);
        assertEquals("Hongli Road, Futian, Shenzhen", shown(activity, R.id.tv_centerPoint));

        chooseRemindMode(activity, R.id.tv_inAndOutFence);
        assertEquals(text(R.string.alarm_in_and_out_of_fences), shown(activity, R.id.tv_remindMode));
        ((EditText) activity.findViewById(R.id.et_name)).setText("School");
        click(activity, R.id.rl_saveGeoFence);

        assertEquals(text(R.string.save_successful), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("1,600", shadowOf(activity).getResultIntent().getStringExtra("uploadMode"));
        FenceRoutes.Fence4G fence = newest4G();
        assertEquals("School", fence.Title);
        assertEquals(0, fence.GType);
        // The circle's centre is stored in BData as "lat,lng" with trailing zeros dropped: 22.5540
        // becomes "22.554".
        assertEquals("22.554,114.056", fence.BData);
        assertEquals(500, fence.Radius);
        // The in-and-out remind choice is stored as Strategy 2; the in-fence choice gives 0 in the
        // polygon test.
        assertEquals(2, fence.Strategy);
        assertEquals("Hongli Road, Futian, Shenzhen", fence.Address);
    }

    @Test
    public void aPolygonNeedsThreePoints() {
        logIn(HOLDER, WATCH_4G, 1);
        SetGeoFenceRangeGoogleActivity activity = open(SetGeoFenceRangeGoogleActivity.class);
        GoogleMap map = googleMap(activity);

        // Choosing the polygon tab hides the circle settings.
        activity.findViewById(R.id.rb_polygonal).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_circular).getVisibility());
        map.performMapClick(new com.google.android.gms.maps.model.LatLng(22.54, 114.05));
        map.performMapClick(new com.google.android.gms.maps.model.LatLng(22.54, 114.06));
        // With only two points, create shows a toast and no polygon is drawn.
        click(activity, R.id.tv_geoCreate);
        assertEquals(text(R.string.draw_at_least_3_points), toast());
        assertTrue(map.getPolygons().isEmpty());

        map.performMapClick(new com.google.android.gms.maps.model.LatLng(22.53, 114.06));
        click(activity, R.id.tv_geoCreate);
        // After the third tap, create draws one polygon holding all three points.
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        chooseRemindMode(activity, R.id.tv_inFence);
        ((EditText) activity.findViewById(R.id.et_name)).setText("Block");
        click(activity, R.id.rl_saveGeoFence);

        assertEquals(text(R.string.save_successful), toast());
        FenceRoutes.Fence4G fence = newest4G();
        assertEquals(1, fence.GType);
        // GData lists the points in tap order as "lat,lng", joined by semicolons; a polygon keeps
        // Radius 0.
        assertEquals("22.54,114.05;22.54,114.06;22.53,114.06", fence.GData);
        assertEquals(0, fence.Radius);
        assertEquals(0, fence.Strategy);
    }

    @Test
    public void theRadiusIs100MetresPlus10PerStepUpTo2000() {
        logIn(HOLDER, WATCH_2G, 1);
        baiduMap();
        SetGeoFenceRangeActivity activity = open(SetGeoFenceRangeActivity.class);
        BaiduMap map = ((MapView) activity.findViewById(R.id.bMapView)).getMap();
        SeekBar range = activity.findViewById(R.id.sb_range);

        // A 2G watch takes circles only.
        assertEquals(View.GONE, activity.findViewById(R.id.rg_tab).getVisibility());
        // Max 190 gives 100 + 190 × 10 = 2000 m, and step 1 gives 110.
        assertEquals(190, range.getMax());
        range.setProgress(1);
        assertEquals(110, circle(map).getRadius());
        range.setProgress(190);
        assertEquals("2000" + text(R.string.meters), shown(activity, R.id.tv_range));
        assertEquals(2000, circle(map).getRadius());

        // Save checks the name before the remind mode, and each failed check shows its own toast.
        click(activity, R.id.rl_saveGeoFence);
        assertEquals(text(R.string.name_cannot_be_empty), toast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("Far");
        click(activity, R.id.rl_saveGeoFence);
        assertEquals(text(R.string.please_choose_reminder_mode), toast());
        chooseRemindMode(activity, R.id.tv_outFence);
        click(activity, R.id.rl_saveGeoFence);

        Store store = server.store();
        List<FenceRoutes.Fence2G> fences = store.area(FenceRoutes.Fences.class).of2G(store, store.watches.get(WATCH_2G));
        // 2G fences use a different record, with the fields Name, Type, MapType and BLat.
        FenceRoutes.Fence2G fence = fences.get(fences.size() - 1);
        assertEquals("Far", fence.Name);
        assertEquals(2000, fence.Radius);
        // The out-of-fence choice is stored as Type 1.
        assertEquals(1, fence.Type);
        assertEquals(2, fence.MapType);
        assertEquals(22.2855, fence.BLat, 0);
    }

    @Test
    public void theRadiusChosenOutlivesAPauseAndIsSaved() {
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        ActivityController<SetGeoFenceRangeActivity> controller = start(SetGeoFenceRangeActivity.class, null);
        settle();
        SetGeoFenceRangeActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.sb_range)).setProgress(40);

        // Pause and resume must not reset the bar, the label or the circle.
        controller.pause().resume();
        settle();

        assertEquals("500" + text(R.string.meters), shown(activity, R.id.tv_range));
        assertEquals(500, circle(((MapView) activity.findViewById(R.id.bMapView)).getMap()).getRadius());
        ((EditText) activity.findViewById(R.id.et_name)).setText("Park");
        chooseRemindMode(activity, R.id.tv_inFence);
        click(activity, R.id.rl_saveGeoFence);
        // The saved radius is the 500 m set before the pause.
        assertEquals(500, newest4G().Radius);
    }
}
