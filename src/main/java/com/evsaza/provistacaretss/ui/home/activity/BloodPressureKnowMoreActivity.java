/*
 * Shows a blood pressure explanation page in a WebView, choosing one of three pages from the
 * "locale" string in the launching intent. onCreate shows the title bar's back button, reads the
 * locale and calls initViews. initViews starts the page load, attaches the WebViewClient and sets
 * caching and zoom. The client opens the progress dialog when a page starts and dismisses it when
 * the page finishes. onDestroy destroys the WebView and drops the field.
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

/**
 * <p>Description：血压了解更多</p>
 */
public class BloodPressureKnowMoreActivity extends BaseActivity {


    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;

    @BindView(R.id.wv_webView)
    WebView webView;

    /**
     * Read from the intent extra in onCreate and used only by initViews to pick the page.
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
        // Must be read before initViews, which switches on this value.
        locale = getIntent().getStringExtra("locale");
        initViews();

    }

    private void initViews() {
        // Matching uses exact string equality. "zh_CN" and "zh_TW" each select their own page, and
        // any other value, such as "en_US" or "zh_HK", falls to the default page.
        switch (locale) {
            case "zh_CN":
                webView.loadUrl("http://203.0.113.10:10005/HBspecification/view/bloodSF.html");
                break;
            case "zh_TW":
                webView.loadUrl("http://203.0.113.10:10005/HBspecification/view/bloodCF.html");
                break;
            default:
                webView.loadUrl("http://203.0.113.10:10005/HBspecification/view/bloodEN.html");
        }

        // This client drives the progress dialog through onPageStarted and onPageFinished.
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        // Every load goes to the network and does not use the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        // Built-in zoom controls take effect only together with setSupportZoom(true) above.
        webSettings.setBuiltInZoomControls(true);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("jdoe", "拦截url:" + url);
            // The URL is only logged, and loading is left to the default WebViewClient behaviour.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressbarDialog(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dissMissProgressbarDialog();
        }
    };

    /**
     * 辅助WebView处理JavaScript的对话框,网站图标,网站标题等等.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("jdoe", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is nulled so the destroyed
        // instance is not used again.
        webView.destroy();
        webView = null;
    }
}
