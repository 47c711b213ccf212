/*
 * Binds place-autocomplete predictions into the same row layout as the suggestion adapter, using
 * the prediction's structured formatting: the main text as the name and the secondary text as the
 * address.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.SearchLocationGoogleModel;

public class SearchLocationGoogleAdapter extends BaseQuickAdapter<SearchLocationGoogleModel.PredictionsBean, BaseViewHolder> {


    public SearchLocationGoogleAdapter(Context context) {
        super(R.layout.adapter_search_location_item);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLocationGoogleModel.PredictionsBean item) {

        // Both lines read from getStructured_formatting, so every prediction must carry it.
        helper.setText(R.id.tv_name,item.getStructured_formatting().getMain_text());
        helper.setText(R.id.tv_address,item.getStructured_formatting().getSecondary_text());

    }




}
