/*
 * Fills MineProfileActivity's view fields from a root view, by default the window's decor view,
 * and clears them again on unbind. Each lookup is required and typed, so a missing id or a wrong
 * view class fails at bind time, with the quoted field name in the message.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineProfileActivity_ViewBinding implements Unbinder {
  private MineProfileActivity target;

  public MineProfileActivity_ViewBinding(MineProfileActivity target) {
    // The single-argument form searches the whole window, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MineProfileActivity_ViewBinding(MineProfileActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.changeHeadImage = Utils.findRequiredViewAsType(source, R.id.ll_changeHeadImage, "field 'changeHeadImage'", LinearLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.civ_headImage, "field 'headImage'", CircleImageView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.ll_nickName, "field 'nickNameLayout'", LinearLayout.class);
    target.chooseGender = Utils.findRequiredViewAsType(source, R.id.ll_chooseGender, "field 'chooseGender'", LinearLayout.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'gender'", TextView.class);
    target.chooseCountry = Utils.findRequiredViewAsType(source, R.id.ll_chooseCountry, "field 'chooseCountry'", LinearLayout.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.tv_countryName, "field 'countryName'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'nickName'", TextView.class);
  }

  @Override
  public void unbind() {
    MineProfileActivity target = this.target;
    // unbind works once: a second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.myTitleBar = null;
    target.changeHeadImage = null;
    target.headImage = null;
    target.nickNameLayout = null;
    target.chooseGender = null;
    target.gender = null;
    target.chooseCountry = null;
    target.countryName = null;
    target.nickName = null;
  }
}
