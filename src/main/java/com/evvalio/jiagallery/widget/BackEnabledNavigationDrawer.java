/*
 * Extends DrawerLayout so that it leaves the back key alone and handles its own touch events only
 * while the right-hand drawer is open.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BackEnabledNavigationDrawer extends DrawerLayout {
    public BackEnabledNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackEnabledNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEnabledNavigationDrawer(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (isDrawerOpen(Gravity.RIGHT)) {
            result = super.onTouchEvent(ev);
        }
        return result;
    }

}
