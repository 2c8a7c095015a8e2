/*
 * Builds and queues network requests for a strategy's detail and for collecting or uncollecting
 * it. Each method picks an address and a body from its arguments and wraps a Parser that turns the
 * response bytes into the result type. It then adds the request to the queue from
 * NetworkManager.getRequestQueue(), with the caller's listener wrapped in a ResponseListener
 * together with the URL. String fields placed into hand-written JSON pass through quote, so they
 * become escaped JSON string literals.
 */
package com.selsavex.android.data.api.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.strategy.Collection;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

import java.io.UnsupportedEncodingException;

public class StrategyDetailInteractor implements IStrategyDetailInteractor {

    @Override
    public void getStrategyDetail(int strategyId, int type, String userId, String deviceId,
                                  OnApiListener<StrategyDetail> listener, String appVersion) {
        // The request stays null for any type other than 1 or 2; in that case nothing is queued
        // and the listener is never called.
        ParseableJsonRequest<StrategyDetail> request = null;
        if (type == 1) {
            // Type 1 is a GET with the id in the path and the user in the query; id 42 and user u1
            // give /hybrid/topic/42?userId=u1.
            String url = String.format("%s%s%s?userId=%s", "http://mobile-wap.example/v1.2.4", "/hybrid/topic/", strategyId, userId);
            request = new ParseableJsonRequest<>(Request.Method.GET, url, "", new Parser<StrategyDetail>() {
                @Override public StrategyDetail parse(byte[] byteArray) throws JSONException {
                    return JSON.parseObject(byteArray, StrategyDetail.class);
                }
            }, new ResponseListener<>(url, listener));
        } else if (type == 2) {
            String url = String.format("%s/hybrid/article/find", "http://mobile-wap.example/v1.2.4");
            // For user u1, id 42, device d and version 2.0 this yields {"user_id":
            // "u1","article_id":"42","device_id":"d",...,"app_version":"2.0"}. The int id needs no
            // quote call because it has no characters to escape. Recommendation paging is fixed at
            // index 0 and size 3.
            String jsonStr = String.format("{" +
                            "\"user_id\": %s," +
                            "\"article_id\":\"%s\"," +
                            "\"device_id\":%s," +
                            "\"recommend_index\":0," +
                            "\"recommend_size\":3," +
                            "\"app_version\":%s" +
                            "}",
                    quote(userId), strategyId, quote(deviceId), quote(appVersion));
            request = new ParseableJsonRequest<>(Request.Method.POST, url, jsonStr, new Parser<StrategyDetail>() {
                @Override public StrategyDetail parse(byte[] byteArray) throws JSONException {
                    return JSON.parseObject(byteArray, StrategyDetail.class);
                }
            }, new ResponseListener<>(url, listener));
        }

        if (request != null) {
            NetworkManager.getRequestQueue().add(request);
        }
    }

    @Override public void collectStrategy(int strategyId, int type, String userId,
                                          final OnApiListener<Collection> listener) {
        String url = String.format("%s/collect/add", "http://mobile-api.example/anli/v1.2.4");
        // Type 1 maps to entity type 3, everything else to 4
        String entityType = type == 1 ? "3" : "4";
        String jsonStr = String.format("{\"owner_id\":%s, \"entity_id\":\"%s\", \"entity_type\":\"%s\"}", quote(userId), strategyId, entityType);
        ParseableJsonRequest<Collection> request = new ParseableJsonRequest<>(Request.Method.POST, url, jsonStr, new Parser<Collection>() {
            @Override public Collection parse(byte[] byteArray) throws JSONException {
                return JSON.parseObject(byteArray, Collection.class);
            }
        }, new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override public void unCollectStrategy(int strategyId, int type, String userId, OnApiListener<String> listener) {
        // This mapping must match the one in collectStrategy, so that a delete targets the same
        // entity type that was added.
        String entityType = type == 1 ? "3" : "4";
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=%s", "http://mobile-api.example/anli/v1.2.4", userId, strategyId, entityType);
        // The body is handed back as raw text instead of being parsed as JSON.
        ParseableJsonRequest<String> request = new ParseableJsonRequest<>(Request.Method.GET, url, "", new Parser<String>() {
            @Override public String parse(byte[] byteArray) throws JSONException {
                String result = "";
                try {
                    result = new String(byteArray, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }, new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * String.valueOf turns null into the text null, so a null argument is sent as the string
     * "null" and not as JSON null; quotes and backslashes in the value are escaped.
     */
    private static String quote(String value) {
        return JSON.toJSONString(String.valueOf(value));
    }

}
