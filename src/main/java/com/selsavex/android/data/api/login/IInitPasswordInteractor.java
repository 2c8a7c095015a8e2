/*
 * Contract that sets an initial password from InitPasswordParams and reports a login Response to
 * the typed listener passed with the call.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.data.entity.login.Response;

public interface IInitPasswordInteractor
{
	void initPassword(InitPasswordParams passwordParams, OnApiListener<Response> listener);
}
