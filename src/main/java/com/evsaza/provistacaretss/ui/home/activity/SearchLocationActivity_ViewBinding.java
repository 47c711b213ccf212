/*
 * Binds the address input, result list and cancel control of the place-search screen into the
 * activity's fields by resource ID, and clears them on unbind, following ButterKnife's Unbinder
 * contract. All three views are required, so binding must happen after the layout is inflated. The
 * activity's onCreate depends on these fields already being set.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target, View source) {
    this.target = target;

    // Throws with the field name if the ID is missing or the view is not the expected class.
    target.addressName = Utils.findRequiredViewAsType(source, R.id.et_addressName, "field 'addressName'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'cancel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationActivity target = this.target;
    // After the first unbind the target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The bound views are released; the activity must not use them after this.
    target.addressName = null;
    target.recyclerView = null;
    target.cancel = null;
  }
}
