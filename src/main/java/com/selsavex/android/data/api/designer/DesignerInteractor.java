/*
 * Builds designer-related requests as ParseableJsonRequest objects. Each one pairs a Parser that
 * turns the raw response bytes into the result type with a ResponseListener that wraps the
 * caller's OnApiListener together with the URL. Every method takes its own listener and the class
 * has no fields, so concurrent calls report to separate receivers. Requests are queued on the
 * shared Volley queue, and the methods return immediately.
 */
package com.selsavex.android.data.api.designer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.DesignCaseList;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class DesignerInteractor implements IDesignerInteractor {

    @Override
    public void getDesigner(int userId, int designerId, String appVersion, OnApiListener<Designer> listener) {
        // The two int ids are written with %d, while appVersion is inserted into the query
        // unencoded.
        String url = String.format("%s/hybrid/designer/detail?designerId=%d&userId=%d&appVersion=%s",
                "http://wap.app.example/v1.2.4", designerId, userId, appVersion);

        ParseableJsonRequest<Designer> request = new ParseableJsonRequest<Designer>(Request.Method.GET, url, "",
                new Parser<Designer>() {
                    @Override
                    public Designer parse(byte[] data) throws JSONException {
                        // fastjson maps the raw response bytes directly onto Designer fields.
                        return JSON.parseObject(data, Designer.class);
                    }
                }, new ResponseListener<Designer>(url, listener));
        NetworkManager.getRequestQueue().add(request);

    }

    @Override
    public void getDesignCaseOfDesigner(int designerId, int pageIndex, int pageSize, OnApiListener<DesignCaseList> listener) {
        // Paging values are quoted as strings, while status is the bare number 1 and out_of_stock
        // is the string "1"; designer 5, page 0, size 10 gives
        // {"designer_id":"5","page_index":"0","status":1,"out_of_stock":"1","page_size":"10"}.
        String param =
                String.format("{\"designer_id\":\"%s\",\"page_index\":\"%s\",\"status\":1,\"out_of_stock\":\"1\",\"page_size\":\"%s\"}", designerId, pageIndex, pageSize);
        // This search goes to a different host and path prefix from the other calls in this class.
        String url = String.format("%s/anli/search", "http://api.app.example/anli/v1.2.4");
        ParseableJsonRequest<DesignCaseList> request = new ParseableJsonRequest<DesignCaseList>(Request.Method.POST, url, param,
                new Parser<DesignCaseList>() {
                    @Override
                    public DesignCaseList parse(byte[] data) throws JSONException {
                        DesignCaseList designCaseList = JSON.parseObject(data, DesignCaseList.class);
                        return designCaseList;
                    }
                }, new ResponseListener<DesignCaseList>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void attention(int userId, int designerId, boolean isAttention, OnApiListener<Boolean> listener) {
        String url = String.format("%s/follow/map?userid=%d&targetid=%d",
                "http://api.app.example/yonghu/v1.2.4", userId, designerId);
        String body = "";
        int method;
        // When isAttention is false the call sends a GET, and when it is true it sends a PUT, both
        // to the same follow URL with an empty body.
        if (!isAttention) {
            method = Request.Method.GET;
        } else {
            method = Request.Method.PUT;
        }
        ParseableJsonRequest<Boolean> parseableJsonRequest = new ParseableJsonRequest<Boolean>(method, url, body,
                new Parser<Boolean>() {
                    @Override
                    public Boolean parse(byte[] data) throws JSONException {
                        // The result is a substring test on the raw text decoded with the platform
                        // default charset: any body containing "success" yields true, and anything
                        // else yields false.
                        return new String(data).contains("success");
                    }
                }, new ResponseListener<Boolean>(url, listener));
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }

    @Override
    public void getInsPiration(int designerId, int insPirationPageSize, int insPirationPageIndex, OnApiListener<InspirationDataList> listener, int userId) {
        String url = String.format("%s/hybrid/inspiration/designer/search",
                "http://wap.app.example/v1.2.4");
        // The fields are unquoted numbers, with designerId filling user_id and the userId argument
        // filling visit_user_id; designer 7, user 3, page 1, size 20 gives {"user_id":
        // 7,"page_index":1,"page_size":20,"visit_user_id": 3}.
        String body = String.format("{\"user_id\": %d,\"page_index\":%d,\"page_size\":%d,\"visit_user_id\": %d}", designerId, insPirationPageIndex, insPirationPageSize, userId);
        ParseableJsonRequest<InspirationDataList> jsonRequest = new ParseableJsonRequest<InspirationDataList>(Request.Method.POST, url, body,
                new Parser<InspirationDataList>() {
                    @Override
                    public InspirationDataList parse(byte[] data) throws JSONException {
                        return JSON.parseObject(data,InspirationDataList.class);
                    }
                }, new ResponseListener<InspirationDataList>(url,listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
