/*
 * Backs a RecyclerView of devices whose items each show a round avatar, the nickname and an online
 * or offline label. The avatar's width is set to a third of the screen width. The list is held by
 * reference, so callers change it and then notify the adapter. The context used for Glide and the
 * screen size is captured from the parent when a holder is created. Binding depends on that
 * context, and RecyclerView only binds holders it has already created.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.ScreenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private OnItemSelectedListener onItemSelectedListener;
    private List<GetAllDeviceInformationModel.DataBean> mList;
    private Context mContext;

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public GalleryAdapter(List<GetAllDeviceInformationModel.DataBean> mList) {
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor receives no context; onBindViewHolder relies on it
        // being set.
        mContext = parent.getContext();
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(mContext).clear(holder.civLogo);
        // Only a null URL gets the default icon; any other value, including an empty string, is
        // passed to Glide.
        if (mList.get(position).getImgUrl() == null) {
            holder.civLogo.setImageResource(R.drawable.icon_user_main);
        } else {

            Glide.with(mContext).load(mList.get(position).getImgUrl()).into(holder.civLogo);
        }

        ViewGroup.LayoutParams cl = holder.civLogo.getLayoutParams();
        // Changes the width on the existing LayoutParams object and leaves the height alone; for
        // example, a 1080-pixel-wide screen gives 360-pixel avatars.
        cl.width = ScreenUtils.getScreenWidth(mContext) / 3;

        holder.deviceName.setText(mList.get(position).getNickName());

        // Every item must have a non-null device status, since it is read without a check.
        if (mList.get(position).getDeviceStatus().isIsOnline()) {
            holder.isOnline.setText("(Online)");
        } else {
            holder.isOnline.setText("(Offline)");
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback that receives the position of the chosen item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civLogo;
        private TextView deviceName, isOnline;

        public MyViewHolder(View itemView) {
            super(itemView);

            civLogo = itemView.findViewById(R.id.civ_logo);
            deviceName = itemView.findViewById(R.id.tv_deviceName);
            isOnline = itemView.findViewById(R.id.tv_isOnline);

        }
    }

}
