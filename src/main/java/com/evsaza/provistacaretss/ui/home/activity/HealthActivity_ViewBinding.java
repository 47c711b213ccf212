/*
 * Binds the health screen's views by id into the activity's fields and sends clicks on the
 * card_rate card to the activity's click2RateDetails. The card's view is kept in a field so that
 * unbind can detach its listener after setting every bound field to null. After unbind has run,
 * this binding cannot be used again.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.evsaza.provistacaretss.R;

public class HealthActivity_ViewBinding implements Unbinder {
  private HealthActivity target;

  /**
   * Holds the card_rate view only so that unbind can remove the click listener set on it.
   */
  private View view2131296343;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthActivity_ViewBinding(final HealthActivity target, View source) {
    this.target = target;

    View view;
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.sv_windowLayout, "field 'windowLayout'", ScrollView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.cardStep = Utils.findRequiredViewAsType(source, R.id.card_step, "field 'cardStep'", CardView.class);
    // This view serves both a field and a click method, so it is found once without a type and
    // then cast for the field. The description names both uses, so a missing id reports them both.
    view = Utils.findRequiredView(source, R.id.card_rate, "field 'cardRate' and method 'click2RateDetails'");
    target.cardRate = Utils.castView(view, R.id.card_rate, "field 'cardRate'", CardView.class);
    view2131296343 = view;
    // DebouncingOnClickListener drops further clicks until it is enabled again after handling one,
    // so rapid repeat taps are not all passed to click2RateDetails.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click2RateDetails(clickedView);
      }
    });
    // Each of the remaining views is found with findRequiredViewAsType, which throws an exception
    // naming the field if the id is missing or the view is of another type.
    target.measureButton = Utils.findRequiredViewAsType(source, R.id.btn_measure, "field 'measureButton'", Button.class);
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'heartRate'", TextView.class);
    target.addTimer = Utils.findRequiredViewAsType(source, R.id.rl_addTimer, "field 'addTimer'", RelativeLayout.class);
    target.externalButton = Utils.findRequiredViewAsType(source, R.id.btn_external, "field 'externalButton'", Button.class);
    target.sbRate = Utils.findRequiredViewAsType(source, R.id.sb_rate, "field 'sbRate'", SeekBar.class);
    target.mBarChartRate = Utils.findRequiredViewAsType(source, R.id.barchart_rate, "field 'mBarChartRate'", BarChart.class);
    target.mBarChartStep = Utils.findRequiredViewAsType(source, R.id.barchart_step, "field 'mBarChartStep'", BarChart.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'step'", TextView.class);
    target.kilometer = Utils.findRequiredViewAsType(source, R.id.tv_kilometer, "field 'kilometer'", TextView.class);
    target.calorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'calorie'", TextView.class);
    target.goalStep = Utils.findRequiredViewAsType(source, R.id.tv_goalStep, "field 'goalStep'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second call throw IllegalStateException.
    HealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.cardStep = null;
    target.cardRate = null;
    target.measureButton = null;
    target.heartRate = null;
    target.addTimer = null;
    target.externalButton = null;
    target.sbRate = null;
    target.mBarChartRate = null;
    target.mBarChartStep = null;
    target.step = null;
    target.kilometer = null;
    target.calorie = null;
    target.goalStep = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the card
    // no longer keeps the activity reachable.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
  }
}
