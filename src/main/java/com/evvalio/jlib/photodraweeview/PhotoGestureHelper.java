/*
 * Keeps one Matrix as the zoom-and-pan state of a view. The scale and gesture detectors update it,
 * applyBounds pulls it back so the content covers the view, and the view concatenates it in
 * onDraw. The view must pass every touch to onTouchEvent, which decides on each down whether the
 * parent may intercept and allows it again on up or cancel. The scale is read back from the
 * matrix's x scale, since the matrix is only scaled uniformly and translated.
 */
package com.evvalio.jlib.photodraweeview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * Zoom and pan for a photo view, which draws through getDrawMatrix() and passes its touches to
 * onTouchEvent. Pinch zooms, a double tap steps through the scales, a drag pans; while zoomed the
 * parent (a ViewPager) gets the drag only at the image edge.
 */
public class PhotoGestureHelper {

    /**
     * At scale 1 the content is drawn at view size; no gesture zooms below it.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float DEFAULT_MEDIUM_SCALE = 1.75f;
    private static final float DEFAULT_MAXIMUM_SCALE = 3.0f;

    private final View view;
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * A scratch array for getScale, reused so that reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private float mediumScale = DEFAULT_MEDIUM_SCALE;
    private float maximumScale = DEFAULT_MAXIMUM_SCALE;
    private OnPhotoTapListener photoTapListener;

    public PhotoGestureHelper(View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A degenerate pinch can report NaN or infinity, which would spread into every
                // value of the matrix.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // The scale after this step is clamped to the range 1 to maximumScale, and the
                // matrix is scaled by the ratio to that target. E.g. at scale 2.8, with maximum 3
                // and factor 1.2, the target is 3, so the matrix grows by 3 / 2.8 ≈ 1.07 around
                // the fingers' focus.
                float target = Math.max(MIN_SCALE, Math.min(maximumScale, scale * factor));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, double taps and
                // scrolls for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    // With no tap listener set, the tap becomes an ordinary click on the view.
                    return PhotoGestureHelper.this.view.performClick();
                }
                // The tap is mapped back through the inverse matrix into unzoomed view coordinates
                // and then divided by the view size. E.g. if the matrix is a plain scale of 2, a
                // tap at (100, 50) in a 400×300 view maps to (50, 25) and is reported as 0.125,
                // 0.083.
                float[] point = {e.getX(), e.getY()};
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(point);
                float width = PhotoGestureHelper.this.view.getWidth();
                float height = PhotoGestureHelper.this.view.getHeight();
                photoTapListener.onPhotoTap(PhotoGestureHelper.this.view,
                        width > 0 ? point[0] / width : 0, height > 0 ? point[1] / height : 0);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // Steps from 1 to medium to maximum and back to 1. The 0.01 tolerance lets a scale
                // just under a step count as that step; e.g. with the defaults, 1.745 goes to 3.0
                // and 1.0 goes to 1.75.
                if (scale < mediumScale - 0.01f) {
                    target = mediumScale;
                } else if (scale < maximumScale - 0.01f) {
                    target = maximumScale;
                } else {
                    target = MIN_SCALE;
                }
                // Zooms around the tap point; applyBounds then shifts the content so that no gap
                // shows at an edge.
                matrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyBounds();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At scale 1, or during a pinch, the drag is not panned and goes to the parent
                // instead, e.g. as a ViewPager swipe.
                if (scaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    allowParentIntercept(true);
                    return false;
                }
                getContentRect(rect);
                // At the left or right edge a further horizontal drag goes to the parent.
                boolean atEdge = (distanceX < 0 && rect.left >= -0.5f)
                        || (distanceX > 0 && rect.right <= PhotoGestureHelper.this.view.getWidth() + 0.5f);
                // Only a mostly horizontal drag at an edge is handed over; a drag that leans
                // vertical keeps panning. The half-pixel slack in the edge test absorbs float
                // error left by the bounds correction.
                if (atEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
                    allowParentIntercept(true);
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so the
                // content moves by their negation to follow the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyBounds();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press is passed on as the view's long click, so a long-click listener
                // on the view still works.
                PhotoGestureHelper.this.view.performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setMediumScale(float mediumScale) {
        // A value below 1 is raised to 1, so a double tap never aims below the unzoomed size.
        this.mediumScale = Math.max(MIN_SCALE, mediumScale);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = Math.max(MIN_SCALE, maximumScale);
    }

    public Matrix getDrawMatrix() {
        return matrix;
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Back to scale 1, e.g. when a new image is set.
     */
    public void reset() {
        // Drops both zoom and pan; invalidate redraws the view with the identity matrix.
        matrix.reset();
        view.invalidate();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Keeps the gesture until the drag shows where it goes.
            allowParentIntercept(getScale() <= MIN_SCALE);
        }
        // Both detectors see every event. The scale detector runs first, so isInProgress is
        // already current when the gesture detector's onScroll checks it.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // Interception is allowed again once the gesture ends, so the next gesture starts with the
        // parent's default handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            allowParentIntercept(true);
        }
        return handled;
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            // requestDisallowInterceptTouchEvent takes the opposite sense, so allow maps to false;
            // the request also passes up to further ancestors.
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    private void getContentRect(RectF out) {
        out.set(0, 0, view.getWidth(), view.getHeight());
        // The view's bounds mapped through the matrix give where the zoomed content lies in view
        // coordinates.
        matrix.mapRect(out);
    }

    /**
     * Keeps the zoomed content covering the view: no gap at an edge while larger than the view.
     */
    private void applyBounds() {
        // A scale under 1 is reset to identity, which then needs no shift.
        if (getScale() < MIN_SCALE) {
            matrix.reset();
        }
        getContentRect(rect);
        float dx = 0;
        float dy = 0;
        int width = view.getWidth();
        int height = view.getHeight();
        // Each axis is corrected on its own: a gap at the left or top is closed by shifting back,
        // otherwise a gap at the right or bottom by shifting forward. E.g. content spanning 20 to
        // 820 in a 400-wide view moves by -20.
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        view.invalidate();
    }
}
