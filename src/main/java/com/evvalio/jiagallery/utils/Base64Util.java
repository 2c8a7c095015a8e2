package com.evvalio.jiagallery.utils;

import android.util.Base64;

/**
 * Base64 编解码（标准字母表，不换行）
 */
public class Base64Util {

    /**
     * null 得到空串
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解不开时返回 null
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
