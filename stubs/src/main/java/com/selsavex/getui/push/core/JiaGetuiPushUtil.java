// Stand-in for the push module's JiaGetuiPushUtil (module not in this tree): reads the push client id.
package com.selsavex.getui.push.core;

import android.content.Context;

public final class JiaGetuiPushUtil {
    private JiaGetuiPushUtil() {
    }

    public static String getCID(Context context) {
        return JiaGetuiPushManager.getInstance().getCID(context);
    }
}
