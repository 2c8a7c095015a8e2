package com.selsavex.android.hybrid.core;

import android.net.Uri;

/**
 * 把网页里的地址解析成要执行的 Operator
 */
public interface IParser {

    /**
     * 解析地址；无法识别时返回 null
     */
    Operator parser(String url);

    /**
     * 最近一次解析的地址
     */
    Uri getUri();
}
