/*
 * Posts a body built by the caller to the score list endpoint and delivers the parsed
 * ScoreDetailsResult through a generic OnApiListener. The request is queued on the shared
 * NetworkManager queue, so the outcome arrives asynchronously. mListener is used without a null
 * check, so the listener must be set before any callback runs. A null parsed result produces no
 * callback at all.
 */
package com.selsavex.android.data.api.mine.score;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.score.ScoreDetailsResult;

public class ScoreDetailInteractor implements IScoreDetailInteractor {

    /**
     * This is read only inside the Volley callbacks, and it is not null-checked there.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener apiListener) {
        mListener = apiListener;
    }

    @Override
    public void getScoreDetailsRequest(String requestBody) {
        // The URL has no query; paging or filtering, if any, has to be in requestBody.
        String url =
                String.format(
                        "%s/hybrid/designer/score/list",
                        "http://api.example/v1.2.4"
                );

        // The body is posted unchanged and the reply is parsed into ScoreDetailsResult.
        JsonRequest<ScoreDetailsResult> designerScoreRequest =
                new JsonRequest<>(
                        Request.Method.POST,
                        url,
                        ScoreDetailsResult.class,
                        requestBody,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Any Volley error, such as a network failure or a parse failure,
                                // reaches onApiFailed with no details.
                                mListener.onApiFailed();
                            }
                        },
                        new Response.Listener<ScoreDetailsResult>() {
                            @Override
                            public void onResponse(ScoreDetailsResult response) {
                                // A null result is dropped without notifying the listener.
                                if (response != null) {
                                    mListener.onApiSuccess(response);
                                }
                            }
                        }
                );

        NetworkManager.getRequestQueue().add(designerScoreRequest);
    }
}
