/*
 * Shows each 4G geo-fence as a row with its title and address, using the shared geo-fence item
 * layout.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.GeoFence4GModel;

public class GeoFence4GAdapter extends BaseQuickAdapter<GeoFence4GModel.DataBean, BaseViewHolder> {

    public GeoFence4GAdapter(Context mContext) {
        super(R.layout.adapter_home_geo_fence_item);
        // Sets the base adapter's inherited mContext so it is available to the base class.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GeoFence4GModel.DataBean item) {
        helper.setText(R.id.tv_geoFenceName, item.getTitle());
        helper.setText(R.id.tv_address, item.getAddress());
    }
}
