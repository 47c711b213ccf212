/*
 * Shows scanned Wi-Fi networks with a name and a signal icon. It uses the same strength bands as
 * the nearby list, but the signal is held as a string.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetDeviceScanModel;

public class WifiDataTransmissionAdapter extends BaseQuickAdapter<GetDeviceScanModel.DataBean, BaseViewHolder> {

    public WifiDataTransmissionAdapter(Context mContext) {
        super(R.layout.adapter_wifi_scan_list_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetDeviceScanModel.DataBean item) {
        helper.setText(R.id.tv_wifiName, item.getName());


        // getSignal is parsed again in each test, so it must be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException. For example, "-72" fails the first two
        // bands and gets icon 03.
        if (Integer.parseInt(item.getSignal()) < 0 && Integer.parseInt(item.getSignal()) >= -55) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_05);
        } else if (Integer.parseInt(item.getSignal()) < -55 && Integer.parseInt(item.getSignal()) >= -70) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_04);
        } else if (Integer.parseInt(item.getSignal()) < -70 && Integer.parseInt(item.getSignal()) >= -80) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_03);
        } else if (Integer.parseInt(item.getSignal()) < -80 && Integer.parseInt(item.getSignal()) >= -100) {
            helper.setImageResource(R.id.iv_wifiSignal, R.drawable.icon_wifi_02);
        } else {
            // Values of 0 or above, or below -100, set no icon and are only logged.
            Log.d("WIFIInforBean", "WIFIInforBean------->" + item.getSignal());
        }

    }
}
