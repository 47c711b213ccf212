/*
 * Wires the views of a HomeFragment's layout into the fragment's fields and later releases them,
 * following ButterKnife's Unbinder contract. The constructor looks up each view under the given
 * source by resource id, casts it to the field's declared type and stores it on the target. unbind
 * clears the same set of fields. The binding keeps the target in its own field between those two
 * calls, so it must be built after the layout exists and unbound at most once.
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

import com.baidu.mapapi.map.MapView;
import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.gallery.XGallery;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the marker that the
   * bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * Every lookup is required: findRequiredViewAsType throws, naming the quoted field, if the id is
   * absent under source or the view has another type. So a layout missing any one of these ids
   * makes the whole binding fail here. Adding a view field means adding both a line here and a
   * matching null line in unbind.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and the first one that throws stops the rest, leaving the fields
    // assigned before it already set on the target.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bMapView, "field 'mapView'", MapView.class);
    target.addDevice = Utils.findRequiredViewAsType(source, R.id.rl_addDevice, "field 'addDevice'", RelativeLayout.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'moreButton'", RelativeLayout.class);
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
    // XGallery and AVLoadingIndicatorView are cast like the platform views, so the layout must
    // hold views of those classes (or subclasses) under these ids, or the cast check fails.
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
    target.changeMapLayout = Utils.findRequiredViewAsType(source, R.id.rl_changeMap, "field 'changeMapLayout'", RelativeLayout.class);
    target.ivUnRead = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnRead'", ImageView.class);
    target.showAllDevice = Utils.findRequiredViewAsType(source, R.id.iv_showAllDevice, "field 'showAllDevice'", ImageView.class);
  }

  /**
   * A second call finds target null and throws IllegalStateException rather than silently doing
   * nothing.
   */
  @Override
  public void unbind() {
    // Copying to a local lets the method clear this.target first and still reach the fragment
    // below; once cleared, any later call takes the throw path.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to the old view tree, so the
    // fragment no longer holds those views. Fragment code must not use these fields after unbind,
    // since they all read null.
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
    target.changeMapLayout = null;
    target.ivUnRead = null;
    target.showAllDevice = null;
  }
}
