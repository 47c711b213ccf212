/*
 * Binds DeviceMessageListActivity's title bar and message RecyclerView fields to their layout
 * views, and clears them again on unbind.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class DeviceMessageListActivity_ViewBinding implements Unbinder {
  private DeviceMessageListActivity target;

  @UiThread
  public DeviceMessageListActivity_ViewBinding(DeviceMessageListActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceMessageListActivity_ViewBinding(DeviceMessageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with this id exists or if it has another type,
    // naming the field in the message.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceMessageListActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.recyclerView = null;
  }
}
