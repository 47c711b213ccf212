/*
 * Shows a paged list of the bound device's 2G timers and lets the user refresh it, page further,
 * turn a timer on or off, delete it, or open the add and edit screens. Every list fetch goes
 * through get2GTimerList, which posts the login token, device id and the offset held in
 * mPageIndex. That offset only moves forward when a success reply arrives for the offset that is
 * still current. Pull-to-refresh, onRestart, a successful toggle and a successful delete each set
 * mPageIndex to 0 before fetching, so the next reply replaces the list; load-more fetches from the
 * current offset and appends. A first-page reply also installs the item click, long-click and
 * child-click handlers.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.ui.home.adapter.Get2GTimerListAdapter;
import com.evsaza.provistacaretss.ui.home.model.Delete2GTimerModel;
import com.evsaza.provistacaretss.ui.home.model.Get2GTimerListModel;
import com.evsaza.provistacaretss.ui.home.model.IsOpen2GTimerModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class Get2GTimerListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_addTimer)
    RelativeLayout addTimer;
    @BindView(R.id.sf_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Holds the rows across pages: it is created in initViews, replaced by a first-page reply and
     * appended to by later pages.
     */
    private Get2GTimerListAdapter adapter;
    /**
     * Offset in rows, not a page number, of the next page to request: 0, then 10, 20 and so on,
     * because each accepted page adds the page size of 10. It goes back to 0 wherever the list
     * must be reloaded from the top.
     */
    private int mPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_2g_timer_list;
    }

    /**
     * Relies on super.onCreate having bound the views, since recyclerView is used right after it.
     * The one-unit spacing and the vertical LinearLayoutManager are set before initViews attaches
     * the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        //线性布局管理器；默认为垂直方向
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initViews();
    }


    /**
     * Sends the first fetch, which starts at offset 0, and wires the back, refresh and add
     * controls.
     */
    private void initViews() {
        get2GTimerList(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        adapter = new Get2GTimerListAdapter(this);

        // Makes this activity's onLoadMoreRequested the callback run when recyclerView is scrolled
        // to the end of the loaded rows.
        adapter.setOnLoadMoreListener(this, recyclerView);
        //设置适配器
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1 s delay the list restarts at offset 0. The success toast and stopping
                // the spinner happen when the response for offset 0 arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 0;
                        get2GTimerList(LoginManager.getInstance().getToken(Get2GTimerListActivity.this), BindDeviceManager.getInstance().getDeviceId(Get2GTimerListActivity.this));
                    }
                }, 1000);
            }
        });


        // Opening the add screen does not reload anything here; onRestart refetches the list when
        // the user comes back.
        addTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Get2GTimerListActivity.this, Add2GTimerActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts one page request as JSON and applies the reply. The token is also captured by the item
     * handlers installed on a first-page reply, so toggles and deletes started from the list reuse
     * it.
     */
    private void get2GTimerList(String token, String deviceId) {

        String url = APIs.getHostApiUrl() + APIs.GET_2G_TIMER_LIST;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        // Keeps the offset this request was sent for, so the callbacks can compare it with
        // mPageIndex. Example: a page at offset 20 is in flight and a refresh sets mPageIndex to
        // 0; when the offset-20 reply arrives, 20 != 0 and it is dropped.
        final int requestIndex = mPageIndex;
        map.put("pageIndex", requestIndex);
        // Must match the step of 10 added to mPageIndex after each accepted page; changing one
        // without the other makes load-more skip or repeat rows.
        map.put("pageSize", 10);

        String jsonString = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<Get2GTimerListModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The list and mPageIndex stay as they were, and the load-more footer is
                        // marked failed.
                        Log.d("Get2GTimerListModel", "onError------" + e);
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(Get2GTimerListModel model, int id) {
                        Log.d("Get2GTimerListModel", "onResponse------>" + model.getCode());
                        // Only code 11 for the offset still current changes the list. Anything
                        // else leaves both the data and the offset untouched.
                        if (model.getCode() == 11 && requestIndex == mPageIndex) {
                            // The toast shows only for a pull by the user, because the restart,
                            // toggle and delete reloads also start at offset 0 but do not show the
                            // refresh spinner.
                            if (requestIndex == 0 && refreshLayout.isRefreshing()) {
                                Toast.makeText(Get2GTimerListActivity.this, getResources().getString(R.string.refresh_success), Toast.LENGTH_SHORT).show();
                            }
                            // Offset 0 replaces the whole list and installs the three item
                            // handlers again, each replacing the one set before. The handlers look
                            // up items in this reply's data by adapter position.
                            if (mPageIndex == 0) {
                                adapter.setNewData(model.getData());
                                adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        // A long press asks for confirmation before deleteTimer
                                        // runs; returning true consumes the event, so no click
                                        // follows it.
                                        showDeleteDialog(token, model.getData().get(position).getId());
                                        return true;
                                    }
                                });
                                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Sends the opposite of the item's current state: an open
                                        // timer is closed and a closed one is opened.
                                        if (model.getData().get(position).isIsOpen()) {
                                            isOpenTimer(token, model.getData().get(position).getId(), false);
                                        } else {
                                            isOpenTimer(token, model.getData().get(position).getId(), true);

                                        }
                                    }
                                });
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent(Get2GTimerListActivity.this, Edit2GTimerActivity.class);
                                        // The item goes to the edit screen as the extra named
                                        // model, which needs it to be Serializable.
                                        intent.putExtra("model", (Serializable) model.getData().get(position));
                                        startActivity(intent);
                                    }
                                });

                                adapter.loadMoreComplete();
                            } else {
                                // Later offsets append. Example: 10 rows are shown and 8 more
                                // arrive, making 18; with totalCount 18, 18 >= 18 ends load-more.
                                // With totalCount 25 the footer stays ready for the next page.
                                adapter.addData(model.getData());
                                if (adapter.getData().size() >= model.getTotalCount()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            // Moves forward only after an accepted page, so a failed or stale
                            // reply makes the next load-more ask for the same offset again.
                            mPageIndex += 10;
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);//弹出加载的对话框
                    }

                    // Closes the progress dialog opened in onBefore. The refresh spinner is
                    // stopped only for offset-0 requests, which covers every pull-to-refresh.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                        if (requestIndex == 0) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * Asks the server to set the timer's open flag to isOpen, sent under the key IsOpen. Success
     * reloads from offset 0 so the row shows its new state, and code -12 reports the device as
     * offline. Any other code and any network error are only logged, and the list stays as it is.
     */
    private void isOpenTimer(String token, String id, final boolean isOpen) {

        String url = APIs.getHostApiUrl() + APIs.OPEN_OR_CLOSE_2G_TIMER;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("id", id);
        map.put("IsOpen", isOpen);

        String jsonString = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<IsOpen2GTimerModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("IsOpen2GTimerModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(IsOpen2GTimerModel model, int id) {
                        Log.d("IsOpen2GTimerModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            // Both branches reset the offset and reload.
                            if (isOpen) {
                                Toast.makeText(Get2GTimerListActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                                mPageIndex = 0;
                                get2GTimerList(LoginManager.getInstance().getToken(Get2GTimerListActivity.this), BindDeviceManager.getInstance().getDeviceId(Get2GTimerListActivity.this));

                            } else {
                                Toast.makeText(Get2GTimerListActivity.this, getResources().getString(R.string.set_up_success), Toast.LENGTH_SHORT).show();
                                mPageIndex = 0;
                                get2GTimerList(LoginManager.getInstance().getToken(Get2GTimerListActivity.this), BindDeviceManager.getInstance().getDeviceId(Get2GTimerListActivity.this));
                            }
                        } else if (model.getCode() == -12) {
                            Toast.makeText(Get2GTimerListActivity.this, getResources().getString(R.string.device_not_online), Toast.LENGTH_SHORT).show();

                        } else {
                            Log.d("IsOpen2GTimerModel", "onResponse------>" + model.getCode());
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);//弹出加载的对话框
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                });


    }

    /**
     * Deletes one timer by id. Success resets the offset and reloads the list with the same token,
     * any other code shows a failure toast, and a network error is only logged.
     */
    private void deleteTimer(String token, String id) {

        String url = APIs.getHostApiUrl() + APIs.DELETE_2G_TIMER;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", token);
        map.put("id", id);

        String jsonString = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<Delete2GTimerModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("DeleteWiFiModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(Delete2GTimerModel model, int id) {
                        Log.d("DeleteWiFiModel", "onResponse------>" + model.getCode());
                        if (model.getCode() == 11) {
                            mPageIndex = 0;
                            Toast.makeText(Get2GTimerListActivity.this, getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();
                            get2GTimerList(token, BindDeviceManager.getInstance().getDeviceId(Get2GTimerListActivity.this));
                        } else {
                            Toast.makeText(Get2GTimerListActivity.this, getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);//弹出加载的对话框
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }

                });


    }

    /**
     * Asks for confirmation first: only the confirm button calls deleteTimer, and then each button
     * closes the dialog.
     */
    private void showDeleteDialog(final String token, final String id) {

        CustomDialog.Builder builder = new CustomDialog.Builder(Get2GTimerListActivity.this)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.are_you_sure_to_delete_this_timer));

        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Get2GTimerListActivity.this.deleteTimer(token, id);
                dialog.dismiss();
            }
        }).setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();


    }


    /**
     * Runs when the activity comes back after being stopped, for example on return from the add or
     * edit screen. The list is then refetched from offset 0 and replaced, so changes made there
     * show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPageIndex = 0;
        get2GTimerList(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * Fetches the page at the current mPageIndex, which already points past the last accepted
     * page. The reply is appended unless a reset to 0 happened while it was in flight.
     */
    @Override
    public void onLoadMoreRequested() {
        Log.d("onLoadMoreRequested", "onError123------");
        get2GTimerList(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));


    }

}
