/*
 * Robolectric tests of the country picker, whose Activity extra names the caller and decides what
 * it returns. Phone screens get name and code, contact screens get the code only, and the profile
 * gets the name only and also saves the country on the server. Other tests check that the list is
 * sorted by letters, that each entry is split into name and code, and that touching the side bar
 * scrolls to a letter. tapCountry is shared with other test classes that must pick a country.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.customview.SortModel;
import com.evsaza.provistacaretss.ui.mine.activity.ChooseCountryOrRegionActivity;
import com.evsaza.provistacaretss.ui.mine.adapter.AreaChooseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryOrRegionActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The caller's name goes into the Activity extra, the value that selects the result branch.
     */
    private static ChooseCountryOrRegionActivity open(String caller) {
        Intent intent = new Intent().putExtra("Activity", caller);
        return Robolectric.buildActivity(ChooseCountryOrRegionActivity.class, intent).setup().get();
    }

    /** Taps the row of this country in the picker's list. */
    static void tapCountry(ChooseCountryOrRegionActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.rv_areaList);
        List<SortModel> rows = ((AreaChooseAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Entries look like Japan*+81, so matching the name followed by '*' keeps a longer
            // name that merely starts with the same word from matching.
            if (rows.get(i).getName().startsWith(name + "*")) {
                row(list, i).performClick();
                return;
            }
        }
        // A missing country fails the test instead of returning silently.
        fail("no row " + name);
    }

    @Test
    public void phoneScreensGetNameAndCode() {
        // Register, ForgotPassword and AccountTransfer share one branch, Login has its own
        for (String caller : new String[]{"LoginActivity", "RegisterActivity"}) {
            ChooseCountryOrRegionActivity picker = open(caller);
            tapCountry(picker, "Japan");

            // The caller is the assertion message, so a failure names the branch that broke.
            assertEquals(caller, Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals("Japan", shadowOf(picker).getResultIntent().getStringExtra("areaName"));
            assertEquals("+81", shadowOf(picker).getResultIntent().getStringExtra("areaCode"));
            assertTrue(picker.isFinishing());
        }
    }

    @Test
    public void contactScreensGetTheCodeOnly() {
        ChooseCountryOrRegionActivity picker = open("AddContactsActivity");
        tapCountry(picker, "Macau");

        assertEquals("+853", shadowOf(picker).getResultIntent().getStringExtra("areaCode"));
        assertNull(shadowOf(picker).getResultIntent().getStringExtra("areaName"));
    }

    @Test
    public void profileSavesTheCountry() {
        logIn(HOLDER);
        ChooseCountryOrRegionActivity picker = open("MineProfileActivity");
        tapCountry(picker, "France");

        assertEquals("France", shadowOf(picker).getResultIntent().getStringExtra("areaName"));
        // The profile branch returns areaName without areaCode, and the await waits until the
        // logged-in account's country is saved.
        assertFalse(shadowOf(picker).getResultIntent().hasExtra("areaCode"));
        await(() -> "France".equals(server.store().account("86", HOLDER).country));
    }

    @Test
    public void listIsSortedWithNameAndCodeAndTheSideBarJumpsToALetter() {
        ChooseCountryOrRegionActivity picker = open("RegisterActivity");
        RecyclerView list = picker.findViewById(R.id.rv_areaList);
        List<SortModel> rows = ((AreaChooseAdapter) list.getAdapter()).getData();
        // There is one row per entry of the country array, and the letters of neighbouring rows
        // never decrease.
        assertEquals(picker.getResources().getStringArray(R.array.country).length, rows.size());
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getLetters().compareTo(rows.get(i).getLetters()) <= 0);
        }
        // "Afghanistan*+93": the name before '*', the code after it
        TextView area = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_area);
        TextView code = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_code);
        assertEquals("Afghanistan", area.getText().toString());
        assertEquals("+93", code.getText().toString());

        // 'J' is the tenth of the bar's 27 letters
        View sideBar = picker.findViewById(R.id.sb_sidebar);
        // The y value is the middle of slot 9 (0-based) of 27 equal slots, 9.5 / 27 of the bar's
        // height. Idling the main looper lets the list scroll before it is read.
        float y = sideBar.getHeight() * 9.5f / 27;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // After the jump, the first visible row must be Japan*+81.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("Japan*+81", rows.get(first).getName());
    }
}
