/*
 * Lists Wi-Fi groups, one row per bean with the group name and the date it was added, backed by
 * the list given at construction.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetWiFiListModel;

import java.util.List;

public class GetWiFiListAdapter extends BaseQuickAdapter<GetWiFiListModel.DataBean,BaseViewHolder> {

    public GetWiFiListAdapter(List<GetWiFiListModel.DataBean> data, Context mContext) {
        super(R.layout.adapter_device_get_wifi_list_item, data);
        this.mContext = mContext;
    }

    /**
     * The date string is shown as returned, with no parsing or formatting.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetWiFiListModel.DataBean item) {
        helper.setText(R.id.tv_groupName,item.getGroupName());
        helper.setText(R.id.tv_time,item.getAddDate());
    }
}
