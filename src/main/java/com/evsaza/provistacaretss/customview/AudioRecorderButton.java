/*
 * Records a voice clip while the button is held, using one MediaRecorder per press, created on
 * touch-down and released on lift or cancel. startRecording sets mFilePath and mStartTime, which
 * the up and cancel branches then read. stopRecording returns false when no recorder is running,
 * so after a failed start or a failed stop the listener is not called.
 */
package com.evsaza.provistacaretss.customview;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;

/**
 * Hold-to-talk button: recording (microphone, AMR) runs while the button is pressed, into
 * <external storage>/recorder_audios/<millis>.amr. Lifting the finger stops it and hands the
 * length in seconds and the file path to the listener; a cancelled touch drops the file.
 */
public class AudioRecorderButton extends AppCompatButton {
    /**
     * Appended to the storage root's path as a string, so it needs its leading slash.
     */
    private static final String DIR = "/recorder_audios";

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mFilePath;
    /**
     * Taken only once start() has succeeded; the seconds given to the listener are measured from
     * it.
     */
    private long mStartTime;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                if (stopRecording()) {
                    // A press held from 10000 ms to 12500 ms of elapsedRealtime gives 2500 / 1000f
                    // = 2.5 seconds.
                    float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
                    if (mListener != null) {
                        mListener.onFinish(seconds, mFilePath);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (stopRecording()) {
                    // Deleted only after a successful stop, since a failed stop has already
                    // removed the file.
                    new File(mFilePath).delete();
                }
                break;
        }
        // For a clickable button super consumes the down event, which keeps the later up and
        // cancel events coming to this view.
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        File dir = new File(Environment.getExternalStorageDirectory() + DIR);
        // Its result is not checked; it returns false when the folder already exists, which is
        // fine.
        dir.mkdirs();
        // Named by wall-clock millis, so each press normally gets a new file.
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // Source, format, encoder and output file must be set in this order before prepare(),
            // as MediaRecorder requires.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            e.printStackTrace();
            // With mRecorder null, the next up or cancel sees no recording and does nothing.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Returns true when a recording was running and has been stopped.
     */
    private boolean stopRecording() {
        if (mRecorder == null) {
            return false;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured (a very short press).
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            new File(mFilePath).delete();
            return false;
        }
        mRecorder.release();
        mRecorder = null;
        return true;
    }
}
