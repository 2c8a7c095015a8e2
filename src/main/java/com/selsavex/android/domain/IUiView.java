package com.selsavex.android.domain;

/**
 * Common view contract: progress while a request runs, and a toast when it fails.
 */
public interface IUiView {

    void showProgress();

    void hideProgress();

    void showFailedToast();
}
