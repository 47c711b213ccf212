/*
 * Shows alarm tone choices, each with a name and a selection marker. Picking is left to the host,
 * because taps on rl_select go to the base adapter's child click listener and are not handled
 * here.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.SOSAlarmToneModel;

public class SOSAlarmToneAdapter extends BaseQuickAdapter<SOSAlarmToneModel.DataBean,BaseViewHolder> {

    public SOSAlarmToneAdapter(Context mContext) {
        super(R.layout.adapter_sos_alarm_tone_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SOSAlarmToneModel.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.addOnClickListener(R.id.rl_select);

        // The marker is set from the bean on every bind, so a reused row never keeps another
        // tone's state.
        if (item.isIsSelected()){
            helper.getView(R.id.iv_select).setSelected(true);
        }else {
            helper.getView(R.id.iv_select).setSelected(false);
        }
    }
}
