/*
 * Checks the outcomes of the chat camera. A photo comes back as type 0 with imagePath naming a
 * non-empty file, a video comes back as type 1 with its url, and the left button closes the camera
 * with RESULT_CANCELED. camera() builds a fresh screen for each case, with no login.
 */
package com.evsaza.provistacaretss.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cjt2325.cameralibrary.JCameraView;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.activity.SmallVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's camera (SmallVideoActivity, the chat's ll_camera for result 26): a photo or a short video. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoActivityTest {

    private static SmallVideoActivity camera() {
        // setup() creates, starts and resumes the screen, so the camera view is laid out before it
        // is used.
        return Robolectric.buildActivity(SmallVideoActivity.class).setup().get();
    }

    @Test
    public void aPhotoIsSavedAndHandedBack() {
        SmallVideoActivity activity = camera();
        ((JCameraView) activity.findViewById(R.id.j_camera_view)).takePicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The -1 default makes a missing type fail instead of passing as 0.
        assertEquals(0, result.getIntExtra("type", -1));
        // An 8 × 8 bitmap is enough to write a non-empty image file.
        assertTrue(new File(result.getStringExtra("imagePath")).length() > 0);
    }

    @Test
    public void aVideoIsHandedBack_closingHandsNothing() {
        SmallVideoActivity activity = camera();
        ((JCameraView) activity.findViewById(R.id.j_camera_view)).recordVideo("/sdcard/JCamera/video.mp4", null);

        // The path given to recordVideo comes back unchanged as url.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("type", -1));
        assertEquals("/sdcard/JCamera/video.mp4", result.getStringExtra("url"));

        // A second, fresh screen keeps the first screen's result apart from the close case.
        SmallVideoActivity closed = camera();
        ((JCameraView) closed.findViewById(R.id.j_camera_view)).clickLeft();
        assertTrue(closed.isFinishing());
        // Closing with the left button reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }
}
