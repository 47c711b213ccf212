/*
 * Builds each know-more activity with a given "locale" extra and reads the URL its WebView last
 * loaded. The test checks that simplified and traditional Chinese map to separate pages for both
 * heart rate and blood pressure.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.activity.BloodPressureKnowMoreActivity;
import com.evsaza.provistacaretss.ui.home.activity.RateKnowMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The know-more pages choose their language by the "locale" extra: zh_CN, zh_TW, else English (the detail tests). */
@RunWith(RobolectricTestRunner.class)
public class KnowMoreActivityTest {

    private static String page(Class<? extends Activity> type, String locale) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("locale", locale);
        // Each call builds and sets up a fresh activity, so the URL reflects only that locale.
        // Robolectric's WebView shadow records the URL rather than fetching it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.wv_webView)).getLastLoadedUrl();
    }

    @Test
    public void simplifiedAndTraditionalChineseHaveTheirOwnPages() {
        String base = "http://203.0.113.10:10005/HBspecification/view/";
        // zh_CN gets the SF page and zh_TW the CF page, for heart rate here and for blood pressure
        // below.
        assertEquals(base + "heartrateSF.html", page(RateKnowMoreActivity.class, "zh_CN"));
        assertEquals(base + "heartrateCF.html", page(RateKnowMoreActivity.class, "zh_TW"));
        assertEquals(base + "bloodSF.html", page(BloodPressureKnowMoreActivity.class, "zh_CN"));
        assertEquals(base + "bloodCF.html", page(BloodPressureKnowMoreActivity.class, "zh_TW"));
    }
}
