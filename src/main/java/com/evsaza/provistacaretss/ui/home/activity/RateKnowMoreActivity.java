/*
 * Shows a heart-rate explanation page in a WebView, choosing one of three remote pages from the
 * "locale" string passed in the launching intent. onCreate lets the base class set up the layout
 * first, because the bound title bar and WebView are used right after. initViews then picks the
 * URL and sets the client and settings. The WebViewClient ties page loading to the base activity's
 * progress dialog, shown when a page starts and dismissed when it finishes. onDestroy destroys the
 * WebView.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class RateKnowMoreActivity extends BaseActivity {

  @BindView(R.id.myTitleBar)
  MyTitleBar myTitleBar;
  @BindView(R.id.wv_webView)
  WebView webView;
  /**
   * Read from the intent extra "locale"; callers must supply it, since a switch on a null String
   * throws NullPointerException.
   */
  private String locale;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_know_more;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    myTitleBar.showBackButton(true);

    locale = getIntent().getStringExtra("locale");
    initViews();
  }

  private void initViews() {
    // Only the exact codes zh_CN and zh_TW get Chinese pages; any other value, such as zh_HK or
    // en_US, falls to the English page.
    switch (locale) {
      case "zh_CN":
        webView.loadUrl("http://203.0.113.10:10005/HBspecification/view/heartrateSF.html");
        break;
      case "zh_TW":
        webView.loadUrl("http://203.0.113.10:10005/HBspecification/view/heartrateCF.html");
        break;
      default:
        webView.loadUrl("http://203.0.113.10:10005/HBspecification/view/heartrateEN.html");
        break;
    }
    // With this client set, links open inside this WebView, and page start and finish drive the
    // progress dialog.
    webView.setWebViewClient(webViewClient);
    // LOAD_NO_CACHE makes every load fetch from the network, so the page reflects the server's
    // current content but needs a connection.
    WebSettings settings = webView.getSettings();
    //设置缓存模式
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    //设置支持缩放
    settings.setSupportZoom(true);
    //设置显示缩放按钮
    settings.setBuiltInZoomControls(true);
  }



  /**
   * 复写shouldOverrideUrlLoading()方法，使得打开网页时不调用系统浏览器， 而是在本WebView中显示。
   */
  private WebViewClient webViewClient = new WebViewClient() {

    // Paired with onPageStarted: each load shows the dialog when it starts and dismisses it when
    // it finishes.
    @Override
    public void onPageFinished(WebView view, String url) {
      dissMissProgressbarDialog();
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      showProgressbarDialog(true);
    }
    // 拦截url
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.i("WebPage", "拦截url:" + url);
      // Returns the superclass answer, so loading proceeds in the WebView as normal and this
      // override only adds a log line.
      return super.shouldOverrideUrlLoading(view, url);
    }
  };

  private WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    //当接收到一个标题的时候回调的方法
    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      Log.i("WebPage", "网页标题:" + title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Returning true reports the alert as handled by this client, so no alert dialog is produced
      // by it.
      return true;
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    //记得销毁webview
    webView.destroy();
    // Nulled after destroy so the activity keeps no reference to the dead view; nothing may touch
    // webView after this point.
    webView = null;
  }

}
