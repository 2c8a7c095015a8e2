// Stand-in for Alibaba Baichuan's AlibabaSDK: hands out the trade, item and login services, which open nothing.
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.TradeService;

import java.util.HashMap;
import java.util.Map;

public final class AlibabaSDK {
    /** Code the stand-in's services give their failure callbacks: the user left the page. */
    public static final int USER_CANCEL = -2;
    public static final String USER_CANCEL_MESSAGE = "用户取消";

    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    static {
        services.put(TradeService.class, new TradeService());
        services.put(ItemService.class, new ItemService());
        services.put(LoginService.class, new LoginService());
    }

    private AlibabaSDK() {
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        if (callback != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }

    /** Callbacks arrive later on the main thread, as the SDK's own do. */
    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
