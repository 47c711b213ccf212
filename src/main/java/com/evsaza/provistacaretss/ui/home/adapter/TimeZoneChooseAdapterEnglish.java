/*
 * Shows each string in an English time-zone bean as one row of an AdapterView, with the text in a
 * single text view. getView inflates a row layout only when no recycled view is passed in, and
 * keeps the text view in a holder stored as that view's tag so later binds skip the id lookup.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.TimeZoneModel;

public class TimeZoneChooseAdapterEnglish extends BaseAdapter {

    private TimeZoneModel.StringarrayEngBean mList;

    private Context mContext;


    public TimeZoneChooseAdapterEnglish(TimeZoneModel.StringarrayEngBean list, Context context) {
        this.mList = list;
        this.mContext = context;
    }


    @Override
    public int getCount() {
        // Needs a non-null bean with a non-null item list. The row count is the list size, so an
        // empty list shows no rows.
        return mList.getItem().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no bean was given, otherwise the string at position.
        return (mList != null) ? this.mList.getItem().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView timeZoneName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_time_zone_item, null);
            holder = new ViewHolder();
            holder.timeZoneName = (TextView) convertView.findViewById(R.id.tv_timeZoneName);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder set in the branch above, so no
            // findViewById call is repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Overwrites the text on every bind, so a reused view never keeps the previous row's name.
        holder.timeZoneName.setText(mList.getItem().get(position));

        return convertView;
    }
}
