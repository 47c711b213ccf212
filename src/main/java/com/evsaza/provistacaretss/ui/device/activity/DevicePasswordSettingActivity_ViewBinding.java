/*
 * Binds DevicePasswordSettingActivity's back button, password field and save button by id, and
 * clears them on unbind. Built with the activity alone, it searches the window decor view. Unbind
 * nulls the three fields and throws if called a second time.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class DevicePasswordSettingActivity_ViewBinding implements Unbinder {
    private DevicePasswordSettingActivity                  target;

    @Override
    public void unbind() {
        DevicePasswordSettingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a repeated unbind reaches the null check and
        // throws.
        this.target = null;

        target.backButton = null;
        target.password = null;
        target.saveLayout = null;
    }

    public DevicePasswordSettingActivity_ViewBinding(DevicePasswordSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DevicePasswordSettingActivity_ViewBinding(DevicePasswordSettingActivity target, View source) {
        this.target = target;

        // Each id must exist under source with the stated type, or construction throws and names
        // the field.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
        target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    }
}
