package com.evvalio.jiagallery.base.core;

import android.content.Intent;

/**
 * App presenters: the activity forwards its onActivityResult to the presenter it holds.
 */
public interface IPresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
