/*
 * Lists timers, each with its set time, an on/off switch and, when the time period is non-empty, a
 * line of weekday labels. The label line is built by checking timePeriod for each digit from 1 to
 * 7. Each digit present maps to a Chinese weekday character followed by a space, and the labels
 * are joined in Monday-to-Sunday order. Taps on the switch are registered as child clicks for the
 * host to handle.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.Get2GTimerListModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Get2GTimerListAdapter extends BaseQuickAdapter<Get2GTimerListModel.DataBean, BaseViewHolder> {
    /**
     * Scratch list shared by every convert call; it is cleared and rebuilt for each row, so its
     * contents belong only to the row being bound.
     */
    private List<String> list = new ArrayList<>();

    public Get2GTimerListAdapter(Context mContext) {
        super(R.layout.adapter_get_2g_timer_list_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Get2GTimerListModel.DataBean item) {
        helper.setText(R.id.tv_time, item.getSetTime());

        if (item.getTimePeriod().length() > 0) {
            helper.getView(R.id.tv_weekday).setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                list.clear();
            }
            Log.d("Get2GTimerListAdapter", "Get2GTimerListAdapter------>" + item.getTimePeriod());

            // Matching is by containment, so order and separators in timePeriod don't matter:
            // "1,3,7" and "731" both produce Monday, Wednesday and Sunday. An absent day adds an
            // empty string, which keeps seven slots before deduplication.
            if (item.getTimePeriod().contains("1")) {
                list.add("一 ");
            } else {
                list.add("");
            }

            if (item.getTimePeriod().contains("2")) {
                list.add("二 ");
            } else {
                list.add("");
            }

            if (item.getTimePeriod().contains("3")) {
                list.add("三 ");
            } else {
                list.add("");
            }

            if (item.getTimePeriod().contains("4")) {
                list.add("四 ");
            } else {
                list.add("");
            }

            if (item.getTimePeriod().contains("5")) {
                list.add("五 ");
            } else {
                list.add("");
            }

            if (item.getTimePeriod().contains("6")) {
                list.add("六 ");
            } else {
                list.add("");
            }

            if (item.getTimePeriod().contains("7")) {
                list.add("日 ");
            } else {
                list.add("");
            }

            // Collapses the repeated empty strings into one, which joins to nothing; real labels
            // are all distinct, so none are lost.
            list = removeDuplicate(list);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
            }

            Log.d("Get2GTimerListAdapter", "Get2GTimerListAdapter222222------>" + sb.toString());

            String weekdays = sb.toString();
            // Drops the trailing space after the last label, so "一 三 " becomes "一 三". If no digit
            // matched, the string is empty and is kept as it is.
            helper.setText(R.id.tv_weekday, weekdays.length() > 0 ? weekdays.substring(0, weekdays.length() - 1) : weekdays);

        } else {
            helper.getView(R.id.tv_weekday).setVisibility(View.GONE);
        }

        // The selected state drives the switch image and is set both ways because rows are
        // recycled.
        if (item.isIsOpen()) {
            helper.getView(R.id.iv_switch).setSelected(true);
        } else {
            helper.getView(R.id.iv_switch).setSelected(false);
        }
        helper.addOnClickListener(R.id.iv_switch);
    }


    /**
     * The LinkedHashSet keeps the first occurrence of each entry in its original order. The list
     * passed in is cleared, refilled in place and then returned.
     */
    private List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
}
