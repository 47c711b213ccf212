/*
 * Shows a chat entry screen with a grid of up to nine member avatars for a group chat and one
 * avatar for a personal chat, loaded from the server for the token and device id held by
 * LoginManager and BindDeviceManager. initViews starts the group request and wires the back, group
 * and personal taps; each chat tap opens KidSmallChatDetailsActivity with a "smallChat" extra of
 * "groupChat" or "personal". When the group request returns code 11, its handler starts the device
 * request, which paints the personal avatar, and then fills the grid itself. onRestart sends the
 * same pair of requests again, so the avatars refresh whenever the screen comes back after being
 * stopped.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.model.GetGroupChatImageModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class KidSmallChatActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.ll_group)
    LinearLayout groupLayout;
    /**
     * The nine grid slots. getGroupImage collects them in numeric order, so slot n shows the n-th
     * non-device member.
     */
    @BindView(R.id.iv_group1)
    ImageView groupImage_1;
    @BindView(R.id.iv_group2)
    ImageView groupImage_2;
    @BindView(R.id.iv_group3)
    ImageView groupImage_3;
    @BindView(R.id.iv_group4)
    ImageView groupImage_4;
    @BindView(R.id.iv_group5)
    ImageView groupImage_5;
    @BindView(R.id.iv_group6)
    ImageView groupImage_6;
    @BindView(R.id.iv_group7)
    ImageView groupImage_7;
    @BindView(R.id.iv_group8)
    ImageView groupImage_8;
    @BindView(R.id.iv_group9)
    ImageView groupImage_9;
    @BindView(R.id.ll_personal)
    LinearLayout personalLayout;
    /**
     * Avatar of the personal chat entry, painted by getDeviceAllInformation rather than by the
     * group request.
     */
    @BindView(R.id.iv_personalImage)
    ImageView personalImage;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_kid_small_chat;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews uses the annotated view fields, so they must already be bound when
        // super.onCreate returns.
        initViews();
    }

    private void initViews(){
        // The grid request is sent before the listeners are attached. Its callbacks arrive later,
        // so this order does not change what the user sees.
        getGroupImage(LoginManager.getInstance().getToken(this),BindDeviceManager.getInstance().getDeviceId(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KidSmallChatActivity.this,KidSmallChatDetailsActivity.class);
                // The two chat modes differ only in this extra value; both taps open the same
                // activity.
                intent.putExtra("smallChat","groupChat");
                startActivity(intent);
            }
        });
        personalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KidSmallChatActivity.this,KidSmallChatDetailsActivity.class);
                intent.putExtra("smallChat","personal");
                startActivity(intent);
            }
        });
    }
    /**
     * Posts the token and device id as JSON to the group-image endpoint. On a code 11 reply it
     * chains the device request and fills the grid; on any other code, or on a transport error,
     * the grid keeps whatever it showed before.
     */
    private void getGroupImage(String token, String deviceId) {
        String URL = APIs.getHostApiUrl() + APIs.GET_GROUP_IMAGE;

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId",deviceId);
        // Gson turns the two-entry map into a flat JSON object. Key order follows the HashMap and
        // is not fixed, so nothing should depend on it.
        String content = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(URL)
                .mediaType(JSON)
                .content(content)
                .build()
                .execute(new ResultCallback<GetGroupChatImageModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The dialog shown here is dismissed in onAfter below, which the HTTP
                        // library calls after the response or error handler has run.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are only logged: no message is shown and the grid is left
                        // unchanged.
                        Log.d("GetGroupChatImageModel", "onError------" + e);

                    }

                    @Override
                    public void onResponse(GetGroupChatImageModel response, int id) {
                        Log.d("GetGroupChatImageModel", "onResponse------>" + response.getCode());
                        // Code 11 is the only reply treated as success. Any other code is ignored,
                        // with no log beyond the one above.
                        if (response.getCode() == 11){
                            // Started before the grid is filled. The two requests share no state,
                            // and the personal avatar updates when that reply arrives.
                            getDeviceAllInformation(token,deviceId);
                            List<ImageView> groupImageList = new ArrayList<>();
                            groupImageList.add(groupImage_1);
                            groupImageList.add(groupImage_2);
                            groupImageList.add(groupImage_3);
                            groupImageList.add(groupImage_4);
                            groupImageList.add(groupImage_5);
                            groupImageList.add(groupImage_6);
                            groupImageList.add(groupImage_7);
                            groupImageList.add(groupImage_8);
                            groupImageList.add(groupImage_9);
                            // Only group members that are not devices get an avatar slot
                            List<String> imageUrlList = new ArrayList<>();
                            // getData() is dereferenced without a null check, so a code 11 reply
                            // must carry a member list. Members flagged as devices are skipped
                            // entirely.
                            for (int i = 0;i<response.getData().size();i++){
                                if (!response.getData().get(i).isIsDevice()){
                                    imageUrlList.add(response.getData().get(i).getImgUrl());
                                }
                            }
                            Log.d("GetGroupChatImageModel", "imageUrlList.size()------>" + imageUrlList.size());

                            // Example: with 12 non-device members, the first 9 fill the views and
                            // 3 are only logged. With 4, views 5 to 9 are cleared.
                            for (int j = 0;j<imageUrlList.size();j++){
                                if (j < groupImageList.size()) {
                                    Log.d("GetGroupChatImageModel", "onResponse111------>");
                                    // A null URL and an empty one both fall back to the nobody
                                    // placeholder. Any other string is handed to Glide, which
                                    // fetches it asynchronously into that slot.
                                    if (imageUrlList.get(j) != null) {
                                        Log.d("GetGroupChatImageModel", "onResponse222------>");
                                        if (imageUrlList.get(j).equals("")){
                                            Log.d("GetGroupChatImageModel", "onResponse------>");
                                            groupImageList.get(j).setImageResource(R.drawable.icon_group_chat_nobody);
                                        }else {
                                            Log.d("GetGroupChatImageModel", "onResponse333------>");
                                            Glide.with(KidSmallChatActivity.this)
                                                    .load(imageUrlList.get(j))
                                                    .into(groupImageList.get(j));
                                        }
                                    } else {
                                        Log.d("GetGroupChatImageModel", "onResponse444------>" +j);
                                        groupImageList.get(j).setImageResource(R.drawable.icon_group_chat_nobody);
                                    }
                                }else {
                                    Log.d("GetGroupChatImageModel", "onResponse------>" +j);
                                }
                            }
                            // Slots beyond the member count are reset. Glide.clear also cancels
                            // any load still running from an earlier refresh, so a late image
                            // cannot reappear in a slot that should now be empty. With nine or
                            // more members this loop does not run.
                            for (int k = imageUrlList.size();k<groupImageList.size();k++){
                                Glide.with(KidSmallChatActivity.this).clear(groupImageList.get(k));
                                groupImageList.get(k).setImageDrawable(null);
                            }

                        }
                    }
                });
    }

    /**
     * Posts the same token and device id to the single-device endpoint and paints the personal
     * avatar from the reply's image URL. Errors and codes other than 11 are only logged.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String URL = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);

        String content = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(URL)
                .mediaType(JSON)
                .content(content)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();

                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetSingleDeviceAllInformationModel response, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + response.getCode());

                        if (response.getCode() == 11){
                            // Null and empty URLs both get the default user icon. The null test
                            // must come first because the next branch calls equals on the value.
                            if (response.getData().getImgUrl() == null){
                                personalImage.setImageResource(R.drawable.icon_user_main);
                            }else if (response.getData().getImgUrl().equals("")){
                                personalImage.setImageResource(R.drawable.icon_user_main);
                            }else {
                                // Glide ties this load to the activity, so the load is dropped if
                                // the activity is destroyed before the image arrives.
                                Glide.with(KidSmallChatActivity.this)
                                        .load(response.getData().getImgUrl())
                                        .into(personalImage);
                            }

                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the details screen or from the background sends the group request again,
        // which in turn sends the device request again, so both avatar areas pick up changes.
        getGroupImage(LoginManager.getInstance().getToken(this),BindDeviceManager.getInstance().getDeviceId(this));
    }


}
