// Stand-in for the share module's KeyParams (module not in this tree): the app keys the share module signs in with.
package com.selsavex.share.core;

public class KeyParams {
    private static final KeyParams instance = new KeyParams();

    /** WeChat app id; the same placeholder as the sign-in screen's. */
    public String weiChatAppId = "YOUR_WEIXIN_APP_ID";

    private KeyParams() {
    }

    public static KeyParams getInstance() {
        return instance;
    }
}
