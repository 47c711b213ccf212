// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a FrameLayout keeping the URL and a playing state; no decoding.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {

    private String url;
    private boolean playing;
    private boolean paused;
    private ImageView backButton;
    private View thumbImageView;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The cache flag and title are ignored here, whereas GSYVideoPlayer uses both.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    /** The cover shown until playing starts. */
    public void setThumbImageView(View view) {
        if (thumbImageView != null) {
            removeView(thumbImageView);
        }
        thumbImageView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only flags playing and hides the cover; GSYVideoPlayer actually starts playback.
     */
    public void startPlayLogic() {
        playing = url != null;
        if (playing) {
            GSYVideoManager.setCurrent(this);
            if (thumbImageView != null) {
                thumbImageView.setVisibility(GONE);
            }
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void onVideoPause() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    public void onVideoResume() {
        if (paused) {
            playing = true;
            paused = false;
        }
    }

    public void release() {
        playing = false;
        paused = false;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }
}
