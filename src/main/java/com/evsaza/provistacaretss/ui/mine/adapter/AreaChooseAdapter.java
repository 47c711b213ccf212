/*
 * Shows area names with their dial codes from SortModel entries and passes a tapped row to a
 * listener. Each entry's name holds "area*code": convert splits it at the first '*' for both the
 * two text views and the click callback, and getPositionForSection maps a letter index to the
 * first matching row.
 */
package com.evsaza.provistacaretss.ui.mine.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.SortModel;

public class AreaChooseAdapter extends BaseQuickAdapter<SortModel, BaseViewHolder> {
    /**
     * Gets the area and code of a tapped row; it is set through setChooseAreaListener.
     */
    private chooseAreaListener listener;

    public AreaChooseAdapter(Context context) {
        super(R.layout.adapter_area_item);
        mContext = context;
    }

    public interface chooseAreaListener{
        void setCountry(String area, String code);
    }

    public void setChooseAreaListener(chooseAreaListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortModel item) {
        // name is "area*code"
        String name = item.getName();
        // For a name "China*86", tv_area shows "China" and tv_code shows "86".
        helper.setText(R.id.tv_area, name.substring(0, name.indexOf("*")));
        helper.setText(R.id.tv_code, name.substring(name.indexOf("*") + 1, name.length()));

        helper.itemView.setOnClickListener(v ->
                listener.setCountry(name.substring(0, name.indexOf("*")), name.substring(name.indexOf("*") + 1, name.length())));
    }

    /**
     * 根据首字母获取其在列表中首次出现的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {
        // Scans the rows in order. Section is compared as a char code, so 'B' (66) matches the
        // first row whose letters start with "b" or "B", because the letters are uppercased first.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
