/*
 * Holds a single Volley RequestQueue, created on the first init call from the application context;
 * getRequestQueue throws IllegalStateException until then. Its HurlStack passes every URL through
 * rewrite before connecting. rewrite reads the backend.url property on each call, so a value set
 * later still applies.
 */
package com.selsavex.android.data;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue. With the system property backend.url set, every request goes to that
 * base URL, keeping its path and query.
 */
public class NetworkManager {

    private static RequestQueue sRequestQueue;

    public static void init(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
    }

    public static RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            throw new IllegalStateException("NetworkManager.init() has not been called");
        }
        return sRequestQueue;
    }

    public static String rewrite(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.length() == 0 || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + rest;
    }
}
