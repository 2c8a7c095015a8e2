/*
 * Presenters receive the screen's activity results through this one callback.
 */
package com.evvalio.jiagallery.base.core;

import android.content.Intent;

public interface IPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
