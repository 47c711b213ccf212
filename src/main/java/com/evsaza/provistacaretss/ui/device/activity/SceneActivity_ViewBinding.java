/*
 * Binds twenty views of the scene screen onto SceneActivity fields and clears them on unbind.
 * These are the mute, vibrate, ring and vibrate-plus-ring rows with their icons, the volume and
 * brightness seek bars with their value labels and containers, and the header and device chooser
 * views. Control passes from the one-argument constructor, which uses the window's decor view as
 * the search root, to the two-argument constructor that does the lookups. The target field is the
 * only state: it is set on construction and cleared by the first unbind, and any later unbind
 * throws.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SceneActivity_ViewBinding implements Unbinder {
  private SceneActivity target;

  public SceneActivity_ViewBinding(SceneActivity target) {
    // The decor view is the top of the window hierarchy, so this finds views only once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SceneActivity_ViewBinding(SceneActivity target, View source) {
    this.target = target;

    // Lookups run in order, so the first missing or mistyped view throws and leaves every field
    // after it unassigned.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.muteLayout = Utils.findRequiredViewAsType(source, R.id.rl_mute, "field 'muteLayout'", RelativeLayout.class);
    target.muteImage = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'muteImage'", ImageView.class);
    target.vibrateLayout = Utils.findRequiredViewAsType(source, R.id.rl_vibrate, "field 'vibrateLayout'", RelativeLayout.class);
    target.vibrateImage = Utils.findRequiredViewAsType(source, R.id.iv_vibrate, "field 'vibrateImage'", ImageView.class);
    target.ringLayout = Utils.findRequiredViewAsType(source, R.id.rl_ring, "field 'ringLayout'", RelativeLayout.class);
    target.ringImage = Utils.findRequiredViewAsType(source, R.id.iv_ring, "field 'ringImage'", ImageView.class);
    target.vibrateAndRingLayout = Utils.findRequiredViewAsType(source, R.id.rl_vibrateAndRing, "field 'vibrateAndRingLayout'", RelativeLayout.class);
    target.vibrateAndRingImage = Utils.findRequiredViewAsType(source, R.id.iv_vibrateAndRing, "field 'vibrateAndRingImage'", ImageView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    // The two seek bars are stored as SeekBar, so their layout views must be SeekBar or a
    // subclass, or the lookup fails.
    target.volumeOfDevice = Utils.findRequiredViewAsType(source, R.id.sb_volumeOfDevice, "field 'volumeOfDevice'", SeekBar.class);
    target.volumeValue = Utils.findRequiredViewAsType(source, R.id.tv_volumeValue, "field 'volumeValue'", TextView.class);
    target.volumeLayout = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'volumeLayout'", LinearLayout.class);
    target.deviceScreenBrightness = Utils.findRequiredViewAsType(source, R.id.sb_deviceScreenBrightness, "field 'deviceScreenBrightness'", SeekBar.class);
    target.brightnessValue = Utils.findRequiredViewAsType(source, R.id.tv_brightnessValue, "field 'brightnessValue'", TextView.class);
    target.brightnessLayout = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'brightnessLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first marks the binding as spent, so the check above rejects any later
    // call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // its views after unbinding. This list has to change whenever a lookup is added above.
    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.muteLayout = null;
    target.muteImage = null;
    target.vibrateLayout = null;
    target.vibrateImage = null;
    target.ringLayout = null;
    target.ringImage = null;
    target.vibrateAndRingLayout = null;
    target.vibrateAndRingImage = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.volumeOfDevice = null;
    target.volumeValue = null;
    target.volumeLayout = null;
    target.deviceScreenBrightness = null;
    target.brightnessValue = null;
    target.brightnessLayout = null;
  }
}
