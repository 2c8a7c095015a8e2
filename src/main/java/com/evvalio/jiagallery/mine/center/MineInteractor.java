/*
 * Fetches the user's score and level with a Volley GsonRequest and hands the parsed UserScore to
 * the listener given at construction. On success it also stores the score on the application's
 * user info and saves each level field as a user property. On a request error only
 * onApiLevelFailure is called.
 */
package com.evvalio.jiagallery.mine.center;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.network.GsonRequest;

public class MineInteractor extends AbsInteractor implements IMineInteractor {
    private IMineInteractor.OnApiListener listener;

    public MineInteractor(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void apiLevel(String userid) {
        // The user id is inserted as given; id 42 gives the base path followed by
        // "score?userId=42".
        String url = String.format("%s%suserId=%s", "http://api.example/admin-cz/", "score?",
                userid);
        GsonRequest<UserScore> request = new GsonRequest<UserScore>(url, UserScore.class,
                new Response.Listener<UserScore>() {
                    @Override
                    public void onResponse(UserScore result) {
                        // The listener is told before the application state is updated, so during
                        // this call the stored user info still holds the previous score.
                        listener.onApiLevelSuccess(result);
                        JiaApplication.getInstance().getUserInfo().userScore = result;
                        JiaApplication.getInstance().saveUserProperty("role_name", result.getRoleName());
                        JiaApplication.getInstance().saveUserProperty("level_name", result.getLevelName());
                        JiaApplication.getInstance().saveUserProperty("level_designation", result.getLevelDesignation());
                        JiaApplication.getInstance().saveUserProperty("score", result.getScore());
                        JiaApplication.getInstance().saveUserProperty("next_level_name", result.getNextLevelName());
                        JiaApplication.getInstance().saveUserProperty("next_level_designation", result.getNextLevelDesignation());
                        JiaApplication.getInstance().saveUserProperty("score_left", result.getScoreLeft());
                        JiaApplication.getInstance().saveUserProperty("level_score", result.getLevelScore());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiLevelFailure();
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }
}
