/*
 * Robolectric tests for the home tab of MainActivity, with the watches of the HOLDER account. They
 * cover both the default Google map and the Baidu map. The tests change the server's watch state
 * (battery, online flag, positions, extra flags) or its routes, open the tab and then check the
 * status row, the map's markers and camera, the drawer entries and the intents or dialogs that
 * taps produce. Switching watches goes through choose() or the gallery, and it also changes the
 * device id saved on the phone.
 */
package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.gallery.XGallery;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.activity.WiFiListActivity;
import com.evsaza.provistacaretss.ui.home.activity.AddDeviceActivity;
import com.evsaza.provistacaretss.ui.home.activity.DeviceMessageListActivity;
import com.evsaza.provistacaretss.ui.home.activity.GeoFenceActivity;
import com.evsaza.provistacaretss.ui.home.activity.HealthActivity;
import com.evsaza.provistacaretss.ui.home.activity.KidSmallChatActivity;
import com.evsaza.provistacaretss.ui.home.activity.SmallChatActivity;
import com.evsaza.provistacaretss.ui.home.activity.StepsActivity;
import com.evsaza.provistacaretss.ui.home.activity.TracksGoogleActivity;
import com.evsaza.provistacaretss.ui.home.fragment.HomeFragment;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.MessageUnReadCountUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.MainRoutes;
import stubserver.StandInServer;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.home.SetGeoFenceRangeActivityTest.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeFragmentGoogle, the default map, and HomeFragment for Baidu) as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Each test starts logged in as HOLDER, so main() opens on that account's watches.
     */
    @Before
    public void loggedIn() {
        logIn(HOLDER);
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, which the battery checks
     * compare with R.drawable ids.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) find(main, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheChosenWatchOnTheMapWithItsStateAndTheWeather() {
        // The last position is read before opening the screen, so it is the fix the home tab
        // should show.
        Watch.Position last = server.watch(WATCH_4G).lastPosition();

        MainActivity main = main(R.id.rb_home);

        // The status row is found through the parent of tv_deviceIsOnline, because the gallery
        // pages also contain a tv_deviceName.
        View state = (View) find(main, R.id.tv_deviceIsOnline).getParent();
        assertEquals("Grandpa", shown(state, R.id.tv_deviceName));
        assertEquals(text(R.string.online), shown(main, R.id.tv_deviceIsOnline));
        assertEquals("80%", shown(main, R.id.tv_electricity));
        // A battery of 80% falls in the 61–80 band, so the icon is b_m_4, as in batteryIconBands.
        assertEquals(R.drawable.b_m_4, icon(main, R.id.iv_electricity));
        assertEquals("WiFi", shown(main, R.id.tv_deviceLocationType));
        assertEquals(last.at, shown(main, R.id.tv_lastUpdateTime));
        assertEquals(last.address, shown(main, R.id.tv_deviceAddress));
        assertEquals("26°", shown(main, R.id.tv_temperature));
        assertEquals(text(R.string.w_1), shown(main, R.id.tv_weatherName));
        GoogleMap map = googleMap(main);
        assertEquals(1, map.getMarkers().size());
        assertEquals(last.lat, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(last.lng, map.getMarkers().get(0).getPosition().longitude, 0);
        // The chosen watch is drawn as one marker with a 50 m circle, and the camera is at zoom
        // 17.
        assertEquals(50, map.getCircles().get(0).getRadius(), 0);
        assertEquals(17, map.getCameraPosition().zoom, 0);
        // Opening the home tab also saves the first watch as the chosen device.
        assertEquals(WATCH_4G, BindDeviceManager.getInstance().getDeviceId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unreadMessagesKeptOnThePhoneShowTheBadge() {
        MainActivity main = main(R.id.rb_home);
        assertEquals(View.GONE, find(main, R.id.iv_unread).getVisibility());

        // The unread counts are kept on the phone. Raising the count of the second kept watch and
        // reopening the tab turns the badge visible, so the badge is read from that saved list
        // when the screen opens.
        List<GetAllDeviceInformationModel.DataBean> kept = MessageUnReadCountUtils.getDeviceList(main);
        kept.get(1).setUnReadCount(2);
        MessageUnReadCountUtils.save(main, kept);
        MainActivity again = main(R.id.rb_home);

        assertEquals(View.VISIBLE, find(again, R.id.iv_unread).getVisibility());
    }

    @Test
    public void showAllWatchesSatelliteViewAndTheSwitchToBaidu() {
        MainActivity main = main(R.id.rb_home);

        // Show-all puts one marker on each watch's last position. The positions are compared as
        // "lat,lng" strings in sets, so marker order does not matter.
        click(main, R.id.iv_showAllDevice);
        Set<String> at = new HashSet<>();
        for (Marker marker : googleMap(main).getMarkers()) {
            at.add(marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        Watch.Position grandpa = server.watch(WATCH_4G).lastPosition();
        Watch.Position grandma = server.watch(WATCH_2G).lastPosition();
        assertEquals(new HashSet<>(Arrays.asList(grandpa.lat + "," + grandpa.lng, grandma.lat + "," + grandma.lng)), at);
        // one marker per watch: the chosen one is not drawn a second time
        assertEquals(2, googleMap(main).getMarkers().size());

        // Satellite view switches the map to hybrid, and the label then offers the plane map.
        click(main, R.id.rl_satellite);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, googleMap(main).getMapType());
        assertEquals(text(R.string.plane_map), shown(main, R.id.tv_changeMap));

        // Changing the map saves "BaiDuMap" and restarts MainActivity in a new, cleared task.
        // Opening that intent shows the Baidu HomeFragment for the same chosen watch.
        click(main, R.id.rl_changeMap);
        assertEquals("BaiDuMap", BindDeviceManager.getInstance().getMapType(main));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity baidu = open(MainActivity.class, restart);
        assertTrue(tab(baidu) instanceof HomeFragment);
        assertEquals("Grandpa", shown(baidu, R.id.tv_deviceName));
        // the Baidu map holds the watch's marker and its circle
        assertEquals(2, ((com.baidu.mapapi.map.MapView) find(baidu, R.id.bMapView)).getMap().getOverlays().size());
    }

    @Test
    public void aDrawerEntryTappedWhenTheWatchListFailedToLoadSaysThereIsNoWatch() {
        // The device-list route fails before the main screen opens, so the drawer has no watch to
        // act on.
        baiduMap();
        server.server().route(APIs.GET_ALL_DEVICE, req -> StandInServer.text(500, "text/plain", "down"));
        MainActivity main = main(R.id.rb_home);

        click(main, R.id.rl_tracks);

        assertEquals(text(R.string.have_no_bind_device), toast());
        assertNull(nextStarted());
    }

    @Test
    public void locateNowAsksTheWatchForAFixThatTheHomeThenShows() {
        MainActivity main = main(R.id.rb_home);
        // The number of fixes is taken before the tap, so exactly one new position can be checked.
        int fixes = server.watch(WATCH_4G).positions.size();

        // The loading indicator appears at once. idleFor moves the main looper one second ahead to
        // run delayed work, and settle() follows before the result is read.
        find(main, R.id.rl_refreshDeviceLocation).performClick();
        assertEquals(View.VISIBLE, find(main, R.id.av_loadingIndicatorView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();

        assertEquals(text(R.string.device_location_refresh_success), toast());
        Watch.Position fix = server.watch(WATCH_4G).lastPosition();
        // The server gains one fix. The home tab shows its time and the GPS location type.
        assertEquals(fixes + 1, server.watch(WATCH_4G).positions.size());
        assertEquals(fix.at, shown(main, R.id.tv_lastUpdateTime));
        assertEquals("GPS", shown(main, R.id.tv_deviceLocationType));

        // The second watch is the offline 2G one, so the same request ends in the offline-failure
        // toast.
        choose(1);
        MainActivity grandma = main(R.id.rb_home);
        find(grandma, R.id.rl_refreshDeviceLocation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(text(R.string.device_location_refresh_failed_offline), toast());
    }

    @Test
    public void callTheWatchAfterTheDialog() {
        MainActivity main = main(R.id.rb_home);

        // The confirm dialog names the watch between two strings. Confirming starts ACTION_CALL
        // with the watch's number as a tel: URI.
        click(main, R.id.rl_callDevice);
        assertTrue(dialogShows(text(R.string.call_now_1) + "Grandpa" + text(R.string.call_now_2)));
        clickInDialog(text(R.string.confirm_1));

        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900000011"), call.getData());
    }

    @Test
    public void navigateAndNearbyHospitalsOpenTheInstalledMapApp() {
        MainActivity main = main(R.id.rb_home);
        // With no map app installed, tapping navigation only shows the supported-map dialog.
        click(main, R.id.rl_navigation);
        assertTrue(dialogShows(text(R.string.supported_map)));

        // Installing a Google Maps package through the shadow package manager makes navigation
        // offer it. The Baidu option stays hidden because it is not installed.
        PackageInfo googleMaps = new PackageInfo();
        googleMaps.packageName = "com.google.android.apps.maps";
        googleMaps.applicationInfo = new ApplicationInfo();
        googleMaps.applicationInfo.packageName = googleMaps.packageName;
        shadowOf(main.getPackageManager()).installPackage(googleMaps);
        Watch.Position last = server.watch(WATCH_4G).lastPosition();

        click(main, R.id.rl_navigation);
        assertEquals(View.GONE, find(popup(), R.id.ll_baidu).getVisibility());
        click(popup(), R.id.ll_google);
        Intent navigate = nextStarted();
        // Navigation targets the watch's last position in driving mode, and the intent is limited
        // to the Google Maps package.
        assertEquals(Uri.parse("google.navigation:q=" + last.lat + "," + last.lng + "&mode=d"), navigate.getData());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        click(main, R.id.rl_hospital);
        click(popup(), R.id.ll_google);
        // Nearby hospitals uses a geo: URI at the same position with a search query.
        assertEquals(Uri.parse("geo:" + last.lat + "," + last.lng + "?q=医院"), nextStarted().getData());
    }

    @Test
    public void usualAddressPromptTellsTheServerAndOpensTheWiFiPlaces() {
        Watch grandpa = server.watch(WATCH_4G);
        // Setting the usual-address flag on the server makes the home tab prompt as it opens.
        grandpa.extra.put(MainRoutes.USUAL_ADDRESS, 1);

        main(R.id.rb_home);

        assertTrue(dialogShows(text(R.string.common_address_reminder)));
        // The server flag is already reset to 0 before the dialog is confirmed, so opening the tab
        // alone reports the prompt.
        assertEquals(0, grandpa.extra.get(MainRoutes.USUAL_ADDRESS));
        clickInDialog(text(R.string.confirm_1));
        assertEquals(WiFiListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesFollowTheWatchTypeAndOpenTheirScreens() {
        MainActivity main = main(R.id.rb_home);
        // The 4G watch shows the step and kid-chat entries and hides health, hospital and chat;
        // the 2G watch below reverses both sets.
        int[] type4Shown = {R.id.rl_step, R.id.rl_kidChat};
        int[] type4Hidden = {R.id.rl_health, R.id.rl_hospital, R.id.rl_chat};
        for (int id : type4Shown) {
            assertEquals(View.VISIBLE, find(main, id).getVisibility());
        }
        for (int id : type4Hidden) {
            assertEquals(View.GONE, find(main, id).getVisibility());
        }
        // rows and screens are paired by index, and each tap must start the screen at the same
        // place.
        int[] rows = {R.id.rl_addDevice, R.id.rl_message, R.id.rl_tracks, R.id.rl_geo_fence, R.id.rl_step, R.id.rl_kidChat};
        Class<?>[] screens = {AddDeviceActivity.class, DeviceMessageListActivity.class, TracksGoogleActivity.class,
                GeoFenceActivity.class, StepsActivity.class, KidSmallChatActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        choose(1);
        MainActivity grandma = main(R.id.rb_home);
        for (int id : type4Hidden) {
            assertEquals(View.VISIBLE, find(grandma, id).getVisibility());
        }
        for (int id : type4Shown) {
            assertEquals(View.GONE, find(grandma, id).getVisibility());
        }
        click(grandma, R.id.rl_health);
        assertEquals(HealthActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(grandma, R.id.rl_chat);
        assertEquals(SmallChatActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void batteryIconBands() {
        // A single controller started with no intent is kept, so each band pass reuses the same
        // activity.
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        // The pairs sit on band edges. For example, 20% still uses b_m_1 and 21% moves to b_m_2;
        // 60% uses b_m_3 and 61% moves to b_m_4.
        int[][] bands = {{0, R.drawable.b_m_0}, {1, R.drawable.b_m_1}, {20, R.drawable.b_m_1}, {21, R.drawable.b_m_2},
                {40, R.drawable.b_m_2}, {60, R.drawable.b_m_3}, {61, R.drawable.b_m_4}, {80, R.drawable.b_m_4},
                {81, R.drawable.b_m_5}, {100, R.drawable.b_m_5}};
        for (int[] band : bands) {
            server.watch(WATCH_4G).battery = band[0];
            // The test relies on pause and resume to make the activity read the watch again, with
            // settle() so the new battery reaches the views.
            controller.pause().resume();
            settle();
            assertEquals(band[0] + "%", shown(controller.get(), R.id.tv_electricity));
            // The battery value is in the failure message, so a mismatch names the band that
            // broke.
            assertEquals("battery " + band[0], band[1], icon(controller.get(), R.id.iv_electricity));
        }
    }

    @Test
    public void turningTheGalleryChoosesAnotherWatch() {
        MainActivity main = main(R.id.rb_home);

        ((XGallery) find(main, R.id.x_gallery)).setSelection(1, true);
        // Turning the gallery to page 1 makes the 2G watch the chosen one, saves its id and moves
        // the map to it.
        settle();

        assertEquals(WATCH_2G, BindDeviceManager.getInstance().getDeviceId(main));
        // the state row's name (the gallery's pages have a tv_deviceName too)
        View state = (View) find(main, R.id.tv_deviceIsOnline).getParent();
        assertEquals("Grandma", shown(state, R.id.tv_deviceName));
        assertEquals(text(R.string.offline), shown(state, R.id.tv_deviceIsOnline));
        // Marker 0 now sits at the 2G watch's last position.
        assertEquals(server.watch(WATCH_2G).lastPosition().lat, googleMap(main).getMarkers().get(0).getPosition().latitude, 0);
    }

    @Test
    public void theWatchIsReadAgainEvery30Seconds() throws InterruptedException {
        MainActivity main = main(R.id.rb_home);
        // The battery changes only after the screen has opened, so only a periodic refresh can
        // show it.
        server.watch(WATCH_4G).battery = 30;

        // the screen's Timer runs on the wall clock, which only real time moves
        Thread.sleep(30500);
        // The sleep runs half a second past the 30-second period so that one refresh has fired,
        // and settle() then lets its result reach the screen.
        settle();

        assertEquals("30%", shown(main, R.id.tv_electricity));
    }
}
