/*
 * Binds the views of the AddTravelActivity layout to the activity's fields and later releases
 * them. The one-argument constructor uses the window's decor view as the lookup root and passes it
 * to the two-argument constructor. That constructor finds each required view by resource id and
 * casts it to its field's type. unbind() clears the stored target and nulls every bound field, so
 * each binding can be unbound only once.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.evsaza.provistacaretss.R;

public class AddTravelActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null means the bindings have been cleared.
   */
  private AddTravelActivity target;

  public AddTravelActivity_ViewBinding(AddTravelActivity target) {
    // The decor view is the window's top-level view, so ids in the content layout are found
    // beneath it; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddTravelActivity_ViewBinding(AddTravelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong class, and
    // the quoted field name appears in that error.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.remindContent = Utils.findRequiredViewAsType(source, R.id.et_remindContent, "field 'remindContent'", EditText.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    target.weekName = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekName'", TextView.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateName'", TextView.class);
    target.timeName = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeName'", TextView.class);
    target.materialCalendarView = Utils.findRequiredViewAsType(source, R.id.mcv_calendarView, "field 'materialCalendarView'", MaterialCalendarView.class);
    target.repeatLayout = Utils.findRequiredViewAsType(source, R.id.ll_repeatLayout, "field 'repeatLayout'", LinearLayout.class);
    target.isRepeat = Utils.findRequiredViewAsType(source, R.id.tv_isRepeat, "field 'isRepeat'", TextView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddTravelActivity target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding these views after unbinding.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.remindContent = null;
    target.switchImage = null;
    target.weekName = null;
    target.dateName = null;
    target.timeName = null;
    target.materialCalendarView = null;
    target.repeatLayout = null;
    target.isRepeat = null;
    target.saveLayout = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
