// Stand-in for Alibaba Baichuan's InitResultCallback: told when the SDK has started.
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
