/*
 * Shows the app's version and contact entries and runs an in-app update: a tap posts the installed
 * version to the update URL, a confirmed dialog downloads the returned APK to external storage,
 * and the file is installed only if its package name and signatures match this app. Download
 * progress drives a lazily built popup whose cancel button cancels the shared request. The fields
 * call, popupWindow and updateFile are shared by the download callbacks, the popup,
 * onActivityResult and onDestroy. On Android 8 and later without install permission, the settings
 * screen opens with request code 24 and onActivityResult resumes the install from updateFile.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.base.BaseActivity;
import com.evsaza.provistacaretss.base.ResultCallback;
import com.evsaza.provistacaretss.constant.APIs;
import com.evsaza.provistacaretss.customview.CustomDialog;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.ui.mine.model.CheckForUpdateModel;
import com.evsaza.provistacaretss.utils.APKVersionCodeUtils;
import com.evsaza.provistacaretss.utils.UriUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class AboutActivity extends BaseActivity {


    /**
     * The view fields are assigned from outside by AboutActivity_ViewBinding and are null until
     * that binding runs.
     */
    MyTitleBar myTitleBar;
    TextView version;
    LinearLayout checkForUpdate;
    TextView official;
    TextView hkPhoneNumber;
    TextView macauPhoneNumber;
    TextView interiorPhoneNumber;
    TextView email;
    /**
     * Null whenever no progress popup is showing; each path that dismisses it also nulls it, so
     * the next download's first progress callback builds a fresh one.
     */
    private PopupWindow popupWindow;
    private NumberProgressBar numberProgressBar;
    /**
     * The last download request, kept so the popup's cancel button and onDestroy can cancel it;
     * null before the first download.
     */
    private RequestCall call;
    /**
     * The downloaded file, kept across the trip to the install-permission settings screen so
     * onActivityResult can install it; nulled when the signature check fails.
     */
    private File updateFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showBackButton and initViews dereference bound view fields, so the views must already be
        // assigned at this point.
        myTitleBar.showBackButton(true);
        initViews();
    }

    private void initViews() {
        //设置版本号
        version.setText(APKVersionCodeUtils.getVerName(this));
        //检查更新
        checkForUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the version again at tap time and sends it as the versions entry of the
                // update request.
                checkUpdate(APKVersionCodeUtils.getVerName(AboutActivity.this));
            }
        });
        //访问官网
        official.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.vendor.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        //香港热线电话
        hkPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three hotline taps goes through callPhone, so they share one
                // permission flow.
                callPhone("85255550100");
            }
        });
        //澳门热线电话
        macauPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone("85355550100");
            }
        });
        //内地服务热线
        interiorPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone("4000000100");
            }
        });
        //邮箱
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the text currently shown in the email view rather than a constant, so the
                // copied address matches the layout.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("Label", email.getText().toString());

                // getSystemService can return null; then nothing is copied and no toast is shown.
                if (cm != null) {
                    cm.setPrimaryClip(clipData);
                    Toast.makeText(AboutActivity.this, getString(R.string.email_address_has_been_copied), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    public void callPhone(String number) {
        // ACTION_CALL dials directly and needs CALL_PHONE. When that is not granted the method
        // asks for it and returns without calling; a later tap calls once it is granted.
        Intent phoneIntent = new Intent("android.intent.action.CALL");
        phoneIntent.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        startActivity(phoneIntent);
    }

    private void checkUpdate(String currentVersion) {
        Log.d("CheckForUpdateModel", "onResponse------" + currentVersion);
        // The request body is a two-entry map of the current version and a fixed name, which Gson
        // turns into a JSON object posted as application/json.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("versions", currentVersion);
        stringStringHashMap.put("name", "i\u611b\u4f60\u4fdd\u94c3\u5b89");

        Gson gson = new Gson();
        String jsonString = gson.toJson(stringStringHashMap);

        MediaType FORM = MediaType.parse("application/json");

        // Callbacks are typed as CheckForUpdateModel through ResultCallback.
        OkHttpUtils
                .postString()
                .url(APIs.getUpdateUrl())
                .mediaType(FORM)
                .content(jsonString)
                .build()
                .execute(new ResultCallback<CheckForUpdateModel>() {
                    // onBefore shows the progress dialog and onAfter hides it, so the dialog
                    // covers the whole request whether it succeeds or fails.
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
                        Log.d("CheckForUpdateModel", "onError------" + e.getMessage());
                        Toast.makeText(AboutActivity.this, getResources().getString(R.string.the_latest_version), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(CheckForUpdateModel response, int id) {
                        // Every parsed response opens the update dialog with the server's file
                        // path and version.
                        Log.d("CheckForUpdateModel", "onResponse------" + response.getCode());
                        showUpdateDialog(response.getData().getFilePath(), response.getData().getVersions());
                    }


                });
    }

    //下载apk
    private void downloadAPKFile(String url, String versionName) {

        // Stored in the field before execute so the popup's cancel button and onDestroy can reach
        // this request.
        call = OkHttpUtils//
                .get()//
                .url(url)//

                .build();
        // Saved at the root of external storage as the fixed prefix, "_v", the version and ".apk".
        // For example, versionName "2.1.0" gives prefix_v2.1.0.apk.
        call.execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "i\u611b\u4f60\u4fdd\u94c3\u5b89_v" + versionName + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("downloadAPKFile", "call------" + call.toString());
                // The popup may already be null if the user cancelled, hence the check.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // A cancel from the popup or onDestroy may also arrive here; the isCanceled check
                // keeps that case silent, so only other failures show the network toast.
                if (!call.isCanceled()) {
                    Toast.makeText(AboutActivity.this, getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onResponse(final File file, int id) {
                // Set before the check so the file is reachable; a mismatch clears it so
                // onActivityResult cannot install a rejected file.
                updateFile = file;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                Log.d("downloadAPKFile", "response------" + file.getName());

                // A file whose package name or signatures differ from this app is deleted and
                // nothing is installed; the user only sees the popup close.
                if (!isSignedAsThisApp(file)) {
                    Log.d("downloadAPKFile", "signature mismatch------" + file.getName());
                    updateFile = null;
                    file.delete();
                    return;
                }

                // Three install paths by API level: 24 and 25 launch the installer at once, 26 and
                // up first need the install-unknown-apps permission, and lower levels get their
                // Uri from UriUtils.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//安卓7.x 通过FileProvider获取content类型的Uri
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content Uri that
                    // the FileProvider with this authority serves.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri fileUri = FileProvider.getUriForFile(AboutActivity.this, "com.evsaza.provistacaretss.fileProvider", file);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");//设置类型，我这里是apk
                    startActivity(intent);
                    removeALLActivity();
                }
                else if (Build.VERSION.SDK_INT >= 26) {

                    //安卓8.0以上需要先获取安装未知来源应用的权限
                    boolean b = isHasInstallPermissionWithO(AboutActivity.this);
                    // Without the permission the settings screen opens and the install waits;
                    // onActivityResult resumes it from updateFile.
                    if (!b) {
                        startInstallPermissionSettingActivity(AboutActivity.this);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri fileUri = FileProvider.getUriForFile(AboutActivity.this, "com.evsaza.provistacaretss.fileProvider", file);
                        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");//设置类型，我这里是apk
                        startActivity(intent);
                        removeALLActivity();
                    }
                } else {

                    //安卓7.0以下


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Below API 24 the Uri comes from UriUtils.file2Uri, and setFlags sets only
                    // FLAG_ACTIVITY_NEW_TASK, with no read grant.
                    Uri data = UriUtils.file2Uri(AboutActivity.this, file);
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    removeALLActivity();
                }

            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                Log.d("downloadAPKFile", "progress------" + progress);
                // progress arrives as a fraction and is scaled to a whole percent: 0.427 becomes
                // 42.7, and the int cast truncates it to 42.
                showWindow((int) (progress * 100));
            }
        });
    }


    //检查下载的apk与当前应用包名及签名是否一致
    private boolean isSignedAsThisApp(File file) {
        // A null or missing file fails the check, which covers onActivityResult being reached with
        // updateFile null.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // Reads the package name and signatures from the archive without installing it; a null
        // result means the file could not be parsed as a package.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Compared as sets, so order and duplicate entries do not matter, but the archive must
            // carry exactly the installed app's signatures, no more and no fewer.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown if this app's own package cannot be found; treated as a mismatch.
            return false;
        }
    }

    //检测app有没有安装未知来源应用的权限 --- 8.0版本
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls exists from API 26; callers reach it only from the 26-and-up
        // branch or with request code 24, and that request is started only from that branch.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    private void startInstallPermissionSettingActivity(Context context) {
        if (context == null) {
            return;
        }
        // The package: Uri opens the settings page for this app rather than the general list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // Request code 24 is what onActivityResult matches to resume the install.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        //注意这个是8.0新API
        startActivityForResult(intent, 24);
    }


    /**
     * Confirm starts the download for this URL and version and closes the dialog; cancel only
     * closes it, so no request is made.
     */
    private void showUpdateDialog(String url, String versionName) {
        CustomDialog.Builder builder = new CustomDialog.Builder(AboutActivity.this)
                .setTitle(getString(R.string.warm_reminder))
                .setMessage(getResources().getString(R.string.new_version_found_need_to_be_updated_now));
        builder.setConfrimButton(getString(R.string.confirm_1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                downloadAPKFile(url, versionName);
                dialog.dismiss();
            }
        });
        builder.setCancelButton(getString(R.string.cancel_1), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showWindow(int progress) {
        // Built on the first progress callback of a download and reused after that, so later
        // callbacks only move the bar.
        if (popupWindow == null) {
            View view = LayoutInflater.from(AboutActivity.this).inflate(R.layout.spec_popwindow_update, null);
            // A focusable full-screen popup, so taps go to it rather than to the screen behind
            // while the download runs.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AlphaAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
            popupWindow.update();
            numberProgressBar = (NumberProgressBar) view.findViewById(R.id.npb_downloadProgress);
            TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses and nulls first, then cancels; onError then sees a cancelled call,
                    // finds popupWindow already null and shows no toast.
                    popupWindow.dismiss();
                    popupWindow = null;
                    call.cancel();
                }
            });
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        }
        // Runs on every callback, including the first, using the bar found when the popup was
        // built.
        numberProgressBar.setProgress(progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a granted return from request 24 continues. Settings is left with back, so it
        // returns canceled even after a grant, and the permission itself is checked. The file is
        // matched again here because updateFile may be null.
        if (resultCode == RESULT_OK || requestCode == 24 && isHasInstallPermissionWithO(AboutActivity.this)) {
            if (requestCode == 24) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.d("onActivityResult", "onActivityResult------");

                    if (!isSignedAsThisApp(updateFile)) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // updateFile is non-null here because isSignedAsThisApp just returned true for
                    // it.
                    Uri fileUri = FileProvider.getUriForFile(AboutActivity.this, "com.evsaza.provistacaretss.fileProvider", updateFile);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");//设置类型，我这里是apk
                    startActivity(intent);
                    removeALLActivity();

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download still running so its callbacks do not build or update popups for a
        // destroyed activity.
        if (call != null) {
            call.cancel();
        }
        // A popup left showing after the activity is gone would leak its window.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }
}
