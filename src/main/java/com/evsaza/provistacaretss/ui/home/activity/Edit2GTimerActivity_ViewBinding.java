/*
 * Looks up twelve views of the timer-editing screen by resource id and stores each one in the
 * activity's field of the same name, then clears those fields on unbind. The constructor must run
 * after the content layout is set, because every lookup is required and fails when a view is
 * absent. Unbind may run only once, and after it the activity's view fields are null again.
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

public class Edit2GTimerActivity_ViewBinding implements Unbinder {
  private Edit2GTimerActivity target;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's content
   * can be found.
   */
  public Edit2GTimerActivity_ViewBinding(Edit2GTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Edit2GTimerActivity_ViewBinding(Edit2GTimerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name is used in that error message.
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
    Edit2GTimerActivity target = this.target;
    // A second unbind finds the target already cleared and ends here with an exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
