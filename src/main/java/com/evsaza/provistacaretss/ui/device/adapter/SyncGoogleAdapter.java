/*
 * Turns synced calendar events into rows with a title, a date, a start time or an all-day label,
 * and a repeat label read from the event's repeat rule. Label text comes from string resources
 * through the context kept by the base adapter.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.SyncGoogleModel;

public class SyncGoogleAdapter extends BaseQuickAdapter<SyncGoogleModel,BaseViewHolder> {


    public SyncGoogleAdapter(Context mContext) {
        super(R.layout.adapter_sync_google_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SyncGoogleModel item) {
        helper.setText(R.id.tv_travelName,item.getTitle());
        // Keeps the first ten characters, which is the date part of a yyyy-MM-ddTHH:mm value, so
        // the string needs at least ten characters.
        helper.setText(R.id.tv_time,item.getTime().substring(0,10));


        // A value containing "T" is read as date-time, and characters 11 to 16 give HH:mm, so
        // yyyy-MM-ddTHH:mm:ss shows HH:mm. Without "T", the event is labelled all day.
        if (item.getAllDay().contains("T")){
            helper.setText(R.id.tv_isAllDay,item.getAllDay().substring(11,16));
        }else{
            helper.setText(R.id.tv_isAllDay,mContext.getResources().getString(R.string.all_day));
        }


        // An empty rule means the event does not repeat.
        if (item.getRepeatType().equals("")){
            helper.setText(R.id.tv_isRepeat,mContext.getResources().getString(R.string.no_repeat));
        }else {
            // Takes the text from the first "=" to the next ";", so "FREQ=WEEKLY;BYDAY=MO" gives
            // "WEEKLY". With no "=", the text up to the first ";" is used.
            String repeat = item.getRepeatType().substring(item.getRepeatType().indexOf("=") + 1, item.getRepeatType().length()).split(";")[0];
            // Any frequency other than these four, such as HOURLY, falls back to the no-repeat
            // label.
            if (repeat.equals("DAILY")){
                helper.setText(R.id.tv_isRepeat,mContext.getResources().getString(R.string.every_day));
            }else if (repeat.equals("WEEKLY")){
                helper.setText(R.id.tv_isRepeat,mContext.getResources().getString(R.string.every_week));
            }else if (repeat.equals("MONTHLY")){
                helper.setText(R.id.tv_isRepeat,mContext.getResources().getString(R.string.every_month));
            }else if (repeat.equals("YEARLY")){
                helper.setText(R.id.tv_isRepeat,mContext.getResources().getString(R.string.every_year));
            }else{
                helper.setText(R.id.tv_isRepeat,mContext.getResources().getString(R.string.no_repeat));
            }
        }
    }
}
