/*
 * Abstract contract for quote-input validation: subclasses report validity, react to text and
 * length-style changes, and handle pass or error outcomes; the length style is one of the three
 * constants below.
 */
package com.evvalio.jiagallery.quote;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

public abstract class QuoteValidator {
    /**
     * The IntDef lets lint flag any int other than 1, 2 or 3 passed where a TextLengthStyle is
     * expected, such as OnEditLengthChanged.
     */
    @IntDef({TextLengthStyle.SHORT, TextLengthStyle.MEDIUM, TextLengthStyle.LONG})
    public @interface TextLengthStyle {
        int SHORT = 0x0000001;
        int MEDIUM = 0x0000002;
        int LONG = 0x0000003;
    }

    protected abstract boolean isValid();

    protected abstract void onTextChanged(@Nullable CharSequence s);

    protected abstract void OnEditLengthChanged(@TextLengthStyle int length);

    protected abstract void onPass();

    protected abstract void onError();

}
