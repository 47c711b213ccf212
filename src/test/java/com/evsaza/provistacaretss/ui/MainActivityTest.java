/*
 * Checks that MainActivity's four radio buttons each show their own fragment, and that the stored
 * map type chooses which home fragment appears. It also checks that the chosen tab survives the
 * activity being recreated, and that two back presses within two seconds close the screen. Each
 * test logs in first, so the screens' requests carry a token. The showing helper runs the main
 * looper before it looks, because a tab click's fragment change only takes effect once the looper
 * runs.
 */
package com.evsaza.provistacaretss.ui;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.device.fragment.DeviceFragment;
import com.evsaza.provistacaretss.ui.discover.fragment.DiscoverFragment;
import com.evsaza.provistacaretss.ui.home.fragment.HomeFragment;
import com.evsaza.provistacaretss.ui.home.fragment.HomeFragmentGoogle;
import com.evsaza.provistacaretss.ui.mine.fragment.MineFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its four tabs and leaving with two back presses. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loggedIn() {
        // MainActivity and its tabs send requests that need the saved login.
        logIn(HOLDER);
    }

    private static Fragment showing(MainActivity main) {
        // Fragment transactions from a click are committed only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                // Unlike ServerRule.tab, which returns the first unhidden fragment, this fails if
                // two fragments are visible at once. It returns null if none is visible.
                assertEquals("one tab shows", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void tabsShowTheirFragmentsAndTheStoredMapTypeChoosesTheHomeTab() {
        MainActivity main = start(MainActivity.class, null).get();
        // With no map type stored, the home tab uses the Google fragment.
        assertTrue(showing(main) instanceof HomeFragmentGoogle);

        main.findViewById(R.id.rb_map).performClick();
        assertTrue(showing(main) instanceof DeviceFragment);
        main.findViewById(R.id.rb_function).performClick();
        assertTrue(showing(main) instanceof DiscoverFragment);
        main.findViewById(R.id.rb_mine).performClick();
        assertTrue(showing(main) instanceof MineFragment);
        main.findViewById(R.id.rb_home).performClick();
        assertTrue(showing(main) instanceof HomeFragmentGoogle);

        baiduMap();
        // The map type is read when the screen is created, so only a new MainActivity shows the
        // Baidu home fragment.
        MainActivity baidu = start(MainActivity.class, null).get();
        assertTrue(showing(baidu) instanceof HomeFragment);
    }

    @Test
    public void afterRotationOnlyTheChosenTabShows() {
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        settle();
        click(controller.get(), R.id.rb_mine);

        // Recreation rebuilds the fragments from saved state. Each one must keep its hidden flag,
        // or more than one tab would show.
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(showing(main) instanceof MineFragment);
        click(main, R.id.rb_home);
        // After recreation, clicking still switches the tab.
        assertTrue(showing(main) instanceof HomeFragmentGoogle);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null).get();
        String pressAgain = main.getString(R.string.press_again_to_exit_ProVistaCare);

        // The first press only warns, with a toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(pressAgain, toast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The screen reads the wall clock, which only real time moves.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Once more than two seconds have passed, the press counts as a first press again and
        // shows a second toast.
        assertEquals("too late: asks again", 2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // This press comes right after the previous one, so it closes the screen without a new
        // toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(main.isFinishing());
    }
}
