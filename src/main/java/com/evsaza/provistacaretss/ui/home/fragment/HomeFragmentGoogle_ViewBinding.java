/*
 * Connects HomeFragmentGoogle's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each resource id under the source view and stores the result,
 * cast to the field's type, on the fragment; unbind drops the fragment reference and sets every
 * one of those fields back to null. The constructor must run after the layout exists, and unbind
 * once the fragment's views are torn down; calling unbind a second time throws.
 */
package com.evsaza.provistacaretss.ui.home.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.gallery.XGallery;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragmentGoogle_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private HomeFragmentGoogle target;

  /**
   * source is the root of the inflated layout; each lookup searches below it by id.
   */
  public HomeFragmentGoogle_ViewBinding(HomeFragmentGoogle target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the id is absent or the view is not of the given class, so a layout change fails here
    // rather than leaving a null field to fail later.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // Field names do not always match their ids, e.g. addDevice comes from rl_addDevice and
    // deviceLocationAddress from tv_deviceAddress, so trace a view by its id rather than by the
    // field name.
    target.addDevice = Utils.findRequiredViewAsType(source, R.id.rl_addDevice, "field 'addDevice'", RelativeLayout.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'moreButton'", RelativeLayout.class);
    // This is the support-library DrawerLayout, so the layout must declare that same class or the
    // type check fails.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_navigation, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationLayout = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'navigationLayout'", LinearLayout.class);
    target.galleryLayout = Utils.findRequiredViewAsType(source, R.id.rl_gallery, "field 'galleryLayout'", RelativeLayout.class);
    target.satellite = Utils.findRequiredViewAsType(source, R.id.rl_satellite, "field 'satellite'", RelativeLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.rl_navigation, "field 'navigation'", RelativeLayout.class);
    target.tracks = Utils.findRequiredViewAsType(source, R.id.rl_tracks, "field 'tracks'", RelativeLayout.class);
    target.geoFence = Utils.findRequiredViewAsType(source, R.id.rl_geo_fence, "field 'geoFence'", RelativeLayout.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.rl_hospital, "field 'hospital'", RelativeLayout.class);
    target.health = Utils.findRequiredViewAsType(source, R.id.rl_health, "field 'health'", RelativeLayout.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'chat'", RelativeLayout.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.rl_step, "field 'step'", RelativeLayout.class);
    target.kidChatLayout = Utils.findRequiredViewAsType(source, R.id.rl_kidChat, "field 'kidChatLayout'", RelativeLayout.class);
    target.changeMap = Utils.findRequiredViewAsType(source, R.id.tv_changeMap, "field 'changeMap'", TextView.class);
    target.callDevice = Utils.findRequiredViewAsType(source, R.id.rl_callDevice, "field 'callDevice'", RelativeLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'message'", RelativeLayout.class);
    target.chatLine = Utils.findRequiredViewAsType(source, R.id.iv_chatLine, "field 'chatLine'", ImageView.class);
    target.hospitalLine = Utils.findRequiredViewAsType(source, R.id.iv_hospitalLine, "field 'hospitalLine'", ImageView.class);
    target.healthLine = Utils.findRequiredViewAsType(source, R.id.iv_healthLine, "field 'healthLine'", ImageView.class);
    // XGallery comes from the app's own customview package; the view in the layout must be that
    // class for the cast to succeed.
    target.xGallery = Utils.findRequiredViewAsType(source, R.id.x_gallery, "field 'xGallery'", XGallery.class);
    target.weatherImage = Utils.findRequiredViewAsType(source, R.id.iv_weatherImage, "field 'weatherImage'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'temperature'", TextView.class);
    target.weatherName = Utils.findRequiredViewAsType(source, R.id.tv_weatherName, "field 'weatherName'", TextView.class);
    target.deviceIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_deviceIsOnline, "field 'deviceIsOnline'", TextView.class);
    target.electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'electricity'", TextView.class);
    target.electricityImage = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'electricityImage'", ImageView.class);
    target.deviceLocationType = Utils.findRequiredViewAsType(source, R.id.tv_deviceLocationType, "field 'deviceLocationType'", TextView.class);
    target.lastUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_lastUpdateTime, "field 'lastUpdateTime'", TextView.class);
    target.deviceLocationAddress = Utils.findRequiredViewAsType(source, R.id.tv_deviceAddress, "field 'deviceLocationAddress'", TextView.class);
    target.refreshDeviceLocation = Utils.findRequiredViewAsType(source, R.id.iv_refreshDeviceLocation, "field 'refreshDeviceLocation'", ImageView.class);
    target.refreshDeviceLocationLayout = Utils.findRequiredViewAsType(source, R.id.rl_refreshDeviceLocation, "field 'refreshDeviceLocationLayout'", RelativeLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.av_loadingIndicatorView, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.ll_weatherLayout, "field 'weatherLayout'", LinearLayout.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'deviceName'", TextView.class);
    // changeMapLayoput is the field's actual name; renaming it means changing the fragment field,
    // this assignment and the matching line in unbind.
    target.changeMapLayoput = Utils.findRequiredViewAsType(source, R.id.rl_changeMap, "field 'changeMapLayoput'", RelativeLayout.class);
    target.ivUnRead = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnRead'", ImageView.class);
    target.showAllDevice = Utils.findRequiredViewAsType(source, R.id.iv_showAllDevice, "field 'showAllDevice'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragmentGoogle target = this.target;
    // Reading target into a local and checking it before anything else makes a second unbind fail
    // fast instead of quietly nulling an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binder no longer keeps the fragment reachable.
    this.target = null;

    // Nulls each bound field so the fragment holds no views once its layout is gone; any access to
    // these fields after unbind gets null, so later callers must check before use.
    target.mapView = null;
    target.addDevice = null;
    target.moreButton = null;
    target.drawerLayout = null;
    target.navigationLayout = null;
    target.galleryLayout = null;
    target.satellite = null;
    target.navigation = null;
    target.tracks = null;
    target.geoFence = null;
    target.hospital = null;
    target.health = null;
    target.chat = null;
    target.step = null;
    target.kidChatLayout = null;
    target.changeMap = null;
    target.callDevice = null;
    target.message = null;
    target.chatLine = null;
    target.hospitalLine = null;
    target.healthLine = null;
    target.xGallery = null;
    target.weatherImage = null;
    target.temperature = null;
    target.weatherName = null;
    target.deviceIsOnline = null;
    target.electricity = null;
    target.electricityImage = null;
    target.deviceLocationType = null;
    target.lastUpdateTime = null;
    target.deviceLocationAddress = null;
    target.refreshDeviceLocation = null;
    target.refreshDeviceLocationLayout = null;
    target.avLoadingIndicatorView = null;
    target.weatherLayout = null;
    target.deviceName = null;
    target.changeMapLayoput = null;
    target.ivUnRead = null;
    target.showAllDevice = null;
  }
}
