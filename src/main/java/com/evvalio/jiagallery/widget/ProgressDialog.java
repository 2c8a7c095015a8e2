package com.evvalio.jiagallery.widget;

import android.app.Dialog;
import android.content.Context;

import com.evvalio.jiagallery.R;

/**
 * Small modal "loading" dialog: a spinner and a line of text on a dark rounded panel. The back key
 * closes it; call setCancelable(false) to keep it up until dismiss().
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.ui_ProgressDialog);
        setContentView(R.layout.ui_progress_dialog);
        setCanceledOnTouchOutside(false);
    }
}
