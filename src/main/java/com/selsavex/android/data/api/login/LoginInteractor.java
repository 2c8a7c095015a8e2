/*
 * Signs a user in with one POST of the LoginParams, serialized with fastjson, to the login path.
 * Both success and error pass through ResponseListener instances tied to the URL and the caller's
 * listener, and those decide what reaches the caller.
 */
package com.selsavex.android.data.api.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public class LoginInteractor implements ILoginInteractor
{
	@Override
	public void login(LoginParams params, OnApiListener<UserResponse> listener)
	{
		String url = String.format("%s/api/user/login", "http://api.example/v1.2.4");
		JsonRequest<UserResponse> request = new JsonRequest<UserResponse>(
				Request.Method.POST, url, UserResponse.class,
                JSON.toJSONString(params), new ResponseListener<UserResponse>(url, listener), new ResponseListener<UserResponse>(url, listener));
		NetworkManager.getRequestQueue().add(request);
	}
}
