/*
 * Sends cover-image requests for a user's diary through the shared Volley request queue and
 * reports each outcome to the one OnApiListener stored on the object. getCoverImageList sends a
 * GET with the user id in the query string and parses the reply as CoverImagesResponse.
 * updateCoverImageRequest sends a PUT with a JSON body built by the caller and parses the reply as
 * BaseResult. Both methods only enqueue the request and return at once, so results arrive later
 * through the listener.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.diary.CoverImagesResponse;

public class CoverImagesInteractor implements ICoverImagesInteractor {

    /**
     * The callbacks read this field when the response arrives, not when the request is sent.
     * Replacing or clearing it in between redirects that result or drops it.
     */
    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getCoverImageList(String userId) {
        String url = String.format("%s/user/diary/cover/list?userId=%s", "http://wap.diary.example/v1.2.4", userId);

        JsonRequest<CoverImagesResponse> jsonRequest = new JsonRequest<>(Request.Method.GET, url, CoverImagesResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // When no listener is set, both failure and success are skipped, so
                        // requests sent before setListener finish with no notice.
                        if (listener != null) {
                            listener.onApiFailed();
                        }

                    }
                },
                new Response.Listener<CoverImagesResponse>() {
                    @Override
                    public void onResponse(CoverImagesResponse coverImagesResponse) {
                        if (listener != null) {
                            listener.onApiSuccess(coverImagesResponse);
                        }

                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequest);

    }


    @Override
    public void updateCoverImageRequest(String jsonRequest) {
        String url = String.format("%s/user/diary/cover/update", "http://wap.diary.example/v1.2.4");

        // The body is sent exactly as given, so the caller must build JSON in the form this
        // endpoint expects. Success passes a BaseResult to the same listener the list call uses,
        // so a shared listener must tell the two results apart by their type.
        JsonRequest<BaseResult> jsonRequestObj = new JsonRequest<>(Request.Method.PUT, url, BaseResult.class, jsonRequest, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onApiFailed();
                }
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (listener != null) {
                    listener.onApiSuccess(baseResult);
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequestObj);
    }
}
