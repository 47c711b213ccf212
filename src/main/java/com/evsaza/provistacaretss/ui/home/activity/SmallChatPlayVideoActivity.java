/*
 * Plays one video whose address comes in the launching intent, with a cover image loaded into a
 * thumbnail view that the player shows. onCreate sets up and starts playback, onPause and onResume
 * forward to the player so playback follows the screen's visibility, and onDestroy releases what
 * the shared GSY manager holds.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays a chat video (extra "videoUrl") full screen, its cover (extra "videoImage") shown until it
 * starts.
 */
public class SmallChatPlayVideoActivity extends BaseActivity {

    StandardGSYVideoPlayer detailPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_small_chat_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cover view is built in code and handed to the player below, so the layout needs no
        // view for it.
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(getIntent().getStringExtra("videoImage")).into(cover);
        detailPlayer.setUp(getIntent().getStringExtra("videoUrl"), true, "");
        detailPlayer.setThumbImageView(cover);
        // The player's back button finishes the activity, which then reaches onDestroy and
        // releases the video.
        detailPlayer.getBackButton().setOnClickListener(v -> finish());
        detailPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static and acts on the shared manager, not only on this screen's
        // player.
        GSYVideoManager.releaseAllVideos();
    }
}
