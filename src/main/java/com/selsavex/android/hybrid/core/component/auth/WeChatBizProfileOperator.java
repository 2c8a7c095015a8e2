/*
 * Opens a WeChat official-account profile from the hybrid page, using the base operator's
 * registered API and passing BizProfile as the extra message.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;

public class WeChatBizProfileOperator extends WeChatOperator {

    public static final String BIZ_PROFILE = "BizProfile";

    public WeChatBizProfileOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // Set after super() so that execute passes "BizProfile" to getWeChatBaseReq instead of the
        // empty default.
        extraMsg = BIZ_PROFILE;
    }

    @Override
    public BaseReq getWeChatBaseReq(String extraMessage) {
        JumpToBizProfile.Req req = new JumpToBizProfile.Req();
        req.toUserName = "YOUR_WECHAT_BIZ_ACCOUNT_ID";
        req.profileType = JumpToBizProfile.JUMP_TO_NORMAL_PROFILE;
        req.extMsg = extraMessage;
        return req;
    }

}
