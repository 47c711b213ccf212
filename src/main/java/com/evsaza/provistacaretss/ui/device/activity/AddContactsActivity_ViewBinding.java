/*
 * Connects AddContactsActivity's annotated view fields to the views of its layout and later
 * releases them. Either constructor looks up each view by id under a source view, casts it to the
 * field's declared type and stores it in the activity field. unbind sets every one of those fields
 * back to null. The binding has to be created after the activity's content view is set, since the
 * lookups run at once, and unbind may be called only once, as a second call throws.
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
import com.evsaza.provistacaretss.customview.MyTitleBar;

public class AddContactsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the bindings as already cleared.
     */
    private AddContactsActivity target;

    public AddContactsActivity_ViewBinding(AddContactsActivity target) {
        // For an activity the search root is the window's decor view, which contains the inflated
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddContactsActivity_ViewBinding(AddContactsActivity target, View source) {
        // All 23 lookups are required: a missing id or a view of another type fails at
        // construction rather than later as a null field.
        this.target = target;

        // The quoted text names the field in the error message if this lookup fails.
        target.myTitleBar = Utils.findRequiredViewAsType(source, R.id.myTitleBar, "field 'myTitleBar'", MyTitleBar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'name'", EditText.class);
        target.phoneAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_phoneAreaCode, "field 'phoneAreaCode'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'phoneNumber'", EditText.class);
        target.ordinaryNumberLayout = Utils.findRequiredViewAsType(source, R.id.rl_ordinaryNumber, "field 'ordinaryNumberLayout'", RelativeLayout.class);
        target.ordinaryNumberImage = Utils.findRequiredViewAsType(source, R.id.iv_ordinaryNumber, "field 'ordinaryNumberImage'", ImageView.class);
        target.SOSNumberLayout = Utils.findRequiredViewAsType(source, R.id.rl_SOSNumber, "field 'SOSNumberLayout'", RelativeLayout.class);
        target.SOSNumberImage = Utils.findRequiredViewAsType(source, R.id.iv_SOSNumber, "field 'SOSNumberImage'", ImageView.class);
        target.SOSOneLayout = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'SOSOneLayout'", LinearLayout.class);
        target.SOSOneImage = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'SOSOneImage'", ImageView.class);
        target.SOSTwoLayout = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'SOSTwoLayout'", LinearLayout.class);
        target.SOSTwoImage = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'SOSTwoImage'", ImageView.class);
        target.SOSThreeLayout = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'SOSThreeLayout'", LinearLayout.class);
        target.SOSThreeImage = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'SOSThreeImage'", ImageView.class);
        target.generalContactLayout = Utils.findRequiredViewAsType(source, R.id.rl_generalContact, "field 'generalContactLayout'", RelativeLayout.class);
        target.generalContactImage = Utils.findRequiredViewAsType(source, R.id.iv_generalContact, "field 'generalContactImage'", ImageView.class);
        target.followerLayout = Utils.findRequiredViewAsType(source, R.id.rl_follower, "field 'followerLayout'", RelativeLayout.class);
        target.followerImage = Utils.findRequiredViewAsType(source, R.id.iv_follower, "field 'followerImage'", ImageView.class);
        target.adminLayout = Utils.findRequiredViewAsType(source, R.id.rl_admin, "field 'adminLayout'", RelativeLayout.class);
        target.adminImage = Utils.findRequiredViewAsType(source, R.id.iv_admin, "field 'adminImage'", ImageView.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveButton'", Button.class);
        target.SOSPriorityLayout = Utils.findRequiredViewAsType(source, R.id.ll_SOSPriority, "field 'SOSPriorityLayout'", LinearLayout.class);
        target.addressList = Utils.findRequiredViewAsType(source, R.id.iv_addressList, "field 'addressList'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddContactsActivity target = this.target;
        // Clearing target first makes any second unbind call throw here instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so the two lists must be kept in
        // step when a binding is added or removed.
        target.myTitleBar = null;
        target.name = null;
        target.phoneAreaCode = null;
        target.phoneNumber = null;
        target.ordinaryNumberLayout = null;
        target.ordinaryNumberImage = null;
        target.SOSNumberLayout = null;
        target.SOSNumberImage = null;
        target.SOSOneLayout = null;
        target.SOSOneImage = null;
        target.SOSTwoLayout = null;
        target.SOSTwoImage = null;
        target.SOSThreeLayout = null;
        target.SOSThreeImage = null;
        target.generalContactLayout = null;
        target.generalContactImage = null;
        target.followerLayout = null;
        target.followerImage = null;
        target.adminLayout = null;
        target.adminImage = null;
        target.saveButton = null;
        target.SOSPriorityLayout = null;
        target.addressList = null;
    }
}
