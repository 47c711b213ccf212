package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.ui.home.activity.ExportHealthDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Export health data (ExportHealthDataActivity, opened from HealthExternalActivity's export popup). */
@RunWith(RobolectricTestRunner.class)
public class ExportHealthDataActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theReportIsShownDownloadedAndShared() throws Exception {
        logIn(HOLDER, WATCH_4G, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportHealthDataActivity.class)
                .putExtra("type", 1).putExtra("language", 2).putExtra("name", "Wang Jianguo")
                .putExtra("sex", 1).putExtra("age", 78);
        ExportHealthDataActivity activity = open(ExportHealthDataActivity.class, intent);

        String viewer = "https://view.officeapps.live.com/op/view.aspx?src=";
        String shown = shadowOf((WebView) activity.findViewById(R.id.wv_excelView)).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith(viewer + server.server().url() + "/files/"));
        String path = shown.substring(viewer.length());
        File file = new File(Environment.getExternalStorageDirectory(), path.substring(path.indexOf("Excel/") + 6));
        assertTrue(file.exists());
        String sheet;
        try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml"))) {
            sheet = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(sheet.contains("<t>Wang Jianguo</t>"));
        // yesterday's 145/92 and the steps of 5 days ago
        assertTrue(sheet.contains("<v>145</v>") && sheet.contains("<v>92</v>") && sheet.contains("<v>8012</v>"));

        click(activity, R.id.rl_export);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evsaza.provistacaretss.share.fileProvider", stream.getAuthority());
    }
}
