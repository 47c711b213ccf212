/*
 * Connects the eight view fields of WiFiListActivity to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, so it must run after
 * the content view is set.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class WiFiListActivity_ViewBinding implements Unbinder {
  private WiFiListActivity target;

  @UiThread
  public WiFiListActivity_ViewBinding(WiFiListActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiListActivity_ViewBinding(WiFiListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type makes binding fail at once,
    // naming the field in the message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.addWiFiLayout = Utils.findRequiredViewAsType(source, R.id.rl_addWiFi, "field 'addWiFiLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiListActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.addWiFiLayout = null;
    target.recyclerView = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
