// Stand-in for MPAndroidChart's BarChart: a View that keeps the BarData it is given and draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private BarData mData;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public void setData(BarData data) {
        mData = data;
    }

    public BarData getData() {
        return mData;
    }

    /** Bars from 0 up to the largest value, x range fitted to the bars; labels under them. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            return;
        }
        // No legend or description is ever drawn here, unlike MPAndroidChart, which draws both
        // when enabled.
        float half = mData.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX() - half);
                maxX = Math.max(maxX, e.getX() + half);
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        if (maxY <= 0f) {
            maxY = 1f;
        }
        float textSize = 10 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + textSize * 3;
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textSize;
        float bottom = getHeight() - getPaddingBottom() - textSize * 2;
        float scaleX = (right - left) / (maxX - minX);
        float scaleY = (bottom - top) / maxY;
        mPaint.setTextSize(textSize);

        // left axis: grid lines and values at 0, half and top
        if (mAxisLeft.isEnabled()) {
            for (int i = 0; i <= 2; i++) {
                float y = bottom - (bottom - top) * i / 2f;
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left, y, right, y, mPaint);
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(String.valueOf(Math.round(maxY * i / 2f)), getPaddingLeft(), y, mPaint);
            }
        }

        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left + (e.getX() - half - minX) * scaleX, bottom - Math.max(e.getY(), 0f) * scaleY,
                        left + (e.getX() + half - minX) * scaleX, bottom, mPaint);
            }
        }

        // x labels at each step of the granularity
        if (mXAxis.isEnabled() && mXAxis.getValueFormatter() != null) {
            mPaint.setColor(mXAxis.getTextColor());
            float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
            for (float x = (float) Math.ceil(minX / step) * step; x <= maxX; x += step) {
                String label = mXAxis.getValueFormatter().getFormattedValue(x);
                float px = left + (x - minX) * scaleX;
                float py = bottom + textSize * 1.2f;
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), px, py);
                canvas.drawText(label, px - mPaint.measureText(label) / 2f, py, mPaint);
                canvas.restore();
            }
        }
    }
}
