// Stand-in for Alibaba Baichuan's LogoutCallback: how a Taobao sign-out ended.
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
