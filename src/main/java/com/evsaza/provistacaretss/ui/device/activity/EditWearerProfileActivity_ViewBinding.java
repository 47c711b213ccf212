/*
 * Assigns each @BindView field of the activity the view with the matching id, and clears those
 * fields on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches a given root. A lookup throws if the id is absent or the view has
 * another type, so the layout and the field types must agree.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class EditWearerProfileActivity_ViewBinding implements Unbinder {
  private EditWearerProfileActivity target;

  public EditWearerProfileActivity_ViewBinding(EditWearerProfileActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditWearerProfileActivity_ViewBinding(EditWearerProfileActivity target, View source) {
    this.target = target;

    target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
    target.genderListView = Utils.findRequiredViewAsType(source, R.id.expandableListView_gender, "field 'genderListView'", ExpandableListView.class);
    target.addressListView = Utils.findRequiredViewAsType(source, R.id.expandableListView_living, "field 'addressListView'", ExpandableListView.class);
    target.wearerName = Utils.findRequiredViewAsType(source, R.id.et_wearerName, "field 'wearerName'", EditText.class);
    target.wearerAge = Utils.findRequiredViewAsType(source, R.id.et_wearerAge, "field 'wearerAge'", EditText.class);
    target.wearerAddress = Utils.findRequiredViewAsType(source, R.id.et_wearerAddress, "field 'wearerAddress'", EditText.class);
    target.medicalHistory = Utils.findRequiredViewAsType(source, R.id.et_wearerMedicalHistory, "field 'medicalHistory'", EditText.class);
    target.commonlyUsedMedications = Utils.findRequiredViewAsType(source, R.id.et_wearerCommonlyUsedMedications, "field 'commonlyUsedMedications'", EditText.class);
    target.contraindication = Utils.findRequiredViewAsType(source, R.id.et_wearerContraindications, "field 'contraindication'", EditText.class);
    target.drugAllergy = Utils.findRequiredViewAsType(source, R.id.et_wearerDrugAllergy, "field 'drugAllergy'", EditText.class);
    target.foodAllergy = Utils.findRequiredViewAsType(source, R.id.et_wearerFoodAllergy, "field 'foodAllergy'", EditText.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
  }

  @Override
  public void unbind() {
    EditWearerProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTitleBar = null;
    target.genderListView = null;
    target.addressListView = null;
    target.wearerName = null;
    target.wearerAge = null;
    target.wearerAddress = null;
    target.medicalHistory = null;
    target.commonlyUsedMedications = null;
    target.contraindication = null;
    target.drugAllergy = null;
    target.foodAllergy = null;
    target.saveButton = null;
  }
}
