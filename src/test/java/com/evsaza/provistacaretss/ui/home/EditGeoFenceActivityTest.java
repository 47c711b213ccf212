package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.EditGeoFenceActivity;
import com.evsaza.provistacaretss.ui.home.activity.EditGeoFenceGoogleActivity;
import com.evsaza.provistacaretss.ui.home.activity.GeoFenceActivity;
import com.evsaza.provistacaretss.ui.home.activity.SearchLocationGoogleActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubserver.FenceRoutes;
import stubserver.Store;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.home.SetGeoFenceRangeActivityTest.chooseRemindMode;
import static com.evsaza.provistacaretss.ui.home.SetGeoFenceRangeActivityTest.circle;
import static com.evsaza.provistacaretss.ui.home.SetGeoFenceRangeActivityTest.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing a geo-fence (EditGeoFenceActivity / ...GoogleActivity, opened by a row of GeoFenceActivity). */
@RunWith(RobolectricTestRunner.class)
public class EditGeoFenceActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The editor's intent, as a tap on the list's first row makes it. */
    private static Intent tapFirstFence() {
        // The list shows the fences of whichever watch the test logged in with, so the first row
        // differs between the 2G and 4G tests.
        GeoFenceActivity list = open(GeoFenceActivity.class);
        row((RecyclerView) list.findViewById(R.id.rv_recyclerView), 0).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void a2GCircleGetsANewRadiusAndTheReminderPicked() {
        logIn(HOLDER, WATCH_2G, 1);
        baiduMap();
        EditGeoFenceActivity activity = open(EditGeoFenceActivity.class, tapFirstFence());
        BaiduMap map = ((MapView) activity.findViewById(R.id.bMapView)).getMap();

        // The loaded fence is named Home, has a 200 m radius both in the text and on the drawn
        // circle, and alarms on entering and leaving.
        assertEquals("Home", shown(activity, R.id.et_name));
        assertEquals("200" + text(R.string.meters), shown(activity, R.id.tv_range));
        assertEquals(200, circle(map).getRadius());
        assertEquals(text(R.string.alarm_in_and_out_of_fences), shown(activity, R.id.tv_remindMode));

        ((SeekBar) activity.findViewById(R.id.sb_range)).setProgress(30);
        chooseRemindMode(activity, R.id.tv_inFence);
        // After the seek bar is set to progress 30 and the in-fence reminder is chosen, the save
        // stores a Radius of 400 and Type 0.
        click(activity, R.id.rl_saveGeoFence);

        assertEquals(text(R.string.save_successful), toast());
        assertTrue(activity.isFinishing());
        Store store = server.store();
        List<FenceRoutes.Fence2G> fences = store.area(FenceRoutes.Fences.class).of2G(store, store.watches.get(WATCH_2G));
        // Only one fence remains, so the existing one was changed rather than a second one added.
        assertEquals(1, fences.size());
        assertEquals(400, fences.get(0).Radius);
        assertEquals(0, fences.get(0).Type);
    }

    @Test
    public void a4GPolygonIsRedrawnAndSearchedOnGoogle() {
        logIn(HOLDER, WATCH_4G, 1);
        EditGeoFenceGoogleActivity activity = open(EditGeoFenceGoogleActivity.class, tapFirstFence());
        settle();
        GoogleMap map = googleMap(activity);
        assertEquals("Civic Center", shown(activity, R.id.et_name));
        assertEquals(4, map.getPolygons().get(0).getPoints().size());

        click(activity, R.id.rl_searchLocation);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchLocationGoogleActivity.class.getName(), search.intent.getComponent().getClassName());
        // Search starts SearchLocationGoogleActivity for request code 18; only the start is
        // checked, and no result is sent back.
        assertEquals(18, search.requestCode);

        // tv_geoRepaint starts a new outline, the three map clicks become its vertices in click
        // order, and tv_geoCreate turns them into a polygon of 3 points.
        click(activity, R.id.tv_geoRepaint);
        map.performMapClick(new LatLng(22.54, 114.05));
        map.performMapClick(new LatLng(22.54, 114.06));
        map.performMapClick(new LatLng(22.53, 114.06));
        click(activity, R.id.tv_geoCreate);
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        click(activity, R.id.rl_saveGeoFence);

        assertTrue(activity.isFinishing());
        Store store = server.store();
        List<FenceRoutes.Fence4G> fences = store.area(FenceRoutes.Fences.class).of4G(store, store.watches.get(WATCH_4G));
        // The 4G watch keeps both of its fences, and the edited one is second in the store's list.
        // GData lists each vertex as lat,lng followed by a semicolon, in click order.
        assertEquals(2, fences.size());
        FenceRoutes.Fence4G civic = fences.get(1);
        assertEquals("Civic Center", civic.Title);
        assertEquals(1, civic.GType);
        assertEquals("22.54,114.05;22.54,114.06;22.53,114.06;", civic.GData);
        assertEquals(1, civic.Strategy);
    }

    @Test
    public void a4GPolygonSavedAsOpenedKeepsItsFourVertices() {
        logIn(HOLDER, WATCH_4G, 1);
        EditGeoFenceGoogleActivity activity = open(EditGeoFenceGoogleActivity.class, tapFirstFence());
        settle();
        // Saving without redrawing sends the polygon as loaded, so the four stored vertices come
        // back in the same order and format.
        assertEquals(1, googleMap(activity).getPolygons().size());

        click(activity, R.id.rl_saveGeoFence);

        assertEquals(text(R.string.save_successful), toast());
        Store store = server.store();
        List<FenceRoutes.Fence4G> fences = store.area(FenceRoutes.Fences.class).of4G(store, store.watches.get(WATCH_4G));
        assertEquals("22.538,114.063;22.538,114.068;22.535,114.068;22.535,114.063;", fences.get(1).GData);
    }
}
