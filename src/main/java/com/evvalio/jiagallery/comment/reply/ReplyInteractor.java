/*
 * Fetches one page of comments sent to a receiver by posting a JSON search request through the
 * application's shared request queue. The outcome is reported to the OnReplyApiListener supplied
 * at construction, with onApiSuccess for a parsed CommentResponse and onApiFailed for any Volley
 * error.
 */
package com.evvalio.jiagallery.comment.reply;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.network.JsonRequest;

public class ReplyInteractor implements IReplyInteractor{
    private OnReplyApiListener listener;
    public ReplyInteractor(OnReplyApiListener onReplyApiListener){
        listener=onReplyApiListener;
    }

    @Override
    public void getCommentReplyList(int page_index, int page_size, String receiver_id,
                                    boolean isSetReadTime,String appVersion) {
        String url = String.format("%s/review/search", "http://gallery-api.example/v1.2.4");
        // Page index and size are sent as quoted strings, while is_set_read_time is written as a
        // bare JSON boolean by %b. verify_status is always "1", and receiver_id and app_version
        // are inserted as given.
        JsonRequest<CommentResponse> request = new JsonRequest<>(Request.Method.POST,
                url, CommentResponse.class,
                String.format("{\"page_index\":\"%s\",\"page_size\":\"%s\"," +
                                "\"receiver_id\":\"%s\", \"verify_status\":\"1\",\"is_set_read_time\":%b," +
                                "\"app_version\":\"%s\"}",
                        String.valueOf(page_index), String.valueOf(page_size),
                        receiver_id,isSetReadTime,appVersion),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With a null listener, both failures and responses are silently dropped.
                        if(listener!=null){
                            listener.onApiFailed();
                        }
                    }
                },
                new Response.Listener<CommentResponse>() {
                    @Override
                    public void onResponse(CommentResponse response) {
                      if(listener!=null){
                          listener.onApiSuccess(response);
                      }
                    }
                });
        JiaApplication.getInstance().addToRequestQueue(request, true);

    }
}
