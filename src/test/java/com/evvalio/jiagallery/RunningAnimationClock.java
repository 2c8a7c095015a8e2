package com.evvalio.jiagallery;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every test's animation clock (robolectric.properties): the pull-to-refresh that a page starts
 * itself (autoRefresh) scrolls its header on the animation clock, which moves on between reads as
 * on a device; on the paused looper's clock alone the scroll never ends and idling never returns.
 */
@Implements(AnimationUtils.class)
public class RunningAnimationClock {
    private static long ahead;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        return SystemClock.uptimeMillis() + (ahead += 16);
    }
}
