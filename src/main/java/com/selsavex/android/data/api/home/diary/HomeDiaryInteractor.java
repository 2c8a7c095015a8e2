/*
 * Loads diary filter options and filtered diary search results, posting each request to the shared
 * Volley queue and reporting through the IHomeApiListener set by setListener. Each callback checks
 * that listener for null first, so results that land with no listener are dropped. A successful
 * filter load is forwarded without a status check. Diary results carry back the caller's
 * hasFilterParams flag.
 */
package com.selsavex.android.data.api.home.diary;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;

public class HomeDiaryInteractor implements IHomeDiaryInteractor{

    private IHomeApiListener listener;

    @Override
    public void setListener(IHomeApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getfilterdata() {

        // This URL differs from the design-case filter URL by moduleId=6 and the added
        // needMergeHouseType=true flag.
        String url = String.format("%s/hybrid/label-ext/search?moduleId=6&source=APP&needMergeHouseType=true", "http://wap.decor.example/v1.2.4");
        //获取筛选条件
        JsonRequest<FilterResult> filterResultJsonRequest = new JsonRequest<>(Request.Method.GET, url,
                FilterResult.class, "",new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onFilterDataFailed();
                }
            }
        }, new Response.Listener<FilterResult>() {
            @Override
            public void onResponse(FilterResult filterResult) {

                if (listener != null) {
                    listener.onFilterDataSuccess(filterResult);
                }
            }
        });

        // The filter load waits 5 seconds per attempt with one retry, which is half the timeout of
        // the diary search.
        filterResultJsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        NetworkManager.getRequestQueue().add(filterResultJsonRequest);
    }

    @Override
    public void getDiaryList(String json,final boolean hasFilterParams) {
        // Logs the full request body at info level under the tag TAg.
        Log.i("TAg", json);
        String url = "http://wap.decor.example/v1.2.4/hybrid/diary/search";
        JsonRequest<DiaryResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, DiaryResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onGetDiaryFailed();
                }
            }
        }, new Response.Listener<DiaryResult>() {
            @Override
            public void onResponse(DiaryResult diaryListResult) {

                if (listener != null) {
                    // hasFilterParams is passed back exactly as getDiaryList received it.
                    listener.onGetDiarySuccess(diaryListResult,hasFilterParams);
                }
            }
        });
        // A 10-second timeout with one retry.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
