/*
 * Lets a signed-in user change their password. The three password fields start masked, and one
 * toggle shows or masks all of them together. The save button runs check on the typed values
 * before changePassword posts them. The token and user id are read from LoginManager once, in
 * initViews, and reused for every save. The screen closes only when the response code is 11.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.mine.model.ChangePasswordModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.et_currentPassword)
    EditText currentPassword;
    @BindView(R.id.et_newPassword)
    EditText newPassword;
    @BindView(R.id.et_newPasswordConfirm)
    EditText newPasswordConfirm;
    @BindView(R.id.btn_save)
    Button saveButton;
    @BindView(R.id.rl_showPassword)
    RelativeLayout showPassword;
    /**
     * True while the password fields show plain text. It starts false to match the masked state
     * set in initViews and is flipped on every toggle click.
     */
    private boolean flag = false;
    private String mToken;
    /**
     * mNewPassword and mOldPassword hold the values from the latest save click that passed check.
     */
    private String mNewPassword;
    private String mOldPassword;
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);
        initViews();
    }

    private void initViews() {
        // All three fields start masked, so the first display agrees with flag being false.
        currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click switches all three fields between plain text and masked in one step.
                // It then moves every cursor to the end of its text, so typing continues after the
                // existing characters.
                if (!flag) {
                    currentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    currentPassword.setSelection(currentPassword.getText().toString().length());
                    newPassword.setSelection(newPassword.getText().toString().length());
                    newPasswordConfirm.setSelection(newPasswordConfirm.getText().toString().length());
                    flag = true;
                } else {
                    currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    currentPassword.setSelection(currentPassword.getText().toString().length());
                    newPassword.setSelection(newPassword.getText().toString().length());
                    newPasswordConfirm.setSelection(newPasswordConfirm.getText().toString().length());
                    flag = false;
                }
            }
        });
        // Read once when the screen is built. A save click sends these values as they were then,
        // not a fresh lookup.
        mToken = LoginManager.getInstance().getToken(this);
        mUserId = LoginManager.getInstance().getUserId(this);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless check passes. check shows its own message for the first
                // rule that fails.
                if (check(currentPassword.getText().toString(), newPassword.getText().toString(), newPasswordConfirm.getText().toString())) {
                    mNewPassword = newPassword.getText().toString();
                    mOldPassword = currentPassword.getText().toString();
                    changePassword(mToken,mUserId,mNewPassword,mOldPassword);
                }
            }
        });
    }



    /**
     * Gson turns the four values into one flat JSON object with the keys token, userId, newPwd and
     * oldPwd. OkHttpUtils posts that string as the body with an application/json media type, and
     * the callback below runs when the request ends.
     */
    private void changePassword(String token ,String userId , String newPwd ,String oldPwd) {
        Log.d("ChangePasswordModel","userId------" + userId);
        String url = APIs.getHostApiUrl() + APIs.CHANGE_PASSWORD;
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("newPwd",newPwd);
        map.put("oldPwd",oldPwd);
        String json = new Gson().toJson(map);
        MediaType JSON = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(JSON)
                .content(json)
                .build()
                .execute(new ResultCallback<ChangePasswordModel>() {
                    // onBefore and onAfter wrap each request: the dialog is shown before sending
                    // and closed after either onResponse or onError. The handlers below therefore
                    // do not close it themselves.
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
                        // Failures are logged and shown. The screen stays open for another try.
                        Log.d("ChangePasswordModel","onError------" + e);
                        Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(ChangePasswordModel response, int id) {
                        Log.d("ChangePasswordModel","onResponse------>" + response.getCode());
                        // Only code 11 counts as success and closes the screen. Any other code
                        // shows the response's own msg text and keeps the entries, so the user can
                        // correct them.
                        if (response.getCode() == 11) {
                            Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                            ChangePasswordActivity.this.finish();
                        }else {
                            Toast.makeText(ChangePasswordActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Checks run in a fixed order: current, new, confirm, then match. Each returns false at the
     * first failure after one toast, so at most one message shows per click. New and confirm must
     * each be 6 to 20 characters inclusive, so length 5 fails, 6 and 20 pass, and 21 fails. The
     * current password is only checked for emptiness.
     */
    private boolean check(String currentPassword, String newPassword, String newPasswordConfirm) {
        if (currentPassword.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.the_current_password_can_not_be_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (newPassword.equals("")) {
                Toast.makeText(this, getResources().getString(R.string.the_new_password_can_not_be_empty), Toast.LENGTH_SHORT).show();
                return false;
            } else if ((newPassword.length() > 0 && newPassword.length() < 6) || newPassword.length() > 20) {
                Toast.makeText(this, getResources().getString(R.string.password_must_6_20), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (newPasswordConfirm.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.please_enter_the_new_password_again), Toast.LENGTH_SHORT).show();
                    return false;
                } else if ((newPasswordConfirm.length() > 0 && newPasswordConfirm.length() < 6) || newPasswordConfirm.length() > 20) {
                    Toast.makeText(this, getResources().getString(R.string.confirm_password_must_6_20), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    // Reached only when both new values are non-empty and within range. equals
                    // compares exact characters, so a trailing space in one field makes the two
                    // differ.
                    if (!newPassword.equals(newPasswordConfirm)) {
                        Toast.makeText(this, getResources().getString(R.string.two_password_dissimilarity), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
