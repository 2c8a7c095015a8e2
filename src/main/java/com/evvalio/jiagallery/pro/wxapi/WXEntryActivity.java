/*
 * Receives responses coming back from the WeChat SDK. For a login (SendAuth) response it sends an
 * app-only broadcast that carries this activity's extras, with the response's state string as the
 * action. A successful login whose state is not "multilogin" also sends a GET request that passes
 * the state and auth code to the lottery endpoint. The activity finishes before this work and then
 * hands the response to the base handler.
 */
package com.evvalio.jiagallery.pro.wxapi;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.selsavex.share.core.WechatHandlerActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        finish();
        if (baseResp instanceof SendAuth.Resp) {
            // The state string that was sent with the login request comes back here and becomes
            // the broadcast action, so only receivers registered for that action get the intent;
            // setPackage keeps it within this app.
            Intent intent = new Intent(((SendAuth.Resp) baseResp).state);
            intent.putExtras(getIntent());
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // errCode 0 is the SDK success code. Failed or cancelled logins still get the broadcast
        // above, but no reward request.
        if (baseResp.errCode == 0) {
            if (baseResp instanceof SendAuth.Resp) {
                if (!"multilogin".equals(((SendAuth.Resp) baseResp).state)) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    getReward(resp.code, resp.state);
                }
            }
        }
        super.onResp(baseResp);
    }


    /**
     * Both values are URI-encoded so their characters cannot break the query string; the request
     * is queued with null listeners, so its reply is not read here.
     */
    private void getReward(String code, String state) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://gallery-api.example/yonghu/v1.2.4")
                .append("/lottery/send").append("?")
                .append("rewardId=").append(Uri.encode(state))
                .append("&code=").append(Uri.encode(code));
        Log.d("发红包:rewardId=" + state);
        JsonRequest<String> request = new JsonRequest<String>(Request.Method.GET, sb.toString(), String.class, "", null, null);
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }
}
