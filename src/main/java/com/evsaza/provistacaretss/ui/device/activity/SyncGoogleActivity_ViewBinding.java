/*
 * Binds the three views of the sync screen to the activity's fields, looking each one up by id
 * under a root view and failing if any is missing. By default the root is the window's decor view.
 * unbind sets the fields back to null and forgets the activity, so a second call throws.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class SyncGoogleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private SyncGoogleActivity target;

  public SyncGoogleActivity_ViewBinding(SyncGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyncGoogleActivity_ViewBinding(SyncGoogleActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.startSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'startSync'", TextView.class);
  }

  @Override
  public void unbind() {
    SyncGoogleActivity target = this.target;
    // Guards against unbinding twice; the first call sets target to null, so any later call ends
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.recyclerView = null;
    target.startSync = null;
  }
}
