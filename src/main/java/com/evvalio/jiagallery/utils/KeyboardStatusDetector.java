/*
 * Reports when the soft keyboard is shown or hidden by watching the global layouts of each
 * registered view. On every layout pass the window's visible frame is compared with the root
 * view's height. The single keyboardVisible flag is shared by all views registered on one
 * detector. The listener is read at each change, so it can be set before or after registerView.
 */
package com.evvalio.jiagallery.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Treats the keyboard as shown while the registered view's visible area is more than a quarter
 * shorter than its root. Reports changes only.
 */
public class KeyboardStatusDetector {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    private KeyboardVisibilityListener mVisibilityListener;

    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private boolean keyboardVisible = false;

    public KeyboardStatusDetector registerView(final View view) {
        if (view == null) {
            return this;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int rootHeight = view.getRootView().getHeight();
                if (rootHeight <= 0) {
                    // A root that has not been laid out yet has no height to compare against.
                    return;
                }
                int heightDiff = rootHeight - (r.bottom - r.top);
                // Root 1920 px with a visible frame of 1100 px gives a difference of 820, which is
                // more than 480, so the keyboard counts as shown; a 60 px status bar alone gives
                // 60, which counts as hidden.
                boolean visible = heightDiff > rootHeight / 4;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(visible);
                    }
                }
            }
        });
        return this;
    }

    public KeyboardStatusDetector setVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
        return this;
    }
}
