/*
 * Lists devices for the message screen, each with nickname, avatar and an unread-message badge.
 * The avatar is loaded from the image URL through Glide and falls back to a default icon when the
 * URL is null or empty. The badge appears only when the unread count is above zero.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceMessageListAdapter extends BaseQuickAdapter<GetAllDeviceInformationModel.DataBean, BaseViewHolder> {
    /**
     * This field hides the base adapter's own mContext; the constructor sets this one, and convert
     * reads this one for Glide.
     */
    private Context mContext;

    public DeviceMessageListAdapter(Context mContext) {
        super(R.layout.adapter_home_device_message_list_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAllDeviceInformationModel.DataBean item) {
        helper.setText(R.id.tv_deviceName, item.getNickName());

        CircleImageView headImage = helper.getView(R.id.iv_image);

        // Clears pending Glide loads on the recycled view first, so an earlier device's image
        // cannot land after the default icon is set.
        Glide.with(mContext).clear(headImage);
        if (item.getImgUrl() == null) {
            helper.setImageResource(R.id.iv_image, R.drawable.icon_user_main);
        } else {
            if (item.getImgUrl().equals("")) {
                helper.setImageResource(R.id.iv_image, R.drawable.icon_user_main);
            } else {
                Glide.with(mContext).load(item.getImgUrl()).into(headImage);
            }
        }


        // A count of zero or less hides the badge with GONE instead of only blanking its text, so
        // a recycled row drops the previous device's count.
        if (item.getUnReadCount() > 0) {
            helper.getView(R.id.tv_unread_count).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_unread_count, String.valueOf(item.getUnReadCount()));
        } else {
            helper.getView(R.id.tv_unread_count).setVisibility(View.GONE);
        }
    }
}
