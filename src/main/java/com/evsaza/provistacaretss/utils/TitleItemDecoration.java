/*
 * Reserves space above the first row of each letter group in getItemOffsets and paints a grey band
 * with that group's letter into the space in onDraw. Both methods use isGroupStart against mData.
 * Sizes are converted once in the constructor: a 30 dp band, a 16 dp text inset and 16 sp text.
 * The list is kept by reference, so it must stay in step with the adapter's items for positions to
 * match.
 */
package com.evsaza.provistacaretss.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.evsaza.provistacaretss.customview.SortModel;

import java.util.List;

/**
 * Draws a letter title above the first item of each letter group of a sorted SortModel list (the
 * same list the adapter shows).
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Indexed by layout position, so its order must be the order the rows are shown in.
     */
    private List<SortModel> mData;
    private Paint mPaint;
    private Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mPaddingLeft;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout position is the slot the view occupies in the current layout, which is how
        // mData is indexed here.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isGroupStart(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (!isGroupStart(position)) {
                continue;
            }
            // The band ends at the child's top margin and fills the space reserved in
            // getItemOffsets: with a child top of 300, a margin of 0 and a height of 90, it spans
            // 210 to 300.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleHeight;
            // Paint is shared between the band and the text, so the colour is set again before
            // each fill.
            mPaint.setColor(Color.parseColor("#FFEEEEEE"));
            c.drawRect(left, top, right, bottom, mPaint);
            String letter = mData.get(position).getLetters();
            mPaint.setColor(Color.parseColor("#FF666666"));
            mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
            // The baseline sits half the leftover height above the band's bottom: a band 90 high
            // with text bounds 30 high puts it 30 above the bottom.
            c.drawText(letter, left + mPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mPaint);
        }
    }

    // True for the first item and for each item whose letter differs from the one before it.
    private boolean isGroupStart(int position) {
        // Positions outside mData get no title instead of throwing. Examples are -1 for a view
        // without a layout position and rows past the end of a shorter list.
        if (position < 0 || position >= mData.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String letter = mData.get(position).getLetters();
        // A null letter never starts a group, so such a row gets no band. A row after a
        // null-letter row starts a new group.
        return letter != null && !letter.equals(mData.get(position - 1).getLetters());
    }
}
