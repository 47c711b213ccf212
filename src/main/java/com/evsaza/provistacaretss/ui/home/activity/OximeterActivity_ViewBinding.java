/*
 * Wires the oximeter screen's views into the activity's fields through ButterKnife's Unbinder
 * contract. A constructor looks up each required view by resource ID, casts it to the field's
 * type, and stores it on the activity; unbind() later clears every one of those fields. The
 * one-argument constructor searches the window's decor view, while the two-argument form accepts
 * any root view. Binding must happen after the layout is inflated, and unbind() can succeed only
 * once per binding instance.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evsaza.provistacaretss.R;

public class OximeterActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() knows which activity to clear; it is nulled on unbind, which also marks
   * the binding as already released.
   */
  private OximeterActivity target;

  @UiThread
  public OximeterActivity_ViewBinding(OximeterActivity target) {
    // Uses the whole window as the search root, so this form works only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OximeterActivity_ViewBinding(OximeterActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent or the view has another type, so
    // removing or retyping one of these views in the layout breaks the screen at startup.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'radioGroup'", RadioGroup.class);
    target.dayButton = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'dayButton'", RadioButton.class);
    target.weekButton = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'weekButton'", RadioButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'monthButton'", RadioButton.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.rb_year, "field 'yearButton'", RadioButton.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateName'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDate = Utils.findRequiredViewAsType(source, R.id.ll_chooseDate, "field 'chooseDate'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    // Both charts, blood oxygen and heart rate, must be present in the same layout for binding to
    // succeed.
    target.bloodOxygenBarChart = Utils.findRequiredViewAsType(source, R.id.bc_bloodOxygen, "field 'bloodOxygenBarChart'", BarChart.class);
    target.heartRateBarChart = Utils.findRequiredViewAsType(source, R.id.bc_heartRate, "field 'heartRateBarChart'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OximeterActivity target = this.target;
    // The target is nulled just below, so a second unbind() finds null here and throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be released; any activity code that reads these
    // fields after unbinding sees null.
    target.backButton = null;
    target.radioGroup = null;
    target.dayButton = null;
    target.weekButton = null;
    target.monthButton = null;
    target.yearButton = null;
    target.dateName = null;
    target.putDownAndUp = null;
    target.chooseDate = null;
    target.windowLayout = null;
    target.headView = null;
    target.bloodOxygenBarChart = null;
    target.heartRateBarChart = null;
  }
}
