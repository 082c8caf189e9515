/*
 * Paints a count badge sized from the drawable's bounds. setCount stores the text and whether to
 * draw it, then asks for a redraw. draw reads that state on every pass and lays a circle and
 * centred text into the top right of the bounds.
 */
package com.dalsania.newHampshireCovidApp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The count badge laid over the notification icon: a red dot in the top right corner with the
 * count in it. A count of "0" draws nothing.
 */
public class CountDrawable extends Drawable {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /**
     * Starts empty with willDraw false, so nothing is drawn before the first setCount.
     */
    private String count = "";
    private boolean willDraw;

    public CountDrawable(Context context) {
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 scaled pixels, so the text follows the user's font size setting as well as the screen
        // density.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * count must not be null: equals is called on it and would throw. Any text other than "0", the
     * empty string included, turns drawing on.
     */
    public void setCount(String count) {
        this.count = count;
        willDraw = !count.equals("0");
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!willDraw) return;
        Rect bounds = getBounds();
        // A quarter of the shorter side, so the dot's diameter is half of it: with 24x24 bounds
        // the radius is 6 and the centre sits 6 in from the right edge and 6 down from the top.
        float radius = Math.min(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // With centred alignment x is the middle; moving the baseline down by half the measured
        // text height centres the glyphs about centerY.
        canvas.drawText(count, centerX, centerY + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
