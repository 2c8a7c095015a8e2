/*
 * Supplies every attribute at once as one JSON object literal, which the base class passes as the
 * single argument to the page's callback.
 */
package com.selsavex.android.hybrid.core.component.attributes;

import android.net.Uri;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;

public class AllAttributeOperator extends AbsAttributeOperator {

    /**
     * Every value, the install flag included, is written as a quoted string, e.g.
     * "isInstallQQ":"false".
     */
    private static final String ATTRIBUTE_FORMAT = "{\"user_id\":\"%s\",\"app_version\":\"%s\"," +
            "\"device_id\":\"%s\",\"platform\":\"%s\",\"channel\":\"%s\",\"isInstallQQ\":\"%s\"}";

    public AllAttributeOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
    }

    @Override
    protected String getValues() {
        String userId = activity.getUserId_2();
        String appVersion = Util.getVersionName(activity);
        String deviceId = Util.getDeviceId(activity);
        String plate_form = "android";
        String channel = JiaChannel.getChannel(activity);
        // Only the QQ install flag is included; the WeChat check is reachable only through the
        // single-attribute query.
        return String.format(ATTRIBUTE_FORMAT, userId, appVersion, deviceId, plate_form, channel, isInstallQQ());
    }
}
