/*
 * Assigns AboutActivity's eight view fields by looking each id up under a root view, and clears
 * them again in unbind.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view is not of the given type, so a
    // layout change that drops one of these views fails here rather than later in AboutActivity.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.checkForUpdate = Utils.findRequiredViewAsType(source, R.id.ll_checkForUpdate, "field 'checkForUpdate'", LinearLayout.class);
    target.official = Utils.findRequiredViewAsType(source, R.id.tv_official, "field 'official'", TextView.class);
    target.hkPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_hk, "field 'hkPhoneNumber'", TextView.class);
    target.macauPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_macau, "field 'macauPhoneNumber'", TextView.class);
    target.interiorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_interior, "field 'interiorPhoneNumber'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'email'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.version = null;
    target.checkForUpdate = null;
    target.official = null;
    target.hkPhoneNumber = null;
    target.macauPhoneNumber = null;
    target.interiorPhoneNumber = null;
    target.email = null;
  }
}
