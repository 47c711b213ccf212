/*
 * Binds each view field of EditContactsActivity to its view by id, and clears those fields again
 * on unbind. Both constructors end in the two-argument one. It looks up every field in the given
 * source view and fails if any id is missing or has the wrong type. The one-argument form uses the
 * activity window's decor view as that source. unbind nulls the same fields and throws if it is
 * called a second time, so it belongs exactly once after a successful construction.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class EditContactsActivity_ViewBinding implements Unbinder {
  private EditContactsActivity target;

  public EditContactsActivity_ViewBinding(EditContactsActivity target) {
    // Looks up views across the whole window, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public EditContactsActivity_ViewBinding(EditContactsActivity target, View source) {
    this.target = target;

    // The string arguments name each field for the error raised when its view is absent or of
    // another class. The fields and ids listed here must stay in step with the @BindView
    // annotations in EditContactsActivity.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
    target.phoneAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneAreaCode, "field 'phoneAreaCode'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'phoneNumber'", EditText.class);
    target.ordinaryNumberLayout = Utils.findRequiredViewAsType(source, R.id.rl_ordinaryNumber, "field 'ordinaryNumberLayout'", RelativeLayout.class);
    target.ordinaryNumberImage = Utils.findRequiredViewAsType(source, R.id.iv_ordinaryNumber, "field 'ordinaryNumberImage'", ImageView.class);
    target.SOSNumberLayout = Utils.findRequiredViewAsType(source, R.id.rl_SOSNumber, "field 'SOSNumberLayout'", RelativeLayout.class);
    target.SOSNumberImage = Utils.findRequiredViewAsType(source, R.id.iv_SOSNumber, "field 'SOSNumberImage'", ImageView.class);
    target.SOSOneLayout = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'SOSOneLayout'", LinearLayout.class);
    target.SOSOneImage = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'SOSOneImage'", ImageView.class);
    target.SOSTwoLayout = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'SOSTwoLayout'", LinearLayout.class);
    target.SOSTwoImage = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'SOSTwoImage'", ImageView.class);
    target.SOSThreeLayout = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'SOSThreeLayout'", LinearLayout.class);
    target.SOSThreeImage = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'SOSThreeImage'", ImageView.class);
    target.generalContactLayout = Utils.findRequiredViewAsType(source, R.id.rl_generalContact, "field 'generalContactLayout'", RelativeLayout.class);
    target.generalContactImage = Utils.findRequiredViewAsType(source, R.id.iv_generalContact, "field 'generalContactImage'", ImageView.class);
    target.followerLayout = Utils.findRequiredViewAsType(source, R.id.rl_follower, "field 'followerLayout'", RelativeLayout.class);
    target.followerImage = Utils.findRequiredViewAsType(source, R.id.iv_follower, "field 'followerImage'", ImageView.class);
    target.adminLayout = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'adminLayout'", RelativeLayout.class);
    target.adminImage = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'adminImage'", ImageView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
    target.SOSPriorityLayout = Utils.findRequiredViewAsType(source, R.id.ll_SOSPriority, "field 'SOSPriorityLayout'", LinearLayout.class);
    target.roleLayout = Utils.findRequiredViewAsType(source, R.id.ll_role, "field 'roleLayout'", LinearLayout.class);
    target.adminLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_admin, "field 'adminLinearLayout'", LinearLayout.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.iv_addressList, "field 'addressList'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditContactsActivity target = this.target;
    // A second call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be released while the activity object
    // itself may still be reachable.
    target.myTitleBar = null;
    target.name = null;
    target.phoneAreaCode = null;
    target.phoneNumber = null;
    target.ordinaryNumberLayout = null;
    target.ordinaryNumberImage = null;
    target.SOSNumberLayout = null;
    target.SOSNumberImage = null;
    target.SOSOneLayout = null;
    target.SOSOneImage = null;
    target.SOSTwoLayout = null;
    target.SOSTwoImage = null;
    target.SOSThreeLayout = null;
    target.SOSThreeImage = null;
    target.generalContactLayout = null;
    target.generalContactImage = null;
    target.followerLayout = null;
    target.followerImage = null;
    target.adminLayout = null;
    target.adminImage = null;
    target.saveButton = null;
    target.SOSPriorityLayout = null;
    target.roleLayout = null;
    target.adminLinearLayout = null;
    target.addressList = null;
  }
}
