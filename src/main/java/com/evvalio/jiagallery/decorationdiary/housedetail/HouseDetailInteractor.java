/*
 * Sends the house-structure request and the favorite-status, collect and uncollect requests
 * through RequestUtil, and reports each outcome to the listener given at construction. Every
 * method follows the same rule: a response whose status equals "success" goes to the success
 * callback, while any other status, a null status or a Volley error goes to the matching failure
 * callback. Apart from the listener this class keeps no state, and it does not order or
 * de-duplicate calls, so callbacks arrive in whatever order the responses do.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.model.HouseDetailResult;
import com.evvalio.jiagallery.model.UserArticleModel;
import com.evvalio.jiagallery.network.RequestUtil;

public class HouseDetailInteractor extends AbsDiaryInteractor implements IHouseDetailInteractor {

    /**
     * Receives every result; HouseDetailPresenter passes itself here.
     */
    private OnUpdateHouseDetailListener listener;

    public HouseDetailInteractor(OnUpdateHouseDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void getHouseDetail(String house_detail_id) {
        RequestUtil.getHouseDetail(house_detail_id, new Response.Listener<HouseDetailResult>() {
            @Override
            public void onResponse(HouseDetailResult response) {
                // Comparing against the literal first keeps a null status on the failure path.
                if ("success".equals(response.status)) {
                    listener.onGetHouseDetailSuccess(response);
                } else {
                    listener.onGetHouseDetailFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onGetHouseDetailFailure();
            }
        });
    }

    @Override
    public void checkCollection(String user_id, String diary_id) {
        // RequestUtil takes diary_id before user_id, the reverse of this method's parameter order.
        RequestUtil.getDiaryFavoriteStatus(diary_id, user_id, new Response.Listener<UserArticleModel>() {
            @Override
            public void onResponse(UserArticleModel model) {
                if ("success".equals(model.getStatus())) {
                    // Passes the server's flag and count straight through, and the view then
                    // replaces its local count with them.
                    listener.onCheckCollectionSuccess(model.isCollected(), model.getCount());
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
    public void collect(String user_id, String diary_id) {
        RequestUtil.collectDiary(diary_id, user_id, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel model) {
                if ("success".equals(model.getStatus())) {
                    // Nothing is read from the body; the view adjusts its count by one itself.
                    listener.onCollectSuccess();
                } else {
                    listener.onCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onCollectFailure();
            }
        });
    }

    @Override
    public void unCollect(String user_id, String diary_id) {
        RequestUtil.unCollectDiary(diary_id, user_id, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel model) {
                if ("success".equals(model.getStatus())) {
                    listener.onUnCollectSuccess();
                } else {
                    listener.onUnCollectFailure();
                }
            }
        }, new Response.ErrorListener() {
            // Network and parse errors count as a failed removal, which lets the view accept taps
            // again.
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUnCollectFailure();
            }
        });
    }
}
