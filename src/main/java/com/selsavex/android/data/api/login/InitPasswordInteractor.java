/*
 * Sets a user's initial password by posting the parameters, serialized with fastjson, to the init
 * path. Two ResponseListener instances wrapping the caller's listener fill the error and success
 * slots, so ResponseListener decides how each result, including any status check, is routed.
 */
package com.selsavex.android.data.api.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.data.entity.login.Response;

public class InitPasswordInteractor implements IInitPasswordInteractor {
	@Override
	public void initPassword(InitPasswordParams passwordParams,
			OnApiListener<Response> listener) {
		String url = String.format("%s/api/user/initPassword", "http://api.example/v1.2.4");
		JsonRequest<Response> request = new JsonRequest<Response>(
				Request.Method.POST, url, Response.class,
				JSON.toJSONString(passwordParams), new ResponseListener<Response>(url, listener), new ResponseListener<Response>(url, listener));
		NetworkManager.getRequestQueue().add(request);
	}
}
