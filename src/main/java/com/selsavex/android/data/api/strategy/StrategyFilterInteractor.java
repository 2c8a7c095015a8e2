/*
 * Requests one page of strategies filtered by labels. The method hand-builds a JSON POST body,
 * serialises the label list with fastjson and renames its id keys. It then queues a request whose
 * Parser maps the reply to StrategyList, and the outcome goes to the caller's listener wrapped in
 * a ResponseListener.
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
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.ArrayList;

public class StrategyFilterInteractor implements IStrategyFilterInteractor {

    @Override
    public void getStrategyList(int index, int size, String deviceId, String userId, ArrayList<Label> labels,
                                OnApiListener<StrategyList> listener) {
        String url = String.format("%s/hybrid/article/search-by-type", "http://mobile-wap.example/v1.2.4");
        // Page index and size are sent as JSON strings, not numbers: index 2 and size 10 give
        // "page_index":"2","page_size":"10". The label list is inserted as the JSON text of its
        // serialised array.
        String jsonStr = String.format("{" +
                        "\"page_index\":\"%s\"," +
                        "\"page_size\":\"%s\"," +
                        "\"device_id\": %s," +
                        "\"user_id\":%s," +
                        "\"label_info_list\":%s" +
                        "}",
                index, size, quote(deviceId), quote(userId), JSON.toJSON(labels));
        // Rename the serialized label "id" keys to "label_ids"
        jsonStr = jsonStr.replaceAll("\"id\"", "\"label_ids\"");
        ParseableJsonRequest<StrategyList> request = new ParseableJsonRequest<>(Request.Method.POST, url, jsonStr,
                new Parser<StrategyList>() {
                    @Override public StrategyList parse(byte[] byteArray) throws JSONException {
                        return JSON.parseObject(byteArray, StrategyList.class);
                    }
                }, new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Turns a value into an escaped JSON string literal; a null argument becomes the string
     * "null".
     */
    private static String quote(String value) {
        return JSON.toJSONString(String.valueOf(value));
    }

}
