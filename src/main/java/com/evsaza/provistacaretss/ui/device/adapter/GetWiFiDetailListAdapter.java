/*
 * Binds the Wi-Fi entries of a group, taken from the list given at construction, to rows that show
 * each entry's name and MAC address.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetWiFiListModel;

import java.util.List;

public class GetWiFiDetailListAdapter extends BaseQuickAdapter<GetWiFiListModel.DataBean.WIFIInforBean, BaseViewHolder> {


    public GetWiFiDetailListAdapter(List<GetWiFiListModel.DataBean.WIFIInforBean> data, Context mContext) {
        super(R.layout.adapter_wifi_detail_list_item, data);
        this.mContext = mContext;
    }

    /**
     * Only text is bound here; unlike the nearby list, there is no signal icon and no selection
     * handling.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final GetWiFiListModel.DataBean.WIFIInforBean item) {
        helper.setText(R.id.tv_wifiName, item.getName());
        helper.setText(R.id.tv_macName, item.getMac());


    }
}
