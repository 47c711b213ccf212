/*
 * Binds the device message screen's back button, title text, message list and refresh layout from
 * a root view into the activity's fields, and clears them on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set. Each lookup
 * throws if its id is missing or the view has another type. unbind may be called only once.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class DeviceMessageDetailsActivity_ViewBinding implements Unbinder {
  private DeviceMessageDetailsActivity target;

  public DeviceMessageDetailsActivity_ViewBinding(DeviceMessageDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMessageDetailsActivity_ViewBinding(DeviceMessageDetailsActivity target, View source
  ) {
    this.target = target;

    // The activity sets its click, refresh and adapter wiring on these fields after they are bound
    // here.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'deviceName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_messageList, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceMessageDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw at the check above.
    this.target = null;

    // After this the activity's view fields are null and must not be used by late callbacks.
    target.backButton = null;
    target.deviceName = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
