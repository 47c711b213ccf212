/*
 * Links EditDeviceActivity's four view fields to views in its layout by id and clears them again.
 * The one-argument constructor searches the activity's whole window decor view, and the
 * two-argument form searches the root it is given. Each lookup is required and is cast to the
 * field's type, and the quoted field description is used in the error raised when a view is
 * missing or has the wrong type.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class EditDeviceActivity_ViewBinding implements Unbinder {
  private EditDeviceActivity target;

  public EditDeviceActivity_ViewBinding(EditDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditDeviceActivity_ViewBinding(EditDeviceActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'phoneNumber'", EditText.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.et_deviceName, "field 'deviceName'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
  }

  @Override
  public void unbind() {
    EditDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above, so the
    // fields are not nulled twice.
    this.target = null;

    target.backButton = null;
    target.phoneNumber = null;
    target.deviceName = null;
    target.saveButton = null;
  }
}
