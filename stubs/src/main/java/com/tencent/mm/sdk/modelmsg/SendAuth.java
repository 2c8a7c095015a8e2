// Stand-in for the old WeChat SDK's SendAuth: the sign-in request and its response.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        /** Comes back unchanged in Resp.state. */
        public String state;
    }

    public static class Resp extends BaseResp {
        /** Authorization code, set only when errCode is ERR_OK. */
        public String code;
        public String state;
    }
}
