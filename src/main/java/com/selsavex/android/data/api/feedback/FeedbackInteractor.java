/*
 * Requests one page of feedback messages for a user. The page index, page size, user id and app
 * version are written into a JSON body and POSTed to the feedback search endpoint. The response
 * bytes are parsed into a FeedMsgList, which reaches the caller's listener through a
 * ResponseListener.
 */
package com.selsavex.android.data.api.feedback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

public class FeedbackInteractor implements IFeedbackInteractor {

    @Override
    public void getFeedbackList(int pageIndex,
                                int pageSize,
                                String userId,
                                String versionName,
                                OnApiListener<FeedMsgList> listener) {
        String url = String.format("%s%s", "http://wap.decor.example/v1.2.4", "/feedback/search");
        // Numbers go in unquoted and the id and version go inside quotes, so pageIndex 1 and
        // pageSize 20 give {"page_index":1,"page_size":20,...}.
        String json = String.format("{\"page_index\":%d," +
                        "\"page_size\":%d," +
                        "\"user_id\":\"%s\"," +
                        "\"app_version\": \"%s\"}",
                pageIndex, pageSize,
                userId, versionName);
        ParseableJsonRequest<FeedMsgList> request = new ParseableJsonRequest<>(Request.Method.POST, url, json, new Parser<FeedMsgList>() {
            @Override
            public FeedMsgList parse(byte[] data) throws JSONException {
                // fastjson maps the raw response bytes straight onto FeedMsgList.
                return JSON.parseObject(data, FeedMsgList.class);
            }
        }, new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(request);

    }
}
