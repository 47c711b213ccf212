/*
 * Binds the single video player view of SmallChatPlayVideoActivity to its field and nulls it on
 * unbind. The lookup runs under the decor view or a given root. The stored target is cleared
 * first, so a second unbind throws.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SmallChatPlayVideoActivity_ViewBinding implements Unbinder {
  private SmallChatPlayVideoActivity target;

  public SmallChatPlayVideoActivity_ViewBinding(SmallChatPlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmallChatPlayVideoActivity_ViewBinding(SmallChatPlayVideoActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no detail_player view or that view is not a
    // StandardGSYVideoPlayer.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    SmallChatPlayVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
