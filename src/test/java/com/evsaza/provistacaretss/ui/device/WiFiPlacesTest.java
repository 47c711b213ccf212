/*
 * Tests the Wi-Fi place screens: the list of saved places, adding a place from the watch's nearby
 * networks and a point picked on a map, the detail screen with its read-only map, and the Google
 * map picker. Each test runs logged in as the holder of WATCH_4G. Tests seed and read the server's
 * Wi-Fi data through the shared state field: addPlace writes groups and locations straight into
 * it, and the assertions read what the screens saved or deleted. Saving the map type "BaiDuMap"
 * through BindDeviceManager routes the location row to the Baidu picker, while the Google picker
 * is started directly.
 */
package com.evsaza.provistacaretss.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.activity.AddWiFiActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiDetailActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiListActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiLocationActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiLocationGoogleActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StandInServer;
import stubserver.WiFiRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-14 of the watch settings II: Wi-Fi places, their details and the map pickers. */
@RunWith(RobolectricTestRunner.class)
public class WiFiPlacesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The store's Wi-Fi area, filled by addPlace and read back after saves and deletes.
     */
    private WiFiRoutes.State state;

    /**
     * Runs before each test, after the rule is in place, so state is the Wi-Fi area of that test's
     * server.
     */
    @Before
    public void loggedIn() {
        logIn(HOLDER, WATCH_4G, 1);
        state = server.store().area(WiFiRoutes.State.class);
    }

    /** A place saved earlier: name, at lat,lng, with networks named by the rest. */
    private WiFiRoutes.Group addPlace(String name, double lat, double lng, String... networks) {
        WiFiRoutes.Location location = new WiFiRoutes.Location();
        location.Id = server.store().nextId();
        // The same coordinates go into all three latitude and longitude pairs, so the place sits
        // at one point whichever pair a map screen reads.
        location.Lat = location.GLat = location.BLat = lat;
        location.Lng = location.GLng = location.BLng = lng;
        // Locations are keyed by id, and a group refers to its location through LocationId, so the
        // location is stored under the id the group carries.
        state.locations.put(location.Id, location);
        WiFiRoutes.Group group = new WiFiRoutes.Group();
        group.Id = server.store().nextId();
        group.imei = WATCH_4G;
        group.GroupName = name;
        group.AddDate = "2024-05-01 10:00:00";
        group.LocationId = location.Id;
        // Each network is a Name/Mac map kept in insertion order. The Mac ends in the network's
        // index, so the second network gets ...:01.
        for (String network : networks) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("Name", network);
            item.put("Mac", "a4:56:02:00:00:0" + group.WIFIInfor.size());
            group.WIFIInfor.add(item);
        }
        state.groups.add(group);
        return group;
    }

    /**
     * Opens the list and checks its row count at once, so callers pass the number of places seeded
     * before opening.
     */
    private static WiFiListActivity openList(int rows) {
        WiFiListActivity screen = open(WiFiListActivity.class);
        assertEquals(rows, ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        return screen;
    }

    @Test
    public void listShowsPlacesAndALongPressDeletesOne() {
        addPlace("Home", 22.5431, 114.0579, "Home-5G");
        addPlace("School", 22.5480, 114.0712, "School-WiFi");
        WiFiListActivity screen = openList(2);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertEquals("School", shown(row(list, 1), R.id.tv_groupName));

        // Long-pressing the first row (Home) asks for confirmation. After the delete toast the
        // test polls until one row is left, then checks that School moved up and the server kept
        // one group.
        row(list, 0).performLongClick();
        clickInDialog(text(R.string.confirm_1));
        awaitToast(text(R.string.delete_successful));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("School", shown(row(list, 0), R.id.tv_groupName));
        assertEquals(1, state.groups.size());
    }

    @Test
    public void addedPlaceHoldsTheChosenNetworksAndThePlacePickedOnTheMap() {
        BindDeviceManager.getInstance().saveMapType(RuntimeEnvironment.getApplication(), "BaiDuMap");
        WiFiListActivity list = openList(0);
        list.findViewById(R.id.rl_addWiFi).performClick();
        AddWiFiActivity add = openStarted();
        RecyclerView networks = add.findViewById(R.id.rv_list);
        // The nearby networks arrive after the screen opens, so the test polls until the adapter
        // holds the three served networks.
        await(() -> networks.getAdapter() != null && networks.getAdapter().getItemCount() == 3);
        assertEquals("Home-5G", shown(row(networks, 0), R.id.tv_wifiName));

        // The place: a tap on the Baidu map near the civic centre, named by the geocoder.
        add.findViewById(R.id.rl_location).performClick();
        // The Baidu picker first centres on latitude 22.5398, and the tap at 22.5368, 114.0652
        // puts the marker there. Save is clicked again on each poll until the picker finishes,
        // rather than once.
        pick(add, WiFiLocationActivity.class, 17, map -> {
            MapView mapView = map.findViewById(R.id.bMapView);
            await(() -> mapView.getMap().getMapStatus().target.latitude == 22.5398);
            mapView.getMap().performMapClick(new com.baidu.mapapi.model.LatLng(22.5368, 114.0652));
            await(() -> {
                map.findViewById(R.id.rl_save).performClick();
                return map.isFinishing();
            });
            assertEquals(22.5368, ((Marker) mapView.getMap().getOverlays().get(0)).getPosition().latitude, 0);
        });

        // Clicking the first two rows chooses those networks, and the saved group keeps them in
        // that order.
        row(networks, 0).performClick();
        row(networks, 1).performClick();
        ((EditText) add.findViewById(R.id.et_groupName)).setText("Home");
        add.findViewById(R.id.rl_save).performClick();

        awaitToast(text(R.string.save_successful));
        assertTrue(add.isFinishing());
        WiFiRoutes.Group home = state.groups.get(0);
        assertEquals("Home", home.GroupName);
        assertEquals(Arrays.asList("Home-5G", "Home-2.4G"),
                Arrays.asList(home.WIFIInfor.get(0).get("Name"), home.WIFIInfor.get(1).get("Name")));
        // The stored location holds the tapped point in its Baidu pair and the address the
        // geocoder gave.
        WiFiRoutes.Location place = state.locations.get(home.LocationId);
        assertEquals(22.5368, place.BLat, 0);
        assertEquals(114.0652, place.BLng, 0);
        assertEquals("Civic Center, Futian, Shenzhen", place.Address);
    }

    @Test
    public void detailShowsThePlaceOnAReadOnlyMap() {
        BindDeviceManager.getInstance().saveMapType(RuntimeEnvironment.getApplication(), "BaiDuMap");
        addPlace("Home", 22.5431, 114.0579, "Home-5G", "Home-2.4G");
        WiFiListActivity list = openList(1);
        row(list.findViewById(R.id.rv_list), 0).performClick();
        WiFiDetailActivity detail = openStarted();
        assertEquals("Home", shown(detail, R.id.tv_groupName));
        RecyclerView networks = detail.findViewById(R.id.rv_list);
        assertEquals("Home-2.4G", shown(row(networks, 1), R.id.tv_wifiName));

        // Once the place has arrived (the loading dialog has gone), the map shows it.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.rl_location).performClick();
        WiFiLocationActivity map = openStarted();
        MapView mapView = map.findViewById(R.id.bMapView);
        // Opened from the detail screen the picker is read-only: save is gone, the marker sits on
        // the stored longitude and the camera on the stored latitude.
        assertEquals(View.GONE, map.findViewById(R.id.rl_save).getVisibility());
        assertEquals(114.0579, ((Marker) mapView.getMap().getOverlays().get(0)).getPosition().longitude, 0);
        assertEquals(22.5431, mapView.getMap().getMapStatus().target.latitude, 0);
    }

    @Test
    public void googleMapPickerMovesTheMarkerWhereTapped() {
        // The picker is started directly, with the identification extra "AddWiFiActivity", rather
        // than through the add screen.
        WiFiLocationGoogleActivity map = start(WiFiLocationGoogleActivity.class,
                new Intent().putExtra("identification", "AddWiFiActivity")).get();
        // A one-slot array lets the anonymous callback hand the map back. The test then polls
        // until the map has arrived with its one marker.
        final GoogleMap[] google = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) map.findViewById(R.id.mapView)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                google[0] = googleMap;
            }
        });
        await(() -> google[0] != null && google[0].getMarkers().size() == 1);
        // Like the Baidu picker, it starts centred at latitude 22.5398.
        assertEquals(22.5398, google[0].getCameraPosition().target.latitude, 0);

        google[0].performMapClick(new com.google.android.gms.maps.model.LatLng(22.5368, 114.0652));
        assertEquals(22.5368, google[0].getMarkers().get(0).getPosition().latitude, 0);
        // Robolectric's platform Geocoder knows no address, so the picker asks for another place.
        map.findViewById(R.id.rl_save).performClick();
        assertEquals(text(R.string.network_error_please_reselect_location), toast());
        // With no address found, the picker sets no result intent, so no place would go back to
        // the screen that started it.
        assertNull(shadowOf(map).getResultIntent());
    }

    @Test
    public void saveWithoutTheNearbyNetworksAsksForOne() {
        // Failing the nearby-networks route leaves the add screen with no networks to choose.
        server.server().route(APIs.GET_DEVICE_NEARBY_WIFI_LIST, req -> StandInServer.fail(StandInServer.REFUSED, "No scan"));
        AddWiFiActivity add = open(AddWiFiActivity.class);
        add.findViewById(R.id.rl_location).performClick();
        // Answers the location pick directly with the latitude, longitude and address extras, so
        // no map screen is opened.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("latitude", 22.5368).putExtra("longitude", 114.0652).putExtra("address", "Civic Center"));
        ((EditText) add.findViewById(R.id.et_groupName)).setText("Home");

        add.findViewById(R.id.rl_save).performClick();

        // A named place with a location but no chosen network is refused before saving, and the
        // server's groups stay empty.
        assertEquals(text(R.string.choose_at_least_one_WiFi), toast());
        assertTrue(state.groups.isEmpty());
    }
}
