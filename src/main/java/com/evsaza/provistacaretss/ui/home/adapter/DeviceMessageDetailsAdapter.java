/*
 * Renders a device's message entries, each with a time, its text and an icon chosen from the
 * numeric message type. Entries of type 100 also show one of three state panels chosen by
 * agreeState: pending with agree and refuse controls (0), agreed (1) or refused (-1). Taps on the
 * agree, refuse and whole-row views are registered as child clicks. The hosting screen handles
 * them through the adapter's item child click listener, not here.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.DeviceMessageDetailsModel;

public class DeviceMessageDetailsAdapter extends BaseQuickAdapter<DeviceMessageDetailsModel.DataBean, BaseViewHolder> {

    public DeviceMessageDetailsAdapter(Context mContext) {
        super(R.layout.adapter_home_device_message_details_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMessageDetailsModel.DataBean item) {
        helper.setText(R.id.tv_time, item.getAddDate());
        helper.setText(R.id.tv_content, item.getMsgData());
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
        helper.addOnClickListener(R.id.ll_click);

        // Every branch sets all three panels because recycled rows keep the previous item's
        // visibility. For example, a type 100 item with agreeState 1 shows only ll_agree. Any
        // other type, or an agreeState outside 0, 1 and -1, hides all three.
        if (item.getType() == 100 && item.getAgreeState() == 0) {
            helper.getView(R.id.ll_isAgree).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_agree).setVisibility(View.GONE);
            helper.getView(R.id.ll_refuse).setVisibility(View.GONE);
        } else if (item.getType() == 100 && item.getAgreeState() == 1) {
            helper.getView(R.id.ll_isAgree).setVisibility(View.GONE);
            helper.getView(R.id.ll_agree).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_refuse).setVisibility(View.GONE);
        } else if (item.getType() == 100 && item.getAgreeState() == -1) {
            helper.getView(R.id.ll_isAgree).setVisibility(View.GONE);
            helper.getView(R.id.ll_agree).setVisibility(View.GONE);
            helper.getView(R.id.ll_refuse).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_isAgree).setVisibility(View.GONE);
            helper.getView(R.id.ll_agree).setVisibility(View.GONE);
            helper.getView(R.id.ll_refuse).setVisibility(View.GONE);
        }

        // Types 100, 101, 200, 204, 205 and 206 share the application icon, and the next branch
        // gives 207, 202 and 203 the manager icon; each type matches the first branch that lists
        // it.
        if (item.getType() == 100 || item.getType() == 101 ||
                item.getType() == 200 || item.getType() == 204 ||
                item.getType() == 205 || item.getType() == 206) {
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_application);
        } else if (item.getType() == 207 || item.getType() == 202 || item.getType() == 203) {
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_manager);
        } else if (item.getType() == 400) {//Fall alarm
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_fall_alarm);
        } else if (item.getType() == 401) {//SOS
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_sos);
        } else if (item.getType() == 402) {//Low power
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_low_power);
        } else if (item.getType() == 403 || item.getType() == 404) {//Geo-fence
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_geo_fence);
        } else if (item.getType() == 502 || item.getType() == 503) {//Device information
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_device_information);
        } else if (item.getType() == 504 || item.getType() == 505) {//Shut down
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_shut_down);
        } else {
            // Types not listed above fall back to the application icon, and the type and message
            // text are written to the debug log.
            helper.setImageResource(R.id.iv_image, R.drawable.icon_message_application);
            Log.d("MessageDetailsAdapter", "MessageDetailsAdapter-------->" + item.getType());
            Log.d("MessageDetailsAdapter", "MessageDetailsAdapter-------->" + item.getMsgData());
        }
    }
}
