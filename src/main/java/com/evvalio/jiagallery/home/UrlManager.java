package com.evvalio.jiagallery.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.selsavex.android.hybrid.core.HybridActivity;

/**
 * 首页轮播图和分类图标的点击地址：http(s) 页面用 HybridActivity 打开，
 * 应用内地址（如 tukuapp://home_tab/1）交给推送的跳转规则。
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
