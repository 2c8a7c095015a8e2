/*
 * Contract for signing in with login parameters; the answer arrives asynchronously as a user
 * response through the given listener.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public interface ILoginInteractor
{
	void login(LoginParams params, OnApiListener<UserResponse> listener);
}
