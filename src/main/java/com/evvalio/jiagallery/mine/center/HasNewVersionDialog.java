/*
 * Shows a new-version prompt with the notes from a VersionResult. When an update listener is set,
 * the update button hands its click to that listener. Otherwise it opens the result's download URL
 * with ACTION_VIEW. Both buttons then dismiss the dialog. setVersionResult and setUpdateListener
 * can be called in either order, as long as it is before the click.
 */
package com.evvalio.jiagallery.mine.center;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.VersionResult;

/**
 * Shows the version check's notes. The update button goes to updateListener (home downloads the APK
 * with it), or without one opens the download address; the other button closes.
 */
public class HasNewVersionDialog extends Dialog implements View.OnClickListener {

    private VersionResult versionResult;
    private View.OnClickListener updateListener;
    /**
     * Found once in the constructor so setVersionResult can write to it later.
     */
    private final TextView message;

    public HasNewVersionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_version);
        message = (TextView) findViewById(R.id.message);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setVersionResult(VersionResult versionResult) {
        this.versionResult = versionResult;
        // A null result or an empty message leaves the layout's own text in place.
        if (versionResult != null && !TextUtils.isEmpty(versionResult.message)) {
            message.setText(versionResult.message);
        }
    }

    public void setUpdateListener(View.OnClickListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            // An injected listener takes priority; the download URL is used only when none is set.
            if (updateListener != null) {
                updateListener.onClick(v);
            } else if (versionResult != null && !TextUtils.isEmpty(versionResult.download_url)) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionResult.download_url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs for both buttons, after any update action.
        dismiss();
    }
}
