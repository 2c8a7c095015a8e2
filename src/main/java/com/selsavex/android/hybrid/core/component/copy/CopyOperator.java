/*
 * Copies the page's data parameter to the system clipboard, then calls the JavaScript function
 * named by js with no arguments, if one was given.
 */
package com.selsavex.android.hybrid.core.component.copy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

public class CopyOperator extends AbstractOperator {
    /** 复制到剪贴板 **/
    private String stringJS = params.optString("js");
    private String data = params.optString("data");

    public CopyOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
    }

    @Override
    public void execute() {
        // Empty or missing data leaves the clipboard untouched, but the callback below still runs.
        if (!TextUtils.isEmpty(data)) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "copy_text" is only the clip's label; the copied content is data.
            ClipData textCd = ClipData.newPlainText("copy_text", data);
            clipboard.setPrimaryClip(textCd);
        }
        if (!TextUtils.isEmpty(stringJS)) {
            activity.loadJavaScript(String.format("javascript:%s();", stringJS));
        }

    }

}
