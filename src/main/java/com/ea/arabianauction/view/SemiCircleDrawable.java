/*
 * Draws a stroked arc in one colour, centred in the drawable's bounds and sized to their shorter
 * side, so it stays circular in a view that is not square. The stroke width scales with that size.
 * The arc is inset by half the stroke so the ring's outer edge touches the bounds instead of being
 * clipped. setColor, setSwipeAngle, setAlpha and setColorFilter change the shared paint or the
 * angle and then ask for a redraw.
 */
package com.ea.arabianauction.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Ring arc used as the background of a deposit-limit circle. The arc starts at the given side
 * and runs clockwise through the sweep angle (360 is the full ring).
 */
public class SemiCircleDrawable extends Drawable {

    public enum Direction {
        LEFT, RIGHT, TOP, BOTTOM
    }

    private final Paint paint;
    private final Direction direction;
    private final boolean isTablet;
    private float sweepAngle;
    private final RectF oval = new RectF();

    public SemiCircleDrawable(int color, Direction direction, float sweepAngle, boolean isTablet) {
        this.direction = direction;
        this.sweepAngle = sweepAngle;
        this.isTablet = isTablet;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setSwipeAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int size = Math.min(bounds.width(), bounds.height());
        // The ring is thinner on the larger tablet circles.
        float stroke = size * (isTablet ? 0.06f : 0.08f);
        paint.setStrokeWidth(stroke);
        float half = stroke / 2;
        // Example: bounds of 200x100 give a size of 100 and, off tablet, a stroke of 8. The oval
        // is then a 92-pixel square around the centre, and its stroke reaches exactly from 0 to
        // 100 across the short side.
        oval.set(bounds.centerX() - size / 2f + half, bounds.centerY() - size / 2f + half,
                bounds.centerX() + size / 2f - half, bounds.centerY() + size / 2f - half);
        canvas.drawArc(oval, startAngle(), sweepAngle, false, paint);
    }

    /**
     * Canvas angles start at the right side (0) and grow clockwise.
     */
    private float startAngle() {
        switch (direction) {
            case RIGHT:
                return 0;
            case BOTTOM:
                return 90;
            case LEFT:
                return 180;
            // TOP lands here, so its arc starts at the top of the circle.
            default:
                return 270;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
