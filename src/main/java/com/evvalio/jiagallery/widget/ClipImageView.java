package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;

/**
 * The picture under the crop frame of ClipImageActivity: it zooms and pans like a photo view, and
 * clip() cuts out what the frame covers, as the user sees it.
 */
public class ClipImageView extends JiaPhotoDraweeView {

    public ClipImageView(Context context) {
        super(context);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Cuts what the frame covers, as shown, into a new bitmap. The frame starts lengthToTop pixels
     * from the top and is as wide as the path: square for Shape.Oval (transparent outside the
     * circle), 16:9 for Shape.Rect.
     */
    public Bitmap clip(Path path, int lengthToTop, ClipView.Shape shape) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        int width = Math.max(1, Math.round(Math.min(bounds.width(), getWidth() > 0 ? getWidth() : bounds.width())));
        int height = Math.max(1, shape == ClipView.Shape.Rect ? width * 9 / 16 : width);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-bounds.left, -lengthToTop);
        if (shape == ClipView.Shape.Oval) {
            canvas.clipPath(path);
        }
        draw(canvas);
        return bitmap;
    }
}
