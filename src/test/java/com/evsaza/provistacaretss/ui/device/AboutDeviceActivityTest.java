/*
 * Tests the screen about a watch, served by the seeded server. It checks the fields shown, the
 * photo change through the album and uCrop, unbinding through a confirmation dialog, and a refused
 * device-info request. Most tests open the screen through the device tab's row, so it gets the
 * same intent the app gives. After an action, the test reads the server's store to see what
 * reached it: the new photo address, or the account's id gone from the watch.
 */
package com.evsaza.provistacaretss.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ServerRule;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.activity.AboutDeviceActivity;
import com.evsaza.provistacaretss.ui.device.activity.EditDeviceActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import stubserver.StandInServer;
import stubserver.Watch;

import static com.evsaza.provistacaretss.ServerRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About the watch, opened from the device tab's row. */
@RunWith(RobolectricTestRunner.class)
public class AboutDeviceActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loggedIn() {
        // Only the account is saved. The device tab supplies the watch through the intent its row
        // starts.
        logIn(HOLDER);
    }

    /** The screen a device tab row opens, opened with the intent the row gave. */
    static <T extends Activity> T fromDeviceTab(int row, Class<T> type) {
        // The main screen opens on the device tab. Clicking the row with this id starts the
        // screen, which is then opened with that very intent.
        click(main(R.id.rb_map), row);
        return open(type, nextStarted());
    }

    @Test
    public void showsTheWatchStatus() {
        AboutDeviceActivity about = fromDeviceTab(R.id.ll_aboutDevice, AboutDeviceActivity.class);

        // The nickname and the online label are joined with no separator.
        assertEquals("Grandpa" + text(R.string.online), shown(about, R.id.tv_nickNameAndIsOnline));
        assertEquals("Grandpa", shown(about, R.id.tv_deviceName));
        assertEquals("13900000011", shown(about, R.id.tv_devicePhoneNumber));
        assertEquals(WATCH_4G, shown(about, R.id.tv_deviceIMEINumber));
        assertEquals(text(R.string.online), shown(about, R.id.tv_useState));
        assertEquals("80%", shown(about, R.id.tv_deviceElectric));
        assertEquals("WiFi", shown(about, R.id.tv_locationType));
        // The signal icon is compared by the resource id the shadow records for the drawable.
        assertEquals(R.drawable.icon_device_signal_1,
                shadowOf(((ImageView) find(about, R.id.iv_signal)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, find(about, R.id.ll_devicePassword).getVisibility());

        click(about, R.id.rl_editDevice);
        Intent edit = nextStarted();
        assertEquals(EditDeviceActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the phone number and name as extras rather than loading them
        // again.
        assertEquals("13900000011", edit.getStringExtra("phoneNumber"));
        assertEquals("Grandpa", edit.getStringExtra("deviceName"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeThePhotoFromTheAlbumCroppedAndUploaded() throws Exception {
        AboutDeviceActivity about = fromDeviceTab(R.id.ll_aboutDevice, AboutDeviceActivity.class);
        ShadowActivity shadow = shadowOf(about);

        click(about, R.id.ll_changeHeadImage);
        click(popup(), R.id.tv_photoAlbum);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(about.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The picked file's Uri is returned as the album's result, and the screen answers by
        // starting uCrop.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // uCrop writes the crop where it was told, and answers with that Uri
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test writes an 8×8 PNG at the output Uri the screen gave uCrop, doing uCrop's part.
        try (OutputStream png = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // settle waits for the upload request and its answer.
        settle();

        assertEquals(text(R.string.set_up_success), toast());
        String imgUrl = server.watch(WATCH_4G).imgUrl;
        // The server saves the uploaded photo under its /files/ path and stores that address on
        // the watch.
        assertTrue(imgUrl, imgUrl.startsWith(server.server().url() + "/files/"));
    }

    @Test
    public void unbindTheWatchAfterTheDialog() {
        AboutDeviceActivity about = fromDeviceTab(R.id.ll_aboutDevice, AboutDeviceActivity.class);

        click(about, R.id.btn_unbind);
        assertTrue(dialogShows(text(R.string.unbind_device)));
        // The dialog's buttons have no ids, so the confirm button is found by its text.
        clickInDialog(text(R.string.confirm_1));

        assertEquals(text(R.string.unbind_success), toast());
        // After the unbind, the screen starts the login screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(about.isFinishing());
        Watch grandpa = server.watch(WATCH_4G);
        // The server removes the holder's account id from the watch's userIds.
        assertFalse(grandpa.userIds.contains(server.store().account("86", HOLDER).id));
    }

    @Test
    public void aRefusedDeviceInfoDoesNotCrashTheScreen() {
        // Replacing the route makes every device-info request return a refusal with this message.
        server.server().route(APIs.GET_SINGLE_DEVICE_ALL_INFORMATION, req -> StandInServer.fail(StandInServer.REFUSED, "No such device"));

        // The screen is opened directly, without an intent from the device tab.
        AboutDeviceActivity about = open(AboutDeviceActivity.class);

        assertFalse(about.isFinishing());
        // On a refusal the name field keeps its empty text, and the screen stays open.
        assertEquals("", shown(about, R.id.tv_deviceName));
        click(about, R.id.rl_back);
        // The back button still closes the screen after the failed load.
        assertTrue(about.isFinishing());
    }
}
