// Stand-in for the old WeChat SDK's IWXAPI implementation: sign-in as the "signin.account" stand-in account, else cancelled.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * WeChat answers a SendAuth request by starting the app's ".wxapi.WXEntryActivity" with the
 * response in the extras; the activity passes its intent to handleIntent. This stand-in answers
 * a SendAuth request with an auth code for the account that the system property "signin.account"
 * names: "code_" before the account's openid ("wx_" + account), which the backend replacement
 * trades the code for. Without it, it answers as if the user had cancelled in WeChat. Any other request
 * fails as it does when WeChat is not installed (sendReq returns false, nothing comes back).
 */
final class WXApiImpl implements IWXAPI {
    /** Java system property naming the stand-in account that signs in; unset, a sign-in is cancelled. */
    static final String ACCOUNT_PROPERTY = "signin.account";
    private static final String TAG = "WXApi";
    private static final String ENTRY_SUFFIX = ".wxapi.WXEntryActivity";

    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String KEY_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String KEY_AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String KEY_AUTH_STATE = "_wxapi_sendauth_resp_state";
    private static final int COMMAND_SENDAUTH = 1;

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req)) {
            Log.w(TAG, "WeChat is not installed, request dropped: " + req);
            return false;
        }
        final SendAuth.Req auth = (SendAuth.Req) req;
        final String account = System.getProperty(ACCOUNT_PROPERTY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer(auth, account);
            }
        });
        return true;
    }

    private void answer(SendAuth.Req req, String account) {
        ComponentName entry = findEntryActivity();
        if (entry == null) {
            Log.w(TAG, "no " + ENTRY_SUFFIX + " declared, the sign-in answer has nowhere to go");
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(entry);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_COMMAND, COMMAND_SENDAUTH);
        if (account == null || account.isEmpty()) {
            intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            intent.putExtra(KEY_ERR_STR, "用户取消");
        } else {
            intent.putExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(KEY_AUTH_CODE, "code_wx_" + account);
        }
        intent.putExtra(KEY_TRANSACTION, req.transaction);
        intent.putExtra(KEY_AUTH_STATE, req.state);
        context.startActivity(intent);
    }

    private ComponentName findEntryActivity() {
        String pkg = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    if (activity.name.endsWith(ENTRY_SUFFIX)) {
                        return new ComponentName(pkg, activity.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || intent.getIntExtra(KEY_COMMAND, 0) != COMMAND_SENDAUTH) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.errStr = intent.getStringExtra(KEY_ERR_STR);
        resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
        resp.code = intent.getStringExtra(KEY_AUTH_CODE);
        resp.state = intent.getStringExtra(KEY_AUTH_STATE);
        handler.onResp(resp);
        return true;
    }
}
