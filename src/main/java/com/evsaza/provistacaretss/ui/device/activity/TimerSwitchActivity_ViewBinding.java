/*
 * Connects the views of the timer switch layout to TimerSwitchActivity fields, then disconnects
 * them. The one-argument constructor searches the activity's whole window. The two-argument
 * constructor looks up eleven views by resource ID and writes each one into its matching field.
 * unbind releases those references and works once per binder.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class TimerSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private TimerSwitchActivity target;

  public TimerSwitchActivity_ViewBinding(TimerSwitchActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TimerSwitchActivity_ViewBinding(TimerSwitchActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the ID is absent
    // under source or the view is not of the stated class, so one missing view aborts the whole
    // binding.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.bootTime = Utils.findRequiredViewAsType(source, R.id.tv_bootTime, "field 'bootTime'", TextView.class);
    target.shutDownTime = Utils.findRequiredViewAsType(source, R.id.tv_shutDownTime, "field 'shutDownTime'", TextView.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.ll_timeLayout, "field 'timeLayout'", LinearLayout.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TimerSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above rejects any later call.
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.bootTime = null;
    target.shutDownTime = null;
    target.switchImage = null;
    target.timeLayout = null;
    target.confirmButton = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
