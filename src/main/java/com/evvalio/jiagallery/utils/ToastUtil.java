package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * One toast at a time: a new one cancels the last. Calls from other threads are posted to the main
 * thread.
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * Shows nothing for a null context or empty text.
     */
    public static void showToast(Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, text);
                }
            });
        }
    }

    private static void show(Context context, String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
