/*
 * Connects ChangePasswordActivity's view fields to the views in its layout. The constructor finds
 * each view by id under a source view, casts it to the field's type and stores it, and unbind
 * later sets every field back to null. The one-argument constructor uses the activity window's
 * decor view as the source, so the layout must already be set when it runs.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // puts the quoted field description in its message.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.currentPassword = Utils.findRequiredViewAsType(source, R.id.et_currentPassword, "field 'currentPassword'", EditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'newPassword'", EditText.class);
        target.newPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_newPasswordConfirm, "field 'newPasswordConfirm'", EditText.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
        target.showPassword = Utils.findRequiredViewAsType(source, R.id.rl_showPassword, "field 'showPassword'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTitleBar = null;
        target.currentPassword = null;
        target.newPassword = null;
        target.newPasswordConfirm = null;
        target.saveButton = null;
        target.showPassword = null;
    }
}
