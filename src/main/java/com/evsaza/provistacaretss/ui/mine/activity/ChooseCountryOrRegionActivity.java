/*
 * Shows a letter-indexed list of the country and region names from the "country" string array and
 * returns the chosen one to whichever screen opened it. Each name is tagged with the upper-case
 * first letter of its pinyin, or "#", and the list is sorted with PinyinComparator. The same list
 * feeds both the adapter and the header decoration, and the side bar scrolls to the first row of
 * the touched letter. On a pick, the "Activity" extra read in onCreate decides which extras go
 * back; for the profile screen the country is also posted through setUserCountry.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.LoginManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.customview.SortModel;
import com.evsaza.provistacaretss.customview.WaveSideBar;
import com.evsaza.provistacaretss.customview.stroke.CountryOrRegion;
import com.evsaza.provistacaretss.customview.stroke.CountryOrRegionAdapter;
import com.evsaza.provistacaretss.customview.stroke.ISortStrategy;
import com.evsaza.provistacaretss.ui.mine.adapter.AreaChooseAdapter;
import com.evsaza.provistacaretss.ui.mine.model.SetCountryModel;
import com.evsaza.provistacaretss.utils.PinyinComparator;
import com.evsaza.provistacaretss.utils.PinyinUtils;
import com.evsaza.provistacaretss.utils.TitleItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class ChooseCountryOrRegionActivity  extends BaseActivity {

    /**
     * The view fields are package-private so ChooseCountryOrRegionActivity_ViewBinding can assign
     * them.
     */
    MyTitleBar myTitleBar;
    TextView dialogText;
    //索引列表
    WaveSideBar sideBar;

    LinearLayout titleLayout;
    TextView titleLayoutCatalog;

    RecyclerView mRecyclerView;
    private AreaChooseAdapter mAdapter;

    /**
     * The sorted list shared by mAdapter and mDecoration, filled once in initViews.
     */
    private List<SortModel> mDateList;
    private PinyinComparator mComparator;

    private LinearLayoutManager manager;

    private TitleItemDecoration mDecoration;

    private ISortStrategy sortStrategy;
    private CountryOrRegionAdapter adapter;
    private List<CountryOrRegion> mSourceDateList;
    private static final String TAG = "ChooseCountryOrRegionActivity";
    /**
     * The caller's name from the "Activity" extra; setCountry compares it against fixed activity
     * names.
     */
    private String whichActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_area_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent!=null){
            whichActivity = intent.getStringExtra("Activity");
            Log.d("activityIntent", "onResponse======>" + whichActivity);
        }

        initViews();
    }

    private void initViews() {

        mComparator = new PinyinComparator();

        sideBar.setOnTouchLetterChangeListener(new WaveSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                // getPositionForSection gives -1 when no row has that letter, and the list then
                // stays put; otherwise the first row for that letter scrolls to the top with zero
                // offset. manager is assigned further down in initViews, which is fine because
                // this runs only on touch.
                if (position != -1) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // Letters are assigned before the sort, and the sort reorders mDateList in place.
        mDateList = filledData(getResources().getStringArray(R.array.country));
        //对list进行排序
        Collections.sort(mDateList, mComparator);

        manager = new LinearLayoutManager(this);
        //设置RecyclerView管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new AreaChooseAdapter(this);
        mAdapter.setNewData(mDateList);

        mAdapter.setChooseAreaListener(new AreaChooseAdapter.chooseAreaListener() {
            @Override
            public void setCountry(String name,String cityCode) {
                // MineProfileActivity also saves the country to the server and gets only areaName
                // back. Register, ForgotPassword, AccountTransfer and Login get name and code.
                // Add/EditContacts get only the code. Any other caller finishes with no result set.
                if (whichActivity.equals("MineProfileActivity")){
                    // Sends the token, user id and chosen name; the activity finishes right after
                    // without waiting for the reply.
                    setUserCountry(LoginManager.getInstance().getToken(ChooseCountryOrRegionActivity.this),
                            LoginManager.getInstance().getUserId(ChooseCountryOrRegionActivity.this),name);
                    Intent intent = new Intent();
                    intent.putExtra("areaName",name);
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (whichActivity.equals("RegisterActivity")||whichActivity.equals("ForgotPasswordActivity")||whichActivity.equals("AccountTransferActivity")){
                    Intent intent = new Intent();
                    intent.putExtra("areaName",name);
                    intent.putExtra("areaCode",cityCode);
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (whichActivity.equals("LoginActivity")){
                    Intent intent = new Intent();
                    intent.putExtra("areaName",name);
                    intent.putExtra("areaCode",cityCode);
                    setResult(RESULT_OK,intent);
                    finish();
                }else if (whichActivity.equals("AddContactsActivity")||whichActivity.equals("EditContactsActivity")){
                    Intent intent = new Intent();
                    intent.putExtra("areaCode",cityCode);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // A caller not listed above sees RESULT_CANCELED, Android's default when
                    // setResult was never called.
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Given the same list object as mAdapter, after it was sorted.
        mDecoration = new TitleItemDecoration(this, mDateList);

        //如果add两个，那么按照先后顺序，依次渲染。
        mRecyclerView.addItemDecoration(mDecoration);

        //设置分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * 设置国家
     */
    private void setUserCountry(String token,String userId,String country) {
        // Unlike the requests in AccountTransferActivity, this one sends no Accept-Language
        // header.
        String url = APIs.getHostApiUrl() + APIs.SET_MINE_COUNTRY;

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("country", country);

        String jsonString = new Gson().toJson(params);

        MediaType mediaType = MediaType.parse("application/json");

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(mediaType)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<SetCountryModel>() {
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
                        // Failure shows a toast; onResponse only logs the code and takes no other
                        // action.
                        Toast.makeText(ChooseCountryOrRegionActivity.this, getResources().getString(R.string.setting_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(SetCountryModel setCountryModel, int i) {
                        Log.d("SetGenderModel", "onResponse------>" + setCountryModel.getCode());
                        setCountryModel.getCode();
                    }
                });
    }

    /**
     * 为RecyclerView 填充数据
     *
     * @param data
     * @return
     */
    private List<SortModel> filledData(String[] data) {
        // Builds one SortModel per input name, in input order; sorting happens afterwards in
        // initViews.
        List<SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < data.length; i++) {
            SortModel sortModel = new SortModel();
            //设置数据
            sortModel.setName(data[i]);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(data[i]);

            // Only the first character of the pinyin is used, upper-cased, e.g. a result starting
            // with "b" gives "B".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }
}
