// Stand-in for JCameraView: a FrameLayout standing for the camera; a run hands it a photo or a video.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in records nothing itself: a run hands it the video file. */
    public void setSaveVideoPath(String path) {
    }

    /** Photo and/or video; the stand-in takes whatever it is handed. */
    public void setFeatures(int state) {
    }

    public void setMediaQuality(int quality) {
    }

    /** The stand-in camera never fails. */
    public void setErrorLisenter(ErrorListener listener) {
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /** No device to open or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    // ---- what the device would do; called by a run ----

    /** A photo was taken. */
    public void takePicture(Bitmap bitmap) {
        if (jCameraListener != null) {
            jCameraListener.captureSuccess(bitmap);
        }
    }

    /** A video was recorded to url (a file, normally under the save path). */
    public void recordVideo(String url, Bitmap firstFrame) {
        if (jCameraListener != null) {
            jCameraListener.recordSuccess(url, firstFrame);
        }
    }

    /** The left (close) button was tapped. */
    public void clickLeft() {
        if (leftClickListener != null) {
            leftClickListener.onClick();
        }
    }
}
