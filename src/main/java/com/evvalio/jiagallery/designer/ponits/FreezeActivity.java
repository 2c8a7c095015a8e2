/*
 * Hosts either UnFreezeFragment or FreezeFragment in R.id.linear_layout, depending on the app-wide
 * designer freeze flag, and keeps the title text matched to the fragment shown. The hosted
 * fragments call the public changeTo methods to swap to the other fragment.
 */
package com.evvalio.jiagallery.designer.ponits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;

public class FreezeActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTextView;

    @Override
    @NonNull
    public String getPageId() {
        return "冻结解冻操作页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_freeze_layout);
        titleTextView = (TextView) findViewById(R.id.title_bar);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        boolean freeze = JiaApplication.getInstance().isDesignerFreeze();
        changeTitle(freeze);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            changeFragment(freeze);
        }
    }

    /**
     * The freeze flag is passed in as isUnFreeze, so a frozen designer gets the unfreeze screen.
     */
    private void changeFragment(boolean isUnFreeze) {
        Fragment fragment = isUnFreeze ? UnFreezeFragment.getFragment() : FreezeFragment.getFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.linear_layout, fragment).commit();
    }

    public static Intent getStartIntent(Context context){
        return new Intent(context,FreezeActivity.class);
    }

    private void changeTitle(boolean isUnFreeze){
        titleTextView.setText(isUnFreeze?"取消冻结":"为什么要冻结接单资格");
    }

    /**
     * Uses replace rather than add, so the container keeps a single fragment.
     */
    public void changeToFreezeFragment(){
        changeTitle(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_layout,FreezeFragment.getFragment()).commit();
    }

    public void changeToUnFreezeFragment(){
        changeTitle(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.linear_layout,UnFreezeFragment.getFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

}
