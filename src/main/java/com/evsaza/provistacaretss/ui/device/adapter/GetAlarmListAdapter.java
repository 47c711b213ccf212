/*
 * Lists alarms: each row shows the alarm time as HH:MM, weekday names when the period string is a
 * weekly mask, and an on/off switch whose taps go to the child-click listener of BaseQuickAdapter.
 * The list field is a scratch buffer that each weekly row clears and fills again while its day
 * text is built.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.GetAlarmListModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GetAlarmListAdapter extends BaseQuickAdapter<GetAlarmListModel.DataBean, BaseViewHolder> {

    /**
     * Shared scratch buffer for the weekday labels, reused by every row; it holds only the last
     * weekly row built.
     */
    private List<String> list = new ArrayList<>();

    public GetAlarmListAdapter(Context mContext){
        super(R.layout.adapter_get_alarm_list_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetAlarmListModel.DataBean item) {
        // The alarm time must have at least four characters; for example "0730" is shown as
        // "07:30", and a shorter string throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time, item.getAlarmTime().substring(0,2)+":"+item.getAlarmTime().substring(2,4));

        // A period longer than six characters is read as a mask whose first seven characters are
        // Monday through Sunday; characters after the seventh are ignored.
        if (item.getTimePeriod().length()>6){
            helper.getView(R.id.tv_weekday).setVisibility(View.VISIBLE);

            if (list.size()>0){
                list.clear();
            }

            // Any character other than "1" adds an empty entry, so the buffer always holds seven
            // entries in weekday order.
            String mondayStr = item.getTimePeriod().substring(0,1);
            String tuesdayStr = item.getTimePeriod().substring(1,2);
            String wednesdayStr = item.getTimePeriod().substring(2,3);
            String thursdayStr = item.getTimePeriod().substring(3,4);
            String fridayStr = item.getTimePeriod().substring(4,5);
            String saturdayStr = item.getTimePeriod().substring(5,6);
            String sundayStr = item.getTimePeriod().substring(6,7);

            if (mondayStr.equals("1")){//星期一
                list.add(mContext.getResources().getString(R.string.s_monday)+" ");
            }else {
                list.add("");
            }

            if (tuesdayStr.equals("1")){//星期二
                list.add(mContext.getResources().getString(R.string.s_tuesday)+" ");
            }else {
                list.add("");
            }

            if (wednesdayStr.equals("1")){//星期三
                list.add(mContext.getResources().getString(R.string.s_wednesday)+" ");
            }else {
                list.add("");
            }

            if (thursdayStr.equals("1")){//星期四
                list.add(mContext.getResources().getString(R.string.s_thursday)+" ");
            }else {
                list.add("");
            }

            if (fridayStr.equals("1")){//星期五
                list.add(mContext.getResources().getString(R.string.s_friday)+" ");
            }else {
                list.add("");
            }

            if (saturdayStr.equals("1")){//星期六
                list.add(mContext.getResources().getString(R.string.s_saturday)+" ");
            }else {
                list.add("");
            }

            if (sundayStr.equals("1")){//星期日
                list.add(mContext.getResources().getString(R.string.s_sunday)+" ");
            }else {
                list.add("");
            }

            // For the mask "1010000" the join gives the Monday label, a space, the Wednesday label
            // and a trailing space; the trailing space is removed below.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0;i<list.size();i++){
                stringBuffer.append(list.get(i));
            }
            Log.d("GetAlarmListAdapter","Get2GTimerListAdapter222222------>"+stringBuffer.toString());
            // drop the trailing space; nothing to drop when no weekday is set
            String weekdays = stringBuffer.toString();
            helper.setText(R.id.tv_weekday,weekdays.isEmpty()?weekdays:weekdays.substring(0,weekdays.length()-1));
        }else {//不是周循环
            // Recycled rows may have shown weekdays before, so non-weekly alarms hide the text
            // explicitly.
            helper.getView(R.id.tv_weekday).setVisibility(View.GONE);
        }

        // The switch's selected state mirrors isOpen, and it is set on every bind because rows are
        // reused.
        if (item.isIsOpen()){
            helper.getView(R.id.iv_switch).setSelected(true);
        }else {
            helper.getView(R.id.iv_switch).setSelected(false);
        }
        // Registers the switch for child clicks, so the host gets the position of the alarm being
        // toggled.
        helper.addOnClickListener(R.id.iv_switch);
    }

    // 指定某集合删除重复
    private List<String> removeDuplicate(List<String> list) {
        // The LinkedHashSet keeps the first copy of each string in its original order; the given
        // list is emptied, filled again and returned as the same object.
        Set<String> set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
}
