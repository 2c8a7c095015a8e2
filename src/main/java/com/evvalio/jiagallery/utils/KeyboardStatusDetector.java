package com.evvalio.jiagallery.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：注册的 View 可见区域比根视图矮出四分之一以上时认为键盘弹出。
 * 状态变化时才回调。
 */
public class KeyboardStatusDetector {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    private KeyboardVisibilityListener mVisibilityListener;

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
                    return;
                }
                int heightDiff = rootHeight - (r.bottom - r.top);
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
