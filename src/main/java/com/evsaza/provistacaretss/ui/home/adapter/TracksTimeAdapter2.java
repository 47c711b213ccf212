/*
 * Binds a list of time-range rows for a track view and highlights each range that holds at least
 * one GPS point. Each time a row is bound, convert scans every point of the shared TracksModel,
 * turns its gpsTime into epoch seconds and flags the row for the hour it falls in after dateBegin,
 * then styles the current row from its click and check flags. Tapping a row makes it the only
 * checked row, redraws the list and passes the row's start and end text, split at '~', to the
 * registered OnChangeMarkerListener.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.TracksModel;
import com.evsaza.provistacaretss.ui.home.model.TracksTimeModel;
import com.evsaza.provistacaretss.utils.TimeUtils;

public class TracksTimeAdapter2 extends BaseQuickAdapter<TracksTimeModel, BaseViewHolder> {
    /**
     * Single listener told of row taps; until setOnCheckOnChangeMarkerListener is called it stays
     * null and taps only move the check mark.
     */
    private OnChangeMarkerListener mOnCheckOnChangeMarkerListener;

    /**
     * Start of the covered day in epoch seconds, since convert compares it with GPS times divided
     * by 1000; slot k spans dateBegin + k*3600 up to, but not including, dateBegin + (k+1)*3600.
     */
    private int dateBegin;
    /**
     * Source of the track points; its list is read again on every bind, not copied here.
     */
    private TracksModel model;

    public TracksTimeAdapter2(Context mContext, TracksModel model, int date) {
        super(R.layout.adapter_home_tracks_time_item);
        // mContext is the base adapter's field; convert reads colors through it.
        this.mContext = mContext;
        this.model = model;
        this.dateBegin = date;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TracksTimeModel item) {
        int pointSeconds;
        Log.d("isCheck", "isCheck: " + item.isCheck());
        helper.setText(R.id.tv_time, item.getTime());
        // Reported through the base adapter's child-click callback, separate from the row listener
        // attached below.
        helper.addOnClickListener(R.id.iv_image);
        // Mark every hour slot of the day that contains at least one track point
        for (int i = 0; i < model.getData().size(); i++) {
            // string2Millis parses gpsTime into epoch milliseconds; dividing by 1000 gives whole
            // seconds to compare with dateBegin.
            pointSeconds = (int) (TimeUtils.string2Millis(model.getData().get(i).getGpsTime()) / 1000);
            Log.d("isCheck55555", "isCheck111111111111: " + pointSeconds);
            Log.d("isCheck55555", "isCheck222222222222: " + dateBegin);

            // Example: with dateBegin = 1000000, a point at 1007300 is 7300 seconds in, inside
            // [7200, 10800), so row 2 is flagged. Points before dateBegin or at or after dateBegin
            // + 86400 match no branch. A point in slot k needs getData() to hold at least k+1
            // rows, or get(k) throws IndexOutOfBoundsException. Flags are only set to true here,
            // never cleared, and other rows' flags change too, showing on their own next bind.
            if (pointSeconds >= (dateBegin) && pointSeconds < (dateBegin + 1 * 3600)) {
                getData().get(0).setClick(true);
            } else if (pointSeconds >= (dateBegin + 1 * 3600) && pointSeconds < (dateBegin + 2 * 3600)) {
                getData().get(1).setClick(true);
            } else if (pointSeconds >= (dateBegin + 2 * 3600) && pointSeconds < (dateBegin + 3 * 3600)) {
                getData().get(2).setClick(true);
            } else if (pointSeconds >= (dateBegin + 3 * 3600) && pointSeconds < (dateBegin + 4 * 3600)) {
                getData().get(3).setClick(true);
            } else if (pointSeconds >= (dateBegin + 4 * 3600) && pointSeconds < (dateBegin + 5 * 3600)) {
                getData().get(4).setClick(true);
            } else if (pointSeconds >= (dateBegin + 5 * 3600) && pointSeconds < (dateBegin + 6 * 3600)) {
                getData().get(5).setClick(true);
            } else if (pointSeconds >= (dateBegin + 6 * 3600) && pointSeconds < (dateBegin + 7 * 3600)) {
                getData().get(6).setClick(true);
            } else if (pointSeconds >= (dateBegin + 7 * 3600) && pointSeconds < (dateBegin + 8 * 3600)) {
                getData().get(7).setClick(true);
            } else if (pointSeconds >= (dateBegin + 8 * 3600) && pointSeconds < (dateBegin + 9 * 3600)) {
                getData().get(8).setClick(true);
            } else if (pointSeconds >= (dateBegin + 9 * 3600) && pointSeconds < (dateBegin + 10 * 3600)) {
                getData().get(9).setClick(true);
            } else if (pointSeconds >= (dateBegin + 10 * 3600) && pointSeconds < (dateBegin + 11 * 3600)) {
                getData().get(10).setClick(true);
            } else if (pointSeconds >= (dateBegin + 11 * 3600) && pointSeconds < (dateBegin + 12 * 3600)) {
                getData().get(11).setClick(true);
            } else if (pointSeconds >= (dateBegin + 12 * 3600) && pointSeconds < (dateBegin + 13 * 3600)) {
                getData().get(12).setClick(true);
            } else if (pointSeconds >= (dateBegin + 13 * 3600) && pointSeconds < (dateBegin + 14 * 3600)) {
                getData().get(13).setClick(true);
            } else if (pointSeconds >= (dateBegin + 14 * 3600) && pointSeconds < (dateBegin + 15 * 3600)) {
                getData().get(14).setClick(true);
            } else if (pointSeconds >= (dateBegin + 15 * 3600) && pointSeconds < (dateBegin + 16 * 3600)) {
                getData().get(15).setClick(true);
            } else if (pointSeconds >= (dateBegin + 16 * 3600) && pointSeconds < (dateBegin + 17 * 3600)) {
                getData().get(16).setClick(true);
            } else if (pointSeconds >= (dateBegin + 17 * 3600) && pointSeconds < (dateBegin + 18 * 3600)) {
                getData().get(17).setClick(true);
            } else if (pointSeconds >= (dateBegin + 18 * 3600) && pointSeconds < (dateBegin + 19 * 3600)) {
                getData().get(18).setClick(true);
            } else if (pointSeconds >= (dateBegin + 19 * 3600) && pointSeconds < (dateBegin + 20 * 3600)) {
                getData().get(19).setClick(true);
            } else if (pointSeconds >= (dateBegin + 20 * 3600) && pointSeconds < (dateBegin + 21 * 3600)) {
                getData().get(20).setClick(true);
            } else if (pointSeconds >= (dateBegin + 21 * 3600) && pointSeconds < (dateBegin + 22 * 3600)) {
                getData().get(21).setClick(true);
            } else if (pointSeconds >= (dateBegin + 22 * 3600) && pointSeconds < (dateBegin + 23 * 3600)) {
                getData().get(22).setClick(true);
            } else if (pointSeconds >= (dateBegin + 23 * 3600) && pointSeconds < (dateBegin + 24 * 3600)) {
                getData().get(23).setClick(true);
            }
        }

        // Read after the scan, so a flag set for this row during this same bind already applies;
        // selected state with white text marks a range with data.
        if (item.isClick()) {
            helper.getView(R.id.tv_time).setSelected(true);
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.tv_time).setSelected(false);
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.alpha_75_black));
        }
        // The check image shows only on the row last tapped.
        if (item.isCheck()) {
            helper.getView(R.id.iv_image).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_image).setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so it captures the item this holder now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first keeps at most one row checked; notifyDataSetChanged
                // then rebinds all rows so the previous row hides its image.
                for (int i = 0; i < getItemCount(); i++) {
                    getData().get(i).setCheck(false);
                }
                item.setCheck(true);
                notifyDataSetChanged();
                if (mOnCheckOnChangeMarkerListener != null) {
                    String startEndTime = item.getTime();
                    // Splits at the first '~', e.g. '08:00~09:00' gives '08:00' and '09:00'; text
                    // without '~' makes indexOf return -1 and subSequence throw.
                    String seGpsTime = (String) startEndTime.subSequence(0, startEndTime.indexOf("~"));
                    String ogGpsTime = (String) startEndTime.subSequence(startEndTime.indexOf("~") + 1, startEndTime.length());

                    // item was checked just above, so this always passes and the listener always
                    // receives true.
                    if (item.isCheck()) {
                        mOnCheckOnChangeMarkerListener.onChangeMarker(true, seGpsTime, ogGpsTime);
                    }
                }
            }
        });
    }

    public interface OnChangeMarkerListener {
        void onChangeMarker(boolean isChangeMarker, String seGpsTime, String ogGpsTime);
    }

    /**
     * Replaces any earlier listener; passing null stops the callback.
     */
    public void setOnCheckOnChangeMarkerListener(OnChangeMarkerListener listener) {
        this.mOnCheckOnChangeMarkerListener = listener;
    }
}
