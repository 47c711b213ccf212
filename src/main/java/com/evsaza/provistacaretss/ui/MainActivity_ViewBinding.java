/*
 * Assigns MainActivity's six view fields by looking up their resource ids, and unbind sets the
 * same six fields back to null.
 */
package com.evsaza.provistacaretss.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * This constructor uses the window's decor view as the search root, so the activity's content
   * view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout missing any of these ids fails right here.
    target.showFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_show, "field 'showFrameLayout'", FrameLayout.class);
    target.homeRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'homeRadioButton'", RadioButton.class);
    target.mapRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_map, "field 'mapRadioButton'", RadioButton.class);
    target.functionRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_function, "field 'functionRadioButton'", RadioButton.class);
    target.mineRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mineRadioButton'", RadioButton.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'tabBar'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Since target is nulled below, unbind succeeds only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showFrameLayout = null;
    target.homeRadioButton = null;
    target.mapRadioButton = null;
    target.functionRadioButton = null;
    target.mineRadioButton = null;
    target.tabBar = null;
  }
}
