package com.evvalio.jiagallery.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.selsavex.android.hybrid.core.HybridActivity;

/**
 * Opens the address of a home banner or category icon: http(s) pages in HybridActivity, app
 * addresses (e.g. tukuapp://home_tab/1) through the push routing.
 */
public class UrlManager {

    public static void SwitchOption(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = new Intent(context, HybridActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else {
            ProcessPushUtils.process(context, url);
        }
    }
}
