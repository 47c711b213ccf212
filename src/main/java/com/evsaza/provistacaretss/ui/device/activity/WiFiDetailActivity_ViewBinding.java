/*
 * Assigns WiFiDetailActivity's four view fields from the layout by id and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches the given root.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class WiFiDetailActivity_ViewBinding implements Unbinder {
  private WiFiDetailActivity target;

  public WiFiDetailActivity_ViewBinding(WiFiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiDetailActivity_ViewBinding(WiFiDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so the
    // layout must contain all four views.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'groupName'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'location'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WiFiDetailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.recyclerView = null;
    target.groupName = null;
    target.location = null;
  }
}
