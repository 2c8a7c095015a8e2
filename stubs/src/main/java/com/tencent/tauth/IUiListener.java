// Stand-in for the QQ Connect SDK's IUiListener: how a QQ sign-in ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
