/*
 * Binds each annotated view field of AddSOSAlarmToneActivity to its view by id, and clears the
 * fields again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches a given root. findRequiredViewAsType throws when an id is missing or
 * has the wrong type, using the field description in its message.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.VoiceLineView;

public class AddSOSAlarmToneActivity_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private AddSOSAlarmToneActivity target;

    @UiThread
    public AddSOSAlarmToneActivity_ViewBinding(AddSOSAlarmToneActivity target)
    {
        // Uses the decor view so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSOSAlarmToneActivity_ViewBinding(AddSOSAlarmToneActivity target, View source)
    {
        this.target = target;

        // The quoted field names only feed error messages when a lookup fails.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'cancelLayout'", LinearLayout.class);
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'recordLayout'", LinearLayout.class);
        target.saveLayout = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'saveLayout'", LinearLayout.class);
        target.voiceLineView = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voiceLineView'", VoiceLineView.class);
        target.stopLayout = Utils.findRequiredViewAsType(source, R.id.ll_stop, "field 'stopLayout'", LinearLayout.class);
        target.playLayout = Utils.findRequiredViewAsType(source, R.id.ll_play, "field 'playLayout'", LinearLayout.class);
        target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
        target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
        target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        AddSOSAlarmToneActivity target = this.target;
        // unbind may run once; a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call reaches the check above.
        this.target = null;

        target.backButton = null;
        target.nickNameAndIsOnline = null;
        target.time = null;
        target.cancelLayout = null;
        target.recordLayout = null;
        target.saveLayout = null;
        target.voiceLineView = null;
        target.stopLayout = null;
        target.playLayout = null;
        target.putDownAndUp = null;
        target.chooseDevice = null;
        target.windowLayout = null;
        target.headView = null;
    }
}
