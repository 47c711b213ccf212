/*
 * Renders a voice-chat history where each row holds a left and a right bubble, and only one is
 * shown. convert compares the message's user id with the logged-in user's id from LoginManager.
 * The user's own messages go on the right; messages from others, and those with no user id, go on
 * the left with the sender's name. Each bubble shows an avatar, the clip length in seconds and a
 * bar whose width grows with that length. The bar is registered as a child click target for the
 * host. The bar's width limits come from the screen width once, in the constructor.
 */
package com.evsaza.provistacaretss.ui.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.SmallChatHistoryModel;

import java.util.List;

public class SmallChatAdapter extends BaseQuickAdapter<SmallChatHistoryModel.DataBean, BaseViewHolder> {

    private List<SmallChatHistoryModel.DataBean> mDatas;
    /**
     * Both limits are derived from the screen width in the constructor. For example, a 1080 px
     * wide screen gives 756 for mMaxItemWidth and 162 for mMinItemWidth.
     */
    private int mMaxItemWidth;
    private int mMinItemWidth;

    public SmallChatAdapter(Context context, List<SmallChatHistoryModel.DataBean> mDatas) {
        super(R.layout.adapter_chat_history_item);
        this.mContext = context;
        this.mDatas = mDatas;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The int casts truncate, so fractional pixels are dropped.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallChatHistoryModel.DataBean item) {

        helper.setText(R.id.tv_date, item.getCreateTime());

        // A null user id cannot match the current user, so such messages take the left-side layout
        // in the final else branch.
        if(item.getUserId()!=null){
            if (item.getUserId().equals(LoginManager.getInstance().getUserId(mContext))) {
                // Every recycled row contains both bubbles, so each branch sets both visibilities;
                // otherwise a row could keep the side of the item it last showed.
                helper.getView(R.id.ll_chat_left).setVisibility(View.GONE);
                helper.getView(R.id.ll_chat_right).setVisibility(View.VISIBLE);
                Log.d("ImageView","ImageView------"+item.getShowAvatar());
                // Clearing any pending Glide request on the recycled avatar view stops an earlier
                // row's image from arriving after this row is bound.
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.civ_headImageRight));
                if(item.getShowAvatar()==null){
                    helper.setImageResource(R.id.civ_headImageRight, R.drawable.icon_user_main);
                }
                else if(item.getShowAvatar().equals("")){
                    helper.setImageResource(R.id.civ_headImageRight,R.drawable.icon_user_main);
                }
                else{
                    Glide.with(mContext).load(item.getShowAvatar()).into((ImageView) helper.getView(R.id.civ_headImageRight));
                }
                // The trailing double quote marks seconds, so a time period of 12 shows as 12".
                helper.setText(R.id.tv_timeRight, item.getTimePeriod()+"\"");
                View recorderAnim = helper.getView(R.id.recorder_length_right);
                ViewGroup.LayoutParams cc = recorderAnim.getLayoutParams();
                // The width is the base plus mMaxItemWidth/60 per second. On a 1080 px screen a 12
                // s clip gives 162 + 756/60*12 = 162 + 151.2, truncated to 313 px.
                cc.width = (int) (mMinItemWidth + mMaxItemWidth / 60.0f * item.getTimePeriod());
                // Registering the bar as a child view lets the host's item-child click listener
                // react to taps on it.
                helper.addOnClickListener(R.id.recorder_length_right);
            } else {
                // Other senders are drawn on the left and also get a name from getShowName.
                helper.getView(R.id.ll_chat_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_chat_right).setVisibility(View.GONE);
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.civ_headImageLeft));
                if(item.getShowAvatar()==null){
                    helper.setImageResource(R.id.civ_headImageLeft, R.drawable.icon_user_main);
                }
                else if(item.getShowAvatar().equals("")){
                    helper.setImageResource(R.id.civ_headImageLeft,R.drawable.icon_user_main);
                }
                else{
                    Glide.with(mContext).load(item.getShowAvatar()).into((ImageView) helper.getView(R.id.civ_headImageLeft));
                }
                helper.setText(R.id.tv_timeLeft, item.getTimePeriod()+"\"");
                helper.setText(R.id.tv_name, item.getShowName());
                View recorderAnim = helper.getView(R.id.recorder_length_left);
                ViewGroup.LayoutParams cc = recorderAnim.getLayoutParams();
                cc.width = (int) (mMinItemWidth + mMaxItemWidth / 60.0f * item.getTimePeriod());
                helper.addOnClickListener(R.id.recorder_length_left);
            }
        }else{
            helper.getView(R.id.ll_chat_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_chat_right).setVisibility(View.GONE);
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.civ_headImageLeft));
            if(item.getShowAvatar()==null){
                helper.setImageResource(R.id.civ_headImageLeft, R.drawable.icon_user_main);
            }
            else if(item.getShowAvatar().equals("")){
                helper.setImageResource(R.id.civ_headImageLeft,R.drawable.icon_user_main);
            }
            else{
                Glide.with(mContext).load(item.getShowAvatar()).into((ImageView) helper.getView(R.id.civ_headImageLeft));
            }
            helper.setText(R.id.tv_timeLeft, item.getTimePeriod()+"\"");
            helper.setText(R.id.tv_name, item.getShowName());
            View recorderAnim = helper.getView(R.id.recorder_length_left);
            ViewGroup.LayoutParams cc = recorderAnim.getLayoutParams();
            cc.width = (int) (mMinItemWidth + mMaxItemWidth / 60.0f * item.getTimePeriod());
            helper.addOnClickListener(R.id.recorder_length_left);
        }

    }
}
