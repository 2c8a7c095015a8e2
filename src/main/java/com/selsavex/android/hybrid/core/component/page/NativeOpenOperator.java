/*
 * Builds the intent for opening a native screen from a hybrid page. The page's url is looked up as
 * an alias in a string-array resource of alias|class entries. The matching class is then launched
 * with the page's data, source type and page id as extras. url, data and sourceFromType are
 * inherited from AbstractOpenOperator.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.R;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;

import org.json.JSONException;

public class NativeOpenOperator extends AbstractOpenOperator {

    public NativeOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(activity, uri);
    }

    /**
     * Looks up the activity class mapped to the url in alias_of_view ("alias|class").
     */
    @Override
    protected Intent getIntent() {
        Resources resources = activity.getResources();
        String[] aliasOfView = resources.getStringArray(R.array.alias_of_view);
        String clazz = null;
        int count = aliasOfView.length;
        // Scans from the end, so when an alias appears twice the later entry wins.
        for (int i = count - 1; i >= 0; i--) {
            Log.v(i + " " + aliasOfView[i]);
            // For example, "main|pkg.MainActivity" gives alias "main" and class
            // "pkg.MainActivity".
            String alias = aliasOfView[i].split("\\|")[0];
            if (alias.equals(url)) {
                clazz = aliasOfView[i].split("\\|")[1];
                break;
            }
        }
        Log.v(clazz);
        Intent intent = null;
        if (!Util.isNullOrEmpty(clazz)) {
            intent = new Intent();
            intent.setClassName(activity, clazz);
            // A class name containing HomeActivity, on API levels above 19, is started in a new
            // task with the activities above it cleared.
            if (clazz.contains("HomeActivity") && Build.VERSION.SDK_INT > 19) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            if (data != null) {
                intent.putExtra("data", data);
            }
            // -1 means no source type, and then the extra is left out.
            if(sourceFromType != -1){
                intent.putExtra("source_from_type", sourceFromType);
            }
            intent.putExtra("source_key", activity.getPageId());
        } else {
            Log.w(clazz + " is not in config");
        }
        // Null when the url has no entry in the array.
        return intent;
    }
}
