/*
 * Connects AddWiFiActivity's ten view fields to views in its layout and later clears them,
 * following Butter Knife's Unbinder contract. A constructor looks up each view by resource id
 * under a root view and stores it directly in the matching activity field. unbind() then sets
 * those same fields back to null. The binding holds the activity in its own target field, so
 * unbind() can succeed only once and only after construction.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class AddWiFiActivity_ViewBinding implements Unbinder {
    private AddWiFiActivity target;

    /**
     * Uses the window's decor view as the search root, so each id must exist somewhere in the
     * activity's current content; this works only after the content view has been set.
     */
    public AddWiFiActivity_ViewBinding(AddWiFiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddWiFiActivity_ViewBinding(AddWiFiActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field text given here, if the id is absent or the view is
        // not of the stated class. A layout edit that drops or retypes one of these views
        // therefore fails at bind time.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
        target.saveLayout = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'saveLayout'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.et_groupName, "field 'groupName'", EditText.class);
        target.WiFiLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'WiFiLocation'", RelativeLayout.class);
        target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
        target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
        target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddWiFiActivity target = this.target;
        // Because target is cleared before the fields are nulled, a second unbind() stops at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backButton = null;
        target.nickNameAndIsOnline = null;
        target.saveLayout = null;
        target.recyclerView = null;
        target.groupName = null;
        target.WiFiLocation = null;
        target.putDownAndUp = null;
        target.chooseDevice = null;
        target.windowLayout = null;
        target.headView = null;
    }
}
