/*
 * Fills the three fields WiFiLocationGoogleActivity marks with BindView: back button, save layout
 * and Google MapView. Each is looked up by id under a root view, which is the window's decor view
 * when none is given. A missing or wrongly typed view throws an error naming the field. unbind
 * nulls the fields and throws IllegalStateException if called again.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.evsaza.provistacaretss.R;

public class WiFiLocationGoogleActivity_ViewBinding implements Unbinder {
  private WiFiLocationGoogleActivity target;

  public WiFiLocationGoogleActivity_ViewBinding(WiFiLocationGoogleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiLocationGoogleActivity_ViewBinding(WiFiLocationGoogleActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    // The view type here is the Google MapView, so the layout's mapView id must hold that class
    // and not the Baidu one.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    WiFiLocationGoogleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.saveLayout = null;
    target.mapView = null;
  }
}
