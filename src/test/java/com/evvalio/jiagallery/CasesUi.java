package com.evvalio.jiagallery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.model.UserInfo;

/** Small steps the case, designer, reservation, quote, search and strategy tests share. */
public final class CasesUi {

    private CasesUi() {
    }

    /** Signs a user in as the login screen would leave it. */
    public static void login(JiaApplication app, String id, String phone) {
        UserInfo user = new UserInfo();
        user.user_id = id;
        user.nickname = "小林";
        user.phone = phone;
        user.identity = "0";
        app.saveUserInfo(user);
    }

    /** Lays the window out so that lists make their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
