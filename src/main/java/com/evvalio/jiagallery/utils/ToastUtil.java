package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示。同一时间只显示一条：新的提示先取消上一条；在子线程调用时转到主线程显示。
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * context 为 null 或文字为空时不显示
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
