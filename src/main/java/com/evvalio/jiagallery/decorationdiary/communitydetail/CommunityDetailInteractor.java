/*
 * Sends three diary favourite requests through RequestUtil and reports each outcome to the single
 * listener given in the constructor. For checkCollection, collect and unCollect alike, each
 * response triggers exactly one listener method. The success callback fires only when the response
 * status equals "success". Any other status, or a Volley error, triggers the matching failure
 * callback. The presenter is the listener, so results flow back to the view through it.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.RequestUtil;

public class CommunityDetailInteractor extends AbsDiaryInteractor implements ICommunityDetailInteractor {
    /**
     * Receives every result and is called without null checks, so it must be non-null.
     */
    private OnUpdateCommunityDetailListener listener;

    public CommunityDetailInteractor(OnUpdateCommunityDetailListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void checkCollection(String userId, String diaryId) {
        // RequestUtil takes the diary id first and the user id second, the reverse of this
        // method's parameters.
        RequestUtil.getDiaryFavoriteStatus(diaryId, userId, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel response) {
                // Comparing from the literal means a null status counts as failure instead of
                // throwing.
                if ("success".equals(response.getStatus())) {
                    // The server's favourite flag and count pass through unchanged; the view
                    // replaces its local count with them.
                    listener.onCheckCollectionSuccess(response.isCollected(), response.getCount());
                } else {
                    listener.onCheckCollectionFailure();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCheckCollectionFailure();
            }
        });
    }

    @Override
    public void collect(String userId, String diaryId) {
        RequestUtil.collectDiary(diaryId, userId, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel response) {
                if ("success".equals(response.getStatus())) {
                    listener.onCollectSuccess();
                } else {
                    listener.onCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error and a non-success status end in the same failure callback, so
                // callers cannot tell them apart.
                listener.onCollectFailure();
            }
        });
    }

    @Override
    public void unCollect(String userId, String diaryId) {
        RequestUtil.unCollectDiary(diaryId, userId, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel response) {
                if ("success".equals(response.getStatus())) {
                    listener.onUnCollectSuccess();
                } else {
                    listener.onUnCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUnCollectFailure();
            }
        });
    }
}
