/*
 * Connects each view field of Set4GTimerActivity to its view in a layout, and clears those fields
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. It finds each view by id, casts it to the
 * field's type and assigns it. unbind sets every field and the stored target to null.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class Set4GTimerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only so unbind can reach it. It is null after unbind, which is how a second
   * call is detected.
   */
  private Set4GTimerActivity target;

  public Set4GTimerActivity_ViewBinding(Set4GTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Set4GTimerActivity_ViewBinding(Set4GTimerActivity target, View source) {
    this.target = target;

    // The description string names the field in the error ButterKnife raises when no view has this
    // id or the view has another type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.repeatSwitch = Utils.findRequiredViewAsType(source, R.id.iv_repeatSwitch, "field 'repeatSwitch'", ImageView.class);
    target.vibrateSwitch = Utils.findRequiredViewAsType(source, R.id.iv_vibrateSwitch, "field 'vibrateSwitch'", ImageView.class);
    target.oneLayout = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'oneLayout'", RelativeLayout.class);
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'oneImage'", ImageView.class);
    target.threeLayout = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'threeLayout'", RelativeLayout.class);
    target.threeImage = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'threeImage'", ImageView.class);
    target.sixLayout = Utils.findRequiredViewAsType(source, R.id.rl_six, "field 'sixLayout'", RelativeLayout.class);
    target.sixImage = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'sixImage'", ImageView.class);
    target.twelveLayout = Utils.findRequiredViewAsType(source, R.id.rl_twelve, "field 'twelveLayout'", RelativeLayout.class);
    target.twelveImage = Utils.findRequiredViewAsType(source, R.id.iv_twelve, "field 'twelveImage'", ImageView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.ll_timeLayout, "field 'timeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Set4GTimerActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.repeatSwitch = null;
    target.vibrateSwitch = null;
    target.oneLayout = null;
    target.oneImage = null;
    target.threeLayout = null;
    target.threeImage = null;
    target.sixLayout = null;
    target.sixImage = null;
    target.twelveLayout = null;
    target.twelveImage = null;
    target.timeLayout = null;
  }
}
