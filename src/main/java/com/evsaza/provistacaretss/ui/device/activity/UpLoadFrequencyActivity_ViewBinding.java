/*
 * Binds twenty-one views of the upload frequency screen into UpLoadFrequencyActivity fields and
 * clears them again on unbind. Most come in pairs of a row layout and an image for each of the
 * standard, power saving, tracking, customize, normal and precision modes. Beside these pairs are
 * a custom time label, two containers and the header views shared with the other device screens.
 * Construction performs every lookup against one root view. unbind first clears the stored
 * activity, then nulls each field, and works only once.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class UpLoadFrequencyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind depends on it.
   */
  private UpLoadFrequencyActivity target;

  public UpLoadFrequencyActivity_ViewBinding(UpLoadFrequencyActivity target) {
    // Passes the decor view, so every ID is resolved anywhere in the activity's window rather than
    // in one subtree.
    this(target, target.getWindow().getDecorView());
  }

  public UpLoadFrequencyActivity_ViewBinding(UpLoadFrequencyActivity target, View source) {
    this.target = target;

    // Each ID prefix matches the widget class: rl_ for RelativeLayout, iv_ for ImageView, ll_ for
    // LinearLayout and tv_ for TextView. Each class argument must match the real view, or
    // findRequiredViewAsType throws IllegalStateException quoting the field text.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
    target.standardModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_standardMode, "field 'standardModeLayout'", RelativeLayout.class);
    target.standardModeImage = Utils.findRequiredViewAsType(source, R.id.iv_standardMode, "field 'standardModeImage'", ImageView.class);
    target.powerSavingModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_powerSavingMode, "field 'powerSavingModeLayout'", RelativeLayout.class);
    target.powerSavingModeImage = Utils.findRequiredViewAsType(source, R.id.iv_powerSavingMode, "field 'powerSavingModeImage'", ImageView.class);
    target.trackingModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_trackingMode, "field 'trackingModeLayout'", RelativeLayout.class);
    target.trackingModeImage = Utils.findRequiredViewAsType(source, R.id.iv_trackingMode, "field 'trackingModeImage'", ImageView.class);
    target.customizeLayout = Utils.findRequiredViewAsType(source, R.id.rl_customize, "field 'customizeLayout'", RelativeLayout.class);
    target.customizeImage = Utils.findRequiredViewAsType(source, R.id.iv_customize, "field 'customizeImage'", ImageView.class);
    target.customTime = Utils.findRequiredViewAsType(source, R.id.tv_customTime, "field 'customTime'", TextView.class);
    // Separate from customizeLayout: ll_customize and rl_customize are distinct IDs bound to
    // different fields.
    target.llCustomize = Utils.findRequiredViewAsType(source, R.id.ll_customize, "field 'llCustomize'", LinearLayout.class);
    target.newModeLayout = Utils.findRequiredViewAsType(source, R.id.ll_newMode, "field 'newModeLayout'", LinearLayout.class);
    target.normalModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_normalMode, "field 'normalModeLayout'", RelativeLayout.class);
    target.normalModeImage = Utils.findRequiredViewAsType(source, R.id.iv_normalMode, "field 'normalModeImage'", ImageView.class);
    target.precisionModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_precisionMode, "field 'precisionModeLayout'", RelativeLayout.class);
    target.precisionModeImage = Utils.findRequiredViewAsType(source, R.id.iv_precisionMode, "field 'precisionModeImage'", ImageView.class);
    target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
    target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
    target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
    target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UpLoadFrequencyActivity target = this.target;
    // Throws on a second call, because this.target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one fields bound in the constructor are cleared here, and a field added to the
    // constructor without a matching line here stays referenced after unbind.
    target.backButton = null;
    target.standardModeLayout = null;
    target.standardModeImage = null;
    target.powerSavingModeLayout = null;
    target.powerSavingModeImage = null;
    target.trackingModeLayout = null;
    target.trackingModeImage = null;
    target.customizeLayout = null;
    target.customizeImage = null;
    target.customTime = null;
    target.llCustomize = null;
    target.newModeLayout = null;
    target.normalModeLayout = null;
    target.normalModeImage = null;
    target.precisionModeLayout = null;
    target.precisionModeImage = null;
    target.nickNameAndIsOnline = null;
    target.putDownAndUp = null;
    target.chooseDevice = null;
    target.windowLayout = null;
    target.headView = null;
  }
}
