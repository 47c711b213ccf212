/*
 * Binds the ForgotPasswordActivity's view fields to views found by resource id, and clears them
 * again on unbind. The constructor looks up each required view under a source view and assigns it
 * to the matching activity field. unbind then nulls every field and drops the target, so a second
 * unbind call fails instead of silently repeating.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards; that null is how unbind detects
   * a repeated call.
   */
  private ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is of another class;
    // the quoted field name is only used in that error message.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.phoneAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneAreaCode, "field 'phoneAreaCode'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.tv_areaName, "field 'areaName'", TextView.class);
    target.chooseArea = Utils.findRequiredViewAsType(source, R.id.ll_chooseArea, "field 'chooseArea'", LinearLayout.class);
    target.request = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'request'", Button.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'phoneNumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.password_confirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'password_confirm'", EditText.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.et_verificationCode, "field 'verificationCode'", EditText.class);
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.rl_showPassword, "field 'showPassword'", RelativeLayout.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    // Nulling each bound field stops the activity from keeping references to these views once
    // unbound.
    target.myTitleBar = null;
    target.phoneAreaCode = null;
    target.areaName = null;
    target.chooseArea = null;
    target.request = null;
    target.phoneNumber = null;
    target.password = null;
    target.password_confirm = null;
    target.verificationCode = null;
    target.showPassword = null;
    target.confirmButton = null;
  }
}
