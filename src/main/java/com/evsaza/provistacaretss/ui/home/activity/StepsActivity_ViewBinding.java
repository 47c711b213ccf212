/*
 * Looks up each view id used by StepsActivity in a root view and stores the result in the matching
 * activity field. unbind clears those fields again and may run only once.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.donutProgress.DonutProgress;

public class StepsActivity_ViewBinding implements Unbinder {

    private StepsActivity target;

    /**
     * Uses the window's decor view as the root, so ids anywhere in the activity's layout are
     * found.
     */
    public StepsActivity_ViewBinding(StepsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StepsActivity_ViewBinding(StepsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so layout and field types must stay in step.
        target.donutProgress = Utils.findRequiredViewAsType(source, R.id.dp_donutProgress, "field 'donutProgress'", DonutProgress.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.likeImage = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'likeImage'", ImageView.class);
        target.targetImage = Utils.findRequiredViewAsType(source, R.id.iv_target, "field 'targetImage'", ImageView.class);
        target.goalStep = Utils.findRequiredViewAsType(source, R.id.tv_goalStep, "field 'goalStep'", TextView.class);
        target.steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'steps'", TextView.class);
        target.chooseTime = Utils.findRequiredViewAsType(source, R.id.tv_chooseTime, "field 'chooseTime'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
        target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
        target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
        target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StepsActivity target = this.target;
        // target is cleared before the fields, so a second unbind call fails here instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.donutProgress = null;
        target.backButton = null;
        target.likeImage = null;
        target.targetImage = null;
        target.goalStep = null;
        target.steps = null;
        target.chooseTime = null;
        target.refreshLayout = null;
        target.nickNameAndIsOnline = null;
        target.putDownAndUp = null;
        target.chooseDevice = null;
        target.windowLayout = null;
        target.headView = null;
    }
}
