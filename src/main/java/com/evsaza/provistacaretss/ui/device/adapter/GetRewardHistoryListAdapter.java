/*
 * Shows reward history as rows of a name and a date; the list starts with no data, so the host
 * must supply items through the base adapter.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetRewardHistoryModel;

public class GetRewardHistoryListAdapter extends BaseQuickAdapter<GetRewardHistoryModel.DataBean,BaseViewHolder> {

    public GetRewardHistoryListAdapter(Context mContext) {
        super(R.layout.adapter_reward_list_item);
        this.mContext = mContext;
    }

    /**
     * Both values are shown as the bean returns them, without formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetRewardHistoryModel.DataBean item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_time,item.getDate());
    }

}
