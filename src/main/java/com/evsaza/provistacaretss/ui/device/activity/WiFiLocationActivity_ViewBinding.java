/*
 * Fills the three fields WiFiLocationActivity marks with BindView: back button, save layout and
 * Baidu MapView. Each is found by id under the given root view. findRequiredViewAsType throws,
 * naming the field, when a view is missing or of another type. unbind clears the fields once and
 * rejects a second call.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evsaza.provistacaretss.R;

public class WiFiLocationActivity_ViewBinding implements Unbinder {
  private WiFiLocationActivity target;

  public WiFiLocationActivity_ViewBinding(WiFiLocationActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WiFiLocationActivity_ViewBinding(WiFiLocationActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bMapView, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    WiFiLocationActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.saveLayout = null;
    target.mMapView = null;
  }
}
