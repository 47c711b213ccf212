/*
 * Lets the user pick a daily step goal from a list of twenty values, 1000 to 20000 in steps of
 * 1000, and sends the choice to the server for the bound device. A tap turns the row position back
 * into a goal, which setGoalStep posts as JSON with the login token and device id while a progress
 * dialog is shown. On a success code the activity returns the goal to its caller under the
 * goalStep extra and closes. Other outcomes leave the screen open.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.adapter.SetGoalStepAdapter;
import com.evsaza.provistacaretss.ui.home.model.SetGoalStepModel;
import com.evsaza.provistacaretss.ui.home.model.SetStepModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class SetGoalStepActivity extends BaseActivity{
    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    private SetGoalStepAdapter adapter;
    private List<SetGoalStepModel> list;
    /**
     * Serves only as the holder for each new row while list is built. Each loop pass overwrites
     * it.
     */
    private SetGoalStepModel setGoalStepModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_goal_step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom, so 1000 appears lowest and 20000 at the top
        // of the list.
        linearLayoutManager.setReverseLayout(true);
        // recyclerView must already be non-null right after super.onCreate, or this line throws.
        recyclerView.setLayoutManager(linearLayoutManager);
        initViews();
    }

    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list = new ArrayList<>();
        for(int i=0;i<20;i++) {
            // Row i holds goal (i+1)*1000, so i=0 gives 1000 and i=19 gives 20000.
            setGoalStepModel = new SetGoalStepModel((i+1)*1000);
            list.add(setGoalStepModel);
        }

        adapter = new SetGoalStepAdapter(this);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // The goal is recomputed from position with the same formula used to build the
                 // rows, so position 4 sends 5000. This only matches the displayed value while the
                 // list keeps that order and spacing.
                 setGoalStep(LoginManager.getInstance().getToken(SetGoalStepActivity.this), BindDeviceManager.getInstance().getDeviceId(SetGoalStepActivity.this), (position+1)*1000);
            }
        });

    }
    /**
     * goal is final because the response callback reads it to hand it back to the caller.
     */
    private void setGoalStep(String token, String deviceId, final int goal) {

        String url = APIs.getHostApiUrl() + APIs.SET_GOAL_STEP;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("goal", goal);

        // The map becomes a JSON object with the keys token, deviceId and goal, where goal is a
        // number. That object is sent as the raw body of the POST.
        String jsonStr = new Gson().toJson(paramsMap);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonStr)
                .build()
                .execute(new ResultCallback<SetStepModel>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter runs once the request has finished, so the dialog opened in
                        // onBefore closes on both success and failure.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parsing failures are only logged. The user sees no message,
                        // and the screen stays open with no result set.
                        Log.d("SetStepModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(SetStepModel response, int id) {
                        Log.d("SetStepModel", "onResponse------>" + response.getCode());
                        // Code 11 is the only response treated as success.
                        if (response.getCode() == 11) {
                            Toast.makeText(SetGoalStepActivity.this,getResources().getString(R.string.set_up_success),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The goal travels as a String, so a caller must read goalStep with
                            // getStringExtra. For example, 5000 arrives as "5000".
                            intent.putExtra("goalStep", goal + "");
                            setResult(RESULT_OK,intent);
                            finish();
                        } else if (response.getCode() == -12) {
                            Toast.makeText(SetGoalStepActivity.this,getResources().getString(R.string.device_not_online),Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other code is logged without telling the user.
                            Log.d("SetStepModel", "onResponse------>" + response.getCode());
                        }
                    }
                });
    }
}
