/*
 * Sends the diary list screen's network requests through the shared request queue: voting for an
 * entry, cancelling that vote, and fetching the whole diary. Each request body is a JSON string
 * built with String.format, and string values pass through fastjson so they come out quoted and
 * escaped. Only the diary fetch reports back: it parses the response into a Diary and calls the
 * listener's success or failure method. The two vote requests leave both outcomes unhandled.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.diary.IDiaryListInteractor;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.Diary;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;

import java.math.BigDecimal;

public class DiaryListInteractor extends AbsDiaryInteractor implements IDiaryListInteractor {

    private OnUpdateDiaryListListener listener;

    /**
     * The same listener is stored here and in the base class's field, so callbacks raised by
     * AbsDiaryInteractor reach the same object.
     */
    public DiaryListInteractor(OnUpdateDiaryListListener listener) {
        this.listener = listener;
        super.listener = listener;
    }

    @Override
    public void likeDiary(int id, String userId, int likeEntityType) {
        String url = String.format("%s/vote/add", "http://gallery-api.example/v1.2.4");
        // userId goes through toJSONString, so a string comes out quoted and escaped and null
        // becomes the literal null. The two ints are written with %d.
        String param = String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":%s}", likeEntityType, id, JSON.toJSONString(userId));
        JsonRequest<CollectModel> request = new JsonRequest<>(Request.Method.POST, url, CollectModel
                .class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<CollectModel>() {

            @Override
            public void onResponse(CollectModel collectModel) {

            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void unLikeDiary(int id, String userId, int likeEntityType) {
        String url = String.format("%s/vote/cancel", "http://gallery-api.example/v1.2.4");
        // Same body as likeDiary, sent to the cancel path instead of the add path.
        String param = String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":%s}", likeEntityType, id, JSON.toJSONString(userId));
        JsonRequest<CollectModel> request = new JsonRequest<>(Request.Method.POST, url, CollectModel
                .class, param, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<CollectModel>() {

            @Override
            public void onResponse(CollectModel collectModel) {

            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getDiaryList(String diaryId, String userId, String deviceId, String
            appVersion, int sourceFrom) {
        final String url = String.format("%s/hybrid/diary/new/find", "http://gallery-api.example/v1.2.4");
        // diary_id is written as a JSON number when the id parses as one, and otherwise as a
        // quoted string.
        String params = String.format("{\"diary_id\":%s, \"user_id\":%s, " +
                        "\"device_id\":%s, \"app_version\":%s,\"source_from\":%d}",
                jsonNumber(diaryId), JSON.toJSONString(userId), JSON.toJSONString(deviceId),
                JSON.toJSONString(appVersion), sourceFrom);
        ParseableJsonRequest<Diary> request = new ParseableJsonRequest<>
                (Request.Method.POST, url, params, new Parser<Diary>() {
                    @Override
                    public Diary parse(byte[] data) throws JSONException {
                        // fastjson maps the raw response bytes onto Diary. A JSONException thrown
                        // here is passed on to the request, not caught.
                        return JSON.parseObject(data, Diary.class);
                    }
                }, new ResponseListener<>(url, new OnApiListener<Diary>
                () {

                    @Override
                    public void onApiSuccess(String url, Diary response) {
                        Log.d(url + response);
                        // Receives the parsed diary, which may be null; the presenter checks for
                        // that.
                        listener.onGetDiaryListSuccess(response);
                    }

                    @Override
                    public void onApiFailure(String url, int errorId, Exception
                            exception) {
                        Log.d(url + errorId);
                        listener.onGetDiaryListFailure();
                    }
                }));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Turns an id string into JSON text. " 42 " is trimmed, parses to 42 and is written unquoted.
     * "abc" fails BigDecimal parsing and is written as a quoted JSON string. null skips parsing
     * and becomes the literal null.
     */
    private static String jsonNumber(String value) {
        if (value != null) {
            try {
                return new BigDecimal(value.trim()).toString();
            } catch (NumberFormatException e) {
                // not a number, written as a JSON string below
            }
        }
        return JSON.toJSONString(value);
    }
}
