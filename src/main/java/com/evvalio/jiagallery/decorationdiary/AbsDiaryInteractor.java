/*
 * Provides the collect requests shared by diaries: adding a favorite, removing it and reading its
 * status. Each request goes through the application's Volley queue, and results are reported to
 * the protected listener. The calls mirror the article collect calls but take the collect entity
 * type as a parameter, so one implementation serves both diary kinds. A response counts as success
 * only when its status equals "success"; any other status and any network error go to the matching
 * failure callback.
 */
package com.evvalio.jiagallery.decorationdiary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.api.diary.IDiaryInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.JsonRequest;

public abstract class AbsDiaryInteractor extends AbsInteractor implements IDiaryInteractor {

    /**
     * Left for subclasses to assign; every callback dereferences it without a null check, so it
     * must be set before any request completes.
     */
    protected IDiaryListener listener;

    @Override
    public void addFavoriteDiary(String diary_id, String user_id, int collectEntityType) {
        String url = String.format("%s/%s", "http://api.example/anli/v1.2.4", "collect/add");
        // %d writes the entity type unquoted, e.g. type 5 with user "7" and diary "42" gives
        // {"owner_id":"7", "entity_id":"42", "entity_type":5}.
        JsonRequest<CollectModel> request = new JsonRequest<>(Request.Method.POST, url, CollectModel.class, String.format("{\"owner_id\":\"%s\", \"entity_id\":\"%s\", \"entity_type\":%d}", user_id, diary_id, collectEntityType), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onAddFavoriteDiaryFailure();
            }
        }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel collectModel) {
                if("success".equals(collectModel.getStatus())) {
                    listener.onAddFavoriteDiarySuccess();
                } else {
                    listener.onAddFavoriteDiaryFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void delFavoriteDiary(String diary_id, String user_id, int collectEntityType) {
        // Takes the same entity type as the add call, so a diary added with type 5 must be removed
        // with type 5.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=%d", "http://api.example/anli/v1.2.4", user_id, diary_id, collectEntityType);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onDelFavoriteDiaryFailure();
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult collectModel) {
                if("success".equals(collectModel.status)) {
                    listener.onDelFavoriteDiarySuccess();
                } else {
                    listener.onDelFavoriteDiaryFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void getFavoriteStatus(String diary_id, String user_id, int collectEntityType) {
        String url = String.format("%s/collect/statistics/%s?entityId=%s&entityType=%d", "http://api.example/anli/v1.2.4", user_id, diary_id, collectEntityType);
        JsonRequest<UserArticleModel> request = new JsonRequest<>(Request.Method.GET, url, UserArticleModel.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onGetFavortieStatusFailure();
            }
        }, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel collectModel) {
                if("success".equals(collectModel.getStatus())) {
                    // Unlike the article status check, this passes the favorite count as well as
                    // the collected flag.
                    listener.onGetFavortieStatusSuccess(collectModel.isCollected(),collectModel.getCount());
                } else {
                    listener.onGetFavortieStatusFailure();
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }
}
