/*
 * Shows each geo-fence as a row with its name and address, using the same item layout as the 4G
 * variant.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.GeoFenceModel;

public class GeoFenceAdapter extends BaseQuickAdapter<GeoFenceModel.DataBean, BaseViewHolder> {

    public GeoFenceAdapter(Context mContext) {
        super(R.layout.adapter_home_geo_fence_item);
        // Sets the base adapter's inherited mContext so it is available to the base class.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GeoFenceModel.DataBean item) {
        helper.setText(R.id.tv_geoFenceName, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
    }
}
