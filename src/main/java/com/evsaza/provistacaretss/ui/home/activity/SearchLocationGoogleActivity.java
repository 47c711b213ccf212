/*
 * Lets the user type a place name, sends each non-empty edit to the Places autocomplete endpoint,
 * lists the returned predictions, and on a tap fetches that place's details and returns its
 * formatted address and coordinates to the caller. The text watcher calls getPlaceName, whose
 * response installs a fresh adapter and click listener; a click calls getLatAndLng with the same
 * language, whose response sets the activity result and finishes. The language is "zh-CN" when the
 * SIM operator code starts with 460, otherwise "en". Both requests show the progress dialog in
 * onBefore and dismiss it in onAfter.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.adapter.SearchLocationGoogleAdapter;
import com.evsaza.provistacaretss.ui.home.model.GetGoogleLatAndLngModel;
import com.evsaza.provistacaretss.ui.home.model.SearchLocationGoogleModel;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Locale;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Request;

public class SearchLocationGoogleActivity extends BaseActivity {

    @BindView(R.id.et_addressName)
    EditText addressName;
    @BindView(R.id.rv_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_cancel)
    RelativeLayout cancel;
    private SearchLocationGoogleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound recyclerView must already be non-null after super.onCreate; the layout manager
        // is set here so that adapters attached later in a response can lay out.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initViews();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain et_addressName, rv_recyclerView and rl_cancel, which the
        // binding class looks up as required views.
        return R.layout.activity_home_search_location;
    }

    private void initViews() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TextWatcher", "11111111------" + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TextWatcher", "22222222------" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TextWatcher", "33333333------" + s);
                // Empty text, for example after clearing the field, sends no request, so the list
                // keeps showing the last predictions.
                if (!s.toString().equals("")) {
                    // The SIM check runs on every edit, so each request picks its language afresh.
                    if (isChinaSimCard(SearchLocationGoogleActivity.this)) {
                        getPlaceName(s.toString(), "zh-CN");
                    } else {
                        getPlaceName(s.toString(), "en");
                    }
                }
            }
        };
        addressName.addTextChangedListener(textWatcher);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getPlaceName(String name, final String language) {
        // Uri.encode keeps spaces and non-ASCII input intact, so "New York" is sent as
        // "New%20York"; language is final so the click listener below can pass it on.
        String str = APIs.getGooglePlacesUrl() + "autocomplete/json?input=" + Uri.encode(name) + "&key=YOUR_GOOGLE_API_KEY&language=" + language;
        Log.d("UserClickLocationModel", "onResponse------>" + str);
        OkHttpUtils
                .get()
                .url(str)
                .build()
                .execute(new ResultCallback<SearchLocationGoogleModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("UserClickLocationModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(final SearchLocationGoogleModel model, int id) {
                        Log.d("UserClickLocationModel1", "onResponse------>" + model.toString());
                        // An empty prediction list replaces nothing, leaving the previous adapter
                        // and its listener in place.
                        if (model.getPredictions().size() > 0) {
                            // A new adapter is built per response, and the listener captures this
                            // response's model, so position indexes the same list the user sees.
                            adapter = new SearchLocationGoogleAdapter(SearchLocationGoogleActivity.this);
                            adapter.setNewData(model.getPredictions());
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Log.d("UserClickLocationModel1", "getPlace_id------>" + model.getPredictions().get(position).getPlace_id());
                                    // The details request reuses the search language, so the
                                    // returned address matches the language of the predictions.
                                    getLatAndLng(model.getPredictions().get(position).getPlace_id(), language);
                                }
                            });
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Each keystroke starts its own request, so the dialog may be shown and
                        // dismissed many times while typing.
                        showProgressbarDialog(true);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        dissMissProgressbarDialog();
                    }
                });
    }

    private void getLatAndLng(String placeId, String language) {
        // Requests details for the place_id taken from the tapped prediction.
        String str = APIs.getGooglePlacesUrl() + "details/json?placeid=" + placeId + "&key=YOUR_GOOGLE_API_KEY&language=" + language;
        Log.d("UserClickLocationModel", "onResponse------>" + str);
        OkHttpUtils
                .get()
                .url(str)
                .build()
                .execute(new ResultCallback<GetGoogleLatAndLngModel>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("GetGoogleLatAndLngModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(GetGoogleLatAndLngModel model, int id) {
                        Log.d("GetGoogleLatAndLngModel", "onResponse------>" + model.toString());
                        // With a null result the activity stays open and sets no result, so the
                        // user can pick another prediction.
                        if (model.getResult() != null) {
                            String address = model.getResult().getFormatted_address();
                            double lat = model.getResult().getGeometry().getLocation().getLat();
                            double lng = model.getResult().getGeometry().getLocation().getLng();
                            Intent intent = new Intent();
                            // The caller reads these three extras, "centerPoint", "latitude" and
                            // "longitude", after receiving RESULT_OK.
                            intent.putExtra("centerPoint", address);
                            intent.putExtra("latitude", lat);
                            intent.putExtra("longitude", lng);
                            setResult(RESULT_OK, intent);
                            finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the operator code, or null if the lookup throws; isOperatorEmpty treats both null
     * and blank as absent.
     */
    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String simOperator = telephonyManager.getSimOperator();
            return simOperator;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        }
        // Any value containing "null" in any case, such as "NULL", counts as empty; Locale.US
        // keeps the lowercasing independent of the device locale.
        if (("".equals(operator)) || (operator.toLowerCase(Locale.US).contains("null"))) {
            return true;
        }
        return false;
    }

    // Mobile country code 460 belongs to China
    public static boolean isChinaSimCard(Context context) {
        // With no usable operator code this returns false, so a device without a SIM searches in
        // English; a code such as "46001" passes the prefix test and returns true.
        String simOperator = getSimOperator(context);
        if (isOperatorEmpty(simOperator)) {
            return false;
        }
        if (simOperator.startsWith("460")) {
            return true;
        }
        return false;
    }
}
