/*
 * Robolectric tests for HealthExternalActivity on the 4G watch. They read the latest
 * blood-pressure and oximeter values and the seek bars, read the bar charts' heights and colours
 * through HealthTests, and check which history or export screen each row or popup choice starts,
 * along with the extras the export screen receives.
 */
package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.widget.SeekBar;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.ExportHealthDataActivity;
import com.evsaza.provistacaretss.ui.home.activity.HealthExternalActivity;
import com.evsaza.provistacaretss.ui.home.activity.OximeterActivity;
import com.evsaza.provistacaretss.ui.home.activity.SphygmomanometerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The external devices' readings (HealthExternalActivity, opened by HealthActivity's btn_external). */
@RunWith(RobolectricTestRunner.class)
public class HealthExternalActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static int progress(HealthExternalActivity activity, int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    /**
     * Taps the row and returns the class name of the activity it started. getNextStartedActivity
     * takes each started intent off the queue, so successive calls see only their own tap.
     */
    private static String opened(HealthExternalActivity activity, int rowId) {
        click(activity, rowId);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLatestReadingsShowAndTheRowsOpenTheirHistories() {
        logIn(HOLDER, WATCH_4G, 1);
        HealthExternalActivity activity = open(HealthExternalActivity.class);

        assertEquals("Grandpa" + text(R.string.online), shown(activity, R.id.tv_nickNameAndIsOnline));
        assertEquals("122/79mmHg", shown(activity, R.id.tv_bloodPressure));
        assertEquals("68bpm", shown(activity, R.id.tv_heartRateBlood));
        assertEquals("98%", shown(activity, R.id.tv_bloodOxygen));
        assertEquals("66bpm", shown(activity, R.id.tv_heartRateOxygen));
        // bands: SBP 121-140, DBP 61-80, SpO2 above 97
        assertEquals(62, progress(activity, R.id.sb_systolicPressure));
        assertEquals(37, progress(activity, R.id.sb_diastolicPressure));
        assertEquals(87, progress(activity, R.id.sb_bloodOxygen));

        // Both rows of each device open the same history screen: the sphygmomanometer for blood
        // pressure and pulse, the oximeter for oxygen and pulse.
        assertEquals(SphygmomanometerActivity.class.getName(), opened(activity, R.id.rl_spBloodPressure));
        assertEquals(SphygmomanometerActivity.class.getName(), opened(activity, R.id.rl_spHeartRate));
        assertEquals(OximeterActivity.class.getName(), opened(activity, R.id.rl_oxBloodOxygen));
        assertEquals(OximeterActivity.class.getName(), opened(activity, R.id.rl_oxHeartRate));
    }

    @Test
    public void theChartsAreColouredByTheHealthBands() {
        logIn(HOLDER, WATCH_4G, 1);
        HealthExternalActivity activity = open(HealthExternalActivity.class);
        // The colours are resolved from resources as ints, so they can be compared directly with
        // the data set's colour list.
        int good = color(R.color.good), normal = color(R.color.normal), fast = color(R.color.fast);

        // newest first: 122/79, 126/80, 145/92 (both high), 135/86, 118/76 (both under 120/80)
        assertEquals(Arrays.asList(122f, 126f, 145f, 135f, 118f, 0f, 0f, 0f), bars(activity, R.id.barchart_bloodPressure));
        // The blood-pressure chart holds eight bars, five readings followed by three zeros, while
        // its colour list covers only the five readings.
        assertEquals(Arrays.asList(normal, normal, fast, normal, good),
                set(activity, R.id.barchart_bloodPressure, 0).getColors());
        // pulse 68, 72, 84, 78, 70: up to 70 good, to 100 normal
        assertEquals(Arrays.asList(good, normal, normal, normal, good), set(activity, R.id.barchart_rateBlood, 0).getColors());
        // SpO2 98, 93, 95, 97: to 94 good, to 97 normal, above fast
        assertEquals(Arrays.asList(fast, good, normal, normal), set(activity, R.id.barchart_bloodOxygen, 0).getColors());
    }

    @Test
    public void exportOpensTheReportOfTheChosenMonths() {
        logIn(HOLDER, WATCH_4G, 1);
        HealthExternalActivity activity = open(HealthExternalActivity.class);

        click(activity, R.id.rl_export);
        // The three-months choice in the export popup starts ExportHealthDataActivity at once,
        // with type 1.
        find(popup(), R.id.tv_threeMonthAgo).performClick();

        Intent export = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportHealthDataActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(1, export.getIntExtra("type", -1));
        // the app's language follows the system (English here)
        assertEquals(2, export.getIntExtra("language", -1));
        // The wearer's name, sex and age are passed from the watch's seeded profile.
        assertEquals("Wang Jianguo", export.getStringExtra("name"));
        assertEquals(1, export.getIntExtra("sex", -1));
        assertEquals(78, export.getIntExtra("age", -1));
    }
}
