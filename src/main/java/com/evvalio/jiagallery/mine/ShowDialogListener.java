package com.evvalio.jiagallery.mine;

/**
 * Buttons of the bottom confirm sheet. Cancel does nothing unless overridden.
 */
public abstract class ShowDialogListener {

    public abstract void setPositiveAction(String msg);

    public void setOnCancelAction(String msg) {
    }
}
