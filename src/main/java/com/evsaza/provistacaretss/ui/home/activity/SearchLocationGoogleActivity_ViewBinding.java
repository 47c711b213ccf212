/*
 * Sets the activity's three view fields to views found under a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * required and carries a field description for its error message.
 */
package com.evsaza.provistacaretss.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evsaza.provistacaretss.R;

public class SearchLocationGoogleActivity_ViewBinding implements Unbinder {
    private SearchLocationGoogleActivity target;

    public SearchLocationGoogleActivity_ViewBinding(SearchLocationGoogleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchLocationGoogleActivity_ViewBinding(SearchLocationGoogleActivity target, View source) {
        this.target = target;

        target.addressName = Utils.findRequiredViewAsType(source, R.id.et_addressName, "field 'addressName'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'cancel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SearchLocationGoogleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind throw instead of clearing fields twice.
        this.target = null;

        target.addressName = null;
        target.recyclerView = null;
        target.cancel = null;
    }
}
