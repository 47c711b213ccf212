/*
 * Shows balance and traffic records as rows of a BaseQuickAdapter list, one row layout per
 * DataBean, filling a time text and a content text from each record. The constructor passes no
 * data, so records arrive later through the base adapter's data methods.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetBalanceAndTrafficListModel;

public class BalanceAndTrafficAdapter extends BaseQuickAdapter<GetBalanceAndTrafficListModel.DataBean, BaseViewHolder> {

    public BalanceAndTrafficAdapter(Context mContext){
        super(R.layout.adapter_balance_traffic_item);
        // No mContext field is declared here, so this assigns the field inherited from
        // BaseQuickAdapter.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetBalanceAndTrafficListModel.DataBean item) {
        helper.setText(R.id.tv_time, item.getAddDate());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
