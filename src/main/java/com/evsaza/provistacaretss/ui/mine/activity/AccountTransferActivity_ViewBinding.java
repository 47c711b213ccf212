/*
 * Connects AccountTransferActivity's ten view fields to the views with matching ids. It searches
 * the window's decor view unless another root is passed, and clears the fields again in unbind.
 * Each lookup throws if the view is missing or has another type, so the layout must contain every
 * id listed here.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class AccountTransferActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this doubles as the sign that the bindings were already cleared.
   */
  private AccountTransferActivity target;

  @UiThread
  public AccountTransferActivity_ViewBinding(AccountTransferActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountTransferActivity_ViewBinding(AccountTransferActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.phoneAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneAreaCode, "field 'phoneAreaCode'", TextView.class);
    target.areaName = Utils.findRequiredViewAsType(source, R.id.tv_areaName, "field 'areaName'", TextView.class);
    target.chooseArea = Utils.findRequiredViewAsType(source, R.id.ll_chooseArea, "field 'chooseArea'", LinearLayout.class);
    target.request = Utils.findRequiredViewAsType(source, R.id.btn_request, "field 'request'", Button.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'phoneNumber'", EditText.class);
    target.myPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_myPhoneNumber, "field 'myPhoneNumber'", TextView.class);
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.et_verificationCode, "field 'verificationCode'", EditText.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'nickName'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    AccountTransferActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, code that still reads the activity's view fields must not run.
    target.myTitleBar = null;
    target.phoneAreaCode = null;
    target.areaName = null;
    target.chooseArea = null;
    target.request = null;
    target.phoneNumber = null;
    target.myPhoneNumber = null;
    target.verificationCode = null;
    target.nickName = null;
    target.confirmButton = null;
  }
}
