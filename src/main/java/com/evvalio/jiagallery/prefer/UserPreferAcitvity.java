package com.evvalio.jiagallery.prefer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PreferView;
import com.selsavex.android.domain.prefer.IUserPreferPresenter;
import com.selsavex.android.domain.prefer.UserPreferPresenter;

/**
 * 第一次打开应用时选择喜欢的装修风格：选中的风格和设备号提交给服务端，然后进入首页。
 * 不选也可以跳过。
 */
public class UserPreferAcitvity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private PreferView preferView;
    private TextView submit;
    private IUserPreferPresenter presenter;
    private boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_prefer);
        preferView = (PreferView) findViewById(R.id.prefer_view);
        for (int i = 0; i < preferView.getChildCount(); i++) {
            ((CheckBox) preferView.getChildAt(i)).setOnCheckedChangeListener(this);
        }
        submit = (TextView) findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
        submit.setEnabled(false);
        findViewById(R.id.btn_skip).setOnClickListener(this);

        presenter = new UserPreferPresenter();
        presenter.setUserPreferView(new SubmitView());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 至少选一个风格才能提交
        submit.setEnabled(getInterestValues().length() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (!submitted) {
                    submitted = true;
                    track.trackButton("user_prefer_submit");
                    presenter.submitUserPrefer();
                }
                break;
            case R.id.btn_skip:
                goHome();
                break;
        }
    }

    /**
     * 选中的风格名，用逗号连接，如 "现代,北欧"
     */
    private String getInterestValues() {
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < preferView.getChildCount(); i++) {
            CheckBox style = (CheckBox) preferView.getChildAt(i);
            if (style.isChecked()) {
                if (values.length() > 0) {
                    values.append(",");
                }
                values.append(style.getText());
            }
        }
        return values.toString();
    }

    /**
     * 交给 presenter 的界面：Activity 自己的 getDeviceId() 是系统方法（返回 int），所以单独一个类
     */
    private class SubmitView implements IUserPreferPresenter.IUserPreferView {

        @Override
        public String getInterestValues() {
            return UserPreferAcitvity.this.getInterestValues();
        }

        @Override
        public String getDeviceId() {
            return Util.getDeviceId(UserPreferAcitvity.this);
        }

        @Override
        public void onSubmitSuccess() {
            goHome();
        }

        @Override
        public void onSubmitFailure() {
            // 偏好没提交成功不影响使用，照样进入首页
            goHome();
        }
    }

    private void goHome() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "UserPreferPage";
    }
}
