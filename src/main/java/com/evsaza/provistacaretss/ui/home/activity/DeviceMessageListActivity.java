/*
 * Shows the signed-in user's devices in a vertical list and opens a per-device message detail
 * screen when one is tapped. getAllDevice fetches the list from the server on every onResume. It
 * fetches again whenever a JPushUnReadMessageDataEvent with one of the listed types arrives while
 * the activity is started. Each response with code 11 builds a fresh adapter through initView. It
 * then fills that adapter with the locally stored device list from MessageUnReadCountUtils, or
 * with the server data when the stored list is null. Event delivery depends on the EventBus
 * registration made in onStart and removed in onStop.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.receiver.JPushUnReadMessageDataEvent;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceMessageListAdapter;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.MessageUnReadCountUtils;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceMessageListActivity extends BaseActivity {

    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.rv_message)
    RecyclerView recyclerView;

    /**
     * Replaced by initView on each response with code 11, so it stays null until the first such
     * response arrives.
     */
    private DeviceMessageListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_device_message_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myTitleBar.showBackButton(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The layout manager and spacing are set once here; the adapter is attached later, after
        // the first successful fetch.
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
    }

    /**
     * Creates and binds a new adapter on every call, dropping the previous one. The click handler
     * captures this response's model, so a tap at position n opens details with the nickname and
     * device id at index n of model.getData().
     */
    private void initView(final GetAllDeviceInformationModel model) {
        adapter = new DeviceMessageListAdapter( this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(DeviceMessageListActivity.this, DeviceMessageDetailsActivity.class);
                intent.putExtra("deviceName", model.getData().get(position).getNickName());
                intent.putExtra("deviceId", model.getData().get(position).getDeviceId());
                startActivity(intent);
            }
        });
    }

    /** 获取一个用户的所有设备信息 */
    private void getAllDevice(String token, String userId){

        // The body is a JSON object holding token and userId, posted with content type
        // application/json.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);

        Gson gson = new Gson();
        String content = gson.toJson(map);

        MediaType type = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(type).content(content).build().execute(new ResultCallback<GetAllDeviceInformationModel>() {

            // onBefore shows the progress dialog and onAfter hides it, so the dialog wraps each
            // request whether it succeeds or fails.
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
                // Failures are only logged; the list on screen stays as it was.
                Log.d("GetAllDevice","onError------"+e);
            }

            @Override
            public void onResponse(GetAllDeviceInformationModel model, int id) {
                Log.d("GetAllDevice","onResponse------>"+model.getCode());
                // Only code 11 changes the screen; any other code leaves the previous adapter and
                // list untouched.
                if(model.getCode()==11){
                    initView(model);
                    if (model.getData().size() > 0 ){
                        if (model.getData().size() > 0) {
                            List<GetAllDeviceInformationModel.DataBean> messageUnReadCountList = MessageUnReadCountUtils.getDeviceList(DeviceMessageListActivity.this);
                            List<GetAllDeviceInformationModel.DataBean> dataBeanList = model.getData();
                            // The locally stored list takes precedence; the server list is shown
                            // only when no stored list exists. If the server returns no devices,
                            // the new adapter stays empty.
                            if (messageUnReadCountList == null ){
                                adapter.setNewData(dataBeanList);
                            } else {
                                adapter.setNewData(messageUnReadCountList);
                            }
                        }
                    }
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushUnReadMessageDataEvent event) {

        // Only the type values listed here trigger a reload; any other type is ignored.
        if (event.getType()==0||
                event.getType()==100||
                event.getType()==101||
                event.getType()==200||
                event.getType()==201||
                event.getType()==202||
                event.getType()==203||
                event.getType()==204||
                event.getType()==205||
                event.getType()==206||
                event.getType()==207||
                event.getType()==400||
                event.getType()==401||
                event.getType()==402||
                event.getType()==403||
                event.getType()==404||
                event.getType()==502||
                event.getType()==503||
                event.getType()==504||
                event.getType()==505||
                event.getType()==600){
            Log.d("MessageUnReadCountUtils","onResponse------>"+event.getType());

            // Refetches with the current token and user id, which rebuilds the adapter and resets
            // the list.
            getAllDevice(LoginManager.getInstance().getToken(this),LoginManager.getInstance().getUserId(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on every return to the screen, so the list is refreshed each
        // time it becomes visible.
        getAllDevice(LoginManager.getInstance().getToken(this),LoginManager.getInstance().getUserId(this));
    }
}
