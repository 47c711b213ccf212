/*
 * Starts RateDetailActivity the way the health screen does, through its static start on a plain
 * host activity. It then checks the day chart, the week chart with its date labels and bar
 * colours, and that know-more opens the heart-rate page. The page loaded here is the English one,
 * the case KnowMoreActivityTest leaves to this test.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.RateDetailActivity;
import com.evsaza.provistacaretss.ui.home.activity.RateKnowMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Heart-rate history by period (RateDetailActivity, opened by HealthActivity's card_rate). */
@RunWith(RobolectricTestRunner.class)
public class RateDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theDayAndTheWeekAreCharted_knowMoreOpensThePage() {
        logIn(HOLDER, WATCH_4G, 1);
        // The bare host activity records the intent that start issues, and that intent is then
        // opened as the real screen.
        Activity health = Robolectric.buildActivity(Activity.class).setup().get();
        RateDetailActivity.start(health);
        RateDetailActivity activity = open(RateDetailActivity.class, shadowOf(health).getNextStartedActivity());

        // today: one reading, 64 bpm at 00:30, in the bar of hour 0, coloured "good" (56-70)
        assertEquals(LocalDate.now().toString(), shown(activity, R.id.tv_date));
        // The day view has 24 hourly bars, and the single reading falls in hour 0.
        assertEquals(expected(24, 0, 64), bars(activity, R.id.barchart));
        assertEquals(color(R.color.good), colorOf(activity, R.id.barchart, 0, 0));

        click(activity, R.id.rb_week);
        // the 7 days to today: 72 two days ago, (75 + 68) / 2 yesterday, 64 today
        assertEquals(expected(7, 4, 72, 5, 72, 6, 64), bars(activity, R.id.barchart));
        List<String> days = new ArrayList<>();
        // Labels run oldest to newest, from six days ago through today, in MM-dd form to match bar
        // indices 0 to 6.
        for (int i = 6; i >= 0; i--) {
            days.add(LocalDate.now().minusDays(i).format(DateTimeFormatter.ofPattern("MM-dd")));
        }
        assertEquals(days, labels(activity, R.id.barchart));
        // 72 at index 4 lies above the 56-70 good band, so it is coloured normal.
        assertEquals(color(R.color.normal), colorOf(activity, R.id.barchart, 0, 4));

        click(activity, R.id.ll_knowMore);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(RateKnowMoreActivity.class.getName(), page.getComponent().getClassName());
        RateKnowMoreActivity knowMore = open(RateKnowMoreActivity.class, page);
        assertEquals("http://203.0.113.10:10005/HBspecification/view/heartrateEN.html",
                shadowOf((WebView) knowMore.findViewById(R.id.wv_webView)).getLastLoadedUrl());
    }
}
