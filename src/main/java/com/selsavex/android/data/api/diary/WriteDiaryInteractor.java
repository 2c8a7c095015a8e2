/*
 * Writes diary entries and reads the decoration level for a user. Create and modify put their
 * fields in a map, serialize it with fastjson, POST it, and return the raw response text. The
 * level request parses a DecorateLevelResponse and counts it as success only when its status says
 * so. Unlike the other interactors, each call takes its own OnApiListener, so there is no shared
 * listener state between calls.
 */
package com.selsavex.android.data.api.diary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WriteDiaryInteractor implements IWriteDiaryInteractor {

    @Override
    public void diaryInfoCreate(
            final String userId,
            final int diaryId,
            final String content,
            final ArrayList<Picture> images,
            final int level,
            final boolean isGraduationPhoto,
            final OnApiListener<String> listener) {
        final String url = "http://wap.diary.example/v1.2.4" + "/user/diary/info/add";
        // The bare braces below form an ordinary statement block that only groups the puts; they
        // are not an initializer.
        Map<String, Object> params = new HashMap<>();
        {
            params.put("user_id", userId);
            params.put("user_diary_id", diaryId);
            params.put("diary_content", content);
            params.put("image_detail_list", images);
            params.put("level", level);
            // The flag is sent as the integer 1 or 0, not as a JSON boolean.
            params.put("is_graduation_photo", isGraduationPhoto ? 1 : 0);
        }
        String paramStr = JSON.toJSONString(params);
        ParseableJsonRequest<String> request = new ParseableJsonRequest<String>(
                Request.Method.POST, url, paramStr,
                new Parser<String>() {
                    @Override
                    public String parse(byte[] rsp) throws JSONException {
                        String result = new String(rsp);
                        return result;
                    }
                },
                new ResponseListener<String>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }


    @Override
    public void diaryInfoModify(
            final String userId, final int diaryId, final int id, final String content,
            final ArrayList<Picture> images, final int level, final boolean isGraduationPhoto, final OnApiListener<String> callback) {

        String url = "http://wap.diary.example/v1.2.4" + "/user/diary/info/update";

        Map<String, Object> params = new HashMap<>();
        {
            params.put("user_id", userId);
            params.put("user_diary_id", diaryId);
            // This extra id field names the entry to update. It and the endpoint are the only
            // differences from diaryInfoCreate's request.
            params.put("id", id);
            params.put("diary_content", content);
            params.put("image_detail_list", images);
            params.put("level", level);
            params.put("is_graduation_photo", isGraduationPhoto ? 1 : 0);
        }
        String paramStr = JSON.toJSONString(params);
        ParseableJsonRequest<String> request = new ParseableJsonRequest<String>(
                Request.Method.POST, url, paramStr,
                new Parser<String>() {
                    @Override
                    public String parse(byte[] rsp) throws JSONException {
                        return new String(rsp);
                    }
                },
                new ResponseListener<String>(url, callback));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void diaryInfoLevelRequest(final String userId, final OnApiListener<DecorateLevelResponse> listener) {
        final String url = String.format("%s/user/diary/info/level?userId=%s", "http://wap.diary.example/v1.2.4", userId);

        JsonRequest<DecorateLevelResponse> jsonRequestObj = new JsonRequest<>(
                Request.Method.GET, url, DecorateLevelResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        NetworkResponse response = volleyError.networkResponse;
                        // When the error has no networkResponse, meaning no reply was received, -1
                        // is reported instead of an HTTP status code.
                        listener.onApiFailure(url, response == null ? -1 : response.statusCode, volleyError);
                    }
                },
                new Response.Listener<DecorateLevelResponse>() {
                    @Override
                    public void onResponse(DecorateLevelResponse decorateLevelResponse) {
                        // The literal is on the left, so a null status counts as failure instead
                        // of throwing. A parsed reply whose status is anything other than exactly
                        // "success", for example "fail", is reported as onApiFailure(url, -1,
                        // null). The listener must therefore handle a null error.
                        if (decorateLevelResponse != null && "success".equals(decorateLevelResponse.status)) {
                            listener.onApiSuccess(url, decorateLevelResponse);
                        } else {
                            listener.onApiFailure(url, -1, null);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(jsonRequestObj);
    }
}
