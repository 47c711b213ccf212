/*
 * Wires nine view fields of AudioMonitorActivity to the views in its layout and later clears them
 * again. A binding is built once, either from the activity's decor view or from a given root view.
 * The unbind method may then be called only once, because it drops the target on the first call.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class AudioMonitorActivity_ViewBinding implements Unbinder {
  private AudioMonitorActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have set its
   * content view, or the lookups below find nothing.
   */
  public AudioMonitorActivity_ViewBinding(AudioMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioMonitorActivity_ViewBinding(AudioMonitorActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // field name is what the error reports if that view is missing or has another class.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'phoneNumber'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.iv_addressList, "field 'addressList'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before nulling the fields means a second call
    // hits the null check and throws, rather than clearing fields again.
    AudioMonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.nickNameAndIsOnline = null;
    target.phoneNumber = null;
    target.saveButton = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
    target.addressList = null;
  }
}
