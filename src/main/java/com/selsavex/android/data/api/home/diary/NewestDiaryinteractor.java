/*
 * Fetches the newest diary entries by POSTing a caller-built JSON body to the user diary info
 * search endpoint. The NewestDiaryResponse, or the failure, goes to the INewestDiaryApiListener
 * given to setListener. Both callbacks skip the listener when it is null.
 */
package com.selsavex.android.data.api.home.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;

/**
 * 获取最新的日记数据，与HomeDiaryInteractor分开
 */
public class NewestDiaryinteractor implements INewestDiaryInteractor {

    private INewestDiaryApiListener listener;

    @Override
    public void setListener(INewestDiaryApiListener listener) {
        this.listener = listener;
    }

    @Override

    public void getNewestDiaryList(String json) {

        String url = "http://wap.decor.example/v1.2.4/user/diary/info/search";
        JsonRequest<NewestDiaryResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, NewestDiaryResponse.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onGetNewestDiaryFailed();
                }
            }
        }, new Response.Listener<NewestDiaryResponse>() {
            @Override
            public void onResponse(NewestDiaryResponse diaryListResult) {

                if (listener != null) {
                    // The response is forwarded without a status check, so a body that reports an
                    // error still arrives as a success.
                    listener.onGetNewestDiarySuccess(diaryListResult);
                }
            }
        });
        // No retry policy is set on this request before it is queued.
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
