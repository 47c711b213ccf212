/*
 * Renders a chat history between the current user, a bound device and followed users, where each
 * row has a left and a right bubble. convert puts messages whose speaker equals the logged-in
 * user's id on the right and all others on the left. It then picks the content by msgType: 0 for
 * text, 1 for a voice clip with a length-scaled bar, 2 for an image, 3 for a video thumbnail with
 * a play icon, and a fallback for any other value. messageType keeps one of the four content views
 * of the chosen side visible and hides the rest. Left-side rows also get a sender name, and for
 * unknown types an emoji picked from the message data. Right-side unknown types are shown as text.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.ui.home.model.GetKidChatHistoryModel;
import com.evsaza.provistacaretss.utils.TimeUtils;

import java.util.List;

public class SmallKidChatAdapter extends BaseQuickAdapter<GetKidChatHistoryModel.DataBean.RowsBean, BaseViewHolder> {

    /**
     * nameList and attentionUserIdList are parallel: the name at index i belongs to the user id at
     * index i. The lookup loop runs over nameList's size and indexes attentionUserIdList, so the
     * id list must be at least as long.
     */
    private List<String> nameList;
    private List<String> attentionUserIdList;
    private String userName;
    /**
     * Voice-bar limits are taken from the screen width in the constructor. For example, a 720 px
     * screen gives 504 here and 108 for mMinItemWidth.
     */
    private int mMaxItemWidth;
    private int mMinItemWidth;
    public SmallKidChatAdapter(Context context, List<String> nameList, List<String> attentionUserIdList, String userName) {
        super(R.layout.adapter_kid_chat_history_item);
        this.mContext = context;
        this.nameList = nameList;
        this.attentionUserIdList=attentionUserIdList;
        this.userName=userName;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetKidChatHistoryModel.DataBean.RowsBean item) {

        // createTime is in seconds. Multiplying by 1000L runs in long arithmetic, so values above
        // about 2,147,483 seconds do not overflow int when converted to milliseconds.
        helper.setText(R.id.tv_date, TimeUtils.millis2String(item.getCreateTime()*1000L));

        // The speaker id must be non-null, since equals is called on it. A match with the
        // logged-in user's id selects the right bubble.
        if(item.getSpeaker().equals(LoginManager.getInstance().getUserId(mContext))){
            helper.getView(R.id.ll_chat_left).setVisibility(View.GONE);
            helper.getView(R.id.ll_chat_right).setVisibility(View.VISIBLE);
            if(item.getMsgType()==0){
                // All four content views of the right bubble are passed on every bind, because
                // messageType resets each one's visibility in a recycled row.
                messageType(helper.getView(R.id.etv_text_right),helper.getView(R.id.ll_recorder_right),helper.getView(R.id.iv_image_right),helper.getView(R.id.rl_video_right),0);
                helper.setText(R.id.etv_text_right, item.getData());
            }
            else if(item.getMsgType()==1){
                messageType(helper.getView(R.id.etv_text_right),helper.getView(R.id.ll_recorder_right),helper.getView(R.id.iv_image_right),helper.getView(R.id.rl_video_right),1);
                // The voice length is shown with a trailing double quote for seconds, e.g. 30".
                helper.setText(R.id.tv_timeRight, item.getVoiceLength()+"\"");
                View recorderAnim = helper.getView(R.id.recorder_length_right);
                ViewGroup.LayoutParams cc = recorderAnim.getLayoutParams();
                // The same scaling as the left side: on a 720 px screen a 30 s clip gives 108 +
                // 504/60*30 = 108 + 252 = 360 px.
                cc.width = (int) (mMinItemWidth + mMaxItemWidth / 60.0f * item.getVoiceLength());
                helper.addOnClickListener(R.id.recorder_length_right);
            }
            else if (item.getMsgType()==2){
                messageType(helper.getView(R.id.etv_text_right),helper.getView(R.id.ll_recorder_right),helper.getView(R.id.iv_image_right),helper.getView(R.id.rl_video_right),2);
                // Clearing the recycled image view first keeps a previous row's pending load from
                // replacing this row's picture.
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_image_right));
                if(item.getData()!=null){
                    // Images are requested at 480x640, show a loading drawable until they arrive
                    // and a failure drawable on error, and are not written to Glide's disk cache.
                    RequestOptions options = new RequestOptions()
                            .override(480, 640)
                            .placeholder(R.drawable.icon_kid_chat_image_loading)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.icon_load_image_fail);
                    Glide.with(mContext)
                            .load(item.getData())
                            .optionalFitCenter()
                            .apply(options)
                            .into((ImageView)helper.getView(R.id.iv_image_right));
                }else{
                    helper.setImageResource(R.id.iv_image_right,R.drawable.icon_load_image_fail);
                }
                // Taps on the picture are reported through the item-child click listener.
                helper.addOnClickListener(R.id.iv_image_right);
            }
            else if (item.getMsgType()==3){
                messageType(helper.getView(R.id.etv_text_right),helper.getView(R.id.ll_recorder_right),helper.getView(R.id.iv_image_right),helper.getView(R.id.rl_video_right),3);
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_image_video_right));
                // The play icon appears only when a thumbnail path exists, so a video without one
                // offers no visible play target.
                if(item.getVideoPicPath()!=null){
                    RequestOptions options = new RequestOptions()
                            .override(480, 640)
                            .placeholder(R.drawable.icon_kid_chat_image_loading)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.icon_load_image_fail);
                    Glide.with(mContext)
                            .load(item.getVideoPicPath())
                            .optionalFitCenter()
                            .apply(options)
                            .into((ImageView)helper.getView(R.id.iv_image_video_right));
                    helper.getView(R.id.iv_image_play_right).setVisibility(View.VISIBLE);
                }else{
                    helper.setImageResource(R.id.iv_image_video_right,R.drawable.icon_load_image_fail);
                    helper.getView(R.id.iv_image_play_right).setVisibility(View.GONE);
                }
                // Only the play icon, not the thumbnail, is registered for child clicks.
                helper.addOnClickListener(R.id.iv_image_play_right);
            }
            else{
                messageType(helper.getView(R.id.etv_text_right),helper.getView(R.id.ll_recorder_right),helper.getView(R.id.iv_image_right),helper.getView(R.id.rl_video_right),0);
                helper.setText(R.id.etv_text_right, item.getData());
            }
            Log.d("SmallKidChatAdapter","onError------"+item.getHearerHeadImage());
            // The right bubble shows the speaker's own avatar, or the default icon when the URL is
            // null or empty.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.civ_headImageRight));
            if(item.getSpeakerHeadImage()==null){
                helper.setImageResource(R.id.civ_headImageRight, R.drawable.icon_user_main);
            }
            else if(item.getSpeakerHeadImage().equals("")){
                helper.setImageResource(R.id.civ_headImageRight,R.drawable.icon_user_main);
            }
            else{
                Glide.with(mContext).load(item.getSpeakerHeadImage()).into((ImageView) helper.getView(R.id.civ_headImageRight));
            }
        } else {
            // Messages from anyone but the logged-in user go to the left bubble.
            helper.getView(R.id.ll_chat_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_chat_right).setVisibility(View.GONE);
            // The bound device is named by its stored nickname. Other speakers are looked up by
            // matching their id in attentionUserIdList. The last match wins, and with no match
            // tv_name is left empty.
            if(item.getSpeaker().equals(BindDeviceManager.getInstance().getDeviceId(mContext))){
                helper.setText(R.id.tv_name, BindDeviceManager.getInstance().getNickName(mContext));
            }
            else {
                helper.setText(R.id.tv_name, "");
                for (int i=0;i<nameList.size();i++){
                    if(item.getSpeaker().equals(attentionUserIdList.get(i))){
                        helper.setText(R.id.tv_name, nameList.get(i));
                    }
                }
            }
            // The left-side type handling mirrors the right side for types 0 to 3, using the
            // left-hand view ids.
            if(item.getMsgType()==0){
                messageType(helper.getView(R.id.etv_text_left),helper.getView(R.id.ll_recorder_left),helper.getView(R.id.iv_image_left),helper.getView(R.id.rl_video_left),0);
                helper.setText(R.id.etv_text_left, item.getData());
            }
            else if(item.getMsgType()==1){
                messageType(helper.getView(R.id.etv_text_left),helper.getView(R.id.ll_recorder_left),helper.getView(R.id.iv_image_left),helper.getView(R.id.rl_video_left),1);
                helper.setText(R.id.tv_timeLeft, item.getVoiceLength()+"\"");
                View recorderAnim = helper.getView(R.id.recorder_length_left);
                ViewGroup.LayoutParams cc = recorderAnim.getLayoutParams();
                // For example, on a 720 px screen a 10 s clip gives 108 + 504/60*10 = 108 + 84 =
                // 192 px.
                cc.width = (int) (mMinItemWidth + mMaxItemWidth / 60.0f * item.getVoiceLength());
                helper.addOnClickListener(R.id.recorder_length_left);
            }
            else if (item.getMsgType()==2){
                messageType(helper.getView(R.id.etv_text_left),helper.getView(R.id.ll_recorder_left),helper.getView(R.id.iv_image_left),helper.getView(R.id.rl_video_left),2);
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_image_left));
                // A null image URL shows the failure drawable without a Glide request.
                if(item.getData()!=null){
                    RequestOptions options = new RequestOptions()
                            .override(480, 640)
                            .placeholder(R.drawable.icon_kid_chat_image_loading)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.icon_load_image_fail);
                    Glide.with(mContext)
                            .load(item.getData())
                            .optionalFitCenter()
                            .apply(options)
                            .into((ImageView)helper.getView(R.id.iv_image_left));
                }else{
                    helper.setImageResource(R.id.iv_image_left,R.drawable.icon_load_image_fail);
                }
                helper.addOnClickListener(R.id.iv_image_left);
            }
            else if (item.getMsgType()==3){
                messageType(helper.getView(R.id.etv_text_left),helper.getView(R.id.ll_recorder_left),helper.getView(R.id.iv_image_left),helper.getView(R.id.rl_video_left),3);
                Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_image_video_left));
                // Without a thumbnail path the failure drawable is shown and the play icon is
                // hidden, so it cannot be tapped.
                if(item.getVideoPicPath()!=null){
                    RequestOptions options = new RequestOptions()
                            .override(480, 640)
                            .placeholder(R.drawable.icon_kid_chat_image_loading)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.icon_load_image_fail);
                    Glide.with(mContext)
                            .load(item.getVideoPicPath())
                            .optionalFitCenter()
                            .apply(options)
                            .into((ImageView)helper.getView(R.id.iv_image_video_left));
                    helper.getView(R.id.iv_image_play_left).setVisibility(View.VISIBLE);
                }else{
                    helper.setImageResource(R.id.iv_image_video_left,R.drawable.icon_load_image_fail);
                    helper.getView(R.id.iv_image_play_left).setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.iv_image_play_left);
            }
            else{
                // Unknown types on the left use mode 4, which shows only the image view, and the
                // message data picks one of ten emoji drawables. "0" to "8" each map to their own
                // drawable, and any other string, including "9", gets emoji_9. getData must be
                // non-null here.
                messageType(helper.getView(R.id.etv_text_left),helper.getView(R.id.ll_recorder_left),helper.getView(R.id.iv_image_left),helper.getView(R.id.rl_video_left),4);
                // Cancelling any pending load on the recycled image view keeps a late image from
                // overwriting the emoji.
                Glide.with(mContext).clear((View) helper.getView(R.id.iv_image_left));
                if(item.getData().equals("0")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_0_xhdpi);
                }else if(item.getData().equals("1")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_1_xhdpi);
                }else if(item.getData().equals("2")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_2_xhdpi);
                }else if(item.getData().equals("3")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_3_xhdpi);
                }else if(item.getData().equals("4")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_4_xhdpi);
                }else if(item.getData().equals("5")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_5_xhdpi);
                }else if(item.getData().equals("6")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_6_xhdpi);
                }else if(item.getData().equals("7")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_7_xhdpi);
                }else if(item.getData().equals("8")){
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_8_xhdpi);
                }else{
                    helper.setImageResource(R.id.iv_image_left,R.drawable.emoji_9_xhdpi);
                }
            }
            // The left avatar follows the same rule as the right: a null or empty URL shows the
            // default icon.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.civ_headImageLeft));
            if(item.getSpeakerHeadImage()==null){
                helper.setImageResource(R.id.civ_headImageLeft, R.drawable.icon_user_main);
            }
            else if(item.getSpeakerHeadImage().equals("")){
                helper.setImageResource(R.id.civ_headImageLeft,R.drawable.icon_user_main);
            }
            else{
                Glide.with(mContext).load(item.getSpeakerHeadImage()).into((ImageView) helper.getView(R.id.civ_headImageLeft));
            }
        }

    }

    /**
     * Makes exactly one of a bubble's four content views visible. Type 0 shows the text view, 1
     * the voice view, 2 the image view and 3 the video view; any other value also shows the image
     * view, which the emoji case relies on. Every call sets all four visibilities, so a recycled
     * row never keeps a view from its previous item.
     */
    private void messageType(View textView,View recorderView,View imageView,View videoView,int type) {
        if (type==0){
            textView.setVisibility(View.VISIBLE);
            recorderView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }
        else if(type==1){
            textView.setVisibility(View.GONE);
            recorderView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }
        else if(type==2) {
            textView.setVisibility(View.GONE);
            recorderView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
        else if(type==3){
            textView.setVisibility(View.GONE);
            recorderView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
        }
        else{
            textView.setVisibility(View.GONE);
            recorderView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }
}
