package com.evvalio.jiagallery.tags;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.selsavex.android.data.entity.designcase.detail.Tag;

import java.util.Observable;
import java.util.Observer;

/**
 * 原理：
 * 主图添加标记效果：
 * 1.获得加载Drawable层级结构，KEY：该传入Drawable非加载Drawable
 * 2.创建TagDrawable，FOR: 内封装了传入Drawable，但内置了TAG绘制功能的Drawable
 * 3.添加TagDrawable至层级结构，以替代传入Drawable
 * 表现：ImageView就绘制了TagDrawable的内容
 */
public class TagDrawable extends ForwardingDrawable implements Observer {

    private final Resources resources;
    /**
     * One DrawTag per Tag, or null when none were given; draw and onClick both return early when
     * it is null.
     */
    private DrawTag[] tags;

    //拿主图缩放参数
    private ForwardingDrawable lastDrawable;
    private Matrix matrix = new Matrix();

    private boolean isShowTags = true;

    private Matrix invertMatrix=new Matrix();

    /**
     * Builds DrawTags for non-empty input and records the deepest ForwardingDrawable reachable
     * through getCurrent, whose transform maps image coordinates onto the canvas.
     */
    public TagDrawable(Drawable drawable, Tag[] tags, Resources resources) {
        super(drawable);
        this.resources = resources;
        if (tags != null && tags.length > 0) {
            this.tags = new DrawTag[tags.length];
            for (int i = 0; i < tags.length; i++) {
                this.tags[i] = new DrawTag(tags[i], this.resources);
            }
        }

        //解析Drawable数，获得末层缩放Drawable、某些情况下需更深层的定义Drawable
        //令matrix与外部主图缩放矩阵相同

        while (drawable instanceof ForwardingDrawable) {
            if (drawable.getCurrent() instanceof ForwardingDrawable) {
                drawable = drawable.getCurrent();
            } else {
                break;
            }
        }
        // A drawable that is not a ForwardingDrawable makes this cast throw ClassCastException.
        lastDrawable = (ForwardingDrawable) drawable;
    }

    /**
     * A null or empty array clears all tags. Any other array replaces them with fresh DrawTags,
     * each starting on the right, and then a redraw is requested.
     */
    public void setTags(Tag[] tags) {
        if (tags == null || tags.length == 0) {
            this.tags = null;
            invalidateSelf();
            return;
        }
        this.tags = new DrawTag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            this.tags[i] = new DrawTag(tags[i], this.resources);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws the wrapped image first so the tags paint on top of it.
        super.draw(canvas);

        if (!isShowTags) {
            return;
        }

        // Tag coordinates are percentages of the intrinsic size, so nothing is drawn until that
        // size is known.
        int width = getIntrinsicWidth();
        int height = getIntrinsicHeight();

        if (width <= 0 || height <= 0 || tags == null || tags.length == 0) {
            return;
        }

        if(lastDrawable!=null){
            matrix.reset();
            lastDrawable.getTransform(matrix);
        }

        for (DrawTag tag : tags) {
            // Converts percent to image pixels in integer arithmetic, then to canvas pixels; for
            // example, x 50 on an 800 px image gives 50 * 800 / 100 = 400 before mapping.
            float[] pts = new float[]{tag.getX() * width / 100, tag.getY() * height / 100};
            matrix.mapPoints(pts);
            RectF rectF=new RectF();
            tag.getRect(rectF);
            // Flips a label that would pass the right edge; for example, an anchor at 950 with
            // rect.right 142 in 1000 px bounds gives 1092 > 1000. Nothing in draw sets it back.
            if(pts[0] + rectF.right > getBounds().width()){
                tag.setRight(false);
            }
            final int count = canvas.save();
            // Moves the origin to the anchor, because DrawTag draws relative to (0, 0).
            canvas.translate(pts[0],pts[1]);
            tag.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    /**
     * Uses the same percent-to-canvas mapping as draw. It returns the first tag in array order
     * whose getRect bounds, offset to its anchor, contain the point, and null if none do or the
     * size is unknown.
     */
    public Tag onClick(float x, float y) {
        Tag tag = null;
        int width = getIntrinsicWidth();
        int height = getIntrinsicHeight();
        if (width <= 0 || height <= 0 || tags == null || tags.length == 0) {
            return tag;
        }
        if(lastDrawable!=null){
            lastDrawable.getTransform(matrix);
        }
        for (DrawTag dTag : tags) {
            float[] pts = new float[]{dTag.getX() * width / 100, dTag.getY() * height / 100};
            matrix.mapPoints(pts);
            RectF rectF=new RectF();
            dTag.getRect(rectF);
            // Offsets are truncated to int before the test; for example, 12.9 counts as 12.
            if (rectF.contains((int) (x - pts[0]), (int) (y - pts[1]))) {
                return dTag.getTag();
            }
        }
        return tag;
    }


    @Override
    public void update(Observable observable, Object data) {
        // With no tags, ticks are ignored; otherwise each tick redraws with the new DrawTag
        // status.
        if (tags == null || tags.length <= 0) {
            return;
        }
        invalidateSelf();
    }

    /**
     * Also starts or stops this drawable's pulse ticks through the shared AnimationTag, then
     * redraws so the tags appear or disappear.
     */
    public void setShowTags(boolean showTags) {
        isShowTags = showTags;

        if (isShowTags) {
            AnimationTag.getInstance().addObserver(this);
        } else {
            AnimationTag.getInstance().deleteObserver(this);
        }
        invalidateSelf();
    }

    public boolean isShowTags() {
        return isShowTags;
    }
}
