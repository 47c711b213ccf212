/*
 * Draws three layers on each pass: the full grey ring, the coloured arc over it, then the
 * percentage text. setProgress clamps and redraws, and getProgress returns the stored value. The
 * arc paint is copied from the ring paint, so both share the 10dp stroke.
 */
package com.evsaza.provistacaretss.customview.donutProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress: a grey ring with a coloured arc from the top, clockwise, for progress percent
 * (0–100), and the rounded percentage in the middle. "progress" is the property the step screen
 * animates.
 */
public class DonutProgress extends View {
    private static final float MAX = 100f;
    private Paint ringPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private RectF oval = new RectF();
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint = new Paint(ringPaint);
        arcPaint.setColor(Color.parseColor("#1E88E5"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, e.g. 130 becomes 100 and -10 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is the largest centred square, inset by half the stroke so the stroke stays
        // inside the view. For example, 300x200 with a 20px stroke gives size 200, left 60 and top
        // 10, so the oval is (60,10,250,190).
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees is the top of the ring. The sweep is progress/100*360, so 25 gives 90
        // degrees clockwise.
        canvas.drawArc(oval, -90, progress / MAX * 360, false, arcPaint);
        // Math.round shows 99.5 as 100%. The baseline offset centres the text vertically.
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
