/*
 * Base for operators that send one request to WeChat. The constructor registers an API handle with
 * the app id from KeyParams, and execute sends whatever request the subclass builds from extraMsg.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.selsavex.share.core.KeyParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WeChatOperator extends AbstractOperator {
    protected IWXAPI api;
    /**
     * Subclasses set this in their constructor, and it is passed unchanged to getWeChatBaseReq.
     */
    protected String extraMsg = "";

    public abstract BaseReq getWeChatBaseReq(String extraMessage);

    public WeChatOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), KeyParams.getInstance().weiChatAppId, false);
        // Registration runs on every construction, so it happens before the sendReq call in
        // execute.
        api.registerApp(KeyParams.getInstance().weiChatAppId);
    }

    @Override
    public void execute() {
        api.sendReq(getWeChatBaseReq(extraMsg));
    }

}
