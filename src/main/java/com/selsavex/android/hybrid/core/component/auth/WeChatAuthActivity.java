/*
 * Sends a WeChat login authorisation request as soon as it is created, then closes itself with
 * RESULT_OK when the user comes back to it. The bool flag links the lifecycle callbacks: onPause
 * clears it when WeChat takes the foreground, and the next onResume sees it cleared and finishes.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selsavex.share.core.KeyParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatAuthActivity extends FragmentActivity {
    /**
     * Intent extra whose value is copied into the auth request's state field.
     */
    public static final String EXTRAS_STATE_KEY = "state";
    private IWXAPI api;
    private String state;
    /**
     * Starts true so the first onResume, right after onCreate, does not finish the activity before
     * WeChat opens.
     */
    private boolean bool = true; //判断是否已授权

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getIntent().getStringExtra(EXTRAS_STATE_KEY);
        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                KeyParams.getInstance().weiChatAppId, false);
        api.registerApp(KeyParams.getInstance().weiChatAppId);
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!bool) {
            bool = true;
            Intent intent = new Intent();
            // The result carries only a fixed marker string; nothing from the WeChat response is
            // read here.
            intent.putExtra("databack", "auth finish");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bool = false;
    }

}
