/*
 * Sets each @BindView field of SIMUsageActivity to the view with the matching id found under a
 * root view, and sets those fields back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SIMUsageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SIMUsageActivity target;

  @UiThread
  public SIMUsageActivity_ViewBinding(SIMUsageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SIMUsageActivity_ViewBinding(SIMUsageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, naming the field in the message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.messageList = Utils.findRequiredViewAsType(source, R.id.rv_messageList, "field 'messageList'", RecyclerView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'balance'", TextView.class);
    target.traffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'traffic'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SIMUsageActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a failure while clearing still counts as unbound.
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.messageList = null;
    target.balance = null;
    target.traffic = null;
    target.refreshLayout = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
