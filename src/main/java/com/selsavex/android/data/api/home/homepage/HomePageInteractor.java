/*
 * Loads the home page data and a personalized recommendation list, each by POSTing a
 * caller-supplied JSON body on the shared Volley queue. Both requests report to the same
 * OnApiListener field, so the receiver can tell them apart only by the result's type,
 * HomeDataResult or RecommendListResult. setApiListener must be called before either request
 * finishes, because the callbacks use the listener without a null check.
 */
package com.selsavex.android.data.api.home.homepage;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;

public class HomePageInteractor {
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        this.mListener = listener;
    }

    public void getHomeData(String json) {
        String url = String.format("%s%s", "http://wap.decor.example/v1.2.4", "/hybrid/zmzx/home");
        // Any Volley error reaches onApiFailed without the error object, so the listener cannot
        // see the cause.
        final JsonRequest<HomeDataResult> homeDataRequest = new JsonRequest<>(Request.Method.POST, url,
                HomeDataResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<HomeDataResult>() {
            @Override
            public void onResponse(HomeDataResult homeDataResult) {
                mListener.onApiSuccess(homeDataResult);
            }
        });
        // A 10-second timeout and one retry, the same as the recommendation request.
        homeDataRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getRequestQueue().add(homeDataRequest);
    }

    public void getRecommendList(String json) {

        String url = String.format("%s%s", "http://wap.decor.example/v1.2.4", "/hybrid/recommend/personalization");
        final JsonRequest<RecommendListResult> recommendRequest = new JsonRequest<>(Request.Method.POST, url,
                RecommendListResult.class, json,  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // To the listener, a failure here looks the same as a home data failure.
                mListener.onApiFailed();
            }
        }, new Response.Listener<RecommendListResult>() {
            @Override
            public void onResponse(RecommendListResult recommendListResult) {
                mListener.onApiSuccess(recommendListResult);
            }
        });
        recommendRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getRequestQueue().add(recommendRequest);
    }
}
