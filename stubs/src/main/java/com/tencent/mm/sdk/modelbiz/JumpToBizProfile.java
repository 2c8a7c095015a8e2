// Stand-in for the old WeChat SDK's JumpToBizProfile: asks WeChat to open an official account's profile.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class JumpToBizProfile {
    public static final int JUMP_TO_NORMAL_PROFILE = 0;

    private JumpToBizProfile() {
    }

    public static class Req extends BaseReq {
        public String toUserName;
        public String extMsg;
        public int profileType = JUMP_TO_NORMAL_PROFILE;
    }
}
