/*
 * An AlertDialog base that holds the text and click listeners for a left and a right bottom
 * button. Subclasses create leftBtn and rightBtn and read the stored fields when they build their
 * views. The text setters store the value and also update a button that already exists.
 */
package com.evvalio.jiagallery.reservation.widget.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public abstract class TwoBottomButtonDialog extends AlertDialog {

    protected String leftBtnText;
    protected String rightBtnText;

    protected TextView leftBtn;
    protected TextView rightBtn;

    /**
     * These are only stored here and must be attached to the buttons by the subclass. A change
     * made after that point does not reach the buttons.
     */
    protected View.OnClickListener leftListener;
    protected View.OnClickListener rightListener;

    protected TwoBottomButtonDialog(Context context) {
        super(context);
    }

    protected TwoBottomButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected TwoBottomButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     *
     * @param leftListener the left button onClickListener.
     * @param rightListener the right button onClickListener.
     */
    public void setTwoButtonClickListener(View.OnClickListener leftListener, View.OnClickListener
            rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
        // Before the subclass has created its views the button is null, and the stored text is
        // applied later.
        if(leftBtn != null) {
            leftBtn.setText(leftBtnText);
        }
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
        if(rightBtn != null) {
            rightBtn.setText(rightBtnText);
        }
    }
}
