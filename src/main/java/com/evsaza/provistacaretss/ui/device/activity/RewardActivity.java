/*
 * Shows a reward for the bound device as a name plus a row of ten like icons, with a history list
 * below, and lets the user send a like. onCreate sets up the list and calls initViews, which reads
 * the account token and device id and starts getRewardName. A successful name load then fetches
 * the history and marks the first one to nine icons selected, based on the returned value. Tapping
 * the reward area either posts a like right away or, when the ninth icon is selected, marks the
 * tenth and asks for confirmation in a popup first. A successful post reloads the name, so the
 * icons and history refresh, and each request shows a progress dialog while it runs.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.adapter.GetRewardHistoryListAdapter;
import com.evsaza.provistacaretss.ui.device.model.GetRewardHistoryModel;
import com.evsaza.provistacaretss.ui.device.model.GetRewardNameModel;
import com.evsaza.provistacaretss.ui.device.model.SetRewardNameModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * The selected state of the like icons is also read back as state: the ninth decides the tap path
 * and the tenth decides which failure toasts appear.
 */
public class RewardActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.iv_like1)
    ImageView likeImage_1;
    @BindView(R.id.iv_like2)
    ImageView likeImage_2;
    @BindView(R.id.iv_like3)
    ImageView likeImage_3;
    @BindView(R.id.iv_like4)
    ImageView likeImage_4;
    @BindView(R.id.iv_like5)
    ImageView likeImage_5;
    @BindView(R.id.iv_like6)
    ImageView likeImage_6;
    @BindView(R.id.iv_like7)
    ImageView likeImage_7;
    @BindView(R.id.iv_like8)
    ImageView likeImage_8;
    @BindView(R.id.iv_like9)
    ImageView likeImage_9;
    @BindView(R.id.iv_like10)
    ImageView likeImage_10;
    @BindView(R.id.rl_reward)
    RelativeLayout rewardLayout;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_rewardName)
    TextView rewardName;

    /**
     * Replaced by a new adapter on each successful history response rather than updated in place.
     */
    private GetRewardHistoryListAdapter adapter;
    /**
     * Created lazily by showWindow and set back to null after confirm, so the next showWindow
     * builds a fresh popup.
     */
    private PopupWindow popupWindow;
    /**
     * Root view of the popup; it is also the anchor passed to showAtLocation.
     */
    private View popView;

    @Override
    protected int getLayoutId() {
        return R.layout.device_reward_avtivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinearLayoutManager defaults to vertical, so history entries stack top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        // Runs after super.onCreate because it uses the bound views and sets their listeners.
        initViews();
    }

    private void initViews() {
        String accountToken = LoginManager.getInstance().getToken(this);
        String deviceId = BindDeviceManager.getInstance().getDeviceId(this);
        // Only the name request starts here; the history request follows from its success
        // callback.
        getRewardName(accountToken,deviceId);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ninth icon is selected only when the last loaded value was "9". For example,
                // value "9" means a tap selects the tenth icon and opens the confirm popup, while
                // value "3" means a tap posts straight away. Either way the post sends the
                // currently shown name with value "1".
                if(likeImage_9.isSelected()){
                    likeImage_10.setSelected(true);
                    showWindow();
                }else {
                    setRewardName(LoginManager.getInstance().getToken(RewardActivity.this)
                            ,BindDeviceManager.getInstance().getDeviceId(RewardActivity.this),rewardName.getText().toString(),"1");
                }
            }
        });
    }

    private void showWindow() {
        // Built once and then reused until confirm clears it.
        if (popupWindow == null) {
            popView = LayoutInflater.from(this).inflate(R.layout.spec_popwindow_reward, null);
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // ARGB color with alpha 0x66 (about 40% opaque black) dims the activity behind the
            // popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();
            TextView tv_confirm = popView.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(popupWindow != null){
                        popupWindow.dismiss();
                        // Clearing the reference makes the next showWindow inflate a new view and
                        // attach a new listener.
                        popupWindow = null;
                    }
                    // The activity is finished before the like is posted, but the request is still
                    // sent from this click.
                    finish();
                    setRewardName(LoginManager.getInstance().getToken(RewardActivity.this)
                            ,BindDeviceManager.getInstance().getDeviceId(RewardActivity.this),rewardName.getText().toString(),"1");
                }
            });
        }
        // Shown centered over the full window each time, whether the popup was just built or
        // reused.
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    /**
     * Posts {"token","deviceId"} as JSON to the host plus GET_LOLLIPOP and expects a
     * GetRewardNameModel.
     */
    private void getRewardName(final String token, final String deviceId){
        String url = APIs.getHostApiUrl() + APIs.GET_LOLLIPOP;
        Map<String, String> content = new HashMap<>();
        content.put("token", token);
        content.put("deviceId",deviceId);
        String jsonStr = new Gson().toJson(content);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonStr)
                .build().execute(new ResultCallback<GetRewardNameModel>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Pairs with the dialog shown in onBefore; the name, history and set requests each
                // show and dismiss it on their own.
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged, so the name, icons and list keep whatever they showed
                // before.
                Log.d("GetRewardNameModel","onError------"+e);
            }

            @Override
            public void onResponse(GetRewardNameModel response, int id) {
                Log.d("GetRewardNameModel","onResponse------>"+response.getCode());
                // Code 11 is the only code treated as success; any other code is ignored without
                // feedback.
                if(response.getCode() == 11){
                    // The history fetch is chained here, so the list loads only after the name has
                    // loaded.
                    getRewardHistory(token,deviceId);
                    rewardName.setText(response.getData().getName());
                    // String switch: value "n" from "1" to "9" selects the first n icons, for
                    // example "4" selects icons 1 to 4. Any other string, "10" included, clears
                    // all ten. No case selects the tenth icon, so its selected state is only ever
                    // set by the tap handler. A null value would throw a NullPointerException at
                    // the switch.
                    switch (response.getData().getValue()){
                        case "1":
                            setLikeImage(true,false,false,false,false,false,false,false,false,false);
                            break;
                        case "2":
                            setLikeImage(true,true,false,false,false,false,false,false,false,false);
                            break;
                        case "3":
                            setLikeImage(true,true,true,false,false,false,false,false,false,false);
                            break;
                        case "4":
                            setLikeImage(true,true,true,true,false,false,false,false,false,false);
                            break;
                        case "5":
                            setLikeImage(true,true,true,true,true,false,false,false,false,false);
                            break;
                        case "6":
                            setLikeImage(true,true,true,true,true,true,false,false,false,false);
                            break;
                        case "7":
                            setLikeImage(true,true,true,true,true,true,true,false,false,false);
                            break;
                        case "8":
                            setLikeImage(true,true,true,true,true,true,true,true,false,false);
                            break;
                        case "9":
                            setLikeImage(true,true,true,true,true,true,true,true,true,false);
                            break;
                        default: setLikeImage(false,false,false,false,false,false,false,false,false,false);
                    }
                }
            }
        });
    }

    /**
     * Sets each icon's selected flag in order, with the first argument controlling the first icon,
     * and so on.
     */
    private void setLikeImage(boolean one, boolean two, boolean three, boolean four, boolean five,
                              boolean six, boolean seven, boolean eight, boolean nine, boolean ten) {
        likeImage_1.setSelected(one);
        likeImage_2.setSelected(two);
        likeImage_3.setSelected(three);
        likeImage_4.setSelected(four);
        likeImage_5.setSelected(five);
        likeImage_6.setSelected(six);
        likeImage_7.setSelected(seven);
        likeImage_8.setSelected(eight);
        likeImage_9.setSelected(nine);
        likeImage_10.setSelected(ten);
    }

    /**
     * Posts the same {"token","deviceId"} body to GET_LOLLIPOP_HISTORY and fills the list on
     * success.
     */
    private void getRewardHistory(final String token, final String deviceId){
        String url = APIs.getHostApiUrl() + APIs.GET_LOLLIPOP_HISTORY;
        Map<String, String> content = new HashMap<>();
        content.put("token", token);
        content.put("deviceId",deviceId);
        String jsonStr = new Gson().toJson(content);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonStr)
                .build().execute(new ResultCallback<GetRewardHistoryModel>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("GetRewardHistoryModel","onError------"+e);
            }

            @Override
            public void onResponse(GetRewardHistoryModel response, int id) {
                Log.d("GetRewardHistoryModel","onResponse------>"+response.getCode());
                if(response.getCode() == 11){
                    adapter = new GetRewardHistoryListAdapter(RewardActivity.this);
                    List<GetRewardHistoryModel.DataBean> list = response.getData();
                    // Reverses the server's list in place before it is shown, so the display order
                    // is the opposite of the response order.
                    Collections.reverse(list);
                    adapter.setNewData(list);
                    // Attaching a fresh adapter discards the previous list contents entirely.
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Posts {"token","deviceId","name","value"} to SET_LOLLIPOP. The callers always pass the shown
     * reward name and value "1".
     */
    private void setRewardName(final String token, final String deviceId, String name, String value){
        String url = APIs.getHostApiUrl() + APIs.SET_LOLLIPOP;
        Map<String, String> content = new HashMap<>();
        content.put("token", token);
        content.put("deviceId",deviceId);
        content.put("name",name);
        content.put("value",value);
        String jsonStr = new Gson().toJson(content);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonStr)
                .build().execute(new ResultCallback<SetRewardNameModel>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dissMissProgressbarDialog();
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("SetRewardNameModel","onError------"+e);
                // On a transport error the tenth icon is unselected again and a failure toast is
                // always shown.
                likeImage_10.setSelected(false);
                Toast.makeText(RewardActivity.this,getResources().getString(R.string.like_failure),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(SetRewardNameModel response, int id) {
                Log.d("SetRewardNameModel","onResponse------>"+response.getCode());
                if(response.getCode() == 11){
                    // Reloading the name also reloads the history and reapplies the icons, and
                    // since no value selects the tenth icon it is cleared by this refresh.
                    getRewardName(token,deviceId);
                    Toast.makeText(RewardActivity.this,getResources().getString(R.string.like_success),Toast.LENGTH_SHORT).show();
                }else {
                    // On a non-11 code the failure toast is shown only if the tenth icon is
                    // unselected. After the confirm-popup path the toast is suppressed, and the
                    // tenth icon stays selected.
                    if(!likeImage_10.isSelected()){
                        Toast.makeText(RewardActivity.this,getResources().getString(R.string.like_failure),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
