/*
 * Sends the comment screen's network calls as Volley JsonRequests on the application's request
 * queue: searching a page of comments, submitting one, deleting one and marking comments read.
 * Each request body is a JSON string built with String.format. The Volley error and success
 * listeners are turned into the matching ApiListener callbacks, while markRead reports nothing.
 */
package com.evvalio.jiagallery.comment;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.network.JsonRequest;

import org.json.JSONObject;

public class CommentInteractor extends AbsInteractor implements ICommentInteractor {
    /**
     * Listener given at construction, used by the send and delete callbacks; getCommentList takes
     * its own listener argument, which shadows this field inside that method.
     */
    private final ApiListener apiListener;

    public CommentInteractor(ApiListener apiListener) {
        this.apiListener = apiListener;

    }

    @Override
    public void getCommentList(int pageIndex, int pageSize, String targetId, String targetObject, String userId, boolean isSpecialQuery, ApiListener apiListener) {
        String url = String.format("%s/review/search" , "http://wap.gallery.example/v1.2.4");
        // Page index and size are sent as quoted strings, verify_status is fixed at "1", and
        // is_special_query is written bare by %b; for example pageIndex 2, pageSize 10 and false
        // give "page_index":"2", "page_size":"10" and "is_special_query":false.
        JsonRequest<CommentResponse> getDataJsonRequest = new JsonRequest<CommentResponse>(Request.Method.POST,  url,CommentResponse.class,
                String.format("{\"page_index\":\"%s\",\"page_size\":\"%s\",\"target_id\":\"%s\",\"verify_status\":\"1\",\"target_object\":\"%s\",\"sender_id\":\"%s\",\"is_special_query\":%b}", String.valueOf(pageIndex), String.valueOf(pageSize), targetId, targetObject ,userId,isSpecialQuery),
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This refers to the method's apiListener parameter, not the field, so a
                        // null argument means the result is dropped.
                        if (apiListener != null) {
                            apiListener.onGetCommentFail();
                        }
                    }
                },
                new Listener<CommentResponse>() {
                    @Override
                    public void onResponse(CommentResponse response) {
                        if (apiListener != null) {
                            apiListener.onGetCommentSuccess(response);
                        }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(getDataJsonRequest, true);
    }



    @Override
    public void sendComent(String senderId, String receiverId, String content, String targetObject, String senderNickName, String targetTitle, String targetId, String parentId) {
        String url = String.format("%s/review/submit" , "http://wap.gallery.example/v1.2.4");
        // free-text fields are quoted and escaped so they cannot break the JSON body
        JsonRequest<DiaryBaseResult> request = new JsonRequest<DiaryBaseResult>(Request.Method.POST ,url,DiaryBaseResult.class,
                String.format("{\"sender_id\":\"%s\",\"receiver_id\":\"%s\",\"content\":%s,\"type\":\"1\",\"target_object\":\"%s\",\"sender_nick_name\":%s,\"target_title\":%s,\"target_id\":\"%s\",\"parent_id\":\"%s\",\"verify_status\":\"1\"}", senderId,receiverId, JSONObject.quote(content),targetObject,JSONObject.quote(senderNickName),JSONObject.quote(targetTitle),targetId,parentId),
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(apiListener != null){
                            // A Volley error becomes onSendCommentFail, which lets the presenter
                            // re-enable the send button.
                            apiListener.onSendCommentFail();
                        }
                    }
                }, new Listener<DiaryBaseResult>() {
            @Override
            public void onResponse(DiaryBaseResult baseResult) {
                if(apiListener != null){
                    apiListener.onSendCommentSuccess(baseResult);
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }

    @Override
    public void deleteComment(String userId, String commentId) {
        // Deletion uses a GET on a different base path, with the user and comment ids placed in
        // the URL and an empty body.
        String url = String.format("%s/comment/delete/%s/%s" , "http://api.gallery.example/anli/v1.2.4", userId, commentId);
        JsonRequest<BaseResult> deleteDataJsonRequest = new JsonRequest<BaseResult>(Request.Method.GET,
                url, BaseResult.class,
                "", new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(apiListener != null){
                    apiListener.onDeleteCommentFail();
                }
            }
        }, new Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if(apiListener != null){
                    apiListener.onDeleteCommentSuccess(response);
                }
            }
        });
        JiaApplication.getInstance().addToRequestQueue(deleteDataJsonRequest, true);
    }


    @Override
    public void markRead(String currentUserId, String targetObject, String targetObjectId) {
        String url = String.format("%s/review/mark-read" , "http://wap.gallery.example/v1.2.4");
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.POST ,url , BaseResult.class,
                String.format("{\"current_user_id\":\"%s\",\"target_object\":\"%s\",\"target_id\":\"%s\"}",currentUserId,targetObject,targetObjectId),
                null ,null );
        JiaApplication.getInstance().addToRequestQueue(request , true);
    }
}
