/*
 * Wires the activity's annotated view fields to views found by id and clears them on unbind. The
 * one-argument constructor searches the activity's whole window, and the two-argument one searches
 * a given root view. Each lookup requires the view to exist with the stated type, and the quoted
 * field name labels the error when it does not. unbind can succeed only once per binding.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class Add2GTimerActivity_ViewBinding implements Unbinder {
  private Add2GTimerActivity target;

  public Add2GTimerActivity_ViewBinding(Add2GTimerActivity target) {
    // The decor view is the window's root, so every id in the activity's layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public Add2GTimerActivity_ViewBinding(Add2GTimerActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class, so a layout missing any of
    // these views fails here rather than at first use.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.checkBox_1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'checkBox_1'", CheckBox.class);
    target.checkBox_2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'checkBox_2'", CheckBox.class);
    target.checkBox_3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'checkBox_3'", CheckBox.class);
    target.checkBox_4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'checkBox_4'", CheckBox.class);
    target.checkBox_5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'checkBox_5'", CheckBox.class);
    target.checkBox_6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'checkBox_6'", CheckBox.class);
    target.checkBox_7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'checkBox_7'", CheckBox.class);
    target.chooseTime = Utils.findRequiredViewAsType(source, R.id.ll_chooseTime, "field 'chooseTime'", LinearLayout.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    Add2GTimerActivity target = this.target;
    // The target is cleared right after this check, so a second unbind call throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.backButton = null;
    target.checkBox_1 = null;
    target.checkBox_2 = null;
    target.checkBox_3 = null;
    target.checkBox_4 = null;
    target.checkBox_5 = null;
    target.checkBox_6 = null;
    target.checkBox_7 = null;
    target.chooseTime = null;
    target.switchImage = null;
    target.saveLayout = null;
    target.time = null;
  }
}
