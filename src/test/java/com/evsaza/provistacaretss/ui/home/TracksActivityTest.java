/*
 * Robolectric tests of the day-tracks screen in its Baidu-map and Google-map forms. They count
 * polyline points and markers by icon and read the hour list, where hours with fixes are selected.
 * They also tap an hour to highlight its fixes, start and stop replay, and pick days in the
 * calendar popup, including a day with no fixes. Helpers count markers by icon resource, format
 * today's date as tv_time shows it, and tap a calendar day through MaterialCalendarView's private
 * onDateClicked.
 */
package com.evsaza.provistacaretss.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.customview.EventDecorator;
import com.evsaza.provistacaretss.ui.home.activity.TracksActivity;
import com.evsaza.provistacaretss.ui.home.activity.TracksGoogleActivity;
import com.google.android.gms.maps.GoogleMap;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;

import static com.evsaza.provistacaretss.ServerRule.*;
import static com.evsaza.provistacaretss.ui.home.SetGeoFenceRangeActivityTest.googleMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The watch's tracks of a day (TracksActivity / TracksGoogleActivity, opened from the home drawer's rl_tracks). */
@RunWith(RobolectricTestRunner.class)
public class TracksActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** How many markers of the map show this icon. */
    private static int markers(BaiduMap map, int icon) {
        int count = 0;
        for (Overlay overlay : map.getOverlays()) {
            // Overlays that are not markers, such as the track polyline, are skipped, and a marker
            // counts only when its icon's resource id matches.
            if (overlay instanceof Marker && ((Marker) overlay).getIcon().getResourceId() == icon) {
                count++;
            }
        }
        return count;
    }

    /**
     * An hour row counts as shown when its tv_time view is selected. The row is taken by adapter
     * position, so hour 0 is the 00:00~01:00 row.
     */
    private static boolean hourShown(RecyclerView hours, int hour) {
        return row(hours, hour).findViewById(R.id.tv_time).isSelected();
    }

    /**
     * Prefixes the time with today's date as year-month-day with two-digit month and day, then one
     * space, which is the form tv_time shows.
     */
    private static String today(String time) {
        return String.format("%1$tY-%1$tm-%1$td ", Calendar.getInstance()) + time;
    }

    /** Picks a day in the calendar popup as a tap on it does. */
    private static void pickDay(MaterialCalendarView calendar, Calendar day) throws Exception {
        // onDateClicked is private, so reflection calls it with the day and true. settle() runs
        // before returning, so callers see the effects of the pick.
        Method clicked = MaterialCalendarView.class.getDeclaredMethod("onDateClicked", CalendarDay.class, boolean.class);
        clicked.setAccessible(true);
        clicked.invoke(calendar, CalendarDay.from(day), true);
        settle();
    }

    @Test
    public void todaysFixesAreDrawnByHourAndReplayed() {
        logIn(HOLDER, WATCH_4G, 1);
        // Called before open, so whatever it prepares is in place when TracksActivity builds its
        // MapView.
        baiduMap();
        TracksActivity activity = open(TracksActivity.class);
        BaiduMap map = ((MapView) activity.findViewById(R.id.bMapView)).getMap();

        // Overlay 0 is the day's polyline with one point per fix. Every fix marker starts with the
        // off icon.
        PolylineOptions line = (PolylineOptions) map.getOverlays().get(0).getOptions();
        assertEquals(2, line.getPoints().size());
        assertTrue(markers(map, R.drawable.icon_tracks_off) >= 2);
        assertEquals(0, markers(map, R.drawable.icon_tracks_on));
        assertEquals(today("00:40:00"), shown(activity, R.id.tv_time));
        assertEquals("WiFi", shown(activity, R.id.tv_locationType));
        assertEquals("Lianhua Road, Futian, Shenzhen", shown(activity, R.id.tv_address));

        RecyclerView hours = activity.findViewById(R.id.rv_recyclerView);
        assertEquals(24, hours.getAdapter().getItemCount());
        // Fixes at 00:05 and 00:40: only 00:00~01:00 has any.
        assertEquals("00:00~01:00", shown(row(hours, 0), R.id.tv_time));
        assertTrue(hourShown(hours, 0));
        assertFalse(hourShown(hours, 1));
        // Tapping the 00:00~01:00 row switches that hour's two fixes to the on icon.
        row(hours, 0).performClick();
        assertEquals(2, markers(map, R.drawable.icon_tracks_on));

        // Replay adds exactly one track-icon marker and swaps play for stop; stopping removes that
        // marker and brings play back.
        click(activity, R.id.iv_playTracks);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_stopTracks).getVisibility());
        assertEquals(1, markers(map, R.drawable.icon_map_track));
        click(activity, R.id.iv_stopTracks);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_playTracks).getVisibility());
        assertEquals(0, markers(map, R.drawable.icon_map_track));
    }

    @Test
    public void theCalendarMarksDaysWithTracksAndADayWithoutShowsTheLastFix() throws Exception {
        logIn(HOLDER, WATCH_4G, 1);
        TracksGoogleActivity activity = open(TracksGoogleActivity.class);
        GoogleMap map = googleMap(activity);
        assertEquals(2, map.getPolylines().get(0).getPoints().size());

        click(activity, R.id.rl_calendar);
        MaterialCalendarView calendar = (MaterialCalendarView) find(popup(), R.id.mcv_calendarView);
        // dayViewDecorators is private, so reflection reads it. The loop keeps the last
        // EventDecorator, which must mark today and not noTracks.
        Field decorators = MaterialCalendarView.class.getDeclaredField("dayViewDecorators");
        decorators.setAccessible(true);
        EventDecorator days = null;
        for (Object decorator : (List<?>) decorators.get(calendar)) {
            days = decorator instanceof EventDecorator ? (EventDecorator) decorator : days;
        }
        assertNotNull(days);
        Calendar noTracks = Calendar.getInstance();
        // noTracks is the 1st of this month, or the 28th when today is the 1st, 2nd or 3rd.
        noTracks.set(Calendar.DAY_OF_MONTH, noTracks.get(Calendar.DAY_OF_MONTH) > 3 ? 1 : 28);
        assertTrue(days.shouldDecorate(CalendarDay.today()));
        assertFalse(days.shouldDecorate(CalendarDay.from(noTracks)));

        // Yesterday: fixes at 07:45, 10:20 and 16:40.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(calendar, yesterday);
        // Three fixes give three points, and hours 7 and 16 are selected while hour 8 is not.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        RecyclerView hours = activity.findViewById(R.id.rv_recyclerView);
        assertTrue(hourShown(hours, 7));
        assertTrue(hourShown(hours, 16));
        assertFalse(hourShown(hours, 8));

        click(activity, R.id.rl_calendar);
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -10);
        pickDay((MaterialCalendarView) find(popup(), R.id.mcv_calendarView), longAgo);
        // With no fixes ten days ago, the markers are cleared but the address and camera stay on
        // the last fix; delta 0 demands that exact latitude.
        assertEquals(text(R.string.motion_trajectory_without_this_period_of_time), toast());
        assertTrue(map.getMarkers().isEmpty());
        assertEquals("Lianhua Road, Futian, Shenzhen", shown(activity, R.id.tv_address));
        assertEquals(22.5398, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void anHourTappedOnADayWithoutFixesHighlightsNothing() throws Exception {
        logIn(HOLDER, WATCH_4G, 1);
        baiduMap();
        TracksActivity activity = open(TracksActivity.class);
        BaiduMap map = ((MapView) activity.findViewById(R.id.bMapView)).getMap();

        click(activity, R.id.rl_calendar);
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -10);
        pickDay((MaterialCalendarView) find(popup(), R.id.mcv_calendarView), longAgo);
        assertEquals(text(R.string.motion_trajectory_without_this_period_of_time), toast());
        RecyclerView hours = activity.findViewById(R.id.rv_recyclerView);
        row(hours, 0).performClick();

        // On a day without fixes, an hour tap must neither select its row nor switch any marker to
        // the on icon.
        assertFalse(hourShown(hours, 0));
        assertEquals(0, markers(map, R.drawable.icon_tracks_on));
    }
}
