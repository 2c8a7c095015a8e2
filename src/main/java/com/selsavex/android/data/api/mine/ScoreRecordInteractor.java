/*
 * Fetches one page of a user's score history from the admin service and maps the outcome onto the
 * generic OnApiListener. It reports success only when the reply's status is exactly "success", and
 * failure for any other status or for a network error.
 */
package com.selsavex.android.data.api.mine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.mine.ScoreRecordResult;

public class ScoreRecordInteractor {
    private OnApiListener mListener;

    public void setOnApiListener(OnApiListener onApiListener) {
        mListener = onApiListener;
    }

    /**
     * All three values are written as quoted JSON strings, e.g. user_id "42", page 1 and size 20
     * give {"user_id":"42","page_index":"1", "page_size":"20"}.
     */
    public void getRecordList(String user_id, int page_index, int page_size) {
        // The base already ends in a slash, so the format appends "score/history" without adding
        // one.
        String url = String.format("%sscore/history", "http://api-admin.example/admin-cz/");
        String params = String.format("{\"user_id\":\"%s\",\"page_index\":\"%s\", \"page_size\":\"%s\"}",
                user_id, page_index, page_size);
        JsonRequest<ScoreRecordResult> request = new JsonRequest<>(Request.Method.POST, url, ScoreRecordResult.class, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<ScoreRecordResult>() {
            @Override
            public void onResponse(ScoreRecordResult response) {
                if (mListener != null) {
                    // Comparing from the literal side treats a null status as failure, and the
                    // check is case-sensitive, so "SUCCESS" also fails.
                    if (!"success".equals(response.getStatus())) {
                        mListener.onApiFailed();
                    } else if (mListener != null) {
                        mListener.onApiSuccess(response);
                    }
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
