/*
 * Binds the heart-rate detail screen's views, including its bar chart, period radio buttons and
 * date controls, into the activity's fields by resource ID, and clears them again on unbind,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window's
 * decor view; the two-argument one searches a supplied root. Every view is required, so binding
 * must follow layout inflation.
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

public class RateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; that null is what lets a repeated unbind() be detected.
   */
  private RateDetailActivity target;

  @UiThread
  public RateDetailActivity_ViewBinding(RateDetailActivity target) {
    // Delegates with the decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateDetailActivity_ViewBinding(RateDetailActivity target, View source) {
    this.target = target;

    // A missing ID or mismatched view class throws immediately with the field name in the message,
    // so layout and field types must stay in step.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'radioGroup'", RadioGroup.class);
    target.dayButton = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'dayButton'", RadioButton.class);
    target.weekButton = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'weekButton'", RadioButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'monthButton'", RadioButton.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.rb_year, "field 'yearButton'", RadioButton.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateName'", TextView.class);
    // The view that leads to more information is looked up like the others and is equally
    // required.
    target.knowMore = Utils.findRequiredViewAsType(source, R.id.ll_knowMore, "field 'knowMore'", LinearLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDate = Utils.findRequiredViewAsType(source, R.id.ll_chooseDate, "field 'chooseDate'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDetailActivity target = this.target;
    // Second call guard: after the first unbind the target is null, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means activity code must not use these views after unbinding.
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
