// Stand-in for the channel module's JiaChannel (module not in this tree): the app's distribution channel, from manifest meta-data or a default.
package com.selsavex.android.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data "JIA_CHANNEL" (channel name) and "JIA_CHANNEL_CODE"; without
 * them the channel is "qijia", the name the app itself falls back to, and the code is the name.
 */
public final class JiaChannel {
    public static final String META_CHANNEL = "JIA_CHANNEL";
    public static final String META_CHANNEL_CODE = "JIA_CHANNEL_CODE";
    public static final String DEFAULT_CHANNEL = "qijia";

    private JiaChannel() {
    }

    public static String getChannel(Context context) {
        String channel = readMetaData(context, META_CHANNEL);
        return channel != null ? channel : DEFAULT_CHANNEL;
    }

    public static String getChannelCode(Context context) {
        String code = readMetaData(context, META_CHANNEL_CODE);
        return code != null ? code : getChannel(context);
    }

    private static String readMetaData(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            if (value == null) {
                return null;
            }
            String text = String.valueOf(value).trim();
            return text.length() == 0 ? null : text;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
