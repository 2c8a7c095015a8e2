/*
 * Base for input checks: it holds an error-message resource id, requires isValid, and offers
 * onPass and onError as empty hooks that subclasses override to show feedback.
 */
package com.evvalio.jiagallery.login2;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

public abstract class Validator {
    private final int errorMessage;

    public Validator(@StringRes int errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final int getErrorMessage() {
        return errorMessage;
    }

    protected abstract boolean isValid(@Nullable CharSequence text);

    public void onPass() {

    }

    public void onError(@StringRes int errorMessage) {

    }
}
