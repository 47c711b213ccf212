/*
 * Drives the two place-search screens through their text box and result list, and checks what each
 * one hands back in its result Intent. holdPlaces loads the Baidu suggestion search with the
 * places kept in the server rule's store, so the Baidu screen's rows come from the same data the
 * rest of the test uses. search types a text, lets the screen settle, finds the row by its shown
 * name, clicks it and returns the finished screen's result. One test follows the whole round trip:
 * it starts on the fence screen, goes through the search screen and comes back to the circle on
 * the fence screen's map.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.SearchLocationActivity;
import com.evsaza.provistacaretss.ui.home.activity.SearchLocationGoogleActivity;
import com.evsaza.provistacaretss.ui.home.activity.SetGeoFenceRangeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.PlacesRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.home.SetGeoFenceRangeActivityTest.circle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching a place for a fence's centre (SearchLocationActivity / ...GoogleActivity, request 18 of the fence screens). */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {
    /**
     * Each test gets a fresh server rule, whose store supplies both the places and the logged-in
     * account.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The Baidu suggestion search stand-in answers from the stand-in's places. */
    private void holdPlaces() {
        // Each stored place becomes one SuggestionInfo with its name, city, district and address,
        // plus a LatLng built from its lat and lng fields; a place without one of these fields
        // fails here, because Gson's get returns null for it.
        List<SuggestionResult.SuggestionInfo> places = new ArrayList<>();
        for (JsonObject place : PlacesRoutes.places(server.store())) {
            places.add(new SuggestionResult.SuggestionInfo(place.get("name").getAsString(), place.get("city").getAsString(),
                    place.get("district").getAsString(), place.get("address").getAsString(),
                    new LatLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble())));
        }
        SuggestionSearch.setPlaces(places);
    }

    /** Types a text, waits for the rows, taps the one with this name and returns the screen's result. */
    private static Intent search(Activity activity, String typed, String name) {
        ((EditText) activity.findViewById(R.id.et_addressName)).setText(typed);
        // settle lets the query for the typed text and the list update run before the rows are
        // read.
        settle();
        RecyclerView rows = activity.findViewById(R.id.rv_recyclerView);
        // Rows are matched by the text shown in tv_name, so only the first row whose name equals
        // the argument is taken.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (name.equals(shown(row(rows, i), R.id.tv_name))) {
                row(rows, i).performClick();
                settle();
                // A chosen row must finish the screen and also set RESULT_OK before its Intent
                // counts as the screen's answer.
                assertTrue(activity.isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
                return shadowOf(activity).getResultIntent();
            }
        }
        // Reached when no row shows the name, for example when the typed text matched no place.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aGooglePlaceGivesItsAddress() {
        // The Google screen is opened without holdPlaces; the row is picked by its name, "Victoria
        // Park".
        Intent result = search(open(SearchLocationGoogleActivity.class), "Park", "Victoria Park");

        // The chosen place's address comes back as centerPoint, not its name, and the coordinates
        // must match exactly (delta 0).
        assertEquals("Causeway Bay, Hong Kong", result.getStringExtra("centerPoint"));
        assertEquals(22.2820, result.getDoubleExtra("latitude", 0), 0);
        assertEquals(114.1880, result.getDoubleExtra("longitude", 0), 0);
    }

    @Test
    public void thePlaceFoundStaysTheFencesCentre() {
        holdPlaces();
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        // Started through a controller so the test can pause, stop, restart and resume it around
        // the delivery of the result.
        ActivityController<SetGeoFenceRangeActivity> controller = start(SetGeoFenceRangeActivity.class, null);
        settle();
        SetGeoFenceRangeActivity activity = controller.get();

        click(activity, R.id.rl_searchLocation);
        // Tapping the search row must start SearchLocationActivity for a result; that same intent
        // opens the search screen, so the search screen gets the fence screen's extras.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), started.intent.getComponent().getClassName());
        Intent result = search(open(SearchLocationActivity.class, started.intent), "bay", "Shenzhen Bay Park");
        // The fence screen is stopped before the result arrives and restarted after it, so the
        // picked place must survive that cycle.
        controller.pause().stop();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        controller.restart().resume();
        settle();

        // On the fence screen, tv_centerPoint shows the place's name, unlike the address in the
        // Google case.
        assertEquals("Shenzhen Bay Park", shown(activity, R.id.tv_centerPoint));
        BaiduMap map = ((MapView) activity.findViewById(R.id.bMapView)).getMap();
        // circle comes from SetGeoFenceRangeActivityTest; the circle's centre must equal the
        // coordinates of the found place.
        assertEquals(22.5036, circle(map).getCenter().latitude, 0);
        assertEquals(113.9532, circle(map).getCenter().longitude, 0);
    }

    @Test
    public void aSuggestionWithoutCoordinatesIsNotTaken() {
        // A single suggestion whose LatLng is null.
        SuggestionSearch.setPlaces(Collections.singletonList(new SuggestionResult.SuggestionInfo(
                "Shenzhen Bay", "Shenzhen", "Nanshan", "Nanshan, Shenzhen", null)));
        SearchLocationActivity activity = open(SearchLocationActivity.class);

        ((EditText) activity.findViewById(R.id.et_addressName)).setText("bay");
        settle();
        RecyclerView rows = activity.findViewById(R.id.rv_recyclerView);
        assertEquals("Shenzhen Bay", shown(row(rows, 0), R.id.tv_name));
        row(rows, 0).performClick();
        settle();

        // Tapping a row that has no coordinates leaves the screen open and sets no result.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
