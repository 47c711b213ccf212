/*
 * Connects the screen's header, period radio group, date label, drop-down toggle and window, and
 * two bar charts to SphygmomanometerActivity fields, then clears them on unbind. Lookups run under
 * the decor view by default or under a supplied root. Every lookup is required and typed, so the
 * layout must contain each id with the matching widget class or binding throws. unbind clears the
 * stored target before nulling the fields, which makes a repeated call throw.
 */
package com.evsaza.provistacaretss.ui.home.activity;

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

public class SphygmomanometerActivity_ViewBinding implements Unbinder {
  private SphygmomanometerActivity target;

  /**
   * The decor-view search only finds these views after the activity has set its content layout.
   */
  public SphygmomanometerActivity_ViewBinding(SphygmomanometerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SphygmomanometerActivity_ViewBinding(SphygmomanometerActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    // The group and its four buttons (rb_day, rb_week, rb_month, rb_year) are bound separately,
    // giving the activity both the group and each individual button.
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
    // bc_bloodPressure and bc_heartRate are two distinct BarChart views, and both must exist in
    // the layout.
    target.bloodPressureBarChart = Utils.findRequiredViewAsType(source, R.id.bc_bloodPressure, "field 'bloodPressureBarChart'", BarChart.class);
    target.heartRateBarChart = Utils.findRequiredViewAsType(source, R.id.bc_heartRate, "field 'heartRateBarChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    SphygmomanometerActivity target = this.target;
    // A null target means bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.bloodPressureBarChart = null;
    target.heartRateBarChart = null;
  }
}
