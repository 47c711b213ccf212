/*
 * Shows a device's contacts: each row gets name and phone, an SOS badge with its order number, a
 * role label picked from the device user type, and an avatar loaded with Glide or a default icon.
 * Taps on the avatar go to the child-click listener of BaseQuickAdapter.
 */
package com.evsaza.provistacaretss.ui.device.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.device.model.ContactsModel;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<ContactsModel.DataBean,BaseViewHolder> {

    /**
     * This field hides the inherited mContext, and convert reads this one for resources and for
     * Glide.
     */
    private Context mContext;
    public ContactsAdapter(List<ContactsModel.DataBean> arrayList,Context mContext){
        super(R.layout.adapter_contacts_item,arrayList);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, ContactsModel.DataBean item) {
        helper.setText(R.id.tv_name,item.getRelationName());
        helper.setText(R.id.tv_phone,item.getPhone());
        // Rows are recycled, so the badge visibility is set on every path. SOS contacts with order
        // 1 show "SOS(1)", order 3 hides the badge, and contacts without SOS never show it.
        if (item.isIsSOS()){
            if (item.getSosOrder()==3) {
                helper.getView(R.id.tv_sos).setVisibility(View.GONE);//不显示
            }else {
                helper.getView(R.id.tv_sos).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_sos,"SOS("+item.getSosOrder()+")");
            }
        }else {
            helper.getView(R.id.tv_sos).setVisibility(View.GONE);//不显示
        }
        // The role label comes from the user type: 1 gives super_admin, 2 gives admin, 3 gives
        // follower, and any other value, including 0, gives general_contact.
        if (item.getDeviceUserType()==1){
            helper.setText(R.id.tv_admin, mContext.getResources().getString(R.string.super_admin));
        }else if (item.getDeviceUserType()==2){
            helper.setText(R.id.tv_admin, mContext.getResources().getString(R.string.admin));
        }else if (item.getDeviceUserType()==3){
            helper.setText(R.id.tv_admin, mContext.getResources().getString(R.string.follower));
        }else {
            helper.setText(R.id.tv_admin, mContext.getResources().getString(R.string.general_contact));
        }

        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mContext.getResources().getDisplayMetrics());
        float diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, mContext.getResources().getDisplayMetrics());

            // Clearing any Glide request still pending on this recycled image view stops an
            // earlier row's avatar from arriving after this row is bound.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.civ_headImage));
            // A null URL and an empty URL both fall back to the default user icon; only a
            // non-empty URL is loaded.
            if (item.getImgUrl() != null) {
                if (item.getImgUrl().equals("")) {
                    helper.setImageDrawable(R.id.civ_headImage, mContext.getResources().getDrawable(R.drawable.icon_user_main));
                } else {
                    Glide.with(mContext)
                            .load(item.getImgUrl())
                            .into((ImageView) helper.getView(R.id.civ_headImage));
                }
            } else {
                helper.setImageDrawable(R.id.civ_headImage, mContext.getResources().getDrawable(R.drawable.icon_user_main));
            }

            // Registers the avatar for child clicks, so the host gets the position of the tapped
            // contact.
            helper.addOnClickListener(R.id.civ_headImage);
    }
}
