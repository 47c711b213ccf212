/*
 * Attaches AlarmReminderActivity's nine view fields, including its list and swipe-refresh
 * container, to views found by resource id, and detaches them again through the Unbinder
 * interface. Construction fills every field in one pass. unbind() nulls the same set and drops the
 * binding's own reference to the activity. Calling unbind() twice throws rather than clearing
 * twice.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class AlarmReminderActivity_ViewBinding implements Unbinder {
    private AlarmReminderActivity target;

    /**
     * Searches from the window's decor view, so the activity's layout must already be in place
     * when this runs.
     */
    public AlarmReminderActivity_ViewBinding(AlarmReminderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmReminderActivity_ViewBinding(AlarmReminderActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes the lookup throw with this field text in
        // the message. Renaming or removing one of these ids in the layout surfaces here.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addAlarm = Utils.findRequiredViewAsType(source, R.id.rl_addAlarm, "field 'addAlarm'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
        target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
        target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
        target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AlarmReminderActivity target = this.target;
        // Once target is null, any further unbind() call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.recyclerView = null;
        target.addAlarm = null;
        target.refreshLayout = null;
        target.nickNameAndIsOnline = null;
        target.putDownAndUp = null;
        target.chooseDevice = null;
        target.windowLayout = null;
        target.headView = null;
    }
}
