/*
 * Looks up each of the health screen's widgets by resource id in a source view tree and stores it
 * in the matching field of a HealthExternalActivity, then nulls all of those fields again on
 * unbind. The activity-only constructor searches the window's decor view, so it can find views
 * only once the activity's layout is in that window. Binding fails fast: an id missing from the
 * tree, or one holding a view of another class, makes construction throw rather than leave a null
 * field. Each instance can be unbound once, because unbind clears the stored target and a second
 * call throws.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evsaza.provistacaretss.R;

public class HealthExternalActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is kept only so unbind can clear them, and unbind sets it
   * to null to mark the bindings as released.
   */
  private HealthExternalActivity target;

  /**
   * Delegates with the decor view, the root of the whole window, so ids anywhere in the activity's
   * content are reachable.
   */
  public HealthExternalActivity_ViewBinding(HealthExternalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned one by one in this order. If a lookup throws, the fields assigned before
   * it stay set and the rest keep their old values.
   */
  public HealthExternalActivity_ViewBinding(HealthExternalActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the error text when the lookup fails, so it should
    // stay in step with the field it describes.
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.sv_windowLayout, "field 'windowLayout'", ScrollView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.systolicPressure = Utils.findRequiredViewAsType(source, R.id.sb_systolicPressure, "field 'systolicPressure'", SeekBar.class);
    target.diastolicPressure = Utils.findRequiredViewAsType(source, R.id.sb_diastolicPressure, "field 'diastolicPressure'", SeekBar.class);
    target.rateBlood = Utils.findRequiredViewAsType(source, R.id.sb_rateBlood, "field 'rateBlood'", SeekBar.class);
    target.bloodOxygen = Utils.findRequiredViewAsType(source, R.id.sb_bloodOxygen, "field 'bloodOxygen'", SeekBar.class);
    target.rateOxygen = Utils.findRequiredViewAsType(source, R.id.sb_rateOxygen, "field 'rateOxygen'", SeekBar.class);
    target.bloodPressureValue = Utils.findRequiredViewAsType(source, R.id.tv_bloodPressure, "field 'bloodPressureValue'", TextView.class);
    target.heartRateBloodValue = Utils.findRequiredViewAsType(source, R.id.tv_heartRateBlood, "field 'heartRateBloodValue'", TextView.class);
    target.bloodOxygenValue = Utils.findRequiredViewAsType(source, R.id.tv_bloodOxygen, "field 'bloodOxygenValue'", TextView.class);
    target.heartRateOxygenValue = Utils.findRequiredViewAsType(source, R.id.tv_heartRateOxygen, "field 'heartRateOxygenValue'", TextView.class);
    target.internalButton = Utils.findRequiredViewAsType(source, R.id.btn_internal, "field 'internalButton'", Button.class);
    // The field's type is the support-library SwipeRefreshLayout, so the view at this id must be
    // of that class for the cast to succeed.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.exportLayout = Utils.findRequiredViewAsType(source, R.id.rl_export, "field 'exportLayout'", RelativeLayout.class);
    target.spBloodPressureLayout = Utils.findRequiredViewAsType(source, R.id.rl_spBloodPressure, "field 'spBloodPressureLayout'", RelativeLayout.class);
    target.spHeartRateLayout = Utils.findRequiredViewAsType(source, R.id.rl_spHeartRate, "field 'spHeartRateLayout'", RelativeLayout.class);
    target.oxBloodOxygenLayout = Utils.findRequiredViewAsType(source, R.id.rl_oxBloodOxygen, "field 'oxBloodOxygenLayout'", RelativeLayout.class);
    target.oxHeartRateLayout = Utils.findRequiredViewAsType(source, R.id.rl_oxHeartRate, "field 'oxHeartRateLayout'", RelativeLayout.class);
    // Four chart fields share the charting library's BarChart type, and each id must resolve to a
    // BarChart or a subclass of it.
    target.mBarChartBloodPressure = Utils.findRequiredViewAsType(source, R.id.barchart_bloodPressure, "field 'mBarChartBloodPressure'", BarChart.class);
    target.mBarChartRateBlood = Utils.findRequiredViewAsType(source, R.id.barchart_rateBlood, "field 'mBarChartRateBlood'", BarChart.class);
    target.mBarChartBloodOxygen = Utils.findRequiredViewAsType(source, R.id.barchart_bloodOxygen, "field 'mBarChartBloodOxygen'", BarChart.class);
    target.mBarChartRateOxygen = Utils.findRequiredViewAsType(source, R.id.barchart_rateOxygen, "field 'mBarChartRateOxygen'", BarChart.class);
  }

  @Override
  public void unbind() {
    HealthExternalActivity target = this.target;
    // Guards against a double unbind: the first call nulls this.target, so any later call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity; the field resets below
    // still go through the local copy.
    this.target = null;

    // Resetting each bound field drops the activity's references to its views, so code that
    // touches them after unbind gets a NullPointerException rather than a stale view.
    target.nickNameAndIsOnline = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.systolicPressure = null;
    target.diastolicPressure = null;
    target.rateBlood = null;
    target.bloodOxygen = null;
    target.rateOxygen = null;
    target.bloodPressureValue = null;
    target.heartRateBloodValue = null;
    target.bloodOxygenValue = null;
    target.heartRateOxygenValue = null;
    target.internalButton = null;
    target.swipeRefreshLayout = null;
    target.exportLayout = null;
    target.spBloodPressureLayout = null;
    target.spHeartRateLayout = null;
    target.oxBloodOxygenLayout = null;
    target.oxHeartRateLayout = null;
    target.mBarChartBloodPressure = null;
    target.mBarChartRateBlood = null;
    target.mBarChartBloodOxygen = null;
    target.mBarChartRateOxygen = null;
  }
}
