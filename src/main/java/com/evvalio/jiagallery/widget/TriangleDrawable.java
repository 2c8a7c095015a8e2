/*
 * Draws a filled triangle of fixed size, centred in the bounds, in either of two directions.
 * onStateChange reads the selected and enabled states and sets both the paint color and the up
 * flag. draw() reads that flag and rebuilds the path from the current bounds on every call, so a
 * change of bounds needs no extra handling.
 */
package com.evvalio.jiagallery.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Small solid triangle for the filter tabs: pointing down, grey; pointing up and green while its
 * view is selected (its list is open); pale while the view is disabled.
 */
public class TriangleDrawable extends Drawable {

    private static final int COLOR_NORMAL = 0xff999999;
    private static final int COLOR_SELECTED = 0xff7cb342;
    private static final int COLOR_DISABLED = 0xffdddddd;

    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Follows the selected state; it is set only in onStateChange.
     */
    private boolean up;

    public TriangleDrawable(int width, int height) {
        this.width = width;
        this.height = height;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_NORMAL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The triangle keeps its given size whatever the bounds are: larger bounds leave margins
        // around it, and smaller ones let it extend past them.
        float left = bounds.exactCenterX() - width / 2f;
        float top = bounds.exactCenterY() - height / 2f;
        path.reset();
        if (up) {
            // For up, the base runs along the bottom edge and the apex sits at the top middle; the
            // else branch mirrors this.
            path.moveTo(left, top + height);
            path.lineTo(left + width, top + height);
            path.lineTo(left + width / 2f, top);
        } else {
            path.moveTo(left, top);
            path.lineTo(left + width, top);
            path.lineTo(left + width / 2f, top + height);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean isStateful() {
        // Returning true makes the view pass its drawable state to onStateChange.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean selected = false;
        // A state set without state_enabled counts as disabled and gives the pale color.
        boolean enabled = false;
        for (int s : state) {
            if (s == android.R.attr.state_selected) {
                selected = true;
            } else if (s == android.R.attr.state_enabled) {
                enabled = true;
            }
        }
        // Disabled takes priority for color only: a view that is disabled and selected is pale but
        // still points up.
        int color = !enabled ? COLOR_DISABLED : selected ? COLOR_SELECTED : COLOR_NORMAL;
        // Returns true, and redraws, only when the color or direction actually changed.
        if (color != paint.getColor() || selected != up) {
            paint.setColor(color);
            up = selected;
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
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
        // Translucent because every pixel outside the triangle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
