/*
 * Wires eight required views of the geofence list screen into the activity's fields by resource
 * id, and nulls them on unbind. A missing id or a wrong view class makes construction throw, and
 * unbind can be called only once.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class GeoFenceActivity_ViewBinding implements Unbinder {
  private GeoFenceActivity target;

  public GeoFenceActivity_ViewBinding(GeoFenceActivity target) {
    // Uses the decor view as the search root, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public GeoFenceActivity_ViewBinding(GeoFenceActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    // The list is bound as the support library's RecyclerView, so the layout must use that class
    // for the cast to pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addGeoFence = Utils.findRequiredViewAsType(source, R.id.rl_addGeoFence, "field 'addGeoFence'", RelativeLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.rl_windowLayout, "field 'windowLayout'", RelativeLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GeoFenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binder's reference before clearing the fields makes any later unbind hit the
    // exception above.
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.recyclerView = null;
    target.addGeoFence = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
