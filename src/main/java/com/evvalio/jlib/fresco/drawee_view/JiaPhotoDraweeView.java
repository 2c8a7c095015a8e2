/*
 * Connects a drawee view to a PhotoGestureHelper. Each constructor creates the helper, touches go
 * to it first, and onDraw draws the image through its matrix, so zoom and pan show without
 * changing the image's own bounds. The scale setters and the tap listener are passed straight on
 * to the helper. setImageUrl resets the matrix before the superclass loads the new image.
 */
package com.evvalio.jlib.fresco.drawee_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;
import com.evvalio.jlib.photodraweeview.PhotoGestureHelper;

/**
 * A drawee view for full-size photos: pinch or double tap to zoom, drag to pan, single tap
 * reported to an OnPhotoTapListener. Setting a new image goes back to scale 1.
 */
public class JiaPhotoDraweeView extends JiaSimpleDraweeView {

    private PhotoGestureHelper gestureHelper;

    public JiaPhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public JiaPhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public JiaPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JiaPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureHelper = new PhotoGestureHelper(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        gestureHelper.setOnPhotoTapListener(listener);
    }

    public void setMaximumScale(float maximumScale) {
        gestureHelper.setMaximumScale(maximumScale);
    }

    public void setMediumScale(float mediumScale) {
        gestureHelper.setMediumScale(mediumScale);
    }

    @Override
    public void setImageUrl(String oriUrl, @Nullable Object callerContext, @Nullable ControllerListener
            controllerListener, int width, int height) {
        // The helper is created only after the superclass constructor returns, so this guard
        // covers any call made before then.
        if (gestureHelper != null) {
            gestureHelper.reset();
        }
        super.setImageUrl(oriUrl, callerContext, controllerListener, width, height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees the event only when neither detector consumed it. Because the
        // helper's onDown returns true, most touch sequences stay with the helper.
        return gestureHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and then restoring to this count keeps the zoom matrix from applying to anything
        // drawn after this view's content.
        int save = canvas.save();
        canvas.concat(gestureHelper.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
