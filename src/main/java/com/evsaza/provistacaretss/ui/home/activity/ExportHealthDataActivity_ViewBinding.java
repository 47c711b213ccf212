/*
 * Finds the export screen's back button, spreadsheet web view, export button and loading layout by
 * id and assigns them to the activity, then clears them again in unbind. Each view is required, so
 * binding fails if the layout lacks one.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class ExportHealthDataActivity_ViewBinding implements Unbinder {
  private ExportHealthDataActivity target;

  public ExportHealthDataActivity_ViewBinding(ExportHealthDataActivity target) {
    // Searches the window's decor view, so this form only works once the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ExportHealthDataActivity_ViewBinding(ExportHealthDataActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.excelView = Utils.findRequiredViewAsType(source, R.id.wv_excelView, "field 'excelView'", WebView.class);
    target.exportLayout = Utils.findRequiredViewAsType(source, R.id.rl_export, "field 'exportLayout'", RelativeLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadingLayout, "field 'loadingLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExportHealthDataActivity target = this.target;
    // A repeated unbind throws here, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.excelView = null;
    target.exportLayout = null;
    target.loadingLayout = null;
  }
}
