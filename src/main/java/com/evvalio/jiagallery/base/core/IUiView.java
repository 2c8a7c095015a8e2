package com.evvalio.jiagallery.base.core;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface IUiView {

    @NonNull
    String getPageId();

    /**
     * Page name, used for the guide overlay and share page names.
     */
    String getName();

    Context getContext();

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    void showToast(int id);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
