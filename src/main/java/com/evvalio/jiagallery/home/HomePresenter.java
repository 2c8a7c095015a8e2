/*
 * Sends the home screen's requests and hands the results to an IHomeView. getCityList fetches the
 * switchable cities. prepareUnreadMessage runs two requests, one for messages and one for comment
 * messages, and shows their sum on the avatar badge. onLikeChange tells the server a newest-diary
 * like was added or cancelled. The city and vote requests go straight onto the shared Volley
 * queue; the message counts go through RequestUtil.
 */
package com.evvalio.jiagallery.home;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.model.CommentMsgResult;
import com.evvalio.jiagallery.model.MessageResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.home.CityListResult;

/**
 * Home screen requests: the switchable cities, the unread count on the avatar (comments plus case
 * comments) and likes of newest diaries.
 */
public class HomePresenter extends AbsPresenter implements IHomePresenter {

    /** entity_type of a newest-diary entry in the vote requests. */
    private static final int VOTE_ENTITY_USER_DIARY = 10;

    /**
     * Every result is handed to this view.
     */
    private final IHomeView view;
    /**
     * Latest count from each request; the badge always shows their sum, and a failed request keeps
     * the previous value.
     */
    private int messageCount;
    private int commentCount;

    public HomePresenter(IHomeView view) {
        this.view = view;
    }

    @Override
    public void getCityList() {
        // City list base address fixed in this string.
        String url = String.format("%s/hybrid/cut/city", "http://app-web.example/v1.2.4");
        JsonRequest<CityListResult> request = new JsonRequest<>(Request.Method.GET, url, CityListResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("city list failed: " + error);
                    }
                }, new Response.Listener<CityListResult>() {
            @Override
            public void onResponse(CityListResult result) {
                // A null result leaves the view's city list unchanged.
                if (result != null) {
                    view.setCityList(result.getCityList());
                }
            }
        });
        // Volley delivers both listeners on the main thread.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void prepareUnreadMessage() {
        String userId = view.getUserId_2();
        // Without a user id nothing is requested and the badge keeps its value.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RequestUtil.getMessage(userId, new CallBack<MessageResult>() {
            @Override
            public void onSuccess(MessageResult result) {
                messageCount = result.count;
                // Whichever reply comes first updates the badge with the other's old count:
                // messages 3 show 3 while comments are still 0, then comments 2 make it 5.
                view.setMessageIcon(messageCount + commentCount);
            }

            @Override
            public void onFailed(Object object) {
            }
        });
        RequestUtil.getCommentMessage(userId, new CallBack<CommentMsgResult>() {
            @Override
            public void onSuccess(CommentMsgResult result) {
                commentCount = result.count;
                view.setMessageIcon(messageCount + commentCount);
            }

            @Override
            public void onFailed(Object object) {
            }
        });
    }

    @Override
    public void onLikeChange(int diaryId, boolean isLike, String userId) {
        // The path chooses adding or cancelling; the body is the same for both.
        String url = "http://wap.diary.example/v1.2.4" + (isLike ? "/vote/add" : "/vote/cancel");
        // For diary 7 and user "u" the body is {"entity_type":10,"entity_id":7,"user_id":"u"}.
        String json = String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":\"%s\"}",
                VOTE_ENTITY_USER_DIARY, diaryId, userId);
        // The list already shows the new count; this only tells the server.
        JsonRequest<String> request = new JsonRequest<>(Request.Method.POST, url, String.class, json,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("vote failed: " + error);
                    }
                }, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        });
        // A failure is only logged; the list keeps its new count.
        NetworkManager.getRequestQueue().add(request);
    }
}
