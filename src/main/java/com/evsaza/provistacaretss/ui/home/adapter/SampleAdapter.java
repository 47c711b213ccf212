/*
 * Builds one ViewPager page for each device in the list given to the constructor, showing the
 * device's avatar, its nickname and whether it is online. instantiateItem inflates a page, fills
 * it and adds it to the ViewPager, and destroyItem removes it again. The online state comes from
 * each DataBean's status. When PushManager reports push type 502 or 503, the matching device's
 * status in the shared list is first set to online or offline, so pages built later see the change
 * too. getItemPosition always returns POSITION_NONE, so reFreshAdapter rebuilds every live page
 * from the current list.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SampleAdapter extends PagerAdapter {

    /**
     * The constructor keeps this reference rather than copying the list: instantiateItem writes
     * online flags back into its elements, and getCount reads its size on every call.
     */
    private List<GetAllDeviceInformationModel .DataBean>userTypeList;
    private Context mContext;

    public SampleAdapter(List<GetAllDeviceInformationModel.DataBean> userTypeList, Context mContext) {
        this.userTypeList = userTypeList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size, so the list must be non-null before the
        // ViewPager first asks for it.
        return userTypeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its root View, because instantiateItem returns the same view
        // it adds to the container.
        return view == object;
    }

    /**
     * Inflates adapter_gallery_item with no parent, binds the avatar, name and status of the
     * element at position, then attaches the view to container and returns it as the page key.
     */
    @Override
    /**
     * container view的容器，即ViewPager本身
     * position 当前的页面的位置
     */
    public Object instantiateItem(ViewGroup container, int position) {
        //引入logo的id 名称 联网状态

        /**
         * 1.获取需要加载内容的View（适配器中会使用）
         * 2.将加载条目view加入到容器中
         */
        View view = View.inflate(container.getContext(),R.layout.adapter_gallery_item,null);
        CircleImageView mImage=view.findViewById(R.id.civ_logo);
        TextView mDeviceName=view.findViewById(R.id.tv_deviceName);
        TextView mIsOnline=view.findViewById(R.id.tv_isOnline);

        // A null or empty image URL falls back to the default user icon, and only a non-empty URL
        // goes through Glide.
        if(userTypeList.get(position).getImgUrl()==null){
            mImage.setImageResource(R.drawable.icon_user_main);
        }
        else if(userTypeList.get(position).getImgUrl().equals("")){
            mImage.setImageResource(R.drawable.icon_user_main);
        }
        else{
            Glide.with(mContext).load(userTypeList.get(position).getImgUrl()).into(mImage);
        }
        mDeviceName.setText(userTypeList.get(position).getNickName());
        // With push type 0 the stored status is shown unchanged: an online device gets full
        // opacity and an offline one has its avatar dimmed to 0.5.
        if (PushManager.getInstance().getPushType(mContext)==0){
            if(userTypeList.get(position).getDeviceStatus().isIsOnline()){
                mIsOnline.setText(mContext.getResources().getString(R.string.online));
                mImage.setAlpha(1.0f);
            }else{
                mIsOnline.setText(mContext.getResources().getString(R.string.offline));
                mImage.setAlpha(0.5f);
            }
        }
        else{
            // Every list entry whose device id equals PushManager's device id is marked online
            // before this page reads its own status, so pages built later keep the flag. Each
            // entry's getDeviceId must be non-null here.
            if (PushManager.getInstance().getPushType(mContext)==502){
                for (int i = 0; i < userTypeList.size(); i++) {
                    if (userTypeList.get(i).getDeviceId().equals(PushManager.getInstance().getDeviceId(mContext))) {
                        userTypeList.get(i).getDeviceStatus().setIsOnline(true);
                    }
                }
                if(userTypeList.get(position).getDeviceStatus().isIsOnline()){
                    mIsOnline.setText(mContext.getResources().getString(R.string.online));
                    mImage.setAlpha(1.0f);
                }else{
                    mIsOnline.setText(mContext.getResources().getString(R.string.offline));
                    mImage.setAlpha(0.5f);
                }
            }
            else if (PushManager.getInstance().getPushType(mContext)==503){
                for (int i = 0; i < userTypeList.size(); i++) {
                    if (userTypeList.get(i).getDeviceId().equals(PushManager.getInstance().getDeviceId(mContext))) {
                        userTypeList.get(i).getDeviceStatus().setIsOnline(false);
                    }
                }
                if(userTypeList.get(position).getDeviceStatus().isIsOnline()){
                    mIsOnline.setText(mContext.getResources().getString(R.string.online));
                    mImage.setAlpha(1.0f);
                }else{
                    mIsOnline.setText(mContext.getResources().getString(R.string.offline));
                    mImage.setAlpha(0.5f);
                }
            }
            else{
                Log.d("isOnline","88888888888888");
            }
        }
        // PagerAdapter requires the page to be attached before it is returned, and
        // isViewFromObject relies on the returned object being this view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are removed, and any other key object is ignored.
        if (object != null && object instanceof View){
            container.removeView((View) object);
        }
    }

    /**
     * 刷新Adapter
     */
    public void reFreshAdapter(){
        // Pages that already exist are rebuilt: getItemPosition reports every page as changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // No page keeps its position across a data change, so notifyDataSetChanged destroys and
        // re-inflates every live page.
        return POSITION_NONE;
    }

}
