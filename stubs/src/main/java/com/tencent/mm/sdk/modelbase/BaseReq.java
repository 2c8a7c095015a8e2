// Stand-in for the old WeChat SDK's BaseReq: a request the app hands to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Echoed back in the response to this request. */
    public String transaction;
}
