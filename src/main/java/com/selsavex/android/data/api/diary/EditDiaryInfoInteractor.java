/*
 * Submits a diary by posting the caller's JSON unchanged to either the create endpoint or the
 * update endpoint, chosen by a flag. The parsed NewestDiaryListResponse, or a failure signal, goes
 * to the listener set through setOnApiListener. That listener must be set before any response
 * arrives.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public class EditDiaryInfoInteractor implements IEditDiaryInfoInteractor {
    private OnApiListener mListener;

    @Override
    public void setOnApiListener(OnApiListener listener) {
        mListener = listener;
    }

    @Override
    public void submitRequest(boolean isNewDiary, String submitJsonData) {
        String url;
        // true selects the create path and false the update path. Both paths use POST and the same
        // response type, so only the URL changes.
        if (isNewDiary) {
            url = "http://wap.diary.example/v1.2.4" + "/user/diary/create";
        } else {
            url = "http://wap.diary.example/v1.2.4" + "/user/diary/update";
        }

        JsonRequest<NewestDiaryListResponse> submitDiaryRequest = new JsonRequest<>(
                Request.Method.POST,
                url,
                NewestDiaryListResponse.class,
                submitJsonData,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<NewestDiaryListResponse>() {
                    @Override
                    public void onResponse(NewestDiaryListResponse newestDiaryListResponse) {
                        // A null parsed response causes neither a success nor a failure callback,
                        // so in that case the caller is never told the request finished.
                        if (newestDiaryListResponse != null) {
                            mListener.onApiSuccess(newestDiaryListResponse);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(submitDiaryRequest);
    }
}
