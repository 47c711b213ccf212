/*
 * Robolectric tests of the about screen, built fresh before each test from an empty intent without
 * login. When the server lists a newer version, the check opens a dialog and downloads the
 * package, which is then not installed; when the versions match, it only toasts that the app is
 * current. The contact rows open the website, dial three numbers once call permission is granted,
 * and copy the email address to the clipboard.
 */
package com.evsaza.provistacaretss.ui.mine;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.ui.mine.activity.AboutActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MineRoutes;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set in openFromMine before every test.
     */
    private AboutActivity activity;

    @Before
    public void openFromMine() {
        activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
    }

    @Test
    public void newerVersionIsDownloadedAndNotInstalledUnlessSignedAsThisApp() {
        // The app shows 1.0.0, and the server's record lists another version unless a test sets
        // it, so the tap leads to a CustomDialog whose confirm button starts the download.
        assertEquals("1.0.0", shown(activity, R.id.tv_version));
        activity.findViewById(R.id.ll_checkForUpdate).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        clickInDialog(text(R.string.confirm_1));

        // the stand-in's APK arrives with the progress bar; it is not signed as this app, so it is
        // deleted and nothing is installed
        await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && !popup.isShowing();
        });
        assertEquals(100, ((NumberProgressBar) find(popup(), R.id.npb_downloadProgress)).getProgress());
        // No .apk file is left in external storage, and no activity was started to install one.
        assertEquals(0, Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".apk")).length);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upToDateAppIsTold() {
        // Setting the server's version to the app's own 1.0.0 turns the same tap into the
        // latest-version toast, with no CustomDialog.
        server.store().area(MineRoutes.AppRecord.class).versions = "1.0.0";
        activity.findViewById(R.id.ll_checkForUpdate).performClick();

        awaitToast(text(R.string.the_latest_version));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void contactRows() {
        activity.findViewById(R.id.tv_official).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.vendor.example"), web.getData());

        // calls need CALL_PHONE; without it the tap asks for it and does not call
        activity.findViewById(R.id.tv_hk).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, the tap both records a CALL_PHONE request and starts the
        // system's permission-request activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Once the permission is granted, each phone row starts an intent with its own tel:
        // number; only the last row's action is checked as CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.tv_hk).performClick();
        assertEquals(Uri.parse("tel:85255550100"), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.tv_macau).performClick();
        assertEquals(Uri.parse("tel:85355550100"), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.tv_interior).performClick();
        assertEquals("android.intent.action.CALL", shadowOf(activity).peekNextStartedActivity().getAction());
        assertEquals(Uri.parse("tel:4000000100"), shadowOf(activity).getNextStartedActivity().getData());

        // The address must be the first item of the primary clip, followed by the copied toast.
        activity.findViewById(R.id.tv_email).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        awaitToast(text(R.string.email_address_has_been_copied));
    }
}
