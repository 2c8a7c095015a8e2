package com.evvalio.jiagallery.inputline;

import android.support.annotation.Nullable;

public abstract class InfoValidator {

    /**
     * Represents validation logic for an inputLine
     *
     * @return True if validation passes, false otherwise
     */
    protected abstract boolean isValid();

    /**
     * Called when the line is triggered to error.
     */
    protected abstract void onError();


    /**
     * Called when the line is correct
     */
    protected abstract void onPass();


    /**
     * Based on the current text length of current EditView, controller could change the UI of
     * the input line
     */
    protected abstract void OnEditLengthChanged(@TextLengthStyle int textLength);


    /**
     * Called when the line text change during input
     * You could use Pattern interface be a regex matcher to validate the infoItem
     */
    protected abstract void onTextChanged(@Nullable CharSequence s);

    /**
     * Length styles passed to OnEditLengthChanged
     */
    public @interface TextLengthStyle {
        /**
         * a short length
         */
        int SHORT = 1;
        /**
         * a medium length
         */
        int MEDIUM = 2;
        /**
         * a long length
         */
        int LONG = 3;
    }
}
