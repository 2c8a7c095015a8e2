/*
 * Base for operators that answer a page's attribute query by calling a named JavaScript function
 * with values the subclass computes. The callback name comes from the js parameter and getValues
 * supplies the argument text. execute joins them into a javascript: URL that the activity loads,
 * and two helpers report whether particular apps are installed.
 */
package com.selsavex.android.hybrid.core.component.attributes;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

public abstract class AbsAttributeOperator extends AbstractOperator {
    private static final String JAVA_SCRIPT_FORMAT = "javascript:%s(%s);";
    /**
     * Field initialisers run after the superclass constructor returns, so params must already be
     * set by AbstractOperator at this point.
     */
    protected String stringJS = params.optString("js");

    public AbsAttributeOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
    }

    protected abstract String getValues();

    @Override
    public void execute() {
        // With js = "cb" and getValues returning 'android', this loads javascript:cb('android');.
        // getValues must therefore return a ready-made JavaScript literal.
        activity.loadJavaScript(String.format(JAVA_SCRIPT_FORMAT, stringJS, getValues()));
    }

    protected boolean isInstallQQ() {
        PackageManager mPackageManager = activity.getPackageManager();
        // Checks for a launch intent, so an installed package without a launcher entry counts as
        // not installed.
        return mPackageManager.getLaunchIntentForPackage("com.tencent.mobileqq") != null;
    }

    protected boolean isInstallWX() {
        boolean has = false;
        try {
            // A missing package throws NameNotFoundException, which is caught and leaves has
            // false.
            has = activity.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return has;
    }

}
