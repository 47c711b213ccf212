/*
 * Links EditTravelActivity's ten view fields to the views of its layout by id and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument form takes any root view. Each lookup is required: when the id is absent or the
 * view cannot be cast to the field's class, an error is raised that names the quoted field, for
 * example if mcv_calendarView were a plain View.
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

public class EditTravelActivity_ViewBinding implements Unbinder {
  private EditTravelActivity target;

  public EditTravelActivity_ViewBinding(EditTravelActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public EditTravelActivity_ViewBinding(EditTravelActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.remindContent = Utils.findRequiredViewAsType(source, R.id.et_remindContent, "field 'remindContent'", EditText.class);
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'switchImage'", ImageView.class);
    target.weekName = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'weekName'", TextView.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateName'", TextView.class);
    target.timeName = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeName'", TextView.class);
    // The calendar type comes from the MaterialCalendarView library, so the layout must use that
    // class or a subclass for this id.
    target.materialCalendarView = Utils.findRequiredViewAsType(source, R.id.mcv_calendarView, "field 'materialCalendarView'", MaterialCalendarView.class);
    target.repeatLayout = Utils.findRequiredViewAsType(source, R.id.ll_repeatLayout, "field 'repeatLayout'", LinearLayout.class);
    target.isRepeat = Utils.findRequiredViewAsType(source, R.id.tv_isRepeat, "field 'isRepeat'", TextView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditTravelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above.
    this.target = null;

    // After these assignments the activity holds no references to the views.
    target.backButton = null;
    target.remindContent = null;
    target.switchImage = null;
    target.weekName = null;
    target.dateName = null;
    target.timeName = null;
    target.materialCalendarView = null;
    target.repeatLayout = null;
    target.isRepeat = null;
    target.saveLayout = null;
  }
}
