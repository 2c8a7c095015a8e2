package com.selsavex.android.domain;

/**
 * Marker for presenters: each presenter interface extends it and declares its own setView.
 */
public interface IPresenter {
}
