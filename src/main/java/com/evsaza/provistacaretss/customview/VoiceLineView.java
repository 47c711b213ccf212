/*
 * Draws the volume as a stroked sine path. setVolume clamps and stores the level and asks for a
 * redraw, and onDraw rebuilds the reused path from the current size and level on each pass.
 */
package com.evsaza.provistacaretss.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording level line: a wave across the view whose height follows the last volume set
 * (decibels, about 0 to 90). Volume 0 draws a flat line.
 */
public class VoiceLineView extends View {
    private static final int MAX_VOLUME = 90;
    private Paint paint;
    private Path path = new Path();
    private int volume;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setVolume(int volume) {
        // Values outside 0..90 are clamped, e.g. 120 becomes 90 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(volume, MAX_VOLUME));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        // Amplitude scales half the height by volume/90, e.g. height 200 and volume 45 give 50px
        // above and below the middle.
        float amplitude = middle * volume / MAX_VOLUME;
        path.reset();
        path.moveTo(0, middle);
        for (int x = 0; x <= getWidth(); x += 4) {
            // A point is placed every 4px, and the sine argument runs through two full periods
            // across the width. Math.max keeps a zero width from dividing by zero.
            path.lineTo(x, middle + amplitude * (float) Math.sin(x * 4 * Math.PI / Math.max(getWidth(), 1)));
        }
        canvas.drawPath(path, paint);
    }
}
