package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.webkit.WebView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.BloodPressureDetailActivity;
import com.evsaza.provistacaretss.ui.home.activity.BloodPressureKnowMoreActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evsaza.provistacaretss.ui.home.HealthTests.*;
import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Blood-pressure history (BloodPressureDetailActivity: nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDetailActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void todaysPressureIsCharted_knowMoreOpensThePage() {
        logIn(HOLDER, WATCH_4G, 1);
        BloodPressureDetailActivity activity = open(BloodPressureDetailActivity.class);

        // Series 0 and series 1 of the same chart are compared with HealthTests.expected for 24
        // bars and the values 122 and 79.
        assertEquals(expected(24, 0, 122), bars(activity, R.id.barchart, 0));
        assertEquals(expected(24, 0, 79), bars(activity, R.id.barchart, 1));

        click(activity, R.id.ll_knowMore);
        // Under Robolectric, the click only records the started intent, so the know-more screen is
        // opened with that same intent to read the URL its web view loaded.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodPressureKnowMoreActivity.class.getName(), page.getComponent().getClassName());
        BloodPressureKnowMoreActivity knowMore = open(BloodPressureKnowMoreActivity.class, page);
        assertEquals("http://203.0.113.10:10005/HBspecification/view/bloodEN.html",
                shadowOf((WebView) knowMore.findViewById(R.id.wv_webView)).getLastLoadedUrl());
    }
}
