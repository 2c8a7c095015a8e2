package com.selsavex.android.data;

/**
 * 把返回的字节解析成结果
 */
public interface Parser<T> {

    T parse(byte[] data) throws Exception;
}
