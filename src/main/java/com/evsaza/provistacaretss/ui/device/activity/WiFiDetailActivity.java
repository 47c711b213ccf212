/*
 * Shows one saved Wi-Fi group passed in through the intent: its group name and Wi-Fi entries fill
 * a RecyclerView, while a JSON POST looks up the group's saved location by its location id. The
 * reply fills the longitude and latitude fields, picking one coordinate pair by the stored map
 * type and, for maps other than "BaiDuMap", by whether the SIM operator code starts with 460.
 * Tapping the location row hands those fields to one of two map activities, so the coordinates it
 * shows depend on the lookup having finished first.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.device.adapter.GetWiFiDetailListAdapter;
import com.evsaza.provistacaretss.ui.device.model.GetWiFiListModel;
import com.evsaza.provistacaretss.ui.device.model.WiFiDetailModel;
import com.evsaza.provistacaretss.utils.SpacesItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class WiFiDetailActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_groupName)
    TextView groupName;
    @BindView(R.id.rl_location)
    RelativeLayout location;
    private GetWiFiDetailListAdapter adapter;
    /**
     * Read from the "GetWiFiListModel" serializable extra in onCreate; initViews dereferences it
     * directly, so the launching intent must carry it.
     */
    private GetWiFiListModel.DataBean dataBean;
    /**
     * The activity's own copy of the group's Wi-Fi entries, and the list that backs the adapter.
     */
    private List<GetWiFiListModel.DataBean.WIFIInforBean> list;
    // 获取从云平台保存的位置经纬度信息
    private double longitude;
    /**
     * Both stay 0.0 until a lookup returns code 11; a failed request, or a tap before the reply
     * arrives, sends 0.0, 0.0 to the map screen.
     */
    private double latitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView.addItemDecoration(new SpacesItemDecoration(1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataBean = (GetWiFiListModel.DataBean) getIntent().getSerializableExtra("GetWiFiListModel");
        // Must run after dataBean is read, because the title, the list and the lookup id in
        // initViews all come from it.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_wifi_detail;
    }

    private void initViews() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        groupName.setText(dataBean.getGroupName());

        list = new ArrayList<>();
        // The entries are copied into a new ArrayList, so the adapter holds this activity's list
        // rather than the model's.
        list.addAll(dataBean.getWIFIInfor());
        adapter = new GetWiFiDetailListAdapter(list, this);
        recyclerView.setAdapter(adapter);
        // The lookup runs once per initViews call, so once per onCreate; the token and device id
        // come from the stored login and the bound device.
        getSavedWiFiLocation(LoginManager.getInstance().getToken(this),
                BindDeviceManager.getInstance().getDeviceId(this), dataBean.getLocationId());

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "BaiDuMap" opens WiFiLocationActivity, and any other value
                // opens WiFiLocationGoogleActivity; both get the same three extras.
                if (BindDeviceManager.getInstance().getMapType(WiFiDetailActivity.this).equals("BaiDuMap")) {
                    Intent intent = new Intent(WiFiDetailActivity.this, WiFiLocationActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    // Marks the launch as coming from this screen.
                    intent.putExtra("identification", "WiFiDetailActivity");
                    Log.d("rrrrrrrrr", "longitude444------>");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WiFiDetailActivity.this, WiFiLocationGoogleActivity.class);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("identification", "WiFiDetailActivity");
                    Log.d("rrrrrrrrr", "longitude555------>");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Gson puts token, deviceId and locationId into one JSON object, which is posted as the body
     * to the host URL plus GET_DEVICE_LOCATION_BY_ID; the reply arrives at the callback as a
     * WiFiDetailModel.
     */
    private void getSavedWiFiLocation(String token, String deviceId, String locationId) {
        Log.d("rrrrrrrrr", "deviceId------>" + deviceId);
        Log.d("rrrrrrrrr", "locationId------>" + locationId);
        String url = APIs.getHostApiUrl() + APIs.GET_DEVICE_LOCATION_BY_ID;

        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("locationId", locationId);

        String json = new Gson().toJson(map);
        MediaType mediaType = MediaType.parse("application/json");

        // 按 locationId 查询已保存的位置
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(json)
                .build()
                .execute(new ResultCallback<WiFiDetailModel>() {

                    // onBefore shows the progress dialog and onAfter dismisses it, so the dialog
                    // brackets the whole request.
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
                        // Errors are only logged, and the coordinate fields keep their previous
                        // values.
                        Log.d("WiFiDetailModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(WiFiDetailModel response, int id) {
                        Log.d("WiFiDetailModel", "onResponse------>" + response.getCode());
                        // There are three coordinate pairs. "BaiDuMap" takes BLng/BLat; otherwise
                        // a SIM whose operator starts with 460 takes GLng/GLat, and any other or
                        // absent SIM takes Lng/Lat. Example: with a non-"BaiDuMap" map type,
                        // operator "46000" takes GLng/GLat, while an empty operator takes Lng/Lat.
                        // Any code other than 11 leaves the fields unchanged.
                        if (response.getCode() == 11){ // code=11表示查询成功
                            if (BindDeviceManager.getInstance().getMapType(WiFiDetailActivity.this).equals("BaiDuMap")) {
                                longitude = response.getData().getBLng();
                                latitude = response.getData().getBLat();
                                Log.d("rrrrrrrrr", "longitude111------>");
                            } else {
                                if (WiFiDetailActivity.isChinaSimCard(WiFiDetailActivity.this)) {
                                    longitude = response.getData().getGLng();
                                    latitude = response.getData().getGLat();
                                    Log.d("rrrrrrrrr", "longitude222------>");
                                    Log.d("rrrrrrrrr", "longitude222------>" + latitude);
                                    Log.d("rrrrrrrrr", "longitude222------>" + longitude);
                                } else {
                                    longitude = response.getData().getLng();
                                    latitude = response.getData().getLat();
                                    Log.d("rrrrrrrrr", "longitude333------>");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns the operator code from TelephonyManager, or null if the call throws, so the callers
     * treat a failed read like a missing SIM.
     */
    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getSimOperator();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isOperatorEmpty(String operator) {
        if(operator == null) {
            return true;
        }
        // An empty string counts as no operator, and so does any text that contains "null" in any
        // case, such as "NULL".
        return operator.equals("") || operator.toLowerCase(Locale.US).contains("null");
    }

    /**
     * Example: "46001" gives true, "310260" gives false, and null or "" give false, because
     * isOperatorEmpty returns before startsWith runs.
     */
    public static boolean isChinaSimCard(Context context){
        String chinaISO = "460";
        String simOperator = getSimOperator(context);
        if (isOperatorEmpty(simOperator)){
            return false;
        }
        return simOperator.startsWith(chinaISO);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
