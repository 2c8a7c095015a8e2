/*
 * Builds a query onto a url. Each map entry is URL-encoded as key=value and joined with "&", in
 * the map's iteration order. Nothing is added before the first pair.
 */
package com.evvalio.jiagallery.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends k1=v1&k2=v2, UTF-8 URL-encoded, to a url that already ends in "?" or "&".
 */
public class EncodeParamUtil {

    public static String encodeParam(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        if (params != null) {
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first) {
                    builder.append('&');
                }
                first = false;
                // A null key or value becomes "", so an entry with a null value still yields
                // "key=". URLEncoder writes spaces as "+".
                builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
