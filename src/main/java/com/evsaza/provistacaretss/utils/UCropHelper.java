package com.evsaza.provistacaretss.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Starts uCrop on an image. The result comes back to the activity's onActivityResult with
 * UCrop.REQUEST_CROP; UCrop.getOutput(data) is a file Uri in the cache folder, which
 * UriUtils.getPath turns into the path to upload.
 */
public class UCropHelper {

    public static void handleCropResult(Uri source, Activity activity, int aspectRatioX, int aspectRatioY) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(aspectRatioX, aspectRatioY)
                .start(activity);
    }
}
