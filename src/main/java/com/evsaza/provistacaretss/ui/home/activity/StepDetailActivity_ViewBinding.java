/*
 * Attaches the step screen's views to StepDetailActivity fields: a header with a back button, a
 * bar chart, a day/week/month/year radio group, a date label with a drop-down toggle and window, a
 * goal-setting container, and the step, step-name and goal-step text views. Every lookup is
 * required and typed, so a layout that lacks one of these ids or holds the wrong widget fails at
 * bind time. The one-argument constructor searches the decor view. unbind nulls the target before
 * the fields, so calling it twice throws.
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

public class StepDetailActivity_ViewBinding implements Unbinder {
  private StepDetailActivity target;

  /**
   * The decor-view search only finds these views once the activity has inflated its layout.
   */
  public StepDetailActivity_ViewBinding(StepDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StepDetailActivity_ViewBinding(StepDetailActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    // The chart comes from the plain barchart id, unlike the bc_-prefixed chart ids used by the
    // blood-pressure binding.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barchart, "field 'barChart'", BarChart.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'radioGroup'", RadioGroup.class);
    target.dayButton = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'dayButton'", RadioButton.class);
    target.weekButton = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'weekButton'", RadioButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'monthButton'", RadioButton.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.rb_year, "field 'yearButton'", RadioButton.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateName'", TextView.class);
    // setGoalStep is a LinearLayout from ll_setGoalStep, separate from goalStep, which is a
    // TextView from tv_goalStep; the layout must keep these two types on their ids.
    target.setGoalStep = Utils.findRequiredViewAsType(source, R.id.ll_setGoalStep, "field 'setGoalStep'", LinearLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'step'", TextView.class);
    target.stepName = Utils.findRequiredViewAsType(source, R.id.tv_stepName, "field 'stepName'", TextView.class);
    target.goalStep = Utils.findRequiredViewAsType(source, R.id.tv_goalStep, "field 'goalStep'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDate = Utils.findRequiredViewAsType(source, R.id.ll_chooseDate, "field 'chooseDate'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StepDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity holds no view
    // references after unbinding.
    target.backButton = null;
    target.barChart = null;
    target.radioGroup = null;
    target.dayButton = null;
    target.weekButton = null;
    target.monthButton = null;
    target.yearButton = null;
    target.dateName = null;
    target.setGoalStep = null;
    target.step = null;
    target.stepName = null;
    target.goalStep = null;
    target.putDownAndUp = null;
    target.chooseDate = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
