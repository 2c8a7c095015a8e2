/*
 * Login screen that signs in either with a mobile number and password or through QQ, WeChat or
 * Weibo authorization, and hands the chosen LoginParams to a LoginPresenter. Two InputLine rows
 * validate their text and, through one shared Observer, keep the login button enabled only while
 * both pass. Every path stores its parameters in the params field before calling login(), because
 * the presenter reads them back through getLoginParams() and the result callbacks branch on their
 * type. onActivityResult routes the forgot-password, register and role-selection results by
 * request code and closes the screen with RESULT_OK on success.
 */
package com.evvalio.jiagallery.login2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.JiaLoginParams;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.Login.ILoginPresenter;
import com.selsavex.android.domain.Login.LoginPresenter;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.segment.analytics.ObjectInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.BecomeDesignerActivity;
import com.evvalio.jiagallery.mine.role.RoleActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.Observable;
import java.util.Observer;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity implements ILoginPresenter.ILoginView {
    /**
     * Comma-separated permission list passed to the Weibo AuthInfo.
     */
    public static final String SCOPE = // 应用申请的高级权限
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    /**
     * Request codes for role selection; the forgot-password and register screens both use the
     * literal 100 instead.
     */
    private static final int REQUEST_CODE_ROLE_SELECT_LOGIN_THRID = 101;
    private static final int REQUEST_CODE_ROLE_SELECT_REGISTER = 102;

    private static final String TAG = "LoginActivity";

    /**
     * Created in onCreate; its view reference is cleared in onDestroy.
     */
    private ILoginPresenter presenter;
    /**
     * Parameters of the current attempt. They are set just before each login() and read by the
     * presenter and by the result callbacks, where their type decides tracking and UI resets.
     */
    private LoginParams params;

    private InputLine inputLineMobile; //手机号输入行
    private InputLine inputLinePassword; //密码输入行
    private TextView txtErrorMessage; //错误提示信息
    private TextView btnLogin; //登录按钮
    private Authorize qqAuthorize;
    private Authorize wxAuthorize;
    private Authorize wbAuthorize;
    private SsoHandler mSsoHandler;
    private Tencent mTencent;


    private IWXAPI iwxapi;

    public static Intent getStartIntent(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_main);

        findViewById(R.id.btn_back).setOnClickListener(closeClickListener); //关闭 按钮

        // The input rows are built before btnLogin is looked up. Their observer touches btnLogin
        // only on text changes, and constructing a row or setting its validator does not notify
        // observers.
        initMobileInputLine(); //初始化手机号输入行
        initPasswordInputLine(); //初始化密码输入行
        txtErrorMessage = (TextView) findViewById(R.id.text_error_message); //错误信息提示框

        btnLogin = (TextView) findViewById(R.id.btn_login); //登录按钮
        btnLogin.setOnClickListener(loginOnClickListener);

        findViewById(R.id.btn_forget_password).setOnClickListener(forgetPasswordClickListener); //忘记密码
        findViewById(R.id.btn_register).setOnClickListener(registerClickListener); //注册

        initThirdPartLogin(); //初始化第三方账户登录按钮

        // The presenter is attached last, after every view it can report into exists.
        presenter = new LoginPresenter();
        presenter.setView(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference when this activity is destroyed.
        presenter.setView(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Weibo SSO delivers its authorization through onActivityResult, so every result is
        // forwarded to the handler before the request-code checks.
        if (null != mSsoHandler) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Code 100 covers both forgot-password and register. Success there means the user is
        // logged in, so the push binding is done and this screen closes with RESULT_OK.
        if (requestCode == 100) {
            //从忘记密码或注册页面回来
            if (resultCode == RESULT_OK) {
                JiaGetuiPushManager.getInstance().bindAppUserId(app.getUserId_2(), getApplicationContext());

                setResult(RESULT_OK); //告诉上一个页面处理成功
                finish();
            }
        } else if (requestCode == REQUEST_CODE_ROLE_SELECT_REGISTER) {
            //从角色选择界面返回
            if (resultCode == RESULT_OK) {
                // The role defaults to 0 if the extra is missing; navigateToRegister throws for
                // any value other than 0 or 1.
                navigateToRegister(data.getIntExtra("role_select", 0));
            }
        } else if (requestCode == REQUEST_CODE_ROLE_SELECT_LOGIN_THRID) {
            if (resultCode == RESULT_OK) {
                // Reached after a new user from onLoginSuccess picks a role.
                maybeNavigateToBecomeDesigner(data.getIntExtra("role_select", 0));
            }
        }
    }


    /**
     * 初始化第三方登录
     */
    private void initThirdPartLogin() {
        TextView qqLogin = (TextView) findViewById(R.id.qq_login);
        qqLogin.setOnClickListener(loginQQClickListener);

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // All three providers get an Authorize wrapper that shares authorizeListener, so every
        // third-party login ends in the same onComplete path.
        qqAuthorize = new AuthorizeQQ(this, mTencent, authorizeListener);

        TextView wxLogin = (TextView) findViewById(R.id.wx_login);
        wxLogin.setOnClickListener(loginWXClickListener);

        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WEIXIN_APP_ID", false);
        wxAuthorize = new AuthorizeWX(iwxapi, authorizeListener);

        TextView wbLogin = (TextView) findViewById(R.id.wb_login);
        wbLogin.setOnClickListener(loginWBClickListener);
        // 创建微博实例
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", SCOPE);
        // Kept in mSsoHandler so that onActivityResult can pass results back to it.
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        wbAuthorize = new AuthorizeWB(mSsoHandler, authorizeListener);
    }

    /**
     * 初始化手机号输入行
     */
    private void initMobileInputLine() {
        View inputMobileView = findViewById(R.id.input_mobile);
        EditText mobileInput = (EditText) inputMobileView.findViewById(android.R.id.input);
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.setHint(R.string.mobile);
        // The 11-character limit matches the exactly 11 digits the mobile validator accepts.
        mobileInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        inputLineMobile = new InputLine(inputMobileView, R.drawable.icon_mobile);
        inputLineMobile.setValidator(mobileValidator);
        //添加输入完了用户名和密码时登录按钮状态变化监听器
        inputLineMobile.addObserver(loginBtnObserver);

    }


    /**
     * 初始化密码输入行
     */
    private void initPasswordInputLine() {
        View inputPasswordView = findViewById(R.id.input_password);
        EditText passwordInput = (EditText) inputPasswordView.findViewById(android.R.id.input);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setHint(R.string.password);
        // The 16-character limit equals the password validator's upper bound, so in practice only
        // a length below 6 fails.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        inputLinePassword = new InputLine(inputPasswordView, R.drawable.icon_password);
        inputLinePassword.setValidator(passwordValidator);

        //添加输入完了用户名和密码时登录按钮状态变化监听器
        inputLinePassword.addObserver(loginBtnObserver);

    }

    /**
     * The progress shown here is hidden again by each result callback.
     */
    private void login() {
        showProgress();
        presenter.login();
    }


    /**
     * 手机号验证器
     */
    private final Validator mobileValidator = new Validator(R.string.mobile_input_err) {
        @Override
        public boolean isValid(@Nullable CharSequence input) {
            // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine digits. For
            // example, 13812345678 passes, while 12812345678 and 1381234567 fail; null fails.
            return input != null && input.toString().matches("^1([37584])\\d{9}$");
        }

        @Override
        public void onPass() {
            // Both rows share one error text, so a pass on either row hides it even if the other
            // row is still red.
            txtErrorMessage.setVisibility(View.GONE);
        }

        @Override
        public void onError(int errorMessage) {
            txtErrorMessage.setVisibility(View.VISIBLE);
            txtErrorMessage.setText(errorMessage);
        }
    };

    /**
     * 密码验证器
     */
    private final Validator passwordValidator = new Validator(R.string.password_input_err) {
        @Override
        public boolean isValid(@Nullable CharSequence input) {
            int length;
            // Length must be 6 to 16 inclusive; for example, "abcde" fails and "abcdef" passes.
            return input != null && ((length = input.length()) >= 6) && (length <= 16);
        }

        @Override
        public void onPass() {
            txtErrorMessage.setVisibility(View.GONE);
        }

        @Override
        public void onError(int errorMessage) {
            txtErrorMessage.setVisibility(View.VISIBLE);
            txtErrorMessage.setText(errorMessage);
        }
    };

    /**
     * 登录按钮状态观察器
     */
    private final Observer loginBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // Runs on every text change of either row. The button is enabled only while both rows
            // currently validate, whatever their focus or displayed status.
            btnLogin.setEnabled(inputLinePassword.validate() && inputLineMobile.validate());
        }
    };

    /**
     * 登录按钮点击事件
     */
    private final View.OnClickListener loginOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            track.trackButton("Login"); //打点
            Util.hideSoftInput(getCurrentFocus());

            //组装登录参数
            final JiaLoginParams params = new JiaLoginParams();
            params.setDeviceId(Util.getDeviceId());
            params.setClientIp(Util.getHostIp());

            params.setMobile(inputLineMobile.getInput().toString());
            params.setPassword(inputLinePassword.getInput().toString());

            // A tracking id is attached only when one exists; the third-party path does the same.
            if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
                params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
            }

            LoginActivity.this.params = params;
            // The normal label comes back only through the account-login failure callbacks.
            btnLogin.setText(R.string.text_logining); //将登录按钮修改为正在登录
            login(); //使用账号密码登录
        }
    };


    /**
     * 忘记密码点击事件
     */
    private final View.OnClickListener forgetPasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            track.trackButton("Forget_Pwd"); //打点
            navigateToForgetPassword();
        }
    };

    /**
     * 注册事件
     */
    private final View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigateToRoleSettingForRegister();
        }
    };

    /**
     * QQ登录点击事件
     */
    private final View.OnClickListener loginQQClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            track.trackButton("Login_QQ");
            qqAuthorize.login();
        }
    };

    private AuthorizeListener authorizeListener = new AuthorizeListener() {
        @Override
        public void onComplete(LoginParams loginParams) {

            // Third-party params get the same tracking-id handling plus a fixed source app, then
            // go through the same login() as account login.
            if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
                loginParams.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
            }

            LoginActivity.this.params = loginParams;
            loginParams.setSourceApp("zmzx_pro");
            login();
        }

        // Cancel and error leave the screen as it is and show no message.
        @Override
        public void onCancel() {

        }

        @Override
        public void onError() {

        }
    };

    /**
     * 微信登录点击事件
     */
    private final View.OnClickListener loginWXClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            track.trackButton("Login_WX");
            wxAuthorize.login();
            // A one-shot receiver waits for a "multilogin" broadcast and passes its intent to the
            // WeChat API with wxAuthorize as the event handler, then unregisters itself. The cast
            // requires wxAuthorize to implement IWXAPIEventHandler.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    iwxapi.handleIntent(intent, (IWXAPIEventHandler) wxAuthorize);
                    LoginActivity.this.unregisterReceiver(this);
                }
            }, new IntentFilter("multilogin"));
        }
    };

    /**
     * 微博登录点击事件
     */
    private final View.OnClickListener loginWBClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            track.trackButton("Login_WB");
            wbAuthorize.login();
        }
    };


    /**
     * 关闭界面事件
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    @NonNull
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public LoginParams getLoginParams() {
        return params;
    }

    @Override
    public void onLoginSuccess(User user) {
        hideProgress();
        track.setUser(String.valueOf(user.getUserId()), String.valueOf(user.getIdentity()));

        // Only the three third-party types are tracked here; other types match no case.
        switch (params.getType()) {
            case QQ:
                track.trackUserAction("Login_QQ", ObjectInfo.create(this).putAction("qq登陆图库APP"));
                break;
            case Sina:
                track.trackUserAction("Login_WB", ObjectInfo.create(this).putAction("微博登陆图库APP"));
                break;
            case Weixin:
                track.trackUserAction("Login_WX", ObjectInfo.create(this).putAction("微信登陆图库APP"));
                break;
        }

        RequestUtil.userBehaviorApi(String.valueOf(user.getUserId()), "XW00004");
        RequestUtil.userGoldCoinsApi(String.valueOf(user.getUserId()), "XW00003", getString(R.string.login_app));

        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        app.saveUserInfo(UserDataMapper.transform(user));
        // Binding runs after saveUserInfo, since it reads the user id back from app.
        JiaGetuiPushManager.getInstance().bindAppUserId(app.getUserId_2(), getApplicationContext());

        //根据是否是新用户，判断是否需要进入角色选择界面
        if (!user.isNew()) {
            setResult(RESULT_OK); //告诉上一个页面处理成功
            finish();
        } else {
            // New users pick a role first; the choice returns to onActivityResult under
            // REQUEST_CODE_ROLE_SELECT_LOGIN_THRID.
            startActivityForResult(new Intent(LoginActivity.this, RoleActivity.class), REQUEST_CODE_ROLE_SELECT_LOGIN_THRID);
        }
    }

    @Override
    public void onLoginFailureWithPassword(String responseError) {
        hideProgress();
        //登录失败时根据错误码修改UI表现
        if (null != params && params.getType() == LoginParams.Type.JIA) {
            // For an account login, the password row is forced red through setStatus(), which also
            // fires that row's status listener, and the button label is restored.
            inputLinePassword.setStatus(InputLine.STATUS_VALIDATE_ERR);
            btnLogin.setText(R.string.text_login);
        }

        // The server message is shown for every login type, third-party ones included.
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(responseError);
    }

    @Override
    public void onLoginFailureWithPhone(String responseError) {
        hideProgress();
        //登录失败时根据错误码修改UI表现
        if (null != params && params.getType() == LoginParams.Type.JIA) {
            // Same as the password case, but the mobile row is the one marked red.
            btnLogin.setText(R.string.text_login);
            inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_ERR);
        }
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(responseError);
    }

    @Override
    public void onLoginError() {
        hideProgress();
        // A generic failure marks no row; it only restores the label for account logins and shows
        // a toast.
        if (null != params && params.getType() == LoginParams.Type.JIA) {
            btnLogin.setText(R.string.text_login);
        }
        Toast.makeText(LoginActivity.this, R.string.text_login_failed, Toast.LENGTH_SHORT).show();
    }

    private void navigateToForgetPassword() {
        // Prefills the forgot-password screen only with a valid mobile number, and passes an empty
        // string otherwise.
        startActivityForResult(ForgetPasswordActivity.getStartIntent(getContext(),
                inputLineMobile.validate() ? inputLineMobile.getInput().toString() : ""),
                100);
    }

    private void navigateToRoleSettingForRegister() {
        startActivityForResult(new Intent(LoginActivity.this, RoleActivity.class), REQUEST_CODE_ROLE_SELECT_REGISTER);
    }

    private void navigateToRegister(int role) {
        checkOrThrow(role);

        Intent intent;
        if (inputLineMobile.validate()) {
            // Appending "" turns the CharSequence into a String for the extra.
            intent = RegisterActivity.getStartIntent(this, inputLineMobile.getInput() + "", role);
        } else {
            intent = RegisterActivity.getStartIntent(this, "", role);
        }

        startActivityForResult(intent, 100);
    }

    private void maybeNavigateToBecomeDesigner(int role) {
        checkOrThrow(role);

        // Role 0 simply closes with success. Role 1 also opens the designer page with the saved
        // user's photo_url before closing.
        if (role == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (role == 1) {
            startActivity(new Intent(LoginActivity.this, BecomeDesignerActivity.class).putExtra("avatar", app.getUserInfo().photo_url));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Throws IllegalArgumentException for any role other than 0 or 1; the exception propagates out
     * of onActivityResult.
     */
    private void checkOrThrow(int role) {
        if (role != 0 && role != 1) {
            throw new IllegalArgumentException("role select error!");
        }
    }
}
