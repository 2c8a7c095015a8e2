package com.evvalio.jiagallery.tags;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;
import com.evvalio.jlib.photodraweeview.PhotoGestureHelper;

/**
 * A tag drawee view that also zooms and pans like a photo view. The zoom is the view transform the
 * base class asks for, so tags are drawn and hit-tested where the zoomed image shows them. A tap on
 * a tag goes to the tag listener; any other single tap to the OnPhotoTapListener.
 */
public class JiaTagPhotoDraweeView extends JiaTagDraweeView {

    private PhotoGestureHelper gestureHelper;

    public JiaTagPhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public JiaTagPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JiaTagPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public JiaTagPhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    private void init() {
        gestureHelper = new PhotoGestureHelper(this);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        gestureHelper.setOnPhotoTapListener(listener);
    }

    @Override
    public void setImageUrl(String oriUrl, @Nullable Object callerContext, @Nullable ControllerListener
            controllerListener, int width, int height) {
        if (gestureHelper != null) {
            gestureHelper.reset();
        }
        super.setImageUrl(oriUrl, callerContext, controllerListener, width, height);
    }

    @Override
    protected void getTransform(Matrix matrix) {
        if (gestureHelper == null) {
            matrix.reset();
        } else {
            matrix.set(gestureHelper.getDrawMatrix());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHelper.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(gestureHelper.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
