package com.evvalio.jlib.photodraweeview;

import android.view.View;

/**
 * A single tap on a photo view. x and y are the tap's place in the view's unzoomed content, from 0 to 1
 * (left/top to right/bottom).
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
