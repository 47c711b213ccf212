/*
 * Wires ten views of the travel calendar screen into TravelCalendarActivity fields, including a
 * MaterialCalendarView and a RecyclerView, and releases them on unbind. The activity-only
 * constructor passes in the window's decor view, and the two-argument constructor does every
 * lookup. unbind can only follow a successful construction and may be called once.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.evsaza.provistacaretss.R;

public class TravelCalendarActivity_ViewBinding implements Unbinder {
  private TravelCalendarActivity target;

  public TravelCalendarActivity_ViewBinding(TravelCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TravelCalendarActivity_ViewBinding(TravelCalendarActivity target, View source) {
    // Fields are assigned directly, so each must be non-private in the activity, and each stays
    // unset until its lookup below runs.
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.materialCalendarView = Utils.findRequiredViewAsType(source, R.id.mcv_calendarView, "field 'materialCalendarView'", MaterialCalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addTravel = Utils.findRequiredViewAsType(source, R.id.rl_addTravel, "field 'addTravel'", RelativeLayout.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    // Last lookup: if an earlier one throws, the fields bound before it stay set while the later
    // ones remain unassigned.
    target.syncGoogle = Utils.findRequiredViewAsType(source, R.id.tv_syncGoogle, "field 'syncGoogle'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity drop its references to the view tree, and code
    // that reads these fields after unbind gets null.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.materialCalendarView = null;
    target.recyclerView = null;
    target.addTravel = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.syncGoogle = null;
  }
}
