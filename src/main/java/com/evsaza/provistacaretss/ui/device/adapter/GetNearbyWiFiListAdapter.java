/*
 * Binds nearby Wi-Fi entries to list rows that show the name, the MAC, a signal icon picked by
 * strength band and a selection marker. The selection is stored on each item bean and set again on
 * every bind, so it follows the data and not the reused row view. A row click flips the bean's
 * flag and the marker together. It then reports only the new state through chooseWiFiListener.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetNearbyWiFiListModel;

import java.util.List;

public class GetNearbyWiFiListAdapter extends BaseQuickAdapter<GetNearbyWiFiListModel.DataBean.WIFIInforBean, BaseViewHolder> {


    private List<GetNearbyWiFiListModel.DataBean.WIFIInforBean> mData;


    /**
     * Must be set before any row is clicked, because the click handler calls it without a check.
     */
    private chooseWiFiListener listener;

    public void setChooseWiFiListener(chooseWiFiListener listener) {
        this.listener = listener;
    }


    public GetNearbyWiFiListAdapter(List<GetNearbyWiFiListModel.DataBean.WIFIInforBean> data, Context mContext) {
        super(R.layout.adapter_get_nearby_wifi_list_item, data);
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GetNearbyWiFiListModel.DataBean.WIFIInforBean item) {
        helper.setText(R.id.tv_wifiName, item.getName());
        helper.setText(R.id.tv_macName, item.getMac());
        Log.d("WIFIInforBean","WIFIInforBean------->"+item.isSelect());


        // The bands, strongest first, are [-55, 0) for icon 05, [-70, -55) for icon 04, [-80, -70)
        // for icon 03 and [-100, -80) for icon 02. For example, -60 fails the first test and
        // matches the second.
        if (item.getSignal() < 0 && item.getSignal() >= -55) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_05);
        } else if (item.getSignal() < -55 && item.getSignal() >= -70) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_04);
        } else if (item.getSignal() < -70 && item.getSignal() >= -80) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_03);
        } else if (item.getSignal() < -80 && item.getSignal() >= -100) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_02);
        } else {
            // A signal of 0 or above, or below -100, sets no icon and is only logged.
            Log.d("WIFIInforBean","WIFIInforBean------->"+item.getSignal());
        }



        // The marker is set from the bean on every bind, so a reused row never keeps the state of
        // the entry it showed before.
        if (item.isSelect()) {
            helper.getView(R.id.iv_select).setSelected(true);
        } else {
            helper.getView(R.id.iv_select).setSelected(false);
        }

        // The handler is replaced on each bind and captures that bind's item, so a click toggles
        // the bean now shown in the row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isSelect()){
                    helper.getView(R.id.iv_select).setSelected(false);
                    item.setSelect(false);
                    listener.isSelect(false);
                }else {
                    helper.getView(R.id.iv_select).setSelected(true);
                    item.setSelect(true);
                    listener.isSelect(true);

                }

            }
        });




    }


    /**
     * Receives the new selection state after a click, with no item or position passed.
     */
    public interface chooseWiFiListener {
        void isSelect(boolean isSelect);
    }
}
