/*
 * Once given a path, paints a translucent black veil over everything outside that path and leaves
 * the path's interior uncovered.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    private Path path;
    private boolean drawAction;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawAction) {
            drawPath(path, canvas);
        }
    }

    private void drawPath(Path path, Canvas canvas) {
        // XOR of the full-canvas clip with the path leaves only the area outside the path
        // paintable. The save and restoreToCount pair keeps that clip from affecting later
        // drawing.
        int save = canvas.save();
        canvas.clipPath(path, Region.Op.XOR);
        canvas.drawColor(0x7f000000);
        canvas.restoreToCount(save);
    }

    /**
     * 通过传递Path对象设置裁剪区域
     */
    public void setDrawPath(Path path) {
        this.path = path;
        // Nothing is drawn until this flag is set. No redraw is requested here, so the veil
        // appears on the next onDraw.
        drawAction = true;
    }

    /**
     * 常用形状的枚举
     */
    public static enum Shape {

        Oval(1), Rect(2);
        private final int shape;

        private Shape(int i) {
            shape = i;
        }
    }
}
