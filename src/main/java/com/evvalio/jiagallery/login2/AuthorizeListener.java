/*
 * Receives how a sign-in ended: login parameters, cancellation or error.
 */
package com.evvalio.jiagallery.login2;

import com.selsavex.android.data.entity.login.LoginParams;

public interface AuthorizeListener {

    void onComplete(LoginParams loginParams);

    void onCancel();

    void onError();
}
