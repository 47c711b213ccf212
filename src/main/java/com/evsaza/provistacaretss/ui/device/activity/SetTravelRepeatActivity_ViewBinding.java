/*
 * Binds the eleven views of the repeat-choice screen onto SetTravelRepeatActivity's fields and
 * clears them on unbind. These are five option rows, their five selection icons and the back row.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches a given root. The fields must be filled before SetTravelRepeatActivity's initViews
 * attaches its click listeners, because that method dereferences each of them.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SetTravelRepeatActivity_ViewBinding implements Unbinder {
  private SetTravelRepeatActivity target;

  public SetTravelRepeatActivity_ViewBinding(SetTravelRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetTravelRepeatActivity_ViewBinding(SetTravelRepeatActivity target, View source) {
    this.target = target;

    // Each row id is paired with its icon id. A missing or mistyped view throws here, and the
    // quoted text names the field in the error.
    target.noRepeatLayout = Utils.findRequiredViewAsType(source, R.id.rl_noRepeat, "field 'noRepeatLayout'", RelativeLayout.class);
    target.noRepeatImage = Utils.findRequiredViewAsType(source, R.id.iv_noRepeat, "field 'noRepeatImage'", ImageView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'dayLayout'", RelativeLayout.class);
    target.dayImage = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'dayImage'", ImageView.class);
    target.weekLayout = Utils.findRequiredViewAsType(source, R.id.rl_week, "field 'weekLayout'", RelativeLayout.class);
    target.weekImage = Utils.findRequiredViewAsType(source, R.id.iv_week, "field 'weekImage'", ImageView.class);
    target.monthLayout = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'monthLayout'", RelativeLayout.class);
    target.monthImage = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'monthImage'", ImageView.class);
    target.yearLayout = Utils.findRequiredViewAsType(source, R.id.rl_year, "field 'yearLayout'", RelativeLayout.class);
    target.yearImage = Utils.findRequiredViewAsType(source, R.id.iv_year, "field 'yearImage'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SetTravelRepeatActivity target = this.target;
    // Only the first unbind succeeds; later calls throw because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noRepeatLayout = null;
    target.noRepeatImage = null;
    target.dayLayout = null;
    target.dayImage = null;
    target.weekLayout = null;
    target.weekImage = null;
    target.monthLayout = null;
    target.monthImage = null;
    target.yearLayout = null;
    target.yearImage = null;
    target.backButton = null;
  }
}
