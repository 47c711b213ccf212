/*
 * Binds the track-playback screen's views into fields of a TracksGoogleActivity and releases them
 * again. The constructor looks up each view by resource id inside a source view and assigns it to
 * the matching field on the target. By default the source is the activity window's decor view.
 * Unbind then nulls every one of those fields. The activity must already show its layout before
 * the binding is built, and unbind may run only once per binding.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.evsaza.provistacaretss.R;

public class TracksGoogleActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private TracksGoogleActivity target;

  public TracksGoogleActivity_ViewBinding(TracksGoogleActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TracksGoogleActivity_ViewBinding(TracksGoogleActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws, naming the field in its message,
    // when the id is absent under source or the view is not of the given class.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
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
    TracksGoogleActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    // Nulling every bound field releases the activity's references to its views, including the
    // MapView, after unbinding.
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
