/*
 * Shows the messages for one device in a pull-to-refresh list that loads more rows on demand, and
 * lets the user agree to or refuse a binding request from a message row. onCreate reads the device
 * id, the back-button mode and an optional device name from the intent; without a name it fetches
 * the nickname from the server. initViews then resets this device's stored unread count, wires the
 * back, refresh and load-more handlers, and requests the first page. getMessageByDeviceId shares
 * mPageIndex with the refresh and load-more paths: the offset moves forward by 10 after each
 * accepted reply and goes back to 0 on refresh. Agree and refuse clicks post the decision and, on
 * success, change what the row shows.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.MainActivity;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceMessageDetailsAdapter;
import com.evsaza.provistacaretss.ui.home.model.DeviceMessageDetailsModel;
import com.evsaza.provistacaretss.ui.home.model.IsAgreeUserBindingModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.MessageUnReadCountUtils;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class DeviceMessageDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;

    @BindView(R.id.tv_deviceName)
    TextView deviceName;

    @BindView(R.id.rv_messageList)
    RecyclerView recyclerView;

    @BindView(R.id.sf_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created at the end of initViews; every reply callback and click handler reaches the list
     * through it.
     */
    private DeviceMessageDetailsAdapter adapter;
    /**
     * Comes from the intent. It is used for the unread-count reset, every request, and the binding
     * decision.
     */
    private String deviceId;
    /**
     * Zero-based message offset of the next page to request, not a page number. It takes the
     * values 0, 10, 20 and so on as replies are accepted.
     */
    private int mPageIndex = 0;
    /**
     * With 0 (also the default when the extra is absent) the back button finishes this screen;
     * with any other value it starts MainActivity.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_device_message_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        type = intent.getIntExtra("type", 0);
        // When the intent carries a name, no request is made; otherwise the title is filled in
        // asynchronously by getDeviceAllInformation.
        if (intent.getStringExtra("deviceName") != null) {
            deviceName.setText(intent.getStringExtra("deviceName"));
        } else {
            getDeviceAllInformation(LoginManager.getInstance().getToken(this), deviceId);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        initViews();
    }

    private void initViews() {
        // Sets this device's unread count to 0 in the stored device list and saves the whole list
        // back. Nothing is saved when no list is stored.
        List<GetAllDeviceInformationModel.DataBean> list = MessageUnReadCountUtils.getDeviceList(this);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (deviceId.equals(list.get(i).getDeviceId())) {
                    list.get(i).setUnReadCount(0);
                }
            }
            // Saved once after the loop, even when no entry matched the device id.
            MessageUnReadCountUtils.save(context, list);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    finish();
                } else {
                    // MainActivity is started without finishing this activity, so this screen
                    // stays on the back stack.
                    startActivity(new Intent(DeviceMessageDetailsActivity.this, MainActivity.class));
                }
            }
        });
        // The adapter assigned at the end of this method is the one the reply callbacks use.
        getMessageByDeviceId(LoginManager.getInstance().getToken(this),
                LoginManager.getInstance().getUserId(this),
                deviceId);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the offset is reset to 0, so the response replaces the
                // list. The toast and stopping the spinner happen when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        Log.d("MessageDetailsModel", "onRefresh------>");
                        mPageIndex = 0;
                        getMessageByDeviceId(LoginManager.getInstance().getToken(DeviceMessageDetailsActivity.this),
                                LoginManager.getInstance().getUserId(DeviceMessageDetailsActivity.this),
                                deviceId);
                    }

                }, 1000);

            }
        });
        adapter = new DeviceMessageDetailsAdapter(this);
        // When the list nears its end, the adapter calls onLoadMoreRequested, which requests from
        // the current mPageIndex.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts the token and device id as JSON. Only code 11 sets the title to the device's nickname;
     * errors are only logged. The progress dialog is shown in onBefore and dismissed in onAfter.
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("GetSingleDeviceAllInfo", "onError------" + e);
            }

            @Override
            public void onResponse(GetSingleDeviceAllInformationModel model, int id) {
                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                // Code 11 is treated as success here and in every other request in this class.
                if (model.getCode() == 11) {
                    deviceName.setText(model.getData().getNickName());
                }
            }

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
        });
    }

    /**
     * Sends one decision on a binding request. userId carries the message's extData and messageId
     * carries the message's id. position is the adapter position captured at click time; after the
     * reply, it is used to find that row's views.
     */
    private void isAgreeUserBinding(String token, String deviceId, String userId, boolean isAgree, String messageId, int position) {
        String url = APIs.getHostApiUrl() + APIs.IS_AGREE_USER_BINDING;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("isAgree", isAgree);
        params.put("messageId", messageId);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<IsAgreeUserBindingModel>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, so the row keeps its buttons and can be clicked again.
                Log.d("IsAgreeUserBindingModel", "onError------" + e);
            }

            @Override
            public void onResponse(IsAgreeUserBindingModel model, int id) {
                Log.d("IsAgreeUserBindingModel", "onResponse------>" + model.getCode());
                // Any code other than 11 leaves the row unchanged.
                if (model.getCode() == 11) {
                    if (isAgree) {
                        // The row is updated only on API 19 (KITKAT) and above. A view that
                        // cannot be found at this position is skipped.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // Hides ll_isAgree and shows ll_agree. The refusal branch below shows
                            // ll_refuse instead.
                            setRowViewVisibility(position, R.id.ll_isAgree, View.GONE);
                            setRowViewVisibility(position, R.id.ll_agree, View.VISIBLE);
                            Log.d("IsAgreeUserBindingModel", "ll_agree------>");
                        }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            setRowViewVisibility(position, R.id.ll_isAgree, View.GONE);
                            setRowViewVisibility(position, R.id.ll_refuse, View.VISIBLE);
                            Log.d("IsAgreeUserBindingModel", "ll_refuse------>");
                        }
                    }
                }
            }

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
        });
    }

    /**
     * Requests 10 messages starting at mPageIndex. Only code 11 for the offset still current
     * changes the list or the offset; anything else leaves both as they were.
     */
    private void getMessageByDeviceId(String token, String userId, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_MESSAGE_BY_DEVICE_ID;
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        // Captured so the reply can be matched to the offset it asked for. Example: a load-more
        // for offset 20 is in flight when a refresh resets mPageIndex to 0. The reply has
        // requestIndex 20, which is not 0, so it is dropped.
        final int requestIndex = mPageIndex;
        params.put("pageIndex", requestIndex);
        // The page size of 10 matches the step added to mPageIndex and the totalCount check for
        // the first page.
        params.put("pageSize", 10);
        String json = new Gson().toJson(params);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils.postString().url(url).mediaType(mediaType).content(json).build().execute(new ResultCallback<DeviceMessageDetailsModel>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("MessageDetailsModel", "onError------" + e);
                // This checks the current mPageIndex rather than requestIndex, so loadMoreFail is
                // signalled whenever the current offset is non-zero.
                if (mPageIndex != 0) {
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(DeviceMessageDetailsModel model, int id) {
                Log.d("MessageDetailsModel", "onResponse------>" + model.getCode());
                // A reply with another code or a stale offset changes nothing here, but onAfter
                // still runs.
                if (model.getCode() == 11 && requestIndex == mPageIndex) {
                    // The toast appears only for a first-page reply while the refresh spinner is
                    // active, which is the pull-to-refresh case and not the initial load.
                    if (requestIndex == 0 && refreshLayout.isRefreshing()) {
                        Toast.makeText(DeviceMessageDetailsActivity.this, getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                    }
                    // mPageIndex equals requestIndex here, so this branch handles a first-page
                    // reply.
                    if (mPageIndex == 0) {
                        Log.d("MessageDetailsModel", "00000000------>");
                        // Replaces the whole list, discarding any rows loaded before the refresh.
                        adapter.setNewData(model.getData());
                        // A new click listener is set on every first-page response, replacing the
                        // previous one. Rows are looked up by position in the adapter's current data.
                        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.tv_agree:
                                        Log.d("onItemChildClick", "tv_agree------");
                                        // A message without extData sends nothing on agree or
                                        // refuse.
                                        if (DeviceMessageDetailsActivity.this.adapter.getData().get(position).getExtData() != null) {
                                            isAgreeUserBinding(LoginManager.getInstance().getToken(DeviceMessageDetailsActivity.this),
                                                    deviceId, DeviceMessageDetailsActivity.this.adapter.getData().get(position).getExtData(), true, DeviceMessageDetailsActivity.this.adapter.getData().get(position).getId(), position);
                                            view.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case R.id.tv_refuse:
                                        Log.d("onItemChildClick", "tv_refuse------");
                                        if (DeviceMessageDetailsActivity.this.adapter.getData().get(position).getExtData() != null) {
                                            isAgreeUserBinding(LoginManager.getInstance().getToken(DeviceMessageDetailsActivity.this),
                                                    deviceId, DeviceMessageDetailsActivity.this.adapter.getData().get(position).getExtData(), false, DeviceMessageDetailsActivity.this.adapter.getData().get(position).getId(), position);
                                        }
                                        break;
                                    case R.id.ll_click:
                                        Log.d("onItemChildClick", "tv_refuse------");
                                        // Only type 401 messages react. They start MainActivity
                                        // with NEW_TASK and CLEAR_TASK, which clears the current
                                        // task so MainActivity starts fresh.
                                        if (DeviceMessageDetailsActivity.this.adapter.getData().get(position).getType() == 401) {
                                            Log.d("onItemChildClick", "tv_refuse------");
                                            Intent intent = new Intent(DeviceMessageDetailsActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                        break;
                                }
                            }
                        });
                        // Example: with a totalCount of 8, load-more ends here. With a totalCount
                        // of 25, load-more stays enabled and the next request asks for offset 10.
                        if (model.getTotalCount() <= 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.addData(model.getData());
                        Log.d("MessageDetailsModel", "111111111------>");
                        // Example with a totalCount of 25: after the second page the list holds 20
                        // rows, which is fewer than 25, so loading continues. After the third page
                        // it holds 25, so load-more ends.
                        if (adapter.getData().size() >= model.getTotalCount()) {
                            adapter.loadMoreEnd();
                            Log.d("MessageDetailsModel", "222222222222------>");
                        } else {
                            adapter.loadMoreComplete();
                            Log.d("MessageDetailsModel", "33333333333------>");
                        }
                    }
                    // The offset grows by the page size, however many items actually came back.
                    mPageIndex += 10;
                    Log.d("MessageDetailsModel", "mPageIndex------>" + mPageIndex);
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProgressbarDialog(true);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dissMissProgressbarDialog();
                // Only first-page requests stop the refresh spinner, and they do so after errors
                // as well as replies. Load-more requests leave the spinner alone.
                if (requestIndex == 0) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * getViewByPosition returns null when no row view is found at that position; in that case the
     * row is left unchanged.
     */
    private void setRowViewVisibility(int position, int viewId, int visibility) {
        View view = adapter.getViewByPosition(recyclerView, position, viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("MessageDetailsModel", "onLoadMoreRequested------>");
        getMessageByDeviceId(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), deviceId);
    }
}
