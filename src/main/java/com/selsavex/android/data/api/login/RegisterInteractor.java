/*
 * Registers a user by mobile number in two steps. getValidateCode posts the number so the server
 * sends a code, and register then posts the parameters carrying that code and receives the user.
 * Both calls serialize their parameter objects with fastjson. They give the URL and the caller's
 * listener to ResponseListener instances, which serve as both the error and success callbacks.
 */
package com.selsavex.android.data.api.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.login.MobileParams;
import com.selsavex.android.data.entity.login.Response;
import com.selsavex.android.data.entity.login.UserResponse;
import com.selsavex.android.data.entity.login.ValidateParams;

public class RegisterInteractor implements IRegisterInteractor {
    @Override
    public void getValidateCode(MobileParams params,
                                OnApiListener<Response> listener) {
        // This registration code path is different from the sendMobileCode path that the
        // forgotten-password flow posts to.
        String url = String.format("%s/api/user/registry/sendMobileCode", "http://api.example/v1.2.4");
        JsonRequest<Response> request = new JsonRequest<Response>(
                Request.Method.POST, url, Response.class,
                JSON.toJSONString(params), new ResponseListener<Response>(url, listener), new ResponseListener<Response>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void register(ValidateParams params,
                         OnApiListener<UserResponse> listener) {
        // This is the same mobile-login path that ForgetPassowrdInteractor.initPassword posts to.
        String url = String.format("%s/api/user/mobileLogin", "http://api.example/v1.2.4");
        JsonRequest<UserResponse> request = new JsonRequest<UserResponse>(
                Request.Method.POST, url, UserResponse.class,
                JSON.toJSONString(params), new ResponseListener<UserResponse>(url, listener), new ResponseListener<UserResponse>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }
}
