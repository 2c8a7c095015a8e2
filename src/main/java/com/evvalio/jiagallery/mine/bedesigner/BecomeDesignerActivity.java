package com.evvalio.jiagallery.mine.bedesigner;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;

/**
 * 成为设计师（申请入驻）页面
 */
public class BecomeDesignerActivity extends BaseActivity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BecomeDesignerActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }
}
