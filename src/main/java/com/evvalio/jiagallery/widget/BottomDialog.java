/*
 * Builds a confirmation dialog in the bottom-dialog style. The Builder collects a message, two
 * button label resource ids and their listeners. create() inflates the layout, hides the parts
 * that were left unset and wires each button through bindButton. The builder holds no reference to
 * the dialog it returns, so settings changed after create() affect only dialogs created later.
 */
package com.evvalio.jiagallery.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * Confirmation sheet: a message and up to two buttons stacked under it. Built with Builder; a
 * button without a label given to the builder is hidden. The buttons' listeners decide whether
 * the dialog closes.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.ui_BottomDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Label resource id. A value of 0 (the int default, meaning the setter was never called)
         * makes bindButton hide this button.
         */
        private int positiveText;
        private int negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = textId;
            this.negativeListener = listener;
            return this;
        }

        public BottomDialog create() {
            final BottomDialog dialog = new BottomDialog(context);
            View view = View.inflate(context, R.layout.ui_bottom_dialog, null);
            TextView messageView = (TextView) view.findViewById(R.id.ui_dialog_message);
            // A null or empty message removes the message view from the layout instead of leaving
            // a blank line above the buttons.
            if (message == null || message.length() == 0) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(message);
            }
            // The BUTTON_POSITIVE or BUTTON_NEGATIVE value is passed through, so one listener
            // given to both setters can tell which button was tapped.
            bindButton((TextView) view.findViewById(R.id.ui_dialog_positive), positiveText, positiveListener,
                    dialog, DialogInterface.BUTTON_POSITIVE);
            bindButton((TextView) view.findViewById(R.id.ui_dialog_negative), negativeText, negativeListener,
                    dialog, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(view);
            return dialog;
        }

        /**
         * Hides the button when textId is 0. Otherwise it sets the label and a click handler. With
         * a listener, the dialog stays open unless that listener dismisses it; with no listener, a
         * tap simply dismisses the dialog.
         */
        private void bindButton(TextView button, int textId, final DialogInterface.OnClickListener listener,
                                final BottomDialog dialog, final int which) {
            if (textId == 0) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(textId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
