/*
 * Connects the geofence-range screen that uses Google Maps to its layout. The constructor resolves
 * 23 views by id from a root view and assigns each to a field of SetGeoFenceRangeGoogleActivity.
 * unbind nulls the same fields and forgets the target. Binding needs the content view to be set
 * already when the one-argument constructor is used, and unbind may be called only once per
 * instance.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.evsaza.provistacaretss.R;

public class SetGeoFenceRangeGoogleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value here marks the bindings as cleared.
   */
  private SetGeoFenceRangeGoogleActivity target;

  @UiThread
  public SetGeoFenceRangeGoogleActivity_ViewBinding(SetGeoFenceRangeGoogleActivity target) {
    // Delegates using the decor view, so lookups cover the whole window content, including any
    // view outside the main layout root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGeoFenceRangeGoogleActivity_ViewBinding(SetGeoFenceRangeGoogleActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, citing the quoted field, when the id is
    // not found under source or the view cannot be cast to the class given. A missing or mistyped
    // view stops binding at that point.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'radioGroup'", RadioGroup.class);
    target.circularButton = Utils.findRequiredViewAsType(source, R.id.rb_circular, "field 'circularButton'", RadioButton.class);
    target.polygonalButton = Utils.findRequiredViewAsType(source, R.id.rb_polygonal, "field 'polygonalButton'", RadioButton.class);
    target.circularLayout = Utils.findRequiredViewAsType(source, R.id.ll_circular, "field 'circularLayout'", LinearLayout.class);
    target.createPolygonal = Utils.findRequiredViewAsType(source, R.id.tv_geoCreate, "field 'createPolygonal'", TextView.class);
    target.geoFenceRepaint = Utils.findRequiredViewAsType(source, R.id.tv_geoRepaint, "field 'geoFenceRepaint'", TextView.class);
    target.minRange = Utils.findRequiredViewAsType(source, R.id.tv_minRange, "field 'minRange'", TextView.class);
    target.maxRange = Utils.findRequiredViewAsType(source, R.id.tv_maxRange, "field 'maxRange'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'range'", TextView.class);
    // The map comes from the Google Maps library and is looked up under the mapView id. A layout
    // that places a different map class there fails the type check.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.setRange = Utils.findRequiredViewAsType(source, R.id.sb_range, "field 'setRange'", SeekBar.class);
    target.geoFenceCenterPoint = Utils.findRequiredViewAsType(source, R.id.tv_centerPoint, "field 'geoFenceCenterPoint'", TextView.class);
    target.geoFenceName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'geoFenceName'", EditText.class);
    target.geoFenceRemindMode = Utils.findRequiredViewAsType(source, R.id.tv_remindMode, "field 'geoFenceRemindMode'", TextView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.searchLocation = Utils.findRequiredViewAsType(source, R.id.rl_searchLocation, "field 'searchLocation'", RelativeLayout.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'remindLayout'", RelativeLayout.class);
    target.saveGeoFence = Utils.findRequiredViewAsType(source, R.id.rl_saveGeoFence, "field 'saveGeoFence'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGeoFenceRangeGoogleActivity target = this.target;
    // Guards against double unbinding. The target is cleared on the first call, so any later call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. Activity code running after unbind
    // must not assume these views are still present.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.radioGroup = null;
    target.circularButton = null;
    target.polygonalButton = null;
    target.circularLayout = null;
    target.createPolygonal = null;
    target.geoFenceRepaint = null;
    target.minRange = null;
    target.maxRange = null;
    target.range = null;
    target.mMapView = null;
    target.setRange = null;
    target.geoFenceCenterPoint = null;
    target.geoFenceName = null;
    target.geoFenceRemindMode = null;
    target.chooseDevice = null;
    target.headView = null;
    target.putDownAndUp = null;
    target.windowLayout = null;
    target.searchLocation = null;
    target.remindLayout = null;
    target.saveGeoFence = null;
  }
}
