package com.evvalio.jiagallery.widget;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * 用于获取需要裁剪效果的Path
 */
public class ClipUtil {

    /**
     * 获取圆形Path
     *
     * @param lengthToTop 外接正方形左上顶点到顶部的距离
     * @param size        圆的直径
     */
    public static Path getOvalPath(int lengthToTop, int size) {
        // The oval's bounding square starts at x = 0. For example, lengthToTop 100 and size 300
        // give (0,100)-(300,400).
        Path path = new Path();
        path.addOval(new RectF(0, lengthToTop, size, lengthToTop + size),
                Path.Direction.CW);
        return path;
    }

    /**
     * 获取矩形Path
     *
     * @param lengthToTop 矩形左上顶点到顶部的距离
     * @param width       矩形的宽
     * @param height      矩形的高
     */
    public static Path getRectPath(int lengthToTop, int width, int height) {
        // Also starts at x = 0. For example, lengthToTop 50, width 400 and height 200 give
        // (0,50)-(400,250).
        Path path = new Path();
        path.addRect(new RectF(0, lengthToTop, width, lengthToTop + height),
                Path.Direction.CW);
        return path;
    }
}
