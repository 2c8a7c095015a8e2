package com.selsavex.android.data.api;

/**
 * interactor 的公共父接口
 */
public interface IInteractor {
}
