/*
 * Immutable bundle of a color state list, a text and a float size, held in public final fields.
 */
package com.evvalio.jiagallery.base;

import android.content.res.ColorStateList;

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
