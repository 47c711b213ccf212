/*
 * Robolectric test that logs in with a watch, opens the blood-pressure history screen and reads
 * its bars. The pressure chart has two data sets, systolic at index 0 and diastolic at index 1,
 * and the pulse chart has one. It checks the day view, then taps the week button and checks the
 * week view and the colour of two week bars, all against data served through the ServerRule field.
 */
package com.evsaza.provistacaretss.ui.home;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.SphygmomanometerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;

/** The blood-pressure monitor's history (SphygmomanometerActivity, opened from HealthExternalActivity). */
@RunWith(RobolectricTestRunner.class)
public class SphygmomanometerActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pressureAndPulseAreChartedByDayAndWeek() {
        logIn(HOLDER, WATCH_4G, 1);
        SphygmomanometerActivity activity = open(SphygmomanometerActivity.class);

        // today: 122/79, pulse 68 at 00:10
        assertEquals(expected(24, 0, 122), bars(activity, R.id.bc_bloodPressure, 0));
        assertEquals(expected(24, 0, 79), bars(activity, R.id.bc_bloodPressure, 1));
        assertEquals(expected(24, 0, 68), bars(activity, R.id.bc_heartRate));

        click(activity, R.id.rb_week);
        // three days ago 118/76, then 135/86, yesterday the average of 145/92 and 126/80, today 122/79
        assertEquals(expected(7, 3, 118, 4, 135, 5, 136, 6, 122), bars(activity, R.id.bc_bloodPressure, 0));
        assertEquals(expected(7, 3, 76, 4, 86, 5, 86, 6, 79), bars(activity, R.id.bc_bloodPressure, 1));
        assertEquals(expected(7, 3, 70, 4, 78, 5, 78, 6, 68), bars(activity, R.id.bc_heartRate));
        assertEquals(color(R.color.good), colorOf(activity, R.id.bc_bloodPressure, 0, 3));
        assertEquals(color(R.color.normal), colorOf(activity, R.id.bc_bloodPressure, 0, 5));
    }
}
