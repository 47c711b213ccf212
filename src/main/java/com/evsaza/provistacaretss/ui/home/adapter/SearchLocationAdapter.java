/*
 * Binds map search suggestions into rows of adapter_search_location_item, showing each
 * suggestion's key as the name and "city-key" as the address.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;

public class SearchLocationAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {


    public SearchLocationAdapter(Context context) {
        super(R.layout.adapter_search_location_item);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {

        helper.setText(R.id.tv_name,item.getKey());
        // City and key are joined with a hyphen, so city "X" and key "Y" give "X-Y".
        helper.setText(R.id.tv_address,item.getCity()+"-"+item.getKey());

    }




}
