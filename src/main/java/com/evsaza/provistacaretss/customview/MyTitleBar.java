/*
 * Builds a fixed title bar in code. The constructor reads the title attribute and takes a
 * background from the theme when the layout gave none. It then adds a centred white title and a
 * back button; the title's height and both sides of the square button are 48dp. The button starts
 * hidden, and its click walks the context chain to the hosting Activity and finishes it.
 */
package com.evsaza.provistacaretss.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsaza.provistacaretss.R;

/**
 * Screen title bar: the title (layout attribute app:title) in the middle and a back button on the
 * left, hidden until showBackButton(true). The back button finishes the bar's Activity.
 */
public class MyTitleBar extends RelativeLayout {
    private ImageView backButton;

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled right after the read. title is null when the attribute is
        // missing, and setText then shows nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        String title = a.getString(R.styleable.MyTitleBar_title);
        a.recycle();

        // Without a background from the layout the bar takes the theme's primary colour.
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            // resolveAttribute returns false when the theme lacks colorPrimary, and the bar then
            // stays without a background; otherwise value.data is used directly as the colour.
            if (context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
                setBackgroundColor(value.data);
            }
        }

        // 48dp converted to pixels for the current density, e.g. 96px at density 2.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());

        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        backButton = new ImageView(context);
        backButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        backButton.setColorFilter(Color.WHITE);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        // GONE rather than INVISIBLE, so the hidden button takes no room.
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() may be a wrapper around the Activity, so it is unwrapped first.
                // When no Activity is found the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(backButton, backParams);
    }

    public void showBackButton(boolean show) {
        backButton.setVisibility(show ? VISIBLE : GONE);
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext() down the wrapper chain until it reaches an Activity or a
        // context that is not a ContextWrapper. An application context therefore yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
