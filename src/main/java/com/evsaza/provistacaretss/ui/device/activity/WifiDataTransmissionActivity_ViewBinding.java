/*
 * Connects the WiFi data-transmission activity to its layout: a constructor looks up thirteen
 * required views by resource ID under a root view and stores each in a field of the activity, and
 * unbind sets those fields back to null. The one-argument constructor uses the activity window's
 * decor view as that root. The stored target is both the object being filled and the marker of
 * whether bindings are still live.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WifiDataTransmissionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that null is how a second unbind
   * call is detected.
   */
  private WifiDataTransmissionActivity target;

  public WifiDataTransmissionActivity_ViewBinding(WifiDataTransmissionActivity target) {
    // The decor view is the root of the whole window, so lookups reach every view in the
    // activity's content; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WifiDataTransmissionActivity_ViewBinding(WifiDataTransmissionActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception when the ID is absent or the view has another type, and
    // the quoted field text names the field in that error, so a layout change that drops one of
    // these IDs breaks binding at once.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.av_loadingIndicatorView, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'loadingText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'scanLayout'", LinearLayout.class);
    target.avLoadingIndicatorView2 = Utils.findRequiredViewAsType(source, R.id.av_loadingIndicatorView2, "field 'avLoadingIndicatorView2'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    WifiDataTransmissionActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding no longer refers to the
    // activity.
    this.target = null;

    // Nulling every field drops the activity's references to views that belong to the old layout.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.switchImage = null;
    target.loadingLayout = null;
    target.avLoadingIndicatorView = null;
    target.loadingText = null;
    target.recyclerView = null;
    target.scanLayout = null;
    target.avLoadingIndicatorView2 = null;
  }
}
