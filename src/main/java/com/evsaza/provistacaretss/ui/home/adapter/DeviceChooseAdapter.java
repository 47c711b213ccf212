/*
 * Shows each device as a row with a round avatar and its nickname, for picking a device. The
 * avatar is loaded from the device's image URL through Glide, or falls back to a default icon when
 * the URL is null or empty.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceChooseAdapter extends BaseQuickAdapter<GetAllDeviceInformationModel.DataBean, BaseViewHolder> {
    public DeviceChooseAdapter(Context mContext) {
        super(R.layout.adapter_device_choose_item);
        // mContext is the base adapter's inherited field; it is set here so convert can hand it to
        // Glide.
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, GetAllDeviceInformationModel.DataBean item) {
        CircleImageView headImage = helper.getView(R.id.civ_headImage);

        // Cancels any Glide load still pending on a recycled view, so a late download for the
        // previous device cannot overwrite the default icon set below.
        Glide.with(mContext).clear(headImage);
        if (item.getImgUrl() == null) {
            headImage.setImageResource(R.drawable.icon_user_main);
        } else {
            if (item.getImgUrl().equals("")) {
                headImage.setImageResource(R.drawable.icon_user_main);
            } else {
                Glide.with(mContext).load(item.getImgUrl()).into(headImage);
            }
        }

        helper.setText(R.id.tv_deviceName, item.getNickName());
    }
}
