/*
 * Binds the explanation screen's title bar and WebView from a root view into the activity's
 * fields, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the root. Either lookup throws if its id is missing or the view has another type. A second call
 * to unbind throws because the first call drops the target.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class BloodPressureKnowMoreActivity_ViewBinding implements Unbinder {
  private BloodPressureKnowMoreActivity target;

  public BloodPressureKnowMoreActivity_ViewBinding(BloodPressureKnowMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressureKnowMoreActivity_ViewBinding(BloodPressureKnowMoreActivity target,
      View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    BloodPressureKnowMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind fail the null check above.
    this.target = null;

    target.myTitleBar = null;
    target.webView = null;
  }
}
