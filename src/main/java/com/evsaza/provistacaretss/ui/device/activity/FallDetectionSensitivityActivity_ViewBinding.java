/*
 * Binds fourteen view fields of FallDetectionSensitivityActivity to views looked up by id under a
 * root view, and clears them again on unbind. The one-argument constructor passes the activity
 * window's decor view as that root, so it only finds views once the activity's content is in
 * place. The two-argument constructor does every lookup, and any id that is missing or of the
 * wrong type makes ButterKnife throw. It keeps the target so that unbind can later null each
 * field, and a second unbind throws because the target has already been cleared.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class FallDetectionSensitivityActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is what marks the binding as
   * spent.
   */
  private FallDetectionSensitivityActivity target;

  @UiThread
  public FallDetectionSensitivityActivity_ViewBinding(FallDetectionSensitivityActivity target) {
    // The decor view is the root of the whole window, so ids are searched across the entire
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FallDetectionSensitivityActivity_ViewBinding(FallDetectionSensitivityActivity target,
      View source) {
    // Stored before the lookups so that unbind can reach the same instance later.
    this.target = target;

    // Each lookup casts to the declared widget type, so the layout must declare these ids with
    // these view classes or construction fails with the quoted field name in the message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    target.lowLayout = Utils.findRequiredViewAsType(source, R.id.rl_low, "field 'lowLayout'", RelativeLayout.class);
    target.lowImage = Utils.findRequiredViewAsType(source, R.id.iv_low, "field 'lowImage'", ImageView.class);
    target.mediumLayout = Utils.findRequiredViewAsType(source, R.id.rl_medium, "field 'mediumLayout'", RelativeLayout.class);
    target.mediumImage = Utils.findRequiredViewAsType(source, R.id.iv_medium, "field 'mediumImage'", ImageView.class);
    target.highLayout = Utils.findRequiredViewAsType(source, R.id.rl_high, "field 'highLayout'", RelativeLayout.class);
    target.highImage = Utils.findRequiredViewAsType(source, R.id.iv_high, "field 'highImage'", ImageView.class);
    target.levelLayout = Utils.findRequiredViewAsType(source, R.id.ll_levelLayout, "field 'levelLayout'", LinearLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FallDetectionSensitivityActivity target = this.target;
    // Guards against a second call: the first call sets target to null, so a repeat fails fast
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step failed the binding could not
    // be reused.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; any code that
    // touches them after unbind gets a NullPointerException.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.switchImage = null;
    target.lowLayout = null;
    target.lowImage = null;
    target.mediumLayout = null;
    target.mediumImage = null;
    target.highLayout = null;
    target.highImage = null;
    target.levelLayout = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
