/*
 * Binds eighteen views of the geofence-editing screen that uses the Baidu map view, copying each
 * one into the activity's field of the same name, and releases them in unbind. Binding must follow
 * setting the content layout, since every view is required. Unbind clears the binder's own target
 * first, so a release can happen only once, and after it the activity's view fields are null.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evsaza.provistacaretss.R;

public class EditGeoFenceActivity_ViewBinding implements Unbinder {
  private EditGeoFenceActivity target;

  /**
   * Convenience form for activities: it searches from the window's decor view, which contains the
   * whole content layout.
   */
  public EditGeoFenceActivity_ViewBinding(EditGeoFenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGeoFenceActivity_ViewBinding(EditGeoFenceActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw and name the field in the quoted
    // text, so the layout and the field types must stay in step.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'radioGroup'", RadioGroup.class);
    target.circularButton = Utils.findRequiredViewAsType(source, R.id.rb_circular, "field 'circularButton'", RadioButton.class);
    target.polygonalButton = Utils.findRequiredViewAsType(source, R.id.rb_polygonal, "field 'polygonalButton'", RadioButton.class);
    target.circularLayout = Utils.findRequiredViewAsType(source, R.id.ll_circular, "field 'circularLayout'", LinearLayout.class);
    target.createPolygonal = Utils.findRequiredViewAsType(source, R.id.tv_geoCreate, "field 'createPolygonal'", TextView.class);
    target.geoFenceRepaint = Utils.findRequiredViewAsType(source, R.id.tv_geoRepaint, "field 'geoFenceRepaint'", TextView.class);
    target.minRange = Utils.findRequiredViewAsType(source, R.id.tv_minRange, "field 'minRange'", TextView.class);
    target.maxRange = Utils.findRequiredViewAsType(source, R.id.tv_maxRange, "field 'maxRange'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'range'", TextView.class);
    // The map comes from the Baidu map library and is looked up under the bMapView id; the
    // activity's field must be declared as that library's MapView for the cast to succeed.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bMapView, "field 'mMapView'", MapView.class);
    target.setRange = Utils.findRequiredViewAsType(source, R.id.sb_range, "field 'setRange'", SeekBar.class);
    target.geoFenceCenterPoint = Utils.findRequiredViewAsType(source, R.id.tv_centerPoint, "field 'geoFenceCenterPoint'", TextView.class);
    target.geoFenceName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'geoFenceName'", EditText.class);
    target.geoFenceRemindMode = Utils.findRequiredViewAsType(source, R.id.tv_remindMode, "field 'geoFenceRemindMode'", TextView.class);
    target.searchLocation = Utils.findRequiredViewAsType(source, R.id.rl_searchLocation, "field 'searchLocation'", RelativeLayout.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'remindLayout'", RelativeLayout.class);
    target.saveGeoFence = Utils.findRequiredViewAsType(source, R.id.rl_saveGeoFence, "field 'saveGeoFence'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditGeoFenceActivity target = this.target;
    // Guards against a double unbind: the target is nulled just below, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.radioGroup = null;
    target.circularButton = null;
    target.polygonalButton = null;
    target.circularLayout = null;
    target.createPolygonal = null;
    target.geoFenceRepaint = null;
    target.minRange = null;
    target.maxRange = null;
    target.range = null;
    // Clearing the field only drops the activity's reference; the map view's own lifecycle is not
    // touched here.
    target.mMapView = null;
    target.setRange = null;
    target.geoFenceCenterPoint = null;
    target.geoFenceName = null;
    target.geoFenceRemindMode = null;
    target.searchLocation = null;
    target.remindLayout = null;
    target.saveGeoFence = null;
  }
}
