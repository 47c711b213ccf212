/*
 * Wraps a ViewPager and passes the adapter, the selection and the page listeners straight to it.
 * The only logic is in onMeasure, which sets the pager's side padding to a third of the width
 * before measuring.
 */
package com.evsaza.provistacaretss.customview.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Device gallery: a ViewPager whose current page sits in the middle third of the view with the
 * neighbouring pages visible at the sides.
 */
public class XGallery extends FrameLayout {
    private ViewPager viewPager;

    public XGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clipping is turned off on both layers, and the pager keeps three pages on each side, so
        // the neighbours drawn in the padding stay visible.
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(3);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, width 900 gives 300 of padding on each side, leaving a 300px page in the
        // middle. setPadding is called only when the value changes, because it requests a new
        // layout.
        int side = MeasureSpec.getSize(widthMeasureSpec) / 3;
        if (viewPager.getPaddingLeft() != side) {
            viewPager.setPadding(side, 0, side, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setSelection(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
