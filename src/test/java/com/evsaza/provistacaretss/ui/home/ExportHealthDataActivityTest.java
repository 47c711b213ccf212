package com.evsaza.provistacaretss.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.activity.ExportHealthDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipFile;

import stubserver.HealthRoutes;
import stubserver.StandInServer;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

        // The web view loads the viewer URL with the server's file URL appended. The part after
        // "Excel/" is the name the file is saved under in external storage; for
        // .../files/Excel/late.xlsx the test would open late.xlsx.
        String viewer = "https://view.officeapps.live.com/op/view.aspx?src=";
        String shown = shadowOf((WebView) activity.findViewById(R.id.wv_excelView)).getLastLoadedUrl();
        assertTrue(shown, shown.startsWith(viewer + server.server().url() + "/files/"));
        String path = shown.substring(viewer.length());
        File file = new File(Environment.getExternalStorageDirectory(), path.substring(path.indexOf("Excel/") + 6));
        assertTrue(file.exists());
        String sheet;
        // An xlsx file is a zip archive, so the first sheet's XML is read whole, with the \A
        // delimiter making the stream one token, and then searched for the cell values.
        try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml"))) {
            sheet = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        assertTrue(sheet.contains("<t>Wang Jianguo</t>"));
        // yesterday's 145/92 and the steps of 5 days ago
        assertTrue(sheet.contains("<v>145</v>") && sheet.contains("<v>92</v>") && sheet.contains("<v>8012</v>"));

        // Sharing wraps an ACTION_SEND intent in a chooser and passes the file as a content URI
        // under the app's FileProvider authority rather than as a file path.
        click(activity, R.id.rl_export);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evsaza.provistacaretss.share.fileProvider", stream.getAuthority());
    }

    @Test
    public void withoutTheDownloadNothingIsSharedAndALateReportIsDropped() throws Exception {
        logIn(HOLDER, WATCH_4G, 1);
        // This intent leaves out the language and sex extras that the first test passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportHealthDataActivity.class)
                .putExtra("type", 1).putExtra("name", "Wang Jianguo").putExtra("age", 78);
        // The file route answers 404, so the report never downloads; export then only shows
        // loading_the_report and starts nothing.
        server.server().route(StandInServer.FILES, req -> StandInServer.text(404, "text/plain", "gone"));
        ExportHealthDataActivity activity = open(ExportHealthDataActivity.class, intent);

        activity.findViewById(R.id.rl_export).performClick();
        assertEquals(text(R.string.loading_the_report), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the report's answer comes after the screen is gone
        CountDownLatch gone = new CountDownLatch(1);
        // The report route now blocks on the latch, so its answer cannot be sent until the second
        // screen is paused, stopped and destroyed. settle then delivers that answer to the
        // destroyed screen.
        server.server().route(APIs.HEALTH_EXCEL_PATH, req -> {
            gone.await();
            return StandInServer.answer(HealthRoutes.EXCEL_OK, "success",
                    Collections.singletonMap("path", server.server().url() + "/files/Excel/late.xlsx"));
        });
        ActivityController<ExportHealthDataActivity> screen = start(ExportHealthDataActivity.class, intent);
        screen.pause().stop().destroy();
        gone.countDown();
        settle();
    }
}
