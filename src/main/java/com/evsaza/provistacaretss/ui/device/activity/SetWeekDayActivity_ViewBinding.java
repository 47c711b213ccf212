/*
 * Binds the activity's view fields to views in its layout by resource id and clears them again on
 * request. Either constructor assigns all sixteen fields, looking each id up under the given root
 * view, and unbind sets every field back to null and drops the link to the activity, so it can
 * succeed only once.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SetWeekDayActivity_ViewBinding implements Unbinder {
  private SetWeekDayActivity target;

  /**
   * Uses the activity window's decor view as the root, so the layout must already be set for the
   * lookups to succeed.
   */
  public SetWeekDayActivity_ViewBinding(SetWeekDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetWeekDayActivity_ViewBinding(SetWeekDayActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the given class, so a layout change that drops or retypes one of these ids
    // breaks binding here.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirm'", Button.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'linearLayout1'", LinearLayout.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'imageView1'", ImageView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'linearLayout2'", LinearLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'imageView2'", ImageView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'linearLayout3'", LinearLayout.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'imageView3'", ImageView.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'linearLayout4'", LinearLayout.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'imageView4'", ImageView.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'linearLayout5'", LinearLayout.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'imageView5'", ImageView.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'linearLayout6'", LinearLayout.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.iv_6, "field 'imageView6'", ImageView.class);
    target.linearLayout7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'linearLayout7'", LinearLayout.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.iv_7, "field 'imageView7'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetWeekDayActivity target = this.target;
    // A second call finds target already null and throws, because the field is cleared before the
    // views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.confirm = null;
    target.linearLayout1 = null;
    target.imageView1 = null;
    target.linearLayout2 = null;
    target.imageView2 = null;
    target.linearLayout3 = null;
    target.imageView3 = null;
    target.linearLayout4 = null;
    target.imageView4 = null;
    target.linearLayout5 = null;
    target.imageView5 = null;
    target.linearLayout6 = null;
    target.imageView6 = null;
    target.linearLayout7 = null;
    target.imageView7 = null;
  }
}
