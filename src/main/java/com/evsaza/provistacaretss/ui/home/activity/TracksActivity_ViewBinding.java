/*
 * Fills fifteen view fields of TracksActivity from its layout and sets them all back to null on
 * unbind. Construction must happen before any of those fields is read, and unbind may be called
 * only once after that. Each lookup requires its id to exist under the search root and the view
 * there to have the declared type. Otherwise construction throws before the remaining fields are
 * assigned.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evsaza.provistacaretss.R;

public class TracksActivity_ViewBinding implements Unbinder {
  private TracksActivity target;

  @UiThread
  public TracksActivity_ViewBinding(TracksActivity target) {
    // The decor view of the window is the search root, so the content view of the activity must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TracksActivity_ViewBinding(TracksActivity target, View source) {
    this.target = target;

    // Each call assigns a field of TracksActivity directly, so those fields cannot be private.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The map view is bound like any other view. This class only stores the reference and calls
    // none of its methods.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bMapView, "field 'mMapView'", MapView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.rl_calendar, "field 'calendarLayout'", RelativeLayout.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateView'", TextView.class);
    target.tvTracksTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTracksTime'", TextView.class);
    target.tvLocationType = Utils.findRequiredViewAsType(source, R.id.tv_locationType, "field 'tvLocationType'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
    target.playTracks = Utils.findRequiredViewAsType(source, R.id.iv_playTracks, "field 'playTracks'", ImageView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.stopTracks = Utils.findRequiredViewAsType(source, R.id.iv_stopTracks, "field 'stopTracks'", ImageView.class);
  }

  @Override
  public void unbind() {
    TracksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of clearing the fields twice.
    this.target = null;

    // Dropping all fifteen references means the activity object no longer holds on to its views
    // after unbind.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.mRecyclerView = null;
    target.mMapView = null;
    target.calendarLayout = null;
    target.dateView = null;
    target.tvTracksTime = null;
    target.tvLocationType = null;
    target.address = null;
    target.playTracks = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.stopTracks = null;
  }
}
