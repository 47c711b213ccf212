/*
 * Binds the blood pressure detail screen's views into the activity's fields and clears them again.
 * The views are the header, the bar chart, the day/week/month/year radio controls, the date label
 * and several layouts. The one-argument constructor passes the window's decor view as the root to
 * the two-argument constructor, which does every lookup. Each lookup is required: Butter Knife's
 * findRequiredViewAsType throws if the id is not in the layout or the view has another type, and
 * the quoted field name appears in the message. unbind may be called only once per binding.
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

public class BloodPressureDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null marks bindings that are already cleared.
   */
  private BloodPressureDetailActivity target;

  public BloodPressureDetailActivity_ViewBinding(BloodPressureDetailActivity target) {
    // The lookups search the decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressureDetailActivity_ViewBinding(BloodPressureDetailActivity target, View source) {
    this.target = target;

    // Each lookup is independent: it finds the view by id and casts it to the given class, so the
    // order of these lines does not matter.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'radioGroup'", RadioGroup.class);
    target.dayButton = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'dayButton'", RadioButton.class);
    target.weekButton = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'weekButton'", RadioButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'monthButton'", RadioButton.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.rb_year, "field 'yearButton'", RadioButton.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateName'", TextView.class);
    target.knowMore = Utils.findRequiredViewAsType(source, R.id.ll_knowMore, "field 'knowMore'", LinearLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDate = Utils.findRequiredViewAsType(source, R.id.ll_chooseDate, "field 'chooseDate'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BloodPressureDetailActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call fails the check
    // above.
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.backButton = null;
    target.barChart = null;
    target.radioGroup = null;
    target.dayButton = null;
    target.weekButton = null;
    target.monthButton = null;
    target.yearButton = null;
    target.dateName = null;
    target.knowMore = null;
    target.putDownAndUp = null;
    target.chooseDate = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
