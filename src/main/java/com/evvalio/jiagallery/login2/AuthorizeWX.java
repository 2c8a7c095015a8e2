/*
 * Starts WeChat authorization through IWXAPI and turns the reply into WXLoginParams for an
 * AuthorizeListener. login sends a SendAuth request, and the reply comes back to onResp because
 * this class is the event handler. The params carry the one-time code from the reply, not a token,
 * together with the client IP, device id and a fixed source app tag.
 */
package com.evvalio.jiagallery.login2;

import android.support.annotation.NonNull;

import com.selsavex.android.data.entity.login.WXLoginParams;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class AuthorizeWX implements Authorize, IWXAPIEventHandler {
    private static final String TAG = "AuthorizeWX";
    private final IWXAPI iwxapi;
    private final AuthorizeListener listener;

    public AuthorizeWX(@NonNull IWXAPI wxapi,
                       @NonNull AuthorizeListener listener) {
        iwxapi = wxapi;
        this.listener = listener;
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "multilogin";
        iwxapi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of other types are ignored. Among auth replies, a user cancel maps to onCancel,
        // success to onComplete, and every other error code to onError.
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    WXLoginParams params = new WXLoginParams();
                    params.setCode(((SendAuth.Resp) resp).code);
                    params.setClientIp(Util.getHostIp());
                    params.setDeviceId(Util.getDeviceId());
                    params.setSourceApp("zmzx_pro");
                    listener.onComplete(params);
                    break;
                default:
                    listener.onError();
                    break;
            }
        }
    }
}
