/*
 * Connects the title bar and list fields of TimeZoneChooseActivity to views in its layout and
 * clears them again on unbind. The one-argument constructor searches the decor view of the
 * activity's window. The two-argument constructor searches any given root and throws if either id
 * is missing or has the wrong view type.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class TimeZoneChooseActivity_ViewBinding implements Unbinder {
  private TimeZoneChooseActivity target;

  @UiThread
  public TimeZoneChooseActivity_ViewBinding(TimeZoneChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeZoneChooseActivity_ViewBinding(TimeZoneChooseActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_timeStampList, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TimeZoneChooseActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.listView = null;
  }
}
