package com.evvalio.jiagallery.mine.center;

import android.graphics.drawable.Drawable;

/**
 * 列表的一行：图标（可为空）、文字和是否显示“新”标记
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
