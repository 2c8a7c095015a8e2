// Stand-in for Alibaba Baichuan's LoginCallback: how a Taobao sign-in ended (the stand-in only ever fails it).
package com.alibaba.sdk.android.login.callback;

public interface LoginCallback {
    void onFailure(int code, String message);
}
