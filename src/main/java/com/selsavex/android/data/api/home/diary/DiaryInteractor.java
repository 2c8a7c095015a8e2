/*
 * Fetches a page of diaries by POSTing the page index, the page size and a fixed status of 1 to
 * the diary list endpoint, then reports the DiaryResult to the OnApiListener set through
 * setApiListener. Every callback checks for a null listener, so responses that arrive with no
 * listener set are dropped.
 */
package com.selsavex.android.data.api.home.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.DiaryResult;

public class DiaryInteractor {
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        this.mListener = listener;
    }

    public void getDiaryList(int pageIndex, int pageSize) {
        String url = String.format("%s/diary/list", "http://api.decor.example/anli/v1.2.4");
        // %s puts the page numbers in quotes, so pageIndex 2 and pageSize 10 give
        // {"page_index":"2", "page_size":"10", "status":1}.
        String json = String.format("{\"page_index\":\"%s\", \"page_size\":\"%s\", \"status\":1}", pageIndex, pageSize);
        final JsonRequest<DiaryResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, DiaryResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<DiaryResult>() {
            @Override
            public void onResponse(DiaryResult response) {
                if (mListener != null) {
                    // A reply whose status is not "success" is reported as a failure and never
                    // reaches onApiSuccess.
                    if (!"success".equals(response.getStatus())) {
                        mListener.onApiFailed();
                        return;
                    }
                    if (mListener != null) {
                        mListener.onApiSuccess(response);
                    }
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
