/*
 * Empty marker interface that interactor types implement or extend.
 */
package com.evvalio.jiagallery.base.core;

public interface IInteractor {
}
