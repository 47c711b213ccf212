/*
 * Binds the JCameraView of SmallVideoActivity from its layout, searching under the decor view or a
 * given root, and nulls the field on unbind. A missing or mistyped view throws at bind time, and a
 * second unbind throws.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.evsaza.provistacaretss.R;

public class SmallVideoActivity_ViewBinding implements Unbinder {
  private SmallVideoActivity target;

  public SmallVideoActivity_ViewBinding(SmallVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmallVideoActivity_ViewBinding(SmallVideoActivity target, View source) {
    this.target = target;

    // initViews in SmallVideoActivity uses this field right away, so this lookup must succeed
    // before it runs.
    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.j_camera_view, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  public void unbind() {
    SmallVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCameraView = null;
  }
}
