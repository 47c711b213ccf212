/*
 * Shows a list of voice recordings in which each row's duration text and bar width grow with the
 * recording's time value. A right-side and a left-side pair of text and bar views are both filled
 * with the same values; the row layout decides which one shows. The minimum and maximum bar widths
 * are taken from the screen width once, at construction.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.Recorder;

import java.util.List;

public class RecorderAdapter extends ArrayAdapter<Recorder> {


    private LayoutInflater mInflater;
    private int mMinItemWidth;
    private int mMaxItemWidth;

    public RecorderAdapter(Context context, List<Recorder> datas) {
        // The -1 layout id is never inflated, because getView is overridden and inflates
        // item_recorder itself.
        super(context, -1, datas);
        mInflater = LayoutInflater.from(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        // The maximum is 70% and the minimum 15% of the screen width; for example, a 1080-pixel
        // screen gives 756 and 162.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recorder, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rightSeconds = (TextView) convertView
                    .findViewById(R.id.id_recorder_time);
            viewHolder.leftSeconds = convertView.findViewById(R.id.id_recorder_time_left);
            viewHolder.rightLength = convertView.findViewById(R.id.id_recorder_length);
            viewHolder.leftLength = convertView.findViewById(R.id.id_recorder_length_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // right
        viewHolder.rightSeconds.setText(Math.round(getItem(position).time)
                + "\"");

        // The time is rounded to a whole number and followed by a double-quote mark, so a time of
        // 4.6 shows as 5".
        viewHolder.leftSeconds.setText(Math.round(getItem(position).time) + "\"");

        ViewGroup.LayoutParams rightParams = viewHolder.rightLength
                .getLayoutParams();

        ViewGroup.LayoutParams leftParams = viewHolder.leftLength.getLayoutParams();
        // Width is the minimum plus time sixtieths of the maximum, so a time of 60 adds the full
        // maximum. With 1080 pixels and time 10 that is 162 + 756 / 60 × 10 = 288 pixels. The left
        // bar gets the same value.
        rightParams.width = (int) (mMinItemWidth + mMaxItemWidth
                / 60f * getItem(position).time);
        leftParams.width = (int) (mMinItemWidth + mMaxItemWidth / 60f * getItem(position).time);
        return convertView;

    }

    /**
     * Holds the four row views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {


        TextView rightSeconds;
        View rightLength;
        View leftLength;
        TextView leftSeconds;

    }

}
