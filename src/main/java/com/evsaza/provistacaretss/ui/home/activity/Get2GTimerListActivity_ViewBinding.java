/*
 * Looks up by id the four views the timer list screen uses and stores them in the activity's
 * fields; unbind clears them again.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class Get2GTimerListActivity_ViewBinding implements Unbinder {
  private Get2GTimerListActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public Get2GTimerListActivity_ViewBinding(Get2GTimerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Get2GTimerListActivity_ViewBinding(Get2GTimerListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another type, so the layout must contain all four ids.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addTimer = Utils.findRequiredViewAsType(source, R.id.rl_addTimer, "field 'addTimer'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    Get2GTimerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.recyclerView = null;
    target.addTimer = null;
    target.refreshLayout = null;
  }
}
