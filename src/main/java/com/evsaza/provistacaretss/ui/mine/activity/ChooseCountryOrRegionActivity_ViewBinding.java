/*
 * Assigns the picker's six view fields, from the title bar through the side bar and header views
 * to the list, by looking each one up under the given root or the window's decor view. unbind sets
 * them all back to null and may be called only once.
 */
package com.evsaza.provistacaretss.ui.mine.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;
import com.evsaza.provistacaretss.customview.WaveSideBar;

/**
 * Binds ChooseCountryOrRegionActivity's view fields by id. Each lookup throws if the view is
 * missing or has the wrong type.
 */
public class ChooseCountryOrRegionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind so that a second call can be detected.
   */
  private ChooseCountryOrRegionActivity target;

  @UiThread
  public ChooseCountryOrRegionActivity_ViewBinding(ChooseCountryOrRegionActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCountryOrRegionActivity_ViewBinding(ChooseCountryOrRegionActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.dialogText = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'dialogText'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sb_sidebar, "field 'sideBar'", WaveSideBar.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.titleLayoutCatalog = Utils.findRequiredViewAsType(source, R.id.tv_titleLayoutCatalog, "field 'titleLayoutCatalog'", TextView.class);
    // This is the RecyclerView that initViews gives its layout manager, adapter and decorations.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_areaList, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCountryOrRegionActivity target = this.target;
    // Throws on a second call rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.dialogText = null;
    target.sideBar = null;
    target.titleLayout = null;
    target.titleLayoutCatalog = null;
    target.mRecyclerView = null;
  }
}
