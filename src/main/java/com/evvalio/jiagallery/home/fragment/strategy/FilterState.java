/*
 * Tracks whether a filter view is shown or hidden by sliding its translationY between 0 (open) and
 * its own height (closed) over 200 ms. open and close act only when the view is not already in the
 * target state and no slide is running. They set OPENING or CLOSING at once and post a
 * FlingRunnable on the animation frame, which reposts itself each frame and sets OPEN or CLOSE
 * when the interpolation reaches 1.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.support.annotation.IntDef;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * View state for filter area.
 *
 */
public class FilterState {

    @IntDef({STATE_OPEN, STATE_CLOSE, STATE_OPENING, STATE_CLOSING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    private static final int STATE_OPEN = 0;
    private static final int STATE_CLOSE = 1;
    private static final int STATE_OPENING = 2;
    private static final int STATE_CLOSING = 4;

    private final View mView;

    /**
     * Starts at 0, which is STATE_OPEN, so open() has no effect until the first close().
     */
    @State
    private int state;

    public FilterState(View view) {
        mView = view;
    }

    public void open() {
        if (!isOpen() && isFinish()) {
            setState(STATE_OPENING);
            ViewCompat.postOnAnimation(mView, new FlingRunnable(mView, mView.getTranslationY(), 0, new LinearInterpolator(), 200));
        }
    }

    public void close() {
        if (!isClose() && isFinish()) {
            setState(STATE_CLOSING);
            ViewCompat.postOnAnimation(mView, new FlingRunnable(mView, mView.getTranslationY(), mView.getHeight(), new LinearInterpolator(), 200));
        }
    }

    public boolean isOpen(){
        return this.state == STATE_OPEN;
    }

    public boolean isClose(){
        return this.state == STATE_CLOSE;
    }

    public boolean isFinish(){
        // Returns false while either slide is running, which blocks a new open or close from
        // starting over an unfinished one.
        return this.state != STATE_CLOSING && STATE_OPENING != state;
    }

    /**
     * 设置状态
     * @param state {@link #STATE_OPEN}, {@link #STATE_CLOSE},
     *              {@link #STATE_OPENING}, {@link #STATE_CLOSING}}
     */
    public void setState(@State int state) {
        this.state = state;
    }

    @State
    public int getState(){
        return this.state;
    }

    private class FlingRunnable implements Runnable {

        private final float mCurrentY;
        private final float mTargetY;
        private final long mStartTime;
        private final View mView;
        private final Interpolator mInterpolator;
        private final int mDuration;

        public FlingRunnable(View view, float currentY, float targetY, Interpolator interpolator, int duration) {
            this.mView = view;
            this.mStartTime = System.currentTimeMillis();
            this.mCurrentY = currentY;
            this.mTargetY = targetY;
            this.mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
            this.mDuration = duration;
        }

        @Override
        public void run() {
            float factor = interpolate();
            mView.setTranslationY(factor);

            // The position is interpolated from the start to the target; starting at 0 with a
            // target of 300 and a factor of 0.5 gives 150.
            int newY = (int) (mCurrentY + ((mTargetY - mCurrentY) * factor));
            ViewCompat.setTranslationY(mView, newY);
            if (factor < 1f) {
                ViewCompat.postOnAnimation(mView, this);
            } else {
                // A target of 0 can only come from open(), so it marks the view open; any other
                // target marks it closed.
                setState(mTargetY == 0 ? STATE_OPEN : STATE_CLOSE);
            }
        }

        private float interpolate() {
            // Elapsed time divided by the duration, clamped to 1, so 100 ms of a 200 ms slide
            // gives 0.5. The clamp makes the last frame land exactly on the target and stop
            // reposting.
            float normalizedTime = 1f * (System.currentTimeMillis() - mStartTime) / mDuration;
            normalizedTime = Math.min(1f, normalizedTime);
            return mInterpolator.getInterpolation(normalizedTime);
        }
    }
}
