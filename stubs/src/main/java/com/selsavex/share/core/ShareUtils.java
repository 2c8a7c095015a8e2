// Stand-in for the share module's ShareUtils (module not in this tree): a share (WeChat, QQ Zone, Weibo) is kept and reported done.
package com.selsavex.share.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing leaves the device: each share is kept in a list (readable with getShares) and its
 * callback, when there is one, hears shareSuccess later on the main thread.
 */
public final class ShareUtils {
    public static final String TARGET_WECHAT_FRIENDS = "wechat_friends";
    public static final String TARGET_WECHAT_CIRCLE = "wechat_circle";
    public static final String TARGET_QQ_ZONE = "qq_zone";
    public static final String TARGET_SINA_WEIBO = "sina_weibo";

    private static final List<Share> shares = Collections.synchronizedList(new ArrayList<Share>());

    private ShareUtils() {
    }

    /** One share made: where to and what. */
    public static final class Share {
        public final String target;
        public final ShareModel model;

        Share(String target, ShareModel model) {
            this.target = target;
            this.model = model;
        }
    }

    public static void shareInit(Context context) {
    }

    public static void shareToWeChatFriends(Context context, ShareModel model, ShareCallBack callBack) {
        share(TARGET_WECHAT_FRIENDS, model, callBack);
    }

    public static void shareToWeChatCircle(Context context, ShareModel model, ShareCallBack callBack) {
        share(TARGET_WECHAT_CIRCLE, model, callBack);
    }

    public static void shareToQQZone(Context context, ShareModel model, ShareCallBack callBack) {
        share(TARGET_QQ_ZONE, model, callBack);
    }

    public static void shareToSinaWB(Context context, ShareModel model, ShareCallBack callBack) {
        share(TARGET_SINA_WEIBO, model, callBack);
    }

    /** Every share made so far, oldest first. */
    public static List<Share> getShares() {
        synchronized (shares) {
            return new ArrayList<Share>(shares);
        }
    }

    private static void share(String target, ShareModel model, final ShareCallBack callBack) {
        shares.add(new Share(target, model));
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.shareSuccess();
                }
            });
        }
    }
}
