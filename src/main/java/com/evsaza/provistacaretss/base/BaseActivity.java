package com.evsaza.provistacaretss.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evsaza.provistacaretss.ProVistaCareApplication;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds its views (the hand-kept
 * _ViewBinding classes), keeps the screen in the Application's list and shows a progress dialog
 * while requests run.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity context;

    private ProgressDialog progressDialog;
    // Requests that have shown the dialog and not yet ended; the dialog goes when none is left.
    private int progressCount;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Not unbound on destroy: subclasses use bound views after super.onDestroy() (map and web
        // views) and in responses that arrive after the screen has gone.
        ButterKnife.bind(this);
        context = this;
        ProVistaCareApplication.getInstacne().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // removeActivity also calls finish(), which is a no-op on a finishing screen; a screen
        // destroyed for a configuration change must not be finished, so it stays listed.
        if (isFinishing()) {
            ProVistaCareApplication.getInstacne().removeActivity(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the progress dialog; cancelable says whether the back key may close it.
     */
    public void showProgressbarDialog(boolean cancelable) {
        progressCount++;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressCount = 0;
                }
            });
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dissMissProgressbarDialog() {
        if (progressCount > 0) {
            progressCount--;
        }
        if (progressCount == 0 && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Finishes every screen the app has opened.
     */
    public void removeALLActivity() {
        ProVistaCareApplication.getInstacne().removeALLActivity();
    }
}
