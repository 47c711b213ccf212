/*
 * Shows a health-data spreadsheet that the server builds for the bound device, and lets the user
 * share it as a file. On creation, the name, type, sex, age and language come from the launching
 * intent and are posted as JSON to the health-export endpoint. A 200 answer yields the
 * spreadsheet's path, which is opened in the web view through an online document viewer and,
 * independently, downloaded to external storage. The download callback fills the file field, which
 * the export button needs before it can share anything, and the page's progress callback hides the
 * loading layout once loading completes. Destroying the screen destroys the web view, and late
 * server answers are then dropped.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evsaza.provistacaretss.Manager.BindDeviceManager;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.ui.home.model.HealthExcelModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 导出健康助手数据
 */
public class ExportHealthDataActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout backButton;
    @BindView(R.id.wv_excelView)
    WebView excelView;
    @BindView(R.id.rl_export)
    RelativeLayout exportLayout;
    @BindView(R.id.ll_loadingLayout)
    LinearLayout loadingLayout;

    /**
     * These report parameters are read from the launch intent; the numeric ones stay 0 and the
     * name stays null when the intent lacks them.
     */
    private String name;
    private int type;
    private int sex;
    private int age;
    private int language;
    /**
     * Server path of the spreadsheet, set only by a 200 response.
     */
    private String excelUrl;
    /**
     * Null until the download finishes; the export button checks it to choose between a waiting
     * toast and the share sheet.
     */
    private File file;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_export_health_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            name = intent.getStringExtra("name");
            type = intent.getIntExtra("type", 0);
            sex = intent.getIntExtra("sex", 0);
            age = intent.getIntExtra("age", 0);
            language = intent.getIntExtra("language", 0);
        }
        initViews();
    }

    private void initViews() {
        // Requests the report as soon as the screen opens, using the device id from
        // BindDeviceManager and the values just read from the intent.
        getExcel(BindDeviceManager.getInstance().getDeviceId(this), type, language, name, sex, age);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        exportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the download has come there is no file to share.
                if (file == null) {
                    Toast.makeText(ExportHealthDataActivity.this, getResources().getString(R.string.loading_the_report), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority string must match a FileProvider declared in the manifest whose
                // paths cover the downloaded file's location, or getUriForFile throws
                // IllegalArgumentException.
                Uri data = FileProvider.getUriForFile(ExportHealthDataActivity.this,
                        "com.evsaza.provistacaretss.share.fileProvider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, data);
                shareIntent.setType("*/*");//此处可发送多种文件
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_report)));
            }
        });
    }

    private void getExcel(final String deviceId, final int type, final int language, String name, int sex, int age) {
        String url = APIs.GET_HEALTH_EXCEL;
        Map<String, Object> params = new HashMap<>();
        params.put("imei", deviceId);
        params.put("type", type);
        params.put("language", language);
        params.put("name", name);
        params.put("sex", sex);
        params.put("age", age);

        String json = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json");

        OkHttpUtils
                .postString().url(url)
                .mediaType(JSON).content(json)
                .build()
                .execute(new ResultCallback<HealthExcelModel>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    // A failed request is only logged, so the loading layout stays visible and the
                    // export button keeps showing the waiting toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("HealthExcelModel", "onError------" + e);
                    }

                    @Override
                    public void onResponse(HealthExcelModel response, int id) {
                        Log.d("HealthExcelModel", "onResponse------>" + response.getCode());
                        // Any other code, or an answer after the screen is gone (its web view
                        // destroyed), is ignored, so neither the viewer nor the download starts.
                        if (response.getCode() == 200 && !isDestroyed()) {
                            Log.d("HealthExcelModel", "onResponse------>" + response.getData().getPath());
                            excelUrl = response.getData().getPath();
                            // Passes the spreadsheet's URL to an online viewer page as its src
                            // parameter, so the web view shows a rendered sheet rather than the
                            // raw file.
                            excelView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + excelUrl);
                            // The file name is everything after the first "Excel/": a path ending
                            // in /Excel/report.xlsx gives report.xlsx. Without that marker,
                            // indexOf returns -1 and the name starts at index 5.
                            String fileName = excelUrl.substring(excelUrl.indexOf("Excel/") + 6, excelUrl.length());
                            // Downloads the same file for sharing while the viewer loads; the two
                            // requests run independently of each other.
                            downloadAudioFile(excelUrl, fileName);

                            excelView.setWebChromeClient(webChromeClient);
                            excelView.setWebViewClient(webViewClient);
                            WebSettings webSettings = excelView.getSettings();
                            webSettings.setSupportZoom(true);
                            webSettings.setBuiltInZoomControls(true);
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setUseWideViewPort(true);

                        }
                    }
                });
    }

    /**
     * Saves the GET response into the root of external storage under the given name; FileCallBack
     * writes the file and hands it back once the download is complete.
     */
    private void downloadAudioFile(String url, String fileName) {
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName)
                {
                    // A failed download is ignored, which leaves file null, so sharing stays
                    // unavailable for this visit to the screen.
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(File response, int id)
                    {
                        // From this point on, the export button shares this file.
                        file = response;
                        Log.d("HealthExcelModel", "onResponse------>" + "response");
                    }

                });
    }

    private WebViewClient webViewClient = new WebViewClient() {
        /**
         * 多页面在同一个WebView中打开，就是不新建activity或者调用系统浏览器打开
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only logs here; returning the base result leaves the loading decision to the default
            // behaviour.
            Log.i("webtag", "拦截url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 在开始加载网页时会回调
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        /**
         * 屏蔽网页的alert弹窗
         */
        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            // Returning true tells the web view that the alert was handled, so no dialog is shown.
            return true;
        }


        /**
         * 网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webtag", "网页标题:" + title);
        }

        /**
         * 加载进度回调
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 percent, the loading overlay is hidden after a 2000 ms delay; each report of
            // 100 schedules its own hide, and later ones find the overlay already gone.
            if (newProgress == 100){
                // The Handler is created on the callback's thread, which is the main thread for
                // WebChromeClient callbacks, so the view change runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view here; the isDestroyed check in the server callback keeps a late
        // answer from using it afterwards.
        excelView.destroy();
        excelView = null;
    }
}
