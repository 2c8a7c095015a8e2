package com.evvalio.jiagallery.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.evvalio.jiagallery.base.TypefaceIcon;

/**
 * Draws one glyph of the icon font, centered in its bounds, in the icon's color for the current
 * state (so a selector color follows pressed / selected / enabled). Its intrinsic size is the
 * glyph's size.
 */
public class TypefaceDrawable extends Drawable {

    /**
     * The icon font, loaded once by JiaApplication from the asset iconfont.ttf.
     */
    public static Typeface DEFALUT_TYPEFACE;

    private final TypefaceIcon icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public TypefaceDrawable(TypefaceIcon icon) {
        this.icon = icon;
        if (DEFALUT_TYPEFACE != null) {
            paint.setTypeface(DEFALUT_TYPEFACE);
        }
        paint.setTextSize(icon.size);
        paint.setTextAlign(Paint.Align.CENTER);
        updateColor(getState());
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon.text == null) {
            return;
        }
        Rect bounds = getBounds();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that puts the middle of ascent..descent at the middle of the bounds.
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(icon.text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        if (icon.text == null) {
            return (int) Math.ceil(icon.size);
        }
        return Math.max((int) Math.ceil(paint.measureText(icon.text)), 1);
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent);
        return height > 0 ? height : (int) Math.ceil(icon.size);
    }

    @Override
    public boolean isStateful() {
        return icon.color != null && icon.color.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }

    private boolean updateColor(int[] state) {
        if (icon.color == null) {
            return false;
        }
        int color = icon.color.getColorForState(state, icon.color.getDefaultColor());
        // The drawable's own alpha scales the color's alpha.
        int a = Math.round(((color >>> 24) * alpha) / 255f);
        int newColor = (a << 24) | (color & 0x00ffffff);
        if (newColor != paint.getColor()) {
            paint.setColor(newColor);
            invalidateSelf();
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        updateColor(getState());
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
