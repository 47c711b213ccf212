/*
 * Binds the views of a DeviceFragment's layout to that fragment's fields, and later clears them.
 * The constructor looks up each view by its resource id inside the given root view, casts it to
 * the declared widget type and stores it straight into the fragment. unbind then nulls every one
 * of those fields and drops the held fragment. The two calls are paired: construct once after the
 * layout exists, and unbind once when the views go away.
 */
package com.evsaza.provistacaretss.ui.device.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

/**
 * Implements Unbinder so the owner can keep this object and call unbind without knowing the
 * concrete field list.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what marks the bindings
   * as already cleared.
   */
  private DeviceFragment target;

  /**
   * Source is the root view to search, and every id below must exist under it with the stated
   * widget type. Butter Knife's required lookup throws IllegalStateException on a missing view or
   * a wrong type, naming the quoted field in its message.
   */
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    // Writes the fields directly, so each one in DeviceFragment must be visible to this class from
    // the same package rather than private.
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.sv_windowLayout, "field 'windowLayout'", ScrollView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.ll_contacts, "field 'contacts'", LinearLayout.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'calendar'", LinearLayout.class);
    target.classMode = Utils.findRequiredViewAsType(source, R.id.ll_classMode, "field 'classMode'", LinearLayout.class);
    target.reward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'reward'", LinearLayout.class);
    // The field and id names differ here: alarmReminder is bound to R.id.ll_clock, so search the
    // layout by that id.
    target.alarmReminder = Utils.findRequiredViewAsType(source, R.id.ll_clock, "field 'alarmReminder'", LinearLayout.class);
    target.fireSwitch = Utils.findRequiredViewAsType(source, R.id.iv_fireSwitch, "field 'fireSwitch'", ImageView.class);
    target.callSwitch = Utils.findRequiredViewAsType(source, R.id.iv_callSwitch, "field 'callSwitch'", ImageView.class);
    target.uploadFrequency = Utils.findRequiredViewAsType(source, R.id.ll_uploadFrequency, "field 'uploadFrequency'", LinearLayout.class);
    target.scene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'scene'", LinearLayout.class);
    target.deviceLanguage = Utils.findRequiredViewAsType(source, R.id.ll_deviceLanguage, "field 'deviceLanguage'", LinearLayout.class);
    target.wifi = Utils.findRequiredViewAsType(source, R.id.ll_wifi, "field 'wifi'", LinearLayout.class);
    target.wifiDataTransmission = Utils.findRequiredViewAsType(source, R.id.ll_wifiDataTransmission, "field 'wifiDataTransmission'", LinearLayout.class);
    target.fallDetectionSensitivity = Utils.findRequiredViewAsType(source, R.id.ll_fallDetectionSensitivity, "field 'fallDetectionSensitivity'", LinearLayout.class);
    target.sosSwitch = Utils.findRequiredViewAsType(source, R.id.iv_sosSwitch, "field 'sosSwitch'", ImageView.class);
    target.simUsage = Utils.findRequiredViewAsType(source, R.id.ll_simUsage, "field 'simUsage'", LinearLayout.class);
    target.sosAlarmTone = Utils.findRequiredViewAsType(source, R.id.ll_sosAlarmTone, "field 'sosAlarmTone'", LinearLayout.class);
    target.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.iv_voiceSwitch, "field 'voiceSwitch'", ImageView.class);
    target.audioMonitor = Utils.findRequiredViewAsType(source, R.id.ll_audioMonitor, "field 'audioMonitor'", LinearLayout.class);
    target.shutdownRestart = Utils.findRequiredViewAsType(source, R.id.ll_shutdownRestart, "field 'shutdownRestart'", LinearLayout.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'reset'", LinearLayout.class);
    target.aboutWearer = Utils.findRequiredViewAsType(source, R.id.ll_aboutWearer, "field 'aboutWearer'", LinearLayout.class);
    target.aboutDevice = Utils.findRequiredViewAsType(source, R.id.ll_aboutDevice, "field 'aboutDevice'", LinearLayout.class);
    target.hardwareUpdate = Utils.findRequiredViewAsType(source, R.id.ll_hardwareUpdate, "field 'hardwareUpdate'", LinearLayout.class);
    target.timerSwitch = Utils.findRequiredViewAsType(source, R.id.ll_timerSwitch, "field 'timerSwitch'", LinearLayout.class);
  }

  /**
   * Releases the views so the fragment no longer holds them; calling it a second time throws
   * instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the guard above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must be
    // added to the other too.
    target.nickNameAndIsOnline = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.contacts = null;
    target.calendar = null;
    target.classMode = null;
    target.reward = null;
    target.alarmReminder = null;
    target.fireSwitch = null;
    target.callSwitch = null;
    target.uploadFrequency = null;
    target.scene = null;
    target.deviceLanguage = null;
    target.wifi = null;
    target.wifiDataTransmission = null;
    target.fallDetectionSensitivity = null;
    target.sosSwitch = null;
    target.simUsage = null;
    target.sosAlarmTone = null;
    target.voiceSwitch = null;
    target.audioMonitor = null;
    target.shutdownRestart = null;
    target.reset = null;
    target.aboutWearer = null;
    target.aboutDevice = null;
    target.hardwareUpdate = null;
    target.timerSwitch = null;
  }
}
