/*
 * Draws a fixed heart-rate scale. The top half of the view is split into four equal colored bands,
 * each band's label is centered in the lower half, and white boundary values are drawn inside the
 * bands. The constructors build the five paints once through init. onMeasure picks a 300 by 100
 * pixel fallback for wrap-style sizes, and onDraw recomputes all geometry from the current size on
 * every pass.
 */
package com.evsaza.provistacaretss.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evsaza.provistacaretss.R;
import com.evsaza.provistacaretss.utils.SizeUtils;

public class HeartRateView extends View
{
    /**
     * Each band paint also draws that band's label, so the label text takes the band's color.
     */
    private Paint mBlockPaint;
    private Paint mBlockPaint2;
    private Paint mBlockPaint3;
    private Paint mBlockPaint4;
    /**
     * White paint for the boundary values drawn over the colored bands.
     */
    private Paint mNumberPaint;

    private int mMaxRate        = 220;
    private int mCurrentRate    = 50;
    /**
     * Used in onDraw as a pixel offset: a quarter of it lowers the labels, and the whole of it
     * insets the last value from the right edge.
     */
    private int mDefaultTextHeight = 40;
    /**
     * This and mDefaultBlockHeight are overwritten at the start of every onDraw before use, so
     * their initial values never reach the drawing.
     */
    private int oneDivision     = 0;
    private int mDefaultBlockHeight = 50;

    public HeartRateView(Context context)
    {
        super(context);
        init(context, null);
    }

    public HeartRateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each AT_MOST dimension falls back to a fixed pixel default (300 wide, 100 high) instead
        // of the offered size, while EXACTLY and UNSPECIFIED both take the spec size.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST)
        {
            setMeasuredDimension(300, 100);
        }
        else if (widthMode == MeasureSpec.AT_MOST)
        {
            setMeasuredDimension(300, heightSize);
        }
        else if (heightMode == MeasureSpec.AT_MOST)
        {
            setMeasuredDimension(widthSize, 100);
        }
        else
        {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mDefaultBlockHeight = getHeight()/2;
        // Integer division. Any leftover pixels go to the last zone, because it runs to
        // getWidth().
        oneDivision = getWidth()/4;

        // Label baseline sits at three quarters of the height plus a quarter of
        // mDefaultTextHeight; for height 100 that is 50 + 25 + 10 = 85.
        int textTop = mDefaultBlockHeight + (mDefaultBlockHeight/2) + 0 + (mDefaultTextHeight / 4);
        canvas.drawRect(0, 0, oneDivision, getHeight()/2, mBlockPaint);
        // All paints center text horizontally, so each x here is the middle of its zone: 50, 150,
        // 250 and 350 for a 400 px width.
        canvas.drawText("慢", oneDivision/2, textTop, mBlockPaint);

        canvas.drawRect(oneDivision, 0, oneDivision*2, getHeight()/2, mBlockPaint2);
        canvas.drawText("理想", (oneDivision + oneDivision*2)/2, textTop, mBlockPaint2);

        canvas.drawRect(oneDivision*2, 0, oneDivision*3, getHeight()/2, mBlockPaint3);
        canvas.drawText("正常", (oneDivision*2+oneDivision*3)/2, textTop, mBlockPaint3);

        canvas.drawRect(oneDivision*3, 0, getWidth(), getHeight()/2, mBlockPaint4);
        // Centered on four equal zones rather than on the drawn last band, so leftover pixels
        // leave this label slightly left of its band's middle.
        canvas.drawText("快", (oneDivision*3+oneDivision*4)/2, textTop, mBlockPaint4);

        // Value baseline sits three quarters of the way down the bands; for height 100 that is 50
        // - 12 = 38.
        int numberTop = mDefaultBlockHeight - (mDefaultBlockHeight/4);
        // Values are centered on the boundaries between zones.
        canvas.drawText("55", (oneDivision), numberTop, mNumberPaint);
        canvas.drawText("70", (oneDivision*2), numberTop, mNumberPaint);
        canvas.drawText("100", (oneDivision*3), numberTop, mNumberPaint);
        // Inset by mDefaultTextHeight pixels so that the centered text stays inside the view
        // instead of being cut at the right edge.
        canvas.drawText("220", getWidth() - mDefaultTextHeight, numberTop, mNumberPaint);
    }

    private void init(Context context, AttributeSet attrs)
    {
        initBlockPaint();
    }


    private void initBlockPaint()
    {
        mBlockPaint = new Paint();
        mBlockPaint.setColor(getResources().getColor(R.color.slow));
        // Converts 14 dp to pixels so that the text size follows screen density.
        mBlockPaint.setTextSize(SizeUtils.dp2px(getContext(), 14));
        mBlockPaint.setStyle(Paint.Style.FILL);
        mBlockPaint.setTextAlign(Paint.Align.CENTER);

        mBlockPaint2 = new Paint();
        mBlockPaint2.setColor(getResources().getColor(R.color.good));
        mBlockPaint2.setTextSize(SizeUtils.dp2px(getContext(), 14));
        mBlockPaint2.setStyle(Paint.Style.FILL);
        mBlockPaint2.setTextAlign(Paint.Align.CENTER);

        mBlockPaint3 = new Paint();
        mBlockPaint3.setColor(getResources().getColor(R.color.normal));
        mBlockPaint3.setTextSize(SizeUtils.dp2px(getContext(), 14));
        mBlockPaint3.setStyle(Paint.Style.FILL);
        mBlockPaint3.setTextAlign(Paint.Align.CENTER);

        mBlockPaint4 = new Paint();
        mBlockPaint4.setColor(getResources().getColor(R.color.fast));
        mBlockPaint4.setTextSize(SizeUtils.dp2px(getContext(), 14));
        mBlockPaint4.setStyle(Paint.Style.FILL);
        mBlockPaint4.setTextAlign(Paint.Align.CENTER);

        mNumberPaint = new Paint();
        mNumberPaint.setColor(getResources().getColor(android.R.color.white));
        mNumberPaint.setTextSize(SizeUtils.dp2px(getContext(), 14));
        mNumberPaint.setStyle(Paint.Style.FILL);
        mNumberPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int getScreenWidth()
    {
        // Width of the whole display, not of this view.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        return screenWidth;
    }
}
