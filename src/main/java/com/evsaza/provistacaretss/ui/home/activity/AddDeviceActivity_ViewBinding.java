/*
 * Binds the views of AddDeviceActivity: each @BindView field is looked up by its id under a root
 * view and assigned directly to the activity's field. The one-argument constructor uses the
 * window's decor view as that root. findRequiredViewAsType fails, naming the quoted field, if a
 * view is absent or of the wrong type. unbind clears every field and the target, so a second call
 * throws IllegalStateException.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AddDeviceActivity target;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // The decor view spans the whole window, so the layout must already be set when this is built.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the view is missing or has
    // another type.
    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.genderListView = Utils.findRequiredViewAsType(source, R.id.expandableListView_gender, "field 'genderListView'", ExpandableListView.class);
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.expandableListView_living, "field 'addressListView'", ExpandableListView.class);
    target.QRCodeScan = Utils.findRequiredViewAsType(source, R.id.rl_QRCodeScan, "field 'QRCodeScan'", RelativeLayout.class);
    target.IMEICode = Utils.findRequiredViewAsType(source, R.id.et_IMEICode, "field 'IMEICode'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.ll_profile, "field 'profile'", LinearLayout.class);
    target.wearerName = Utils.findRequiredViewAsType(source, R.id.et_wearerName, "field 'wearerName'", EditText.class);
    target.wearerAge = Utils.findRequiredViewAsType(source, R.id.et_wearerAge, "field 'wearerAge'", EditText.class);
    target.wearerAddress = Utils.findRequiredViewAsType(source, R.id.et_wearerAddress, "field 'wearerAddress'", EditText.class);
    target.wearerMedicalHistory = Utils.findRequiredViewAsType(source, R.id.et_wearerMedicalHistory, "field 'wearerMedicalHistory'", EditText.class);
    target.wearerCommonlyUsedMedications = Utils.findRequiredViewAsType(source, R.id.et_wearerCommonlyUsedMedications, "field 'wearerCommonlyUsedMedications'", EditText.class);
    target.wearerContraindications = Utils.findRequiredViewAsType(source, R.id.et_wearerContraindications, "field 'wearerContraindications'", EditText.class);
    target.wearerDrugAllergy = Utils.findRequiredViewAsType(source, R.id.et_wearerDrugAllergy, "field 'wearerDrugAllergy'", EditText.class);
    target.wearerFoodAllergy = Utils.findRequiredViewAsType(source, R.id.et_wearerFoodAllergy, "field 'wearerFoodAllergy'", EditText.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.myTitleBar = null;
    target.genderListView = null;
    target.addressListView = null;
    target.QRCodeScan = null;
    target.IMEICode = null;
    target.name = null;
    target.saveButton = null;
    target.profile = null;
    target.wearerName = null;
    target.wearerAge = null;
    target.wearerAddress = null;
    target.wearerMedicalHistory = null;
    target.wearerCommonlyUsedMedications = null;
    target.wearerContraindications = null;
    target.wearerDrugAllergy = null;
    target.wearerFoodAllergy = null;
  }
}
