/*
 * Shows a two-option role picker and hands the choice back to the activity that launched it as a
 * result. Tapping the user or designer option sets RESULT_OK with an Intent whose ROLE_RESULT
 * extra holds ROLE_USER (0) or ROLE_DESIGNER (1), then finishes. The title-bar back button
 * finishes with RESULT_CANCELED and no extra, so a caller should read the extra only after
 * RESULT_OK.
 */
package com.evvalio.jiagallery.mine.role;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

public class RoleActivity extends BaseActivity {

    /**
     * Extra key under which the chosen role constant is returned; the caller must read the result
     * with this same key.
     */
    public static final String ROLE_RESULT = "role_select";
    public static final int ROLE_USER = 0;
    public static final int ROLE_DESIGNER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_role_select);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.chose_your_role);

        // The back button sends an explicit cancel, so the caller can tell it apart from a
        // selection.
        findViewById(R.id.ibtn_left).setOnClickListener(backClickListener);

        findViewById(R.id.role_user).setOnClickListener(roleUserClickListener);
        findViewById(R.id.role_designer).setOnClickListener(roleDesignerClickListener);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    private View.OnClickListener roleUserClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra(ROLE_RESULT, ROLE_USER);
            finishResultOKWith(intent);
        }
    };

    private View.OnClickListener roleDesignerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra(ROLE_RESULT, ROLE_DESIGNER);
            finishResultOKWith(intent);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RoleActivity.this.setResult(RESULT_CANCELED);
            RoleActivity.this.finish();
        }
    };


    private void finishResultOKWith(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }
}
