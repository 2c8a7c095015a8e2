/*
 * Base presenter whose onActivityResult does nothing, so subclasses override it only when needed.
 */
package com.evvalio.jiagallery.base;

import android.content.Intent;

import com.evvalio.jiagallery.base.core.IPresenter;

public abstract class AbsPresenter implements IPresenter {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
