/*
 * Empty marker interface that declares no methods or constants.
 */
package com.selsavex.android.data.api;

public interface IInteractor {
}
