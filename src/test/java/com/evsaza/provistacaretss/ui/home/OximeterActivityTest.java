/*
 * Opens the oximeter history for a logged-in 4G watch and checks the blood-oxygen and pulse bar
 * charts, first in the day view and then in the week view, along with the colours of three week
 * bars. Bar values and colours are read through the HealthTests helpers.
 */
package com.evsaza.provistacaretss.ui.home;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.OximeterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;

/** The oximeter's history (OximeterActivity, opened from HealthExternalActivity). */
@RunWith(RobolectricTestRunner.class)
public class OximeterActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void oxygenAndPulseAreChartedByDayAndWeek() {
        logIn(HOLDER, WATCH_4G, 1);
        OximeterActivity activity = open(OximeterActivity.class);

        // today: 98 %, pulse 66 at 00:15
        assertEquals(expected(24, 0, 98), bars(activity, R.id.bc_bloodOxygen));
        assertEquals(expected(24, 0, 66), bars(activity, R.id.bc_heartRate));

        click(activity, R.id.rb_week);
        // As in the heart-rate test, the count comes first and index-value pairs follow. Index 6
        // is today, so its 98 and 66 match the day view.
        assertEquals(expected(7, 3, 97, 4, 95, 5, 93, 6, 98), bars(activity, R.id.bc_bloodOxygen));
        assertEquals(expected(7, 3, 71, 4, 77, 5, 83, 6, 66), bars(activity, R.id.bc_heartRate));
        // SpO2 bands: to 94 good, to 97 normal, above fast
        assertEquals(color(R.color.normal), colorOf(activity, R.id.bc_bloodOxygen, 0, 3));
        assertEquals(color(R.color.good), colorOf(activity, R.id.bc_bloodOxygen, 0, 5));
        assertEquals(color(R.color.fast), colorOf(activity, R.id.bc_bloodOxygen, 0, 6));
    }
}
