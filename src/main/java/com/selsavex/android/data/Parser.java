/*
 * Turns the raw bytes of a response into the typed result; throwing an exception marks the
 * response as unparseable.
 */
package com.selsavex.android.data;

public interface Parser<T> {

    T parse(byte[] data) throws Exception;
}
