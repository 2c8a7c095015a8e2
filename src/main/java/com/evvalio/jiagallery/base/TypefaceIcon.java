package com.evvalio.jiagallery.base;

import android.content.res.ColorStateList;

/**
 * One glyph of the icon font: its text (a private-use character such as "\ue642"), its colors per
 * view state and its size in pixels. TypefaceDrawable draws it.
 */
public class TypefaceIcon {

    public final ColorStateList color;
    public final String text;
    public final float size;

    public TypefaceIcon(ColorStateList color, String text, float size) {
        this.color = color;
        this.text = text;
        this.size = size;
    }
}
