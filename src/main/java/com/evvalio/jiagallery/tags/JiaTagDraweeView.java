/*
 * Image view that overlays clickable tags on its loaded image by inserting a TagDrawable into the
 * drawee hierarchy. setTags needs a controller already set. By reflection on private Fresco
 * fields, it replaces the actual-image layer of the hierarchy's FadeDrawable with a TagDrawable
 * that wraps it. It also keeps the innermost ForwardingDrawable of that layer for hit testing.
 * Single taps go through a GestureDetector that maps the touch into image space, asks the
 * TagDrawable which tag was hit, and reports the result to the OnTagClickListener. Attaching and
 * detaching the view registers and unregisters the TagDrawable with the shared AnimationTag.
 */
package com.evvalio.jiagallery.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.drawable.DrawableUtils;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.DraweeView;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.lang.reflect.Field;

public class JiaTagDraweeView extends JiaSimpleDraweeView {

    private GestureDetector gestureDetector;
    private OnTagClickListener listener;
    private TagDrawable tagDrawable;
    /**
     * Innermost ForwardingDrawable under the actual-image layer, found in setTags; its transformed
     * bounds decide whether a tap lands on the image.
     */
    private Drawable mActualDrawable;
    /**
     * Refreshed from getTransform at every draw.
     */
    private Matrix matrix = new Matrix();

    public JiaTagDraweeView(Context context) {
        super(context);
        init();
    }

    public JiaTagDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public JiaTagDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JiaTagDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    private void init() {
        // 设置tag的点击事件
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps before setTags has found the image, or while tags are hidden, are left
                // unhandled.
                if (mActualDrawable == null) {
                    return false;
                }
                if (!tagDrawable.isShowTags()) {
                    return false;
                }
                final RectF transformedBounds = new RectF();
                ((ForwardingDrawable) mActualDrawable).getTransformedBounds(transformedBounds);
                // Maps the image bounds into view coordinates through getTransform, which is the
                // identity here but can be overridden.
                Matrix matrix = new Matrix();
                getTransform(matrix);
                matrix.mapRect(transformedBounds);
                if (transformedBounds.contains(e.getX(), e.getY())) {
                    // The tap is mapped back through the inverse transform into the same space as
                    // the tag anchors.
                    float[] point = {e.getX(), e.getY()};

                    Matrix m1 = new Matrix();
                    matrix.invert(m1);
                    m1.mapPoints(point);

                    m1.reset();
                    int x = (int) (point[0] - transformedBounds.left);
                    int y = (int) (point[1] - transformedBounds.top);
                    // Returns the first tag whose bounds contain the point, or null.
                    Tag tag = tagDrawable.onClick(point[0], point[1]);
                    if (tag != null) {
                        if (listener != null) {
                            listener.onClick(getContext(), tag);
                        }
                        // A hit consumes the tap even when no listener is set.
                        return true;
                    }
                }

                // A miss falls back to the default, which returns false.
                return super.onSingleTapUp(e);
            }
        });
    }

    public void setListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first; when it consumes one (a tag hit on tap-up), normal
        // dispatch is skipped for that event.
        return gestureDetector.onTouchEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getTransform(matrix);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach only if tags exist and are shown; Observable ignores
        // duplicate registrations.
        if (tagDrawable != null && tagDrawable.isShowTags()) {
            AnimationTag.getInstance().addObserver(tagDrawable);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once no observer remains, AnimationTag cancels its tick loop.
        AnimationTag.getInstance().deleteObserver(tagDrawable);
    }

    /**
     * Throws NullPointerException unless a controller or image URL was set first.
     */
    public void setTags(Tag[] tags) {

        if (getController() == null) {
            throw new NullPointerException("please set Controller or url first!");
        }

        // If any reflected field is missing or inaccessible, the exception is only printed and the
        // tags stay unset.
        try {
            Field mDraweeHolderField = DraweeView.class.getDeclaredField("mDraweeHolder");
            mDraweeHolderField.setAccessible(true);
            DraweeHolder holder = (DraweeHolder) mDraweeHolderField.get(this);


            Field mHierarchyField = DraweeHolder.class.getDeclaredField("mHierarchy");
            mHierarchyField.setAccessible(true);
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) mHierarchyField.get(holder);


            Field mActualImageIndexField = GenericDraweeHierarchy.class.getDeclaredField("mActualImageIndex");
            mActualImageIndexField.setAccessible(true);
            int mActualImageIndex = mActualImageIndexField.getInt(hierarchy);


            Field mFadeDrawableField = GenericDraweeHierarchy.class.getDeclaredField("mFadeDrawable");
            mFadeDrawableField.setAccessible(true);
            FadeDrawable fadeDrawable = (FadeDrawable) mFadeDrawableField.get(hierarchy);


            Field layerField = FadeDrawable.class.getDeclaredField("mLayers");
            layerField.setAccessible(true);
            Drawable[] drawables = (Drawable[]) layerField.get(fadeDrawable);
            // The layer is kept twice: the outer drawable gets wrapped by TagDrawable, while the
            // chain below it is followed for hit testing.
            Drawable mActualImageSettableDrawable = drawables[mActualImageIndex];
            mActualDrawable = drawables[mActualImageIndex];
            //在Tag中用于拿场景中Image的宽高
            while (mActualDrawable instanceof ForwardingDrawable) {
                // Descends through getCurrent only while the next level is also a
                // ForwardingDrawable, stopping at the last one.
                if (mActualDrawable.getCurrent() instanceof ForwardingDrawable) {
                    mActualDrawable = mActualDrawable.getCurrent();
                } else {
                    break;
                }
            }

            //当此方法多次调用时，不进行重复设置
            if (mActualImageSettableDrawable instanceof TagDrawable) {
                // On a repeat call the existing wrapper is reused and only its tags are replaced.
                tagDrawable = (TagDrawable) mActualImageSettableDrawable;
            } else {
                // Writes the wrapper into the layer array in place of the original, and sets the
                // FadeDrawable as its callback so invalidateSelf reaches the view.
                tagDrawable = new TagDrawable(mActualImageSettableDrawable, tags, getResources());
                drawables[mActualImageIndex] = tagDrawable;
                DrawableUtils.setCallbacks(tagDrawable, fadeDrawable, fadeDrawable);
            }
            tagDrawable.setTags(tags);

            // Registering an already-registered TagDrawable has no effect.
            AnimationTag.getInstance().addObserver(tagDrawable);


        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identity hook shared by onDraw and the tap mapping; subclasses can override it to supply a
     * view-level transform.
     */
    protected void getTransform(Matrix matrix) {
        matrix.reset();
    }

    /**
     * Throws NullPointerException if called before setTags has created the TagDrawable.
     */
    public void setIsShowTags(boolean isShowTags) {
        tagDrawable.setShowTags(isShowTags);
    }

    public boolean isShowTags() {
        return tagDrawable.isShowTags();
    }

    public interface OnTagClickListener {
        void onClick(Context context, Tag tag);
    }

}
