/*
 * Connects each @BindView field of AddAlarmReminderActivity to its view by resource id, and sets
 * those fields back to null on unbind. The constructor that takes only the activity searches under
 * the window's decor view. The two-argument constructor searches under a given root and casts each
 * match to its field's type. Calling unbind a second time throws instead of silently doing
 * nothing.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class AddAlarmReminderActivity_ViewBinding implements Unbinder {
  private AddAlarmReminderActivity target;

  public AddAlarmReminderActivity_ViewBinding(AddAlarmReminderActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddAlarmReminderActivity_ViewBinding(AddAlarmReminderActivity target, View source) {
    this.target = target;

    // The description string names the field in any failure message from the lookup. The class
    // argument sets the type the found view is cast to.
    target.alarmName = Utils.findRequiredViewAsType(source, R.id.et_alarmName, "field 'alarmName'", EditText.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.checkBox_1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'checkBox_1'", CheckBox.class);
    target.checkBox_2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'checkBox_2'", CheckBox.class);
    target.checkBox_3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'checkBox_3'", CheckBox.class);
    target.checkBox_4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'checkBox_4'", CheckBox.class);
    target.checkBox_5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'checkBox_5'", CheckBox.class);
    target.checkBox_6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'checkBox_6'", CheckBox.class);
    target.checkBox_7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'checkBox_7'", CheckBox.class);
    target.chooseTime = Utils.findRequiredViewAsType(source, R.id.ll_chooseTime, "field 'chooseTime'", LinearLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAlarmReminderActivity target = this.target;
    // target is nulled on the first unbind, so any later call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releases the activity reference before clearing its fields, so this binding no longer holds
    // the activity.
    this.target = null;

    target.alarmName = null;
    target.backButton = null;
    target.checkBox_1 = null;
    target.checkBox_2 = null;
    target.checkBox_3 = null;
    target.checkBox_4 = null;
    target.checkBox_5 = null;
    target.checkBox_6 = null;
    target.checkBox_7 = null;
    target.chooseTime = null;
    target.saveLayout = null;
    target.time = null;
  }
}
