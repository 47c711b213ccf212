/*
 * Binds the back button and the goal list of SetGoalStepActivity, searching from the window's
 * decor view, and unbind clears both fields. A second unbind throws IllegalStateException because
 * the stored target is already null.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SetGoalStepActivity_ViewBinding implements Unbinder {
  private SetGoalStepActivity target;

  @UiThread
  public SetGoalStepActivity_ViewBinding(SetGoalStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGoalStepActivity_ViewBinding(SetGoalStepActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or the view found there has another
    // type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGoalStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.recyclerView = null;
  }
}
