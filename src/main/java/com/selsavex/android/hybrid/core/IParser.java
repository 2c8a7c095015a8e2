package com.selsavex.android.hybrid.core;

import android.net.Uri;

public interface IParser {

    /**
     * null when the URL is not recognised.
     */
    Operator parser(String url);

    Uri getUri();
}
