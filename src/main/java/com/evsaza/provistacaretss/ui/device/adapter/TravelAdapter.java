/*
 * Shows travel items with their name and either an all-day label or the reminder time cut to
 * HH:mm.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.TravelModel;

public class TravelAdapter extends BaseQuickAdapter<TravelModel.DataBean,BaseViewHolder> {

    /**
     * Holds the constructor's context, which convert uses to read string resources.
     */
    private Context mContext;

    public TravelAdapter(Context context) {
        super(R.layout.adapter_travel_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelModel.DataBean item) {

        // Characters 11 to 16 are taken as HH:mm. This runs only for timed items, so only their
        // reminder time needs at least 16 characters.
        String formatTime = item.isAllDay() ? null : item.getReminderTime().substring(11, 16);



        // formatTime is null exactly when the item is all day, so the branch that shows it always
        // has a value.
        if (item.isAllDay()){
            helper.setText(R.id.tv_time,mContext.getResources().getString(R.string.all_day));
        }else{
            helper.setText(R.id.tv_time,formatTime);
        }




        helper.setText(R.id.tv_travelName,item.getName());
    }


}
