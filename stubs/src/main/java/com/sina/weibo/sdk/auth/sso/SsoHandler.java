// Stand-in for the Weibo SDK's SsoHandler: Weibo is not installed, so a sign-in comes back cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /**
     * The listener hears onCancel, later on the main thread, as when the user closes the Weibo
     * sign-in page.
     */
    public void authorize(final WeiboAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
    }

    /** Nothing was started for a result, so no result is ours to handle. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
