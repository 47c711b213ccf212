/*
 * Lets the user pick male or female and returns the chosen label to the caller as a "gender" extra
 * with RESULT_OK. When the "Activity" extra names "MineProfileActivity", a pick also posts the
 * gender code, 1 for male and 2 for female, with the stored token and user id as JSON to the
 * server. finish() is called right after that request is queued, so the caller gets its result
 * without waiting for the server's reply. The caller receives only the label text, never the
 * numeric code.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.mine.model.SetGenderModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class GenderActivity extends BaseActivity {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tv_male)
    TextView male;
    @BindView(R.id.tv_female)
    TextView female;
    /**
     * Name of the starting screen, read from the "Activity" extra; it decides whether a pick is
     * also saved to the server.
     */
    private String whichActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myTitleBar.showBackButton(true);
        Intent intent = getIntent();
        if (intent != null) {
            whichActivity = intent.getStringExtra("Activity");
        }
        initViews();
    }

    private void initViews() {
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the profile-screen path sends the choice to the server; any other caller
                // just gets the returned label.
                if (whichActivity.equals("MineProfileActivity")) {
                    setGender(LoginManager.getInstance().getToken(GenderActivity.this), LoginManager.getInstance().getUserId(GenderActivity.this),
                            1);
                }
                Intent intent = new Intent();
                // The result carries the visible text of the tapped view, not the 1 or 2 sent to
                // the server.
                intent.putExtra("gender", male.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (whichActivity.equals("MineProfileActivity")) {
                    setGender(LoginManager.getInstance().getToken(GenderActivity.this), LoginManager.getInstance().getUserId(GenderActivity.this), 2);
                }
                Intent intent = new Intent();
                intent.putExtra("gender", female.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    //设置性别
    private void setGender(String token, String userId, int sex) {
        // The host comes from APIs.getHostApiUrl(), so the request goes to whichever server was
        // last selected, for example through LoginActivity's server popup.
        String url = APIs.getHostApiUrl() + APIs.SET_MINE_GENDER;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("sex", sex);
        // Gson turns the map into a JSON object body such as {"token":"…","userId":"…","sex":1};
        // because it is a HashMap, the key order is not fixed.
        String jsonParams = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");
        // onBefore shows the progress dialog and onAfter dismisses it, framing the request;
        // onError and onResponse only report the outcome through toasts.
        OkHttpUtils.postString().url(url).mediaType(JSON).content(jsonParams).build().execute(new ResultCallback<SetGenderModel>() {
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
            public void onError(Call call, Exception e, int i) {
                Log.d("SetGenderModel", "onError------" + e);
                Toast.makeText(GenderActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(SetGenderModel model, int i) {
                Log.d("SetGenderModel", "onResponse------>" + model.getCode());
                // Code 11 is the success value, the same one LoginActivity checks; any other code
                // shows the server's own message.
                if (model.getCode() == 11) {
                    Toast.makeText(GenderActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GenderActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_gender;
    }
}
