/*
 * Lets the user type a place name, asks the Baidu Map suggestion service for matches, lists them,
 * and returns the chosen place's key and coordinates to the calling activity as its result. Each
 * text change reaches afterTextChanged, which fills a shared SuggestionSearchOption and fires a
 * request. Replies arrive in onGetSuggestionResult, which fills the list and installs the tap
 * handler that finishes the screen. initViews must create that option and register the listener
 * before typing can trigger a request, and the search object is destroyed in onDestroy.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.ui.home.adapter.SearchLocationAdapter;

public class SearchLocationActivity extends BaseActivity implements OnGetSuggestionResultListener {


  @BindView(R.id.et_addressName)
  EditText addressName;
  @BindView(R.id.rv_recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.rl_cancel)
  RelativeLayout cancel;
  /**
   * Created in onCreate before initViews, because initViews registers this activity on it as the
   * listener for suggestion replies.
   */
  private SuggestionSearch mSuggestionSearch;
  /**
   * One option object reused for every request; each new keyword overwrites the previous one.
   */
  private SuggestionSearchOption suggestionSearchOption;
  private SearchLocationAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_home_search_location;
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 初始化建议搜索模块
    mSuggestionSearch = SuggestionSearch.newInstance();
    //RecyclerView
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Runs after the search object and layout manager exist, since it registers the listener on
    // the former.
    initViews();
  }

  private void initViews() {
    addressName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("TextWatcher", "11111111------"+s);
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("TextWatcher", "22222222------"+s);
      }
      @Override
      public void afterTextChanged(Editable s) {
        Log.d("TextWatcher", "33333333------"+s);
        // Empty text sends no request, so clearing the field leaves the last list on screen;
        // typing "a" then deleting it sends one request, for "a".
        if(!s.toString().equals("")){
          suggestionSearchOption.keyword(s.toString());
          // The city is only a hint: citylimit(false) lets suggestions from outside it come back
          // too.
          suggestionSearchOption.city("北京");
          suggestionSearchOption.citylimit(false);
          // Asynchronous; results come back later through onGetSuggestionResult.
          mSuggestionSearch.requestSuggestion(suggestionSearchOption);
        }
      }
    });
    //cancel
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // 注册
    mSuggestionSearch.setOnGetSuggestionResultListener(this);
    suggestionSearchOption = new SuggestionSearchOption();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mSuggestionSearch.destroy();
  }


  @Override
  public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    // A null result or null suggestion list changes nothing, so any earlier list stays shown.
    if (suggestionResult != null) {
      if(suggestionResult.getAllSuggestions() != null) {
        for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
          Log.d("onGetSuggestionResult", "suggestionResult111------" + suggestionResult.getAllSuggestions().get(i).getAddress());
          Log.d("onGetSuggestionResult", "suggestionResult222------" + suggestionResult.getAllSuggestions().get(i).getCity());
          Log.d("onGetSuggestionResult", "suggestionResult333------" + suggestionResult.getAllSuggestions().get(i).getDistrict());
          Log.d("onGetSuggestionResult", "suggestionResult444------" + suggestionResult.getAllSuggestions().get(i).getKey());
          Log.d("onGetSuggestionResult", "suggestionResult555------" + suggestionResult.getAllSuggestions().get(i).getTag());
          Log.d("onGetSuggestionResult", "suggestionResult666------" + suggestionResult.getAllSuggestions().get(i).getUid());
          Log.d("onGetSuggestionResult", "suggestionResult777------" + suggestionResult.getAllSuggestions().get(i).getPt());

          // Each pass builds an adapter over the whole suggestion list and attaches it, so the
          // list on screen always holds every suggestion, not just entry i.
          adapter = new SearchLocationAdapter(this);
          adapter.setNewData(suggestionResult.getAllSuggestions());
          recyclerView.setAdapter(adapter);
          adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
              // The click position indexes the same list the adapter was given, so it maps
              // straight to a suggestion; the key is read before the point is checked.
              String  centerPoint = suggestionResult.getAllSuggestions().get(position).getKey();
              // A suggestion with no point is ignored on tap: no result is set and the screen
              // stays open.
              if (suggestionResult.getAllSuggestions().get(position).getPt() == null) {
                return;
              }
              double latitude =  suggestionResult.getAllSuggestions().get(position).getPt().latitude;
              double longitude =  suggestionResult.getAllSuggestions().get(position).getPt().longitude;
              Intent intent = new Intent();
              intent.putExtra("centerPoint",centerPoint);
              intent.putExtra("latitude",latitude);
              intent.putExtra("longitude",longitude);
              // The caller reads "centerPoint" as a String and "latitude" and "longitude" as
              // doubles; tapping position 2 returns that entry's key plus its point's two
              // coordinates, then closes this screen.
              setResult(RESULT_OK,intent);
              finish();
            }
          });
        }

      }
    }

  }
}
