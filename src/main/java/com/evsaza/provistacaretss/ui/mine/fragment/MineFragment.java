/*
 * Shows the signed-in user's name, account and avatar, and links to the profile, password, about,
 * language and transfer screens. On each resume it posts the stored user id and token as JSON to
 * fetch user information and fills the views, keeping the user name for the profile screen. The
 * logout button opens a confirmation dialog whose confirm action posts a logout request. After a
 * success code it clears the stored login and device data, stops push, opens the login screen and
 * finishes the host activity. Both requests show the progress dialog before they start and dismiss
 * it after they end.
 */
package com.evsaza.provistacaretss.ui.mine.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseLazyFragment;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.ui.mine.activity.AboutActivity;
import com.evsaza.provistacaretss.ui.mine.activity.AccountTransferActivity;
import com.evsaza.provistacaretss.ui.mine.activity.ChangePasswordActivity;
import com.evsaza.provistacaretss.ui.mine.activity.LoginActivity;
import com.evsaza.provistacaretss.ui.mine.activity.MineLanguageActivity;
import com.evsaza.provistacaretss.ui.mine.activity.MineProfileActivity;
import com.evsaza.provistacaretss.ui.mine.model.GetUserInformationModel;
import com.evsaza.provistacaretss.ui.mine.model.LogoutModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class MineFragment extends BaseLazyFragment {

    @BindView(R.id.rl_editProfile)
    RelativeLayout editProfile;
    @BindView(R.id.ll_changePassword)
    LinearLayout changePassword;
    @BindView(R.id.ll_about)
    LinearLayout about;
    @BindView(R.id.tv_name)
    TextView nickName;
    @BindView(R.id.tv_account)
    TextView account;
    @BindView(R.id.btn_logout)
    Button logoutButton;
    @BindView(R.id.iv_image)
    ImageView headImage;
    @BindView(R.id.ll_language)
    LinearLayout language;
    @BindView(R.id.ll_transfer)
    LinearLayout accountTransfer;

    /**
     * Holds the user name from the last successful information response. It stays null until then
     * and is passed to the profile screen as the "userName" extra.
     */
    private String userName;


    public static MineFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Reads userName when the row is clicked, so the value from the latest response is sent.
        editProfile.setOnClickListener(v -> {
                    Intent intent = new Intent(mActivity, MineProfileActivity.class);
                    intent.putExtra("userName", userName);
                    startActivity(intent);
                }
        );

        changePassword.setOnClickListener(v ->
                startActivity(new Intent(mActivity, ChangePasswordActivity.class))
        );

        about.setOnClickListener(v ->
                startActivity(new Intent(mActivity, AboutActivity.class))
        );

        // The id and token are read from LoginManager on each click, not when the listener is set,
        // so the values stored at that moment are used.
        logoutButton.setOnClickListener(v ->
                showLogoutDialog(LoginManager.getInstance().getUserId(mActivity), LoginManager.getInstance().getToken(mActivity))
        );

        language.setOnClickListener(v ->
                startActivity(new Intent(mActivity, MineLanguageActivity.class)));

        accountTransfer.setOnClickListener(v ->
                startActivity(new Intent(mActivity, AccountTransferActivity.class)));
    }

    /**
     * 退出登录
     */
    private void logout(String userId, String token) {
        String url = APIs.getHostApiUrl() + APIs.LOGOUT;
        // Gson turns this map into a body such as {"userId":"…","token":"…"}; the key order can
        // vary with the HashMap.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        String json = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<LogoutModel>() {
                    // Runs before the request is sent and shows a progress dialog; onAfter
                    // dismisses it whether the request succeeded or failed.
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // Network errors are logged and shown to the user. Local login data is
                        // kept.
                        Log.d("LogoutModel", "onError------"+e);
                        Toast.makeText(mActivity, mActivity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(LogoutModel response, int id)
                    {
                        Log.d("LogoutModel", "onResponse------>"+response.getCode());
                        // Only code 11 counts as success. For any other code the server's message
                        // is shown and the stored login stays in place.
                        if (response.getCode() == 11)
                        {
                            Toast.makeText(mActivity, mActivity.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
                            //更新已登录设备本地数据；clear
                            LoginManager.getInstance().clearUserInfo(mActivity);
                            //停止推送
                            JPushInterface.stopPush(mActivity);
                            // Device data is cleared together with the user data, so the next
                            // account starts without the previous bindings.
                            BindDeviceManager.getInstance().clearDeviceAllInfo(mActivity);
                            //跳登录页面
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            // Finishing the host activity takes this screen off the back stack, so
                            // Back from the login screen does not return here.
                            mActivity.finish();
                        }
                        else
                        {
                            Toast.makeText(mActivity, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void getUserInformation(String token, String userId) {
        String url = APIs.getHostApiUrl() + APIs.GET_USER_INFORMATION;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        String json = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<GetUserInformationModel>() {
                    @Override
                    public void onBefore(Request request, int id)
                    {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id)
                    {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                    // Failures are only logged, with no toast, so the views keep whatever they
                    // showed before.
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.d("GetUserInformationModel", "onError------"+e);
                    }

                    @Override
                    public void onResponse(GetUserInformationModel response, int id)
                    {
                        Log.d("GetUserInformationModel", "onResponse------>"+response.getCode());
                        // Responses with any code other than 11 are ignored, and the fields and
                        // views stay unchanged.
                        if (response.getCode() == 11)
                        {
                            nickName.setText(response.getData().getUserName());
                            // The account text is the localized label with the login name appended
                            // directly after it.
                            account.setText(mActivity.getString(R.string.account) + response.getData().getLoginName());
                            userName = response.getData().getUserName();
                            // A null image URL shows the default user icon. Any other value,
                            // including an empty string, is passed to Glide to load into
                            // headImage.
                            if (response.getData().getImgUrl() == null) {
                                headImage.setImageResource(R.drawable.icon_user_main);
                            } else {
                                Glide.with(mActivity).load(response.getData().getImgUrl()).into(headImage);
                            }
                        }
                    }
                });
    }

    /**
     * 退出登录确认对话框
     */
    private void showLogoutDialog(String userId, String token) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity)
                .setTitle(mActivity.getString(R.string.warm_reminder))
                .setMessage(mActivity.getString(R.string.do_you_decide_to_quit_now));
        // The request is asynchronous, so the dialog is dismissed right away, and the progress
        // dialog from onBefore covers the wait.
        builder.setConfrimButton(mActivity.getString(R.string.confirm_1), (dialog, which) -> {
            logout(userId, token);
            dialog.dismiss();
        });
        // Cancel only closes the dialog, so nothing is sent and the stored data is untouched.
        builder.setCancelButton(mActivity.getString(R.string.cancel_1), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d("onResume", "onResume------>");
        // Runs on every resume, so changes made on other screens, such as a new name or image,
        // show up on return. The token is passed first to match the method's parameter order.
        getUserInformation(LoginManager.getInstance().getToken(mActivity),
                            LoginManager.getInstance().getUserId(mActivity));
    }
}
