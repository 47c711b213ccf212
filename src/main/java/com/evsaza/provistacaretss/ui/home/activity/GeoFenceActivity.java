/*
 * Shows the geo-fence list for the currently selected device and lets the user add, edit, delete
 * and page through fences or switch to another device. Each resume or push event posts a
 * device-info request, and a success wires the views, picks the 2G or 4G adapter from the device
 * type and loads the first page of fences from the matching endpoint. Paging shares one item
 * offset, mPageIndex, across load-more, delete and reload, and deviceType decides which list and
 * delete endpoint every later call uses. Add and edit open Baidu or Google map screens chosen by
 * the stored map type, and a device popup stores the picked device and reloads everything.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.Manager.PushManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.receiver.JPushDataEvent;
import com.evsaza.provistacaretss.ui.device.activity.UpLoadFrequencyActivity;
import com.evsaza.provistacaretss.ui.device.model.GetSingleDeviceAllInformationModel;
import com.evsaza.provistacaretss.ui.home.adapter.DeviceChooseAdapter;
import com.evsaza.provistacaretss.ui.home.adapter.GeoFence4GAdapter;
import com.evsaza.provistacaretss.ui.home.adapter.GeoFenceAdapter;
import com.evsaza.provistacaretss.ui.home.model.DeleteCircleGeoFence2GModel;
import com.evsaza.provistacaretss.ui.home.model.GeoFence4GModel;
import com.evsaza.provistacaretss.ui.home.model.GeoFenceModel;
import com.evsaza.provistacaretss.ui.mine.model.GetAllDeviceInformationModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.evsaza.provistacaretss.utils.TimeUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the load-more listener so that whichever fence adapter is attached calls
 * onLoadMoreRequested when the list scrolls near its end; both adapters register this activity
 * against the same recyclerView.
 */
public class GeoFenceActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.btn_back)
    RelativeLayout backButton;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.add_geo_fence)
    RelativeLayout addGeoFence;

    @BindView(R.id.ll_choose_device)
    LinearLayout chooseDevice;

    @BindView(R.id.put_down_up)
    ImageView putDownAndUp;

    @BindView(R.id.txt_nick_name_and_isonline)
    TextView nickNameAndIsOnline;

    @BindView(R.id.device_chose_layout)
    RelativeLayout windowLayout;

    @BindView(R.id.head_view)
    RelativeLayout headView;

    /**
     * Built anew each time showDeviceWindow runs, so it stays null until the chooser is first
     * opened; the back button and onDestroy set it back to null after dismissing a showing popup.
     */
    private PopupWindow deviceWindow;
    private View windowView;
    /**
     * Replaced with a fresh instance on every popup open; getAllDevice fills it once the device
     * list arrives.
     */
    private DeviceChooseAdapter deviceChooseAdapter;
    /**
     * Holds the list for device type 2 only; it is rebuilt on every successful device fetch for
     * such a device and left as is when the device is of another type.
     */
    private GeoFenceAdapter adapter;
    /**
     * Holds the list for any device type other than 2, rebuilt the same way as the 2G adapter.
     */
    private GeoFence4GAdapter adapter_4g;
    /**
     * True means the next tap on the device chooser opens the popup; the chooser click flips it,
     * and picking a device sets it back to true.
     */
    private boolean isShowPopWindow = true;

    /**
     * Stays empty until the first device fetch succeeds, then becomes "2" or "3"; delete, dialogs
     * and load-more test equals("2"), so any other value, the empty string included, takes the 4G
     * path.
     */
    private String deviceType = "";
    private String deviceName;

    /**
     * Item offset sent to the server as pageIndex, not a page number; set to 0 before a first page
     * or after a delete, and raised by 10 after each accepted page.
     */
    private int mPageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The recyclerView field is used right after this call; its adapter is attached later,
        // once the device type is known from the device-info response.
        super.onCreate(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_geo_fence;
    }



    /**
     * Runs on each successful device fetch, so it can run many times; setOnClickListener replaces
     * the previous listener, so handlers never stack.
     */
    private void initViews() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the device popup before finishing so its window is not left open over a
                // finishing activity.
                if (deviceWindow != null) {
                    if (deviceWindow.isShowing()) {
                        deviceWindow.dismiss();
                        deviceWindow = null;
                    }
                }
                finish();
            }
        });

        // Only a stored user type below 3 (for example 1 or 2) gets a visible, clickable add
        // button; the same threshold gates delete and the expired-fence dialog further down.
        if (BindDeviceManager.getInstance().getUserType(context) < 3) {
            addGeoFence.setVisibility(View.VISIBLE);
            addGeoFence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any stored map type other than exactly "BaiDuMap" opens the Google variant;
                    // both use request code 27, which onActivityResult matches.
                    if (BindDeviceManager.getInstance().getMapType(GeoFenceActivity.this).equals("BaiDuMap")) {
                        Intent intent = new Intent(GeoFenceActivity.this, SetGeoFenceRangeActivity.class);
                        startActivityForResult(intent, 27);
                    } else {
                        Intent intent = new Intent(GeoFenceActivity.this, SetGeoFenceRangeGoogleActivity.class);
                        startActivityForResult(intent, 27);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the header layout.
            addGeoFence.setVisibility(View.INVISIBLE);
        }

        chooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening builds a new popup and flips the arrow icon up; closing dismisses the
                // popup from the previous open and restores the down arrow.
                if (isShowPopWindow) {
                    showDeviceWindow();
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle_up);
                    isShowPopWindow = false;
                } else {
                    putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                    deviceWindow.dismiss();
                    isShowPopWindow = true;
                }
            }
        });
    }


    /**
     * A push event re-runs the device-info request; its success path rebuilds the adapter and
     * resets the offset, so every push reloads the fence list from its first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotiyIsOnline(JPushDataEvent event) {
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events that arrive while the screen is
        // stopped are not delivered; the fetch in onResume covers the return to the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the add and edit activities close,
        // so a newly saved or edited fence shows up without an explicit refresh.
        getDeviceAllInformation(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
    }

    /**
     * 获取指定设备所有信息
     */
    private void getDeviceAllInformation(String token, String deviceId) {
        // Posts a JSON body with token and deviceId; the response decides the device type, list
        // endpoint and online label.
        String url = APIs.getHostApiUrl() + APIs.GET_SINGLE_DEVICE_ALL_INFORMATION;

        HashMap<String, String> orderEntity = new HashMap<>();
        orderEntity.put("token", token);
        orderEntity.put("deviceId", deviceId);
        String json = new Gson().toJson(orderEntity);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetSingleDeviceAllInformationModel>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Each request here shows the progress dialog in onBefore and dismisses it
                        // in onAfter; the fence request started on success opens its own dialog
                        // too.
                        dissMissProgressbarDialog();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onError------" + e);
                        // Only the back button is wired after a failed load; the other views need
                        // the loaded data.
                        Toast.makeText(GeoFenceActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                        backButton.setOnClickListener(v -> finish());
                    }

                    @Override
                    public void onResponse(final GetSingleDeviceAllInformationModel model, int id) {
                        Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());

                        // Every response handler here treats code 11 as success; any other code is
                        // ignored apart from the log. Views are wired only inside this branch, so
                        // until a device fetch succeeds the buttons have no listeners (a failed
                        // fetch wires only the back button).
                        if (model.getCode() == 11) {
                            initViews();

                            // Device type 2 selects the 2G adapter and endpoint; every other
                            // value, 3 or anything else, selects the 4G pair.
                            if (model.getData().getDeviceType() == 2) {
                                deviceType = "2";

                                adapter = new GeoFenceAdapter(GeoFenceActivity.this);
                                // Binds load-more to this activity on the list it scrolls; the
                                // adapter starts empty, so the offset is reset before the first
                                // page is fetched.
                                adapter.setOnLoadMoreListener(GeoFenceActivity.this, recyclerView);
                                recyclerView.setAdapter(adapter);

                                mPageIndex = 0;
                                getGeoFenceList2G(LoginManager.getInstance().getToken(GeoFenceActivity.this), BindDeviceManager.getInstance().getDeviceId(GeoFenceActivity.this));
                            } else {
                                deviceType = "3";

                                adapter_4g = new GeoFence4GAdapter(GeoFenceActivity.this);
                                adapter_4g.setOnLoadMoreListener(GeoFenceActivity.this, recyclerView);
                                recyclerView.setAdapter(adapter_4g);

                                mPageIndex = 0;
                                getGeoFenceList4G(LoginManager.getInstance().getToken(GeoFenceActivity.this), BindDeviceManager.getInstance().getDeviceId(GeoFenceActivity.this));
                            }

                            // The online label depends on the stored push type. For 0 the server's
                            // status is shown as is. For 502 or 503 the status is first forced to
                            // online or offline when the stored push device id equals this
                            // device's id; for example, with push type 503, a matching id and a
                            // server status of online, the label shows offline. For any other push
                            // type the label is left as it was and only the code is logged.
                            deviceName = model.getData().getNickName();
                            if (PushManager.getInstance().getPushType(GeoFenceActivity.this) == 0) {
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(GeoFenceActivity.this) == 502) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(GeoFenceActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(true);
                                }

                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else if (PushManager.getInstance().getPushType(GeoFenceActivity.this) == 503) {
                                if (model.getData().getDeviceId().equals(PushManager.getInstance().getDeviceId(GeoFenceActivity.this))) {
                                    model.getData().getDeviceStatus().setIsOnline(false);
                                }
                                if (model.getData().getDeviceStatus().isIsOnline()) {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.online));
                                } else {
                                    nickNameAndIsOnline.setText(deviceName + getResources().getString(R.string.offline));
                                }
                            } else {
                                Log.d("GetSingleDeviceAllInfo", "onResponse------>" + model.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * 获取2G电子围栏列表
     */
    private void getGeoFenceList2G(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_GEO_FENCE_LIST_2G;

        HashMap<String, Object> orderEntity = new HashMap<>();
        orderEntity.put("token", token);
        orderEntity.put("deviceId", deviceId);
        // Captures the offset this request asked for so the reply can be matched with the current
        // one; for example, two requests both sent at offset 10: the first success moves
        // mPageIndex to 20, and the second reply, with requestIndex 10, is dropped.
        final int requestIndex = mPageIndex;
        orderEntity.put("pageIndex", requestIndex);
        // The page size of 10 matches both the += 10 offset step and the <= 10 first-page test
        // below.
        orderEntity.put("pageSize", 10);
        String json = new Gson().toJson(orderEntity);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GeoFenceModel>() {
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
                        Log.d("GeoFenceModel", "onError------" + e);
                        // Marks the load-more footer as failed so the user can retry; mPageIndex
                        // is untouched, so the retry asks for the same offset.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onResponse(final GeoFenceModel model, int id) {
                        Log.d("GeoFenceModel", "onResponse------>" + model.getCode());

                        // A page is applied only when the reply is a success and still matches the
                        // current offset.
                        if (model.getCode() == 11 && requestIndex == mPageIndex) {
                            if (mPageIndex == 0) {
                                // The first page replaces all data, so a reload after a delete or
                                // device switch drops the earlier rows; the click handlers are
                                // attached only here, on first pages.
                                adapter.setNewData(model.getData());

                                // A long press opens the delete dialog with that fence's id when
                                // the user type is below 3, or shows a toast otherwise; returning
                                // true consumes the press.
                                adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (BindDeviceManager.getInstance().getUserType(GeoFenceActivity.this.context) < 3) {
                                            showDeleteDialog(model.getData().get(position).getId());
                                        } else {
                                            Toast.makeText(GeoFenceActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                        }
                                        return true;
                                    }
                                });

                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Opens the editor for the tapped fence, passing
                                        // deviceType and the fence object under the "model_2g"
                                        // extra; the map type picks the Baidu or Google editor as
                                        // in the add button.
                                        if (BindDeviceManager.getInstance().getMapType(GeoFenceActivity.this).equals("BaiDuMap")) {
                                            Intent intent = new Intent(GeoFenceActivity.this, EditGeoFenceActivity.class);
                                            intent.putExtra("deviceType", deviceType);
                                            intent.putExtra("model_2g", (Serializable) model.getData().get(position));
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(GeoFenceActivity.this, EditGeoFenceGoogleActivity.class);
                                            intent.putExtra("deviceType", deviceType);
                                            intent.putExtra("model_2g", (Serializable) model.getData().get(position));
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // A total of 10 or fewer means the first page already holds
                                // everything: a total of 7 ends paging, while 25 leaves load-more
                                // enabled.
                                if (model.getTotalCount() <= 10) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.addData(model.getData());

                                // Compares the rows held so far with the server total; for
                                // example, with a total of 25, 20 rows after the offset-10 page
                                // keeps paging on, and 25 rows after the offset-20 page ends it.
                                if (adapter.getData().size() >= model.getTotalCount()) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }

                            // Advances the offset by one page only after a successful response, so
                            // the server sees item offsets rather than page numbers: 0, 10, 20. A
                            // failed or non-11 response leaves it unchanged, and the next
                            // load-more asks for the same slice again. A late reply for an
                            // offset no longer current is ignored.
                            mPageIndex += 10;
                        } else if (model.getCode() != 11) {
                            // A non-success code fails the footer; a stale success reply matches
                            // neither branch and changes nothing.
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 获取4G电子围栏列表
     */
    private void getGeoFenceList4G(String token, String deviceId) {
        String url = APIs.getHostApiUrl() + APIs.GET_GEO_FENCE_LIST_4G;

        HashMap<String, Object> orderEntity = new HashMap<>();
        orderEntity.put("token", token);
        orderEntity.put("deviceId", deviceId);
        // Same offset capture and stale-reply check as the 2G list, sharing the same mPageIndex
        // field.
        final int requestIndex = mPageIndex;
        orderEntity.put("pageIndex", requestIndex);
        orderEntity.put("pageSize", 10);
        String json = new Gson().toJson(orderEntity);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GeoFence4GModel>() {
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
                        Log.d("GeoFenceModel", "onError------" + e);
                        adapter_4g.loadMoreFail();
                    }

                    @Override
                    public void onResponse(final GeoFence4GModel model, int id) {
                        Log.d("GeoFenceModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11 && requestIndex == mPageIndex) {
                            if (mPageIndex == 0) {
                                adapter_4g.setNewData(model.getData());

                                // Same long-press rule as the 2G list: user type below 3 opens the
                                // delete dialog, others get a toast.
                                adapter_4g.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (BindDeviceManager.getInstance().getUserType(GeoFenceActivity.this.context) < 3) {
                                            showDeleteDialog(model.getData().get(position).getId());
                                        } else {
                                            Toast.makeText(GeoFenceActivity.this, getResources().getString(R.string.you_are_not_admin), Toast.LENGTH_SHORT).show();
                                        }
                                        return true;
                                    }
                                });

                                adapter_4g.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The cutoff is a fixed timestamp parsed on every tap,
                                        // with the same helper that parses the fence's createTime;
                                        // fences created after it open the editor directly.
                                        long limitTime = TimeUtils.string2Millis("2020-06-29 00:00:00");
                                        long selectedTime = TimeUtils.string2Millis(model.getData().get(position).getCreateTime());

                                        if (selectedTime > limitTime) {
                                            if (BindDeviceManager.getInstance().getMapType(GeoFenceActivity.this).equals("BaiDuMap")) {
                                                Intent intent = new Intent(GeoFenceActivity.this, EditGeoFenceActivity.class);
                                                intent.putExtra("deviceType", deviceType);
                                                // 4G fences travel under the "model_4g" extra, so
                                                // the editor can tell which model it was handed.
                                                intent.putExtra("model_4g", (Serializable) model.getData().get(position));
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(GeoFenceActivity.this, EditGeoFenceGoogleActivity.class);
                                                intent.putExtra("deviceType", deviceType);
                                                intent.putExtra("model_4g", (Serializable) model.getData().get(position));
                                                startActivity(intent);
                                            }
                                        } else {
                                            // For fences created at or before the cutoff, a user
                                            // type below 3 gets the expired-fence dialog, whose
                                            // confirm deletes the fence; other user types open the
                                            // editor just as for newer fences.
                                            if (BindDeviceManager.getInstance().getUserType(GeoFenceActivity.this.context) < 3) {
                                                showLoseEffectivenessDialog(model.getData().get(position).getId());
                                            } else {
                                                if (BindDeviceManager.getInstance().getMapType(GeoFenceActivity.this).equals("BaiDuMap")) {
                                                    Intent intent = new Intent(GeoFenceActivity.this, EditGeoFenceActivity.class);
                                                    intent.putExtra("deviceType", deviceType);
                                                    intent.putExtra("model_4g", (Serializable) model.getData().get(position));
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(GeoFenceActivity.this, EditGeoFenceGoogleActivity.class);
                                                    intent.putExtra("deviceType", deviceType);
                                                    intent.putExtra("model_4g", (Serializable) model.getData().get(position));
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });

                                // Same end-of-list rules as the 2G branch: a total of 10 or fewer
                                // ends paging after the first page.
                                if (model.getTotalCount() <= 10) {
                                    adapter_4g.loadMoreEnd();
                                } else {
                                    adapter_4g.loadMoreComplete();
                                }
                            } else {
                                adapter_4g.addData(model.getData());

                                // Ends paging once the adapter holds at least the server total.
                                if (adapter_4g.getData().size() >= model.getTotalCount()) {
                                    adapter_4g.loadMoreEnd();
                                } else {
                                    adapter_4g.loadMoreComplete();
                                }
                            }

                            // Same 10-item step as the 2G list, applied only to an accepted page.
                            mPageIndex += 10;
                        } else if (model.getCode() != 11) {
                            // Only a non-success code fails the footer; a stale success reply is
                            // ignored.
                            adapter_4g.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 删除2G电子围栏列表中一项
     */
    private void deleteGeoFence2G(String token, String id) {
        // Posts token and fence id; on success it resets the offset and reloads the first 2G page,
        // which replaces the adapter's rows. On error only a log is written and the list stays as
        // it is.
        String url = APIs.getHostApiUrl() + APIs.DELETE_CIRCLE_GEO_FENCE_2G;

        HashMap<String, String> orderEntity = new HashMap<>();
        orderEntity.put("token", token);
        orderEntity.put("id", id);
        String json = new Gson().toJson(orderEntity);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<DeleteCircleGeoFence2GModel>() {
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
                        Log.d("GeoFenceModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final DeleteCircleGeoFence2GModel model, int id) {
                        Log.d("GeoFenceModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            Toast.makeText(GeoFenceActivity.this, getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();

                            // The offset must be 0 before the reload, or the reply would be
                            // appended as a later page instead of replacing the list.
                            mPageIndex = 0;
                            getGeoFenceList2G(LoginManager.getInstance().getToken(GeoFenceActivity.this), BindDeviceManager.getInstance().getDeviceId(GeoFenceActivity.this));
                        }
                    }
                });
    }

    /**
     * 删除4G电子围栏列表中一项
     */
    private void deleteGeoFence4G(String token, String id) {
        // Mirrors the 2G delete against the 4G endpoint and parses the reply with the same
        // response model class.
        String url = APIs.getHostApiUrl() + APIs.DELETE_CIRCLE_GEO_FENCE_4G;

        HashMap<String, String> orderEntity = new HashMap<>();
        orderEntity.put("token", token);
        orderEntity.put("id", id);
        String json = new Gson().toJson(orderEntity);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<DeleteCircleGeoFence2GModel>() {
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
                        Log.d("GeoFenceModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final DeleteCircleGeoFence2GModel model, int id) {
                        Log.d("GeoFenceModel", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            Toast.makeText(GeoFenceActivity.this, getResources().getString(R.string.delete_successful), Toast.LENGTH_SHORT).show();

                            mPageIndex = 0;
                            // Reloads the 4G list from offset 0 so the deleted row disappears.
                            getGeoFenceList4G(LoginManager.getInstance().getToken(GeoFenceActivity.this), BindDeviceManager.getInstance().getDeviceId(GeoFenceActivity.this));
                        }
                    }
                });
    }

    /**
     * 获取用户下所有设备
     */
    private void getAllDevice(String token, String userId, RecyclerView recyclerView) {
        // Fills the chooser popup's own list; the recyclerView parameter is the popup's list and
        // hides the field of the same name inside this method.
        String url = APIs.getHostApiUrl() + APIs.GET_ALL_DEVICE;

        HashMap<String, String> orderEntity = new HashMap<>();
        orderEntity.put("token", token);
        orderEntity.put("userId", userId);
        String json = new Gson().toJson(orderEntity);
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils.postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<GetAllDeviceInformationModel>() {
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
                        Log.d("GetAllDevice", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final GetAllDeviceInformationModel model, int id) {
                        Log.d("GetAllDevice", "onResponse------>" + model.getCode());

                        if (model.getCode() == 11) {
                            // An empty device list shows a toast and leaves the popup list without
                            // an adapter.
                            if (model.getData().size() > 0) {
                                deviceChooseAdapter.setNewData(model.getData());
                                recyclerView.setAdapter(deviceChooseAdapter);

                                deviceChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The device id must be saved before
                                        // getDeviceAllInformation runs, because that call reads
                                        // the stored id; the stored user type then decides add and
                                        // delete rights when the views are rewired.
                                        BindDeviceManager.getInstance().saveDeviceId(GeoFenceActivity.this, model.getData().get(position).getDeviceId());
                                        BindDeviceManager.getInstance().saveUserType(GeoFenceActivity.this, model.getData().get(position).getDeviceUserType());
                                        getDeviceAllInformation(LoginManager.getInstance().getToken(GeoFenceActivity.this), BindDeviceManager.getInstance().getDeviceId(GeoFenceActivity.this));
                                        BindDeviceManager.getInstance().saveChooseDevice(GeoFenceActivity.this, position);

                                        // Resets the chooser toggle and closes the popup so the
                                        // next tap opens a fresh one.
                                        putDownAndUp.setImageResource(R.drawable.icon_device_triangle);
                                        isShowPopWindow = true;
                                        deviceWindow.dismiss();

                                        Log.d("onItemClick", "onResponse------>" + model.getCode());
                                    }
                                });
                            } else {
                                Toast.makeText(GeoFenceActivity.this, getResources().getString(R.string.have_no_bind_device), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Confirm deletes the fence through the 2G or 4G endpoint, chosen by deviceType at the moment
     * of the click; cancel only closes the dialog.
     */
    private void showDeleteDialog(String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.are_you_sure_to_delete_this_electronic_fence));

        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (deviceType.equals("2")) {
                    deleteGeoFence2G(LoginManager.getInstance().getToken(GeoFenceActivity.this), id);
                } else {
                    deleteGeoFence4G(LoginManager.getInstance().getToken(GeoFenceActivity.this), id);
                }
                dialog.dismiss();
            }
        });

        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Shown for 4G fences created before the cutoff; confirm deletes the fence by the same route
     * as the delete dialog, and only the message differs.
     */
    private void showLoseEffectivenessDialog(String id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.electronic_fence_has_expired));

        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (deviceType.equals("2")) {
                    deleteGeoFence2G(LoginManager.getInstance().getToken(GeoFenceActivity.this), id);
                } else {
                    deleteGeoFence4G(LoginManager.getInstance().getToken(GeoFenceActivity.this), id);
                }
                dialog.dismiss();
            }
        });

        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Confirm opens the upload-frequency screen; cancel only closes the dialog.
     */
    private void showChangeUploadModeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.upload_mode_reminder));

        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(GeoFenceActivity.this, UpLoadFrequencyActivity.class));
                dialog.dismiss();
            }
        });

        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    private void showDeviceWindow() {
        windowView = LayoutInflater.from(this).inflate(R.layout.device_popwindow_item, null);
        // The popup takes the current measured size of windowLayout, so it must be built after
        // layout; the focusable flag given here is overridden by setFocusable(false) below.
        deviceWindow = new PopupWindow(windowView, windowLayout.getWidth(), windowLayout.getHeight(), true);

        deviceWindow.setAnimationStyle(R.style.AlphaAnimation);
        deviceWindow.setTouchable(true);
        deviceWindow.setOutsideTouchable(false);
        deviceWindow.setFocusable(false);
        deviceWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        // Applies the touch and focus settings made after construction to the popup.
        deviceWindow.update();

        deviceChooseAdapter = new DeviceChooseAdapter(GeoFenceActivity.this);

        RecyclerView recyclerView = (RecyclerView) windowView.findViewById(R.id.rv_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The device request is sent before the popup is shown, so the popup opens empty and its
        // list fills when the response arrives.
        getAllDevice(LoginManager.getInstance().getToken(this), LoginManager.getInstance().getUserId(this), recyclerView);

        // The gravity overload of showAsDropDown exists from KitKat on; older versions instead
        // place the popup at the top of the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            deviceWindow.showAsDropDown(headView, 0, 0, Gravity.START);
        } else {
            deviceWindow.showAtLocation(windowView, Gravity.TOP, 0, 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only logs; the list reload on returning here happens in onResume.
        Log.d("GeoFenceModel", "onRestart------>");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a popup still showing so its window does not outlive the activity.
        if (deviceWindow != null) {
            if (deviceWindow.isShowing()) {
                deviceWindow.dismiss();
                deviceWindow = null;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("GeoFenceModel", "onLoadMoreRequested------>");

        // Uses the current mPageIndex, so each load-more asks for the next slice after the last
        // accepted page.
        if (deviceType.equals("2")) {
            getGeoFenceList2G(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
        } else {
            getGeoFenceList4G(LoginManager.getInstance().getToken(this), BindDeviceManager.getInstance().getDeviceId(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the add screen (request code 27) is checked; the dialog
        // appears when its uploadMode extra equals the fixed value compared here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 27) {
                if (data.getStringExtra("uploadMode").equals("2,3600")) {
                    showChangeUploadModeDialog();
                }
            }
        }
    }
}
