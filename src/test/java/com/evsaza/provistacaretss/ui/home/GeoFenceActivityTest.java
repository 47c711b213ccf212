/*
 * Robolectric tests for the geo-fence list of the chosen watch. Each test logs in through
 * ServerRule's static helpers, opens GeoFenceActivity and acts on its RecyclerView rows, popups
 * and dialogs. The outcome is checked on the screen, in the activities it starts and in the fence
 * lists kept by the server's store. Fence data is seeded on the server side, so the tests rely on
 * its fixed names, such as Civic Center and Park for the 4G watch and Home for the 2G watch.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.activity.UpLoadFrequencyActivity;
import com.evsaza.provistacaretss.ui.home.activity.EditGeoFenceActivity;
import com.evsaza.provistacaretss.ui.home.activity.EditGeoFenceGoogleActivity;
import com.evsaza.provistacaretss.ui.home.activity.GeoFenceActivity;
import com.evsaza.provistacaretss.ui.home.activity.SetGeoFenceRangeActivity;
import com.evsaza.provistacaretss.ui.home.model.GeoFence4GModel;
import com.evsaza.provistacaretss.ui.home.model.GeoFenceModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubserver.FenceRoutes;
import stubserver.Store;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The geo-fences of the chosen watch (GeoFenceActivity, opened from the home drawer's rl_geo_fence). */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceActivityTest {
    /**
     * A fresh ServerRule for each test holds the store that the helpers below read back, so a
     * deletion is checked where it landed and not only in the list.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Looks the 4G watch's fences up in the server's store on each call, so a size read after a
     * delete sees the server's current state.
     */
    private List<FenceRoutes.Fence4G> fences4G() {
        Store store = server.store();
        return store.area(FenceRoutes.Fences.class).of4G(store, store.watches.get(WATCH_4G));
    }

    /**
     * The fence name shown in the row at this adapter position.
     */
    private static String rowName(RecyclerView list, int position) {
        return shown(row(list, position), R.id.tv_geoFenceName);
    }

    @Test
    public void theFencesAreListedAndOneIsDeleted() {
        // The last argument 1 goes with admin rights here: the admin test switches to them with
        // saveUserType(…, 1), and a login with 3 is refused adding.
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        GeoFenceActivity activity = open(GeoFenceActivity.class);

        // The header is the nickname followed directly by the online or offline string, with no
        // separator.
        assertEquals("Grandpa" + text(R.string.online), shown(activity, R.id.tv_nickNameAndIsOnline));
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);
        assertEquals("Civic Center", rowName(list, 0));
        assertEquals("Park", rowName(list, 1));

        // Long-pressing row 0 (Civic Center) and confirming deletes it on the server, leaving one
        // fence there. The open list then shifts so Park becomes row 0 without reopening the
        // screen.
        row(list, 0).performLongClick();
        clickInDialog(text(R.string.confirm_1));

        assertEquals(text(R.string.delete_successful), toast());
        assertEquals(1, fences4G().size());
        assertEquals("Park", rowName(list, 0));
    }

    @Test
    public void anotherWatchIsChosenInThePopup() {
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        GeoFenceActivity activity = open(GeoFenceActivity.class);

        // The popup lists both of the account's watches. Row 1 is the 2G watch, and tapping it
        // makes it the chosen one.
        click(activity, R.id.ll_chooseDevice);
        RecyclerView watches = (RecyclerView) find(popup(), R.id.rv_recyclerView);
        assertEquals(2, watches.getAdapter().getItemCount());
        assertEquals("Grandma", shown(row(watches, 1), R.id.tv_deviceName));
        row(watches, 1).performClick();
        settle();

        // Choosing saves the new device id, then reloads the header (now offline) and the fence
        // list for the 2G watch, whose seeded fence Home is row 0.
        assertEquals(WATCH_2G, BindDeviceManager.getInstance().getDeviceId(RuntimeEnvironment.getApplication()));
        assertEquals("Grandma" + text(R.string.offline), shown(activity, R.id.tv_nickNameAndIsOnline));
        assertEquals("Home", rowName((RecyclerView) activity.findViewById(R.id.rv_recyclerView), 0));
    }

    @Test
    public void a4GFenceMadeOnOrBefore2020_06_29HasExpiredForAdmins() {
        // Logged in with 3, the screen treats the user as a follower, so no expiry check runs when
        // a row is tapped.
        logIn(HOLDER, WATCH_4G, 3);
        baiduMap();
        GeoFenceActivity activity = open(GeoFenceActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);

        // A follower still opens the old fence ("Park", made 2020-05-18) in the editor.
        row(list, 1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGeoFenceActivity.class.getName(), edit.getComponent().getClassName());
        // The watch type travels as a string extra; the 2G paging test receives "2" the same way.
        assertEquals("3", edit.getStringExtra("deviceType"));
        assertEquals("Park", ((GeoFence4GModel.DataBean) edit.getSerializableExtra("model_4g")).getTitle());

        // An admin is told it has expired, and confirming deletes it; a newer fence opens as usual.
        BindDeviceManager.getInstance().saveUserType(RuntimeEnvironment.getApplication(), 1);
        // After the switch to admin, the newer fence in row 0 still opens the editor. Only the old
        // fence in row 1 is stopped.
        row(list, 0).performClick();
        assertEquals("Civic Center", ((GeoFence4GModel.DataBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("model_4g")).getTitle());
        row(list, 1).performClick();
        // No editor is started for the expired fence; the expiry dialog appears instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialogShows(text(R.string.electronic_fence_has_expired)));
        clickInDialog(text(R.string.confirm_1));
        // Confirming the expiry dialog deletes the old fence on the server, so only Civic Center
        // is left.
        assertEquals(1, fences4G().size());
        assertEquals("Civic Center", fences4G().get(0).Title);
    }

    @Test
    public void theListIsPagedByTenAndLaterPagesOpenTheirFences() {
        // The 2G watch already has one seeded fence, Home. The eleven added below make 12 fences,
        // more than the first page of ten.
        logIn(HOLDER, WATCH_2G, 1);
        Store store = server.store();
        Watch watch = store.watches.get(WATCH_2G);
        List<FenceRoutes.Fence2G> fences = store.area(FenceRoutes.Fences.class).of2G(store, watch);
        // Each added fence gets a new store id and the current time as its creation time, so Home
        // sorts after all of them.
        for (int i = 1; i <= 11; i++) {
            FenceRoutes.Fence2G fence = new FenceRoutes.Fence2G();
            fence.Id = store.nextId();
            fence.DeviceId = WATCH_2G;
            fence.Name = "Fence " + i;
            fence.Address = "Central, Hong Kong";
            fence.Radius = 100;
            fence.CreateTime = Store.now();
            fences.add(fence);
        }
        GeoFenceActivity activity = open(GeoFenceActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_recyclerView);
        // Worked through: the 12 fences are listed newest first, as row 0 being Fence 11 shows.
        // The first page holds Fence 11 down to Fence 2; the second page holds Fence 1 and Home.
        assertEquals(10, rows(list));
        assertEquals("Fence 11", rowName(list, 0));

        // Fetching row 10 brings the load-more row into view, which asks for the second page.
        // After settle() the adapter data holds all 12 fences.
        row(list, 10);  // the load-more row comes into view
        settle();
        assertEquals(12, rows(list));

        // Row 11 is Home, a fence from the second page. It opens the Google editor with type "2"
        // and its own bean as model_2g, so the later page keeps its items apart from the first.
        row(list, 11).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGeoFenceGoogleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("deviceType"));
        assertEquals("Home", ((GeoFenceModel.DataBean) edit.getSerializableExtra("model_2g")).getName());
    }

    @Test
    public void aFenceSavedInPowerSavingModeOffersTheUploadSettings() {
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        GeoFenceActivity activity = open(GeoFenceActivity.class);

        // The add button starts SetGeoFenceRangeActivity for a result. Sending back RESULT_OK with
        // an uploadMode extra brings up a dialog, and confirming it opens the upload frequency
        // settings.
        click(activity, R.id.rl_addGeoFence);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetGeoFenceRangeActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(27, add.requestCode);
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("uploadMode", "2,3600"));
        clickInDialog(text(R.string.confirm_1));

        assertEquals(UpLoadFrequencyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAdminsMayAddFences() {
        // For a follower the add button is INVISIBLE, not GONE, so the layout keeps its space. A
        // long press gives the not-admin toast instead of the delete dialog.
        logIn(HOLDER, WATCH_4G, 3);
        baiduMap();
        GeoFenceActivity activity = open(GeoFenceActivity.class);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_addGeoFence).getVisibility());
        row((RecyclerView) activity.findViewById(R.id.rv_recyclerView), 0).performLongClick();
        assertEquals(text(R.string.you_are_not_admin), toast());
    }

    /** The fence rows of a list (its adapter also counts the load-more row). */
    private static int rows(RecyclerView list) {
        // The cast is needed because getData() belongs to the quick adapter, not to
        // RecyclerView.Adapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
