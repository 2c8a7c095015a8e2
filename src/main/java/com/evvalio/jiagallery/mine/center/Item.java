package com.evvalio.jiagallery.mine.center;

import android.graphics.drawable.Drawable;

/**
 * A list row: icon (may be null), text and whether it shows the "new" mark.
 */
class Item {

    Drawable icon;

    int stringId;

    boolean isNew;

    Item(Drawable icon, int stringId) {
        this.icon = icon;
        this.stringId = stringId;
    }
}
