/*
 * Binds the title bar and WebView of the heart-rate information screen into the activity's fields
 * by resource ID and clears them on unbind, following ButterKnife's Unbinder contract. Both views
 * are required, so binding must follow layout inflation, and unbind works only once per instance.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class RateKnowMoreActivity_ViewBinding implements Unbinder {
  private RateKnowMoreActivity target;

  @UiThread
  public RateKnowMoreActivity_ViewBinding(RateKnowMoreActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateKnowMoreActivity_ViewBinding(RateKnowMoreActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    // The activity uses this WebView straight after binding, so a missing or retyped view fails
    // here first.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateKnowMoreActivity target = this.target;
    // A null target means unbind already ran; calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.webView = null;
  }
}
