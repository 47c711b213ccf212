/*
 * Connects AboutWearerActivity's annotated view fields to views in its layout and clears them
 * later. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any given root view, assigning every field from its id. unbind drops those
 * references and may succeed only once per binding.
 */
package com.evsaza.provistacaretss.ui.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AboutWearerActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AboutWearerActivity target;

    @UiThread
    public AboutWearerActivity_ViewBinding(AboutWearerActivity target) {
        // The decor view is the window's root, so every id in the activity's content can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutWearerActivity_ViewBinding(AboutWearerActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the field's type. A
        // missing view or a wrong type fails here with an exception naming the quoted field, so
        // the layout and the field declarations must change together.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
        target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
        target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
        target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.civ_headImage, "field 'headImage'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'age'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'gender'", TextView.class);
        target.livingArrangements = Utils.findRequiredViewAsType(source, R.id.tv_livingArrangements, "field 'livingArrangements'", TextView.class);
        target.medicalHistory = Utils.findRequiredViewAsType(source, R.id.tv_medicalHistory, "field 'medicalHistory'", TextView.class);
        target.commonlyUsedMedications = Utils.findRequiredViewAsType(source, R.id.tv_commonlyUsedMedications, "field 'commonlyUsedMedications'", TextView.class);
        target.contraindication = Utils.findRequiredViewAsType(source, R.id.tv_contraindication, "field 'contraindication'", TextView.class);
        target.drugAllergy = Utils.findRequiredViewAsType(source, R.id.tv_drugAllergy, "field 'drugAllergy'", TextView.class);
        target.foodAllergy = Utils.findRequiredViewAsType(source, R.id.tv_foodAllergy, "field 'foodAllergy'", TextView.class);
        target.editWearer = Utils.findRequiredViewAsType(source, R.id.rl_editWearer, "field 'editWearer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutWearerActivity target = this.target;
        // A second call throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on every bound view field on the activity is null.
        target.backButton = null;
        target.nickNameAndIsOnline = null;
        target.putDownAndUp = null;
        target.chooseDevice = null;
        target.windowLayout = null;
        target.headView = null;
        target.headImage = null;
        target.name = null;
        target.age = null;
        target.address = null;
        target.gender = null;
        target.livingArrangements = null;
        target.medicalHistory = null;
        target.commonlyUsedMedications = null;
        target.contraindication = null;
        target.drugAllergy = null;
        target.foodAllergy = null;
        target.editWearer = null;
    }
}
