/*
 * Binds DeviceLanguageActivity's view fields to views found by id under a root view, and clears
 * them again. A constructor fills every field from that root, taking the activity window's decor
 * view when no root is given, and unbind sets each field back to null and drops the activity
 * reference. The activity's view fields are only usable between construction and unbind. Unbind
 * may succeed once per instance; a second call throws.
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

public class DeviceLanguageActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private DeviceLanguageActivity                  target;
    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first, so a second call sees null and
        // throws instead of clearing twice.
        DeviceLanguageActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view reference is released so the activity no longer holds the view tree once
        // unbound.
        target.backButton = null;
        target.nickNameAndIsOnline = null;
        target.cantoneseLayout = null;
        target.cantoneseImage = null;
        target.englishLayout = null;
        target.englishImage = null;
        target.puTongHuaLayout = null;
        target.puTongHuaImage = null;
        target.simplifiedMandarinLayout = null;
        target.simplifiedMandarinImage = null;
        target.simplifiedCantoneseLayout = null;
        target.simplifiedCantoneseImage = null;
        target.traditionalCantoneseLayout = null;
        target.traditionalCantoneseImage = null;
        target.english4gLayout = null;
        target.english4gImage = null;
        // The 2G and 4G containers and the views after them have no paired image field, unlike the
        // language rows above.
        target.device2gLayout = null;
        target.device4gLayout = null;
        target.putDownAndUp = null;
        target.chooseDevice = null;
        target.windowLayout = null;
        target.headView = null;
    }

    public DeviceLanguageActivity_ViewBinding(DeviceLanguageActivity target) {
        // Binds against the whole window decor view, so the content view must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceLanguageActivity_ViewBinding(DeviceLanguageActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source and to be of the given class; the
        // quoted text names the field in the exception thrown otherwise, so a single missing or
        // mistyped view aborts the whole binding.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'backButton'", RelativeLayout.class);
        target.nickNameAndIsOnline = Utils.findRequiredViewAsType(source, R.id.tv_nickNameAndIsOnline, "field 'nickNameAndIsOnline'", TextView.class);
        // Language rows are bound as a RelativeLayout plus an ImageView each, in the same order
        // that unbind clears them.
        target.cantoneseLayout = Utils.findRequiredViewAsType(source, R.id.rl_cantonese, "field 'cantoneseLayout'", RelativeLayout.class);
        target.cantoneseImage = Utils.findRequiredViewAsType(source, R.id.iv_cantonese, "field 'cantoneseImage'", ImageView.class);
        target.englishLayout = Utils.findRequiredViewAsType(source, R.id.rl_english, "field 'englishLayout'", RelativeLayout.class);
        target.englishImage = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'englishImage'", ImageView.class);
        target.puTongHuaLayout = Utils.findRequiredViewAsType(source, R.id.rl_puTongHua, "field 'puTongHuaLayout'", RelativeLayout.class);
        target.puTongHuaImage = Utils.findRequiredViewAsType(source, R.id.iv_puTongHua, "field 'puTongHuaImage'", ImageView.class);
        target.simplifiedMandarinLayout = Utils.findRequiredViewAsType(source, R.id.rl_simplifiedMandarin, "field 'simplifiedMandarinLayout'", RelativeLayout.class);
        target.simplifiedMandarinImage = Utils.findRequiredViewAsType(source, R.id.iv_simplifiedMandarin, "field 'simplifiedMandarinImage'", ImageView.class);
        target.simplifiedCantoneseLayout = Utils.findRequiredViewAsType(source, R.id.rl_simplifiedCantonese, "field 'simplifiedCantoneseLayout'", RelativeLayout.class);
        target.simplifiedCantoneseImage = Utils.findRequiredViewAsType(source, R.id.iv_simplifiedCantonese, "field 'simplifiedCantoneseImage'", ImageView.class);
        target.traditionalCantoneseLayout = Utils.findRequiredViewAsType(source, R.id.rl_traditionalCantonese, "field 'traditionalCantoneseLayout'", RelativeLayout.class);
        target.traditionalCantoneseImage = Utils.findRequiredViewAsType(source, R.id.iv_traditionalCantonese, "field 'traditionalCantoneseImage'", ImageView.class);
        target.english4gLayout = Utils.findRequiredViewAsType(source, R.id.rl_english4g, "field 'english4gLayout'", RelativeLayout.class);
        target.english4gImage = Utils.findRequiredViewAsType(source, R.id.iv_english4g, "field 'english4gImage'", ImageView.class);
        // These two LinearLayouts are bound by the ll_2gLayout and ll_4gLayout ids, separate from
        // the rows they sit beside.
        target.device2gLayout = Utils.findRequiredViewAsType(source, R.id.ll_2gLayout, "field 'device2gLayout'", LinearLayout.class);
        target.device4gLayout = Utils.findRequiredViewAsType(source, R.id.ll_4gLayout, "field 'device4gLayout'", LinearLayout.class);
        target.putDownAndUp = Utils.findRequiredViewAsType(source, R.id.iv_putDownAndUp, "field 'putDownAndUp'", ImageView.class);
        target.chooseDevice = Utils.findRequiredViewAsType(source, R.id.ll_chooseDevice, "field 'chooseDevice'", LinearLayout.class);
        target.windowLayout = Utils.findRequiredViewAsType(source, R.id.ll_windowLayout, "field 'windowLayout'", LinearLayout.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.rl_headView, "field 'headView'", RelativeLayout.class);
    }
}
