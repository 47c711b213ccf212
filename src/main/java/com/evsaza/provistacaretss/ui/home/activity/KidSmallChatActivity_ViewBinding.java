/*
 * Finds the chat entry screen's back row, group and personal rows and ten avatar views by id,
 * stores them in KidSmallChatActivity's fields, and nulls them all again on unbind. Construction
 * throws if an id is absent or holds another view class, and unbind works only once.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class KidSmallChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private KidSmallChatActivity target;

  /**
   * Uses the window's decor view, so the activity's layout must already be set when this runs.
   */
  public KidSmallChatActivity_ViewBinding(KidSmallChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KidSmallChatActivity_ViewBinding(KidSmallChatActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'groupLayout'", LinearLayout.class);
    // Each grid field has its own id, iv_group1 to iv_group9. A layout missing any one of them
    // fails the whole binding.
    target.groupImage_1 = Utils.findRequiredViewAsType(source, R.id.iv_group1, "field 'groupImage_1'", ImageView.class);
    target.groupImage_2 = Utils.findRequiredViewAsType(source, R.id.iv_group2, "field 'groupImage_2'", ImageView.class);
    target.groupImage_3 = Utils.findRequiredViewAsType(source, R.id.iv_group3, "field 'groupImage_3'", ImageView.class);
    target.groupImage_4 = Utils.findRequiredViewAsType(source, R.id.iv_group4, "field 'groupImage_4'", ImageView.class);
    target.groupImage_5 = Utils.findRequiredViewAsType(source, R.id.iv_group5, "field 'groupImage_5'", ImageView.class);
    target.groupImage_6 = Utils.findRequiredViewAsType(source, R.id.iv_group6, "field 'groupImage_6'", ImageView.class);
    target.groupImage_7 = Utils.findRequiredViewAsType(source, R.id.iv_group7, "field 'groupImage_7'", ImageView.class);
    target.groupImage_8 = Utils.findRequiredViewAsType(source, R.id.iv_group8, "field 'groupImage_8'", ImageView.class);
    target.groupImage_9 = Utils.findRequiredViewAsType(source, R.id.iv_group9, "field 'groupImage_9'", ImageView.class);
    target.personalLayout = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'personalLayout'", LinearLayout.class);
    target.personalImage = Utils.findRequiredViewAsType(source, R.id.iv_personalImage, "field 'personalImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    KidSmallChatActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these resets, code in the activity that reads these fields sees null instead of the
    // old views.
    target.backButton = null;
    target.groupLayout = null;
    target.groupImage_1 = null;
    target.groupImage_2 = null;
    target.groupImage_3 = null;
    target.groupImage_4 = null;
    target.groupImage_5 = null;
    target.groupImage_6 = null;
    target.groupImage_7 = null;
    target.groupImage_8 = null;
    target.groupImage_9 = null;
    target.personalLayout = null;
    target.personalImage = null;
  }
}
