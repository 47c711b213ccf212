/*
 * Finds each of the activity's eight bound views by id under the given root, which is the window's
 * decor view by default. Each view is cast to its field's type, and a missing or wrong-typed view
 * fails with the field's name. unbind then nulls all eight fields.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

/**
* Generated code from Butter Knife. Do not modify!
*/
public class UpdateDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call is detected.
   */
  private UpdateDeviceActivity target;

  @UiThread
  public UpdateDeviceActivity_ViewBinding(UpdateDeviceActivity target) {
    // Uses the decor view as root, so any view in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDeviceActivity_ViewBinding(UpdateDeviceActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_deviceVersion, "field 'deviceVersion'", TextView.class);
    target.updateSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'updateSwitch'", ImageView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDeviceActivity target = this.target;
    // Unbinding twice throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.deviceVersion = null;
    target.updateSwitch = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
