/*
 * Answers a page's request for one named attribute, chosen by the url parameter, with that value
 * as a single-quoted JavaScript string for the base class to pass to the callback.
 */
package com.selsavex.android.hybrid.core.component.attributes;

import android.net.Uri;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;

public class SingleAttributeOperator extends AbsAttributeOperator {
    /**
     * Wraps each value in single quotes, so booleans reach the page as the strings 'true' or
     * 'false', not as JavaScript booleans.
     */
    private static final String VALUE_FORMAT = "'%s'";
    /**
     * Names the attribute to return; it is matched exactly and case-sensitively against the keys
     * below.
     */
    private String url = params.optString("url");

    public SingleAttributeOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
    }

    @Override
    protected String getValues() {
        /** 用户id：user_id； 版本号：app_version； 设备码：device_id ；平台标识：platform ；渠道：channel ；指定是否安装了qq:isInstallQQ ;指定是否安装了微信:isInstallWeChat  **/
        String value = "''";
        if ("user_id".equals(url)) {
            String userId = activity.getUserId_2();
            // A null userId is formatted as the text 'null'.
            value = String.format(VALUE_FORMAT, userId);
        } else if ("device_id".equals(url)) {
            String deviceId = Util.getDeviceId(activity);
            value = String.format(VALUE_FORMAT, deviceId);
        }else if ("app_version".equals(url)) {
            String version = Util.getVersionName(activity);
            value = String.format(VALUE_FORMAT, version);
        }else if ("platform".equals(url)) {
            String plate_form = "android";
            value = String.format(VALUE_FORMAT, plate_form);
        }else if ("channel".equals(url)) {
            String channel = JiaChannel.getChannel(activity);
            value = String.format(VALUE_FORMAT, channel);
        }else if ("isInstallQQ".equals(url)) {
            boolean isInstall = isInstallQQ();
            value = String.format(VALUE_FORMAT, isInstall);
        }
        else if ("isInstallWeChat".equals(url)) {
            // Unlike the QQ check, this one looks up package info, so an installed WeChat package
            // counts even without a launcher entry.
            boolean isInstall = isInstallWX();
            value = String.format(VALUE_FORMAT, isInstall);
        }

        return value;
    }
}
