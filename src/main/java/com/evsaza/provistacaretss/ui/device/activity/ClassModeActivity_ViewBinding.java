/*
 * Binds fourteen view fields of ClassModeActivity to views found by id in its layout, and releases
 * them on unbind. Among them are the morning and afternoon start and end times, the repeat row and
 * the save row. It keeps the same contract as the audio monitor binding: construct it once after
 * the layout is in place, then call unbind a single time.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class ClassModeActivity_ViewBinding implements Unbinder {
  private ClassModeActivity target;

  /**
   * Delegates to the two-argument constructor with the window's decor view, which holds the layout
   * only after the activity has set its content view.
   */
  public ClassModeActivity_ViewBinding(ClassModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassModeActivity_ViewBinding(ClassModeActivity target, View source) {
    this.target = target;

    // Lookups run in field order. The first one whose id is absent, or whose view is not of the
    // requested class, throws an exception naming that field, and the fields after it stay unset.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    // The four time fields are all TextView, so swapped ids in the layout would bind the wrong
    // times without any error.
    target.morningStart = Utils.findRequiredViewAsType(source, R.id.tv_mStart, "field 'morningStart'", TextView.class);
    target.morningEnd = Utils.findRequiredViewAsType(source, R.id.tv_mEnd, "field 'morningEnd'", TextView.class);
    target.afternoonStart = Utils.findRequiredViewAsType(source, R.id.tv_aStart, "field 'afternoonStart'", TextView.class);
    target.afternoonEnd = Utils.findRequiredViewAsType(source, R.id.tv_aEnd, "field 'afternoonEnd'", TextView.class);
    target.repeatLayout = Utils.findRequiredViewAsType(source, R.id.ll_repeatLayout, "field 'repeatLayout'", LinearLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    target.workDay = Utils.findRequiredViewAsType(source, R.id.tv_workDay, "field 'workDay'", TextView.class);
  }

  @Override
  public void unbind() {
    // The null check makes unbind one-shot: the target reference is dropped before the fields are
    // cleared, so any later call throws IllegalStateException.
    ClassModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds these views. This list has to match
    // the constructor's fourteen assignments.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.switchImage = null;
    target.morningStart = null;
    target.morningEnd = null;
    target.afternoonStart = null;
    target.afternoonEnd = null;
    target.repeatLayout = null;
    target.saveLayout = null;
    target.workDay = null;
  }
}
