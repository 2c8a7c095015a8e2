// Stand-in for the hidden platform interface that Fresco 0.10 links against and android-all 15 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
