/*
 * Binds fourteen view fields of RewardActivity: the back button, the ten like icons, the reward
 * area, the history list and the name text. The lookup is by id under a root view, and unbind
 * clears the fields again. The one-argument constructor uses the activity window's decor view as
 * the root, so every id must already be present in the activity's content. Each lookup fails with
 * an exception naming the field if its id is missing or has a different view type. unbind may run
 * only once, because the stored target is cleared on the first call.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class RewardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run.
   */
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // The decor view covers the whole window, so every id is resolved against the full activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    // The ten like icons are bound in index order, with iv_like1 to likeImage_1 and so on, which
    // is the order the activity relies on for its selected-state logic.
    target.likeImage_1 = Utils.findRequiredViewAsType(source, R.id.iv_like1, "field 'likeImage_1'", ImageView.class);
    target.likeImage_2 = Utils.findRequiredViewAsType(source, R.id.iv_like2, "field 'likeImage_2'", ImageView.class);
    target.likeImage_3 = Utils.findRequiredViewAsType(source, R.id.iv_like3, "field 'likeImage_3'", ImageView.class);
    target.likeImage_4 = Utils.findRequiredViewAsType(source, R.id.iv_like4, "field 'likeImage_4'", ImageView.class);
    target.likeImage_5 = Utils.findRequiredViewAsType(source, R.id.iv_like5, "field 'likeImage_5'", ImageView.class);
    target.likeImage_6 = Utils.findRequiredViewAsType(source, R.id.iv_like6, "field 'likeImage_6'", ImageView.class);
    target.likeImage_7 = Utils.findRequiredViewAsType(source, R.id.iv_like7, "field 'likeImage_7'", ImageView.class);
    target.likeImage_8 = Utils.findRequiredViewAsType(source, R.id.iv_like8, "field 'likeImage_8'", ImageView.class);
    target.likeImage_9 = Utils.findRequiredViewAsType(source, R.id.iv_like9, "field 'likeImage_9'", ImageView.class);
    target.likeImage_10 = Utils.findRequiredViewAsType(source, R.id.iv_like10, "field 'likeImage_10'", ImageView.class);
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.rl_reward, "field 'rewardLayout'", RelativeLayout.class);
    // The history list must be a RecyclerView in the layout, or the typed lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rewardName = Utils.findRequiredViewAsType(source, R.id.tv_rewardName, "field 'rewardName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A repeat call fails fast here, since the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that still touches a bound view gets a
    // NullPointerException.
    target.backButton = null;
    target.likeImage_1 = null;
    target.likeImage_2 = null;
    target.likeImage_3 = null;
    target.likeImage_4 = null;
    target.likeImage_5 = null;
    target.likeImage_6 = null;
    target.likeImage_7 = null;
    target.likeImage_8 = null;
    target.likeImage_9 = null;
    target.likeImage_10 = null;
    target.rewardLayout = null;
    target.recyclerView = null;
    target.rewardName = null;
  }
}
