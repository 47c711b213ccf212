/*
 * Binds a list of hour rows to a RecyclerView and marks which hours contain track points. For each
 * row i it scans every point in tracksModel and converts its GPS time to seconds. If that time
 * falls in the i-th 3600-second slot after dateBegin, it flags the row as clicked and the point as
 * selected. These flags are written into the caller's own objects, so the list and the track model
 * are shared state that outlives the bind. The clicked flag then chooses the row's text style, and
 * the check flag shows or hides its image.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.TracksModel;
import com.evsaza.provistacaretss.ui.home.model.TracksTimeModel;
import com.evsaza.provistacaretss.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 行动轨迹时间布局Adapter
 * </pre>
 */

public class TracksTimeAdapter extends RecyclerView.Adapter<TracksTimeAdapter.ViewHolder> {
    /**
     * Row models, one per hour slot. Indexes 0 to 23 each get a slot test; this adapter sets a
     * row's click flag but only reads its check flag.
     */
    private List<TracksTimeModel> mList;
    private List<TracksTimeModel> mListHasData = new ArrayList<>();
    private TracksModel tracksModel;
    private Context mContext;
    /**
     * Start of the span, in the same seconds unit that the GPS times are converted to. Slot i runs
     * from dateBegin + 3600 * i to 3599 seconds later.
     */
    private int dateBegin;

    /**
     * Keeps references to the arguments, so the flags set while binding land in the caller's list
     * and track model.
     */
    public TracksTimeAdapter(List<TracksTimeModel> list, TracksModel tracksModel, int dateBegin, Context context) {
        this.mList = list;
        this.mContext = context;
        this.tracksModel = tracksModel;
        this.dateBegin = dateBegin;
    }

    /**
     * Null until setChooseListener is called. Its callback receives a TracksModel.
     */
    private chooseListener listener;

    public void setChooseListener(chooseListener listener) {
        this.listener = listener;
    }

    public interface chooseListener{
        void itemIsChoose(TracksModel mList);
    }

    @Override
    public TracksTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null root, so the item view starts unattached and RecyclerView adds it
        // to the list itself.
        View view = View.inflate(viewGroup.getContext(), R.layout.adapter_home_tracks_time_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Runs each time a row is bound, so scrolling and rebinds repeat the whole scan. The cost of
     * one bind is the number of track points.
     */
    @Override
    public void onBindViewHolder(TracksTimeAdapter.ViewHolder viewHolder, int i) {

        final TracksTimeModel item = mList.get(i);
        viewHolder.time.setText(item.getTime());
        int seconds;
        // Every point is tested, not just the first match, so all points in the slot get selected.
        // A row with several matching points has its flag set once per point, with the same
        // result.
        for (int j = 0; j < tracksModel.getData().size(); j++){
            // Parses the point's GPS time string, divides by 1000 and casts to int, which drops
            // any fraction. For example, if string2Millis returns 5999, seconds is 5.
            seconds = (int) (TimeUtils.string2Millis(tracksModel.getData().get(j).getGpsTime()) / 1000);
            // The switch picks the hour from the row index. All 24 cases follow one pattern and
            // differ only in the offset, so row 23 covers offsets 82800 to 86399, the last of
            // 86400 seconds after dateBegin.
            switch (i) {
                case 0:
                    // Both bounds are inclusive. For row 0, offsets of 0 to 3599 seconds past
                    // dateBegin match. Each later case shifts both bounds
                    // by 3600 * i. For example, row 2 matches offsets 7200 to 10799.
                    if (seconds >= dateBegin && seconds <= dateBegin + 3599) {
                        // Flags are only ever set to true here. Nothing in this adapter clears
                        // them, so a row or point, once flagged, stays flagged across later binds.
                        mList.get(0).setClick(true);
                        //判断数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 1:
                    if (seconds >= dateBegin + 3600 && seconds <= dateBegin + 7199) {
                        mList.get(1).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 2:
                    if (seconds >= dateBegin + 7200 && seconds <= dateBegin + 10799) {
                        mList.get(2).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 3:
                    if (seconds >= dateBegin + 10800 && seconds <= dateBegin + 14399) {
                        mList.get(3).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 4:
                    if (seconds >= dateBegin + 14400 && seconds <= dateBegin + 17999) {
                        mList.get(4).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 5:
                    if (seconds >= dateBegin + 18000 && seconds <= dateBegin + 21599) {
                        mList.get(5).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 6:
                    if (seconds >= dateBegin + 21600 && seconds <= dateBegin + 25199) {
                        mList.get(6).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 7:
                    if (seconds >= dateBegin + 25200 && seconds <= dateBegin + 28799) {
                        mList.get(7).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 8:
                    if (seconds >= dateBegin + 28800 && seconds <= dateBegin + 32399) {
                        mList.get(8).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 9:
                    if (seconds >= dateBegin + 32400 && seconds <= dateBegin + 35999) {
                        mList.get(9).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 10:
                    if (seconds >= dateBegin + 36000 && seconds <= dateBegin + 39599) {
                        mList.get(10).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 11:
                    if (seconds >= dateBegin + 39600 && seconds <= dateBegin + 43199) {
                        mList.get(11).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 12:
                    if (seconds >= dateBegin + 43200 && seconds <= dateBegin + 46799) {
                        mList.get(12).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 13:
                    if (seconds >= dateBegin + 46800 && seconds <= dateBegin + 50399) {
                        mList.get(13).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 14:
                    if (seconds >= dateBegin + 50400 && seconds <= dateBegin + 53999) {
                        mList.get(14).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 15:
                    if (seconds >= dateBegin + 54000 && seconds <= dateBegin + 57599) {
                        mList.get(15).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 16:
                    if (seconds >= dateBegin + 57600 && seconds <= dateBegin + 61199) {
                        mList.get(16).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 17:
                    if (seconds >= dateBegin + 61200 && seconds <= dateBegin + 64799) {
                        mList.get(17).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 18:
                    if (seconds >= dateBegin + 64800 && seconds <= dateBegin + 68399) {
                        mList.get(18).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 19:
                    if (seconds >= dateBegin + 68400 && seconds <= dateBegin + 71999) {
                        mList.get(19).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 20:
                    if (seconds >= dateBegin + 72000 && seconds <= dateBegin + 75599) {
                        mList.get(20).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 21:
                    if (seconds >= dateBegin + 75600 && seconds <= dateBegin + 79199) {
                        mList.get(21).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 22:
                    if (seconds >= dateBegin + 79200 && seconds <= dateBegin + 82799) {
                        mList.get(22).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                case 23:
                    if (seconds >= dateBegin + 82800 && seconds <= dateBegin + 86399) {
                        mList.get(23).setClick(true);
                        //数据此时间是否有档案
                        tracksModel.getData().get(j).setSelected(true);
                    }
                    break;
                // Rows at index 24 or above have no slot. Their points are left untouched and only
                // a debug line is logged, and the row still renders from whatever flags it already
                // holds.
                default:
                    Log.d("TracksModel", "onResponse------>");
                    break;
            }
        }

        //根据状态赋值给UI
        Log.d("isCheck", "isCheck: " + item.isCheck());
        // The check flag is not set anywhere in this adapter, so its value comes from whoever
        // built the list. True shows the image; false hides it with GONE, which also frees its
        // layout space.
        if (mList.get(i).isCheck()) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.GONE);
        }

        // Both branches set the selected state and the color. A reused ViewHolder needs both so
        // that a recycled row does not keep the previous row's look. A clicked hour gets white
        // text, and the others get alpha_75_black.
        if (mList.get(i).isClick()) {
            viewHolder.time.setSelected(true);
            viewHolder.time.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.time.setSelected(false);
            viewHolder.time.setTextColor(mContext.getResources().getColor(R.color.alpha_75_black));
        }
    }


    @Override
    public int getItemCount() {
        // One row per list entry, so the caller decides how many hours appear. With more than 24
        // entries, the extra rows fall to the default case.
        return mList.size();
    }

    //自定义ViewHolder时间
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once in the constructor, so binding only sets text, color and
         * visibility.
         */
        TextView time;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
