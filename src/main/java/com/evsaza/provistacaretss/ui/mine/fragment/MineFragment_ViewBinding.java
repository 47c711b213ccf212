/*
 * Connects MineFragment's view fields to the views in its inflated layout, and later releases
 * them. The constructor looks up each view by id in source and assigns it to the matching field;
 * unbind sets those same fields back to null.
 */
package com.evsaza.provistacaretss.ui.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type makes the library throw,
    // with the field named in the message.
    target.editProfile = Utils.findRequiredViewAsType(source, R.id.rl_editProfile, "field 'editProfile'", RelativeLayout.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.ll_changePassword, "field 'changePassword'", LinearLayout.class);
    target.about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'about'", LinearLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nickName'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'account'", TextView.class);
    target.logoutButton = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'logoutButton'", Button.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'headImage'", ImageView.class);
    target.language = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'language'", LinearLayout.class);
    target.accountTransfer = Utils.findRequiredViewAsType(source, R.id.ll_transfer, "field 'accountTransfer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared before the fields, so a second call to unbind throws here instead of
    // running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views, so they can be
    // freed along with the layout.
    target.editProfile = null;
    target.changePassword = null;
    target.about = null;
    target.nickName = null;
    target.account = null;
    target.logoutButton = null;
    target.headImage = null;
    target.language = null;
    target.accountTransfer = null;
  }
}
