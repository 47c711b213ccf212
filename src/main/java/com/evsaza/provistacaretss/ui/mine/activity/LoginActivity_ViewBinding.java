/*
 * Binds LoginActivity's ten view fields to views in its layout by id, and clears them on unbind.
 * Each lookup throws if the id is missing or names a view of another class, so the layout must
 * keep every id used here. unbind nulls the fields, and the null target marks the binding as
 * spent, so a second unbind throws.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already hold
    // these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception thrown for a missing or mistyped view.
    target.phoneAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneAreaCode, "field 'phoneAreaCode'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.tv_areaName, "field 'areaName'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
    target.chooseArea = Utils.findRequiredViewAsType(source, R.id.ll_chooseArea, "field 'chooseArea'", LinearLayout.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'register'", TextView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgotPassword, "field 'forgotPassword'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'password'", EditText.class);
    target.chooseServer = Utils.findRequiredViewAsType(source, R.id.ll_chooseServer, "field 'chooseServer'", LinearLayout.class);
    // This label is the one the server popup updates after the user picks a host.
    target.serverName = Utils.findRequiredViewAsType(source, R.id.tv_serverName, "field 'serverName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above rejects any repeated unbind.
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.phoneAreaCode = null;
    target.areaName = null;
    target.loginButton = null;
    target.chooseArea = null;
    target.register = null;
    target.forgotPassword = null;
    target.account = null;
    target.password = null;
    target.chooseServer = null;
    target.serverName = null;
  }
}
