/*
 * Looks up nineteen views of AboutDeviceActivity by resource id and stores each one in the
 * matching field on the activity. The binding happens in the constructor, so creating this object
 * is the bind step. unbind then sets all nineteen fields back to null and drops the reference to
 * the activity. Because of that, unbind may be called only once per instance.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class AboutDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how a repeated unbind is detected.
   */
  private AboutDeviceActivity target;

  /**
   * This constructor searches from the window's decor view, so the activity's layout must already
   * be inflated before it runs.
   */
  public AboutDeviceActivity_ViewBinding(AboutDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view that contains these ids. Each lookup fails with an exception naming the
   * field if its id is absent or the view's type differs from the one given.
   */
  public AboutDeviceActivity_ViewBinding(AboutDeviceActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.editDevice = Utils.findRequiredViewAsType(source, R.id.rl_editDevice, "field 'editDevice'", RelativeLayout.class);
    target.changeHeadImage = Utils.findRequiredViewAsType(source, R.id.ll_changeHeadImage, "field 'changeHeadImage'", LinearLayout.class);
    // The declared type must match the class in the layout, here CircleImageView from the
    // circleimageview library, or the lookup fails.
    target.deviceHeadImage = Utils.findRequiredViewAsType(source, R.id.civ_headImage, "field 'deviceHeadImage'", CircleImageView.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'deviceName'", TextView.class);
    target.devicePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_devicePhoneNumber, "field 'devicePhoneNumber'", TextView.class);
    target.deviceIMEINumber = Utils.findRequiredViewAsType(source, R.id.tv_deviceIMEINumber, "field 'deviceIMEINumber'", TextView.class);
    target.useState = Utils.findRequiredViewAsType(source, R.id.tv_useState, "field 'useState'", TextView.class);
    target.deviceElectric = Utils.findRequiredViewAsType(source, R.id.tv_deviceElectric, "field 'deviceElectric'", TextView.class);
    target.locationType = Utils.findRequiredViewAsType(source, R.id.tv_locationType, "field 'locationType'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'updateTime'", TextView.class);
    // signalLevel is an ImageView, unlike the text fields around it, so the layout must use an
    // image view for iv_signal.
    target.signalLevel = Utils.findRequiredViewAsType(source, R.id.iv_signal, "field 'signalLevel'", ImageView.class);
    target.unbindButton = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'unbindButton'", Button.class);
    target.devicePassword = Utils.findRequiredViewAsType(source, R.id.ll_devicePassword, "field 'devicePassword'", LinearLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer refers to the activity even
    // while the fields are being reset.
    this.target = null;

    // All nineteen fields assigned in the constructor are set to null here, so the activity no
    // longer keeps the views of its old layout.
    target.backButton = null;
    target.editDevice = null;
    target.changeHeadImage = null;
    target.deviceHeadImage = null;
    target.nickNameAndIsOnline = null;
    target.deviceName = null;
    target.devicePhoneNumber = null;
    target.deviceIMEINumber = null;
    target.useState = null;
    target.deviceElectric = null;
    target.locationType = null;
    target.updateTime = null;
    target.signalLevel = null;
    target.unbindButton = null;
    target.devicePassword = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
