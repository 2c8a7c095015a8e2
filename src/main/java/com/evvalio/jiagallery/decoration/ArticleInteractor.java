/*
 * Sends the article collect, uncollect, collect-status and comment-count requests through the
 * application's shared Volley queue, and reports each outcome to the single OnApiListener given at
 * construction. Every method builds a URL (and, for POST, a hand-formatted JSON body), attaches an
 * error listener and a response listener, then enqueues the request. Results therefore arrive
 * later through callbacks, not as return values. For the three collect calls, a response counts as
 * success only when its status is exactly "success"; any other status goes to the same failure
 * callback as a network error.
 */
package com.evvalio.jiagallery.decoration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.JsonRequest;

public class ArticleInteractor extends AbsInteractor implements IArticleInteractor {

    /**
     * Receives every callback; the three collect methods call it without a null check, so it must
     * be set before those requests complete.
     */
    private final OnApiListener listener;

    public ArticleInteractor(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void collectArticle(String userid, String articleid) {
        String url = String.format("%s/%s", "http://api.example/anli/v1.2.4", "collect/add");
        // entity_type is fixed at 4 in every collect call of this class, so the server treats the
        // entity as an article; e.g. userid "7" and articleid "12" give {"owner_id":"7",
        // "entity_id":"12", "entity_type":4}.
        JsonRequest<CollectModel> request = new JsonRequest<>(Request.Method.POST, url, CollectModel.class, String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":4}", userid, articleid), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiCollectFailure();
            }
        }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                // Putting the literal first avoids a NullPointerException when the status is null;
                // a null status is then reported as failure.
                if("success".equals(collectModel.getStatus())) {
                    listener.onApiCollectSuccess(collectModel.getCount());
                } else {
                    listener.onApiCollectFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void unCollectArticle(String userid, String articleid) {
        // The owner id goes in the path while the article id and type 4 go in the query, so the
        // request is sent with an empty body.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=4", "http://api.example/anli/v1.2.4", userid, articleid);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiUnCollectFailure();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult collectModel) {
                if("success".equals(collectModel.status)) {
                    listener.onApiUnCollectSuccess();
                } else {
                    listener.onApiUnCollectFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void isCollectArticle(String userid, String articleid) {
        // Uses the same path and query shape as the delete call, but only the collected flag of
        // the statistics response is passed on.
        String url = String.format("%s/collect/statistics/%s?entityId=%s&entityType=4", "http://api.example/anli/v1.2.4", userid, articleid);
        JsonRequest<UserArticleModel> request = new JsonRequest<>(Request.Method.GET, url, UserArticleModel.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiisCollectFailure();
            }
        }, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel collectModel) {
                if("success".equals(collectModel.getStatus())) {
                    listener.onApiisCollectSuccess(collectModel.isCollected());
                } else {
                    listener.onApiisCollectFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void getCommentCount(String articleId,String userId, boolean isSpecial) {
        String url = String.format("%s/comment/search/total-count", "http://api.example/anli/v1.2.4");
        JsonRequest<CommentResponse> request = new JsonRequest<CommentResponse>(Request.Method.POST,
                url, CommentResponse.class,
                String.format("{\"target_id\":\"%s\",\"target_object\":\"2\",\"verify_status\":\"1\",\"type\":\"1\",\"sender_id\":\"%s\", \"is_special_query\":\"%b\"}",articleId,userId,isSpecial),
                new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the collect calls, both count callbacks tolerate a null listener.
                if(listener != null) {
                    listener.onApiGetCountFailure();
                }
            }
        }, new Response.Listener<CommentResponse>() {
            @Override
            public void onResponse(CommentResponse result) {
                // A null parsed result is dropped without any callback, so the caller sees neither
                // success nor failure.
                if(listener != null && result != null) {
                    listener.onApiGetCountSuccess(result.getCount());
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

}
