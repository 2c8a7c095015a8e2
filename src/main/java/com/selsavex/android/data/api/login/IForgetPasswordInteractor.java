/*
 * Contract for password recovery: request a verification code for a mobile number, then submit the
 * validation parameters to receive the user, with each result reported through a listener.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.login.MobileParams;
import com.selsavex.android.data.entity.login.Response;
import com.selsavex.android.data.entity.login.UserResponse;
import com.selsavex.android.data.entity.login.ValidateParams;

public interface IForgetPasswordInteractor {
	void getValidateCode(MobileParams mobile, OnApiListener<Response> listener);

	void initPassword(ValidateParams params,
			OnApiListener<UserResponse> listener);
}
