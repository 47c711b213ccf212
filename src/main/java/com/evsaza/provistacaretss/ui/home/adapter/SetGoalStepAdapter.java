/*
 * Shows one row per SetGoalStepModel in adapter_set_goal_step, each displaying that goal's step
 * value.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.SetGoalStepModel;

public class SetGoalStepAdapter extends BaseQuickAdapter<SetGoalStepModel, BaseViewHolder> {


    public SetGoalStepAdapter(Context context) {
        super(R.layout.adapter_set_goal_step);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SetGoalStepModel item) {

        // Concatenating with "" makes the value a String, so the string overload of setText is
        // used.
        helper.setText(R.id.tv_step, item.getStep() + "");

    }


}
