/*
 * Looks up the SOS alarm tone screen's views by resource id, stores them into the activity's
 * package-visible fields, and clears those fields on unbind. The one-argument constructor searches
 * the window's decor view, so the layout must already be set on the activity; the two-argument
 * constructor searches any root it is given. Construct the binding first, then call unbind at most
 * once.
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

public class SOSAlarmToneActivity_ViewBinding implements Unbinder {
  private SOSAlarmToneActivity target;

  public SOSAlarmToneActivity_ViewBinding(SOSAlarmToneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SOSAlarmToneActivity_ViewBinding(SOSAlarmToneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class,
    // and the quoted text names the field in that error.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.addSOSAlarm = Utils.findRequiredViewAsType(source, R.id.rl_addSOSAlarm, "field 'addSOSAlarm'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SOSAlarmToneActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.addSOSAlarm = null;
    target.recyclerView = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
