/*
 * Issues product-related GET requests to a fixed base address through the shared Volley queue and
 * hands parsed results to one OnApiListener. browseTrackRequest records a product page view and
 * ignores both outcomes, getProductList reports either the parsed list or a failure, and
 * checkCollectState reports only a successful result. The listener is read inside the callbacks,
 * so setListener must have supplied a listener before a list or collect-state response arrives.
 */
package com.selsavex.android.data.api.product;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.data.entity.product.ProductListResult;

public class ProductInteractor {

    /**
     * Shared by getProductList and checkCollectState; whichever listener is set when a response
     * arrives receives it, so one listener gets results of both kinds and must tell them apart by
     * type.
     */
    private  OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * 请求产品浏览跟踪
     */
    public void browseTrackRequest(int productId) {
        // The product id becomes the last path segment, e.g. productId 42 gives the base address
        // followed by /hybrid/product/page/view/42.
        String url = String.format("%s/hybrid/product/page/view/%d", "http://api.example/v1.2.4", productId);
        Request<BaseResult> baseRequest = new JsonRequest<>(Request.Method.GET,
                url,
                BaseResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do nothing
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        //do nothing
                    }
                });
        // Fire-and-forget: both callbacks are empty, so the caller never learns whether the view
        // was recorded.
        NetworkManager.getRequestQueue().add(baseRequest);

    }


    /**
     * 请求产品列表
     */
    public void getProductList(String url) {
        // The argument is a path relative to the base address, joined with one slash, e.g.
        // "products?page=2" becomes base/products?page=2; a leading slash in the argument would
        // yield a double slash.
        url = String.format("%s/%s", "http://api.example/v1.2.4", url);
        Request<ProductListResult> baseRequest = new JsonRequest<>(Request.Method.GET,
                url,
                ProductListResult.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failure carries no error details; the VolleyError is not passed on.
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<ProductListResult>() {
                    @Override
                    public void onResponse(ProductListResult response) {
                        listener.onApiSuccess(response);
                    }
                });
        NetworkManager.getRequestQueue().add(baseRequest);

    }

    /**
     * 请求收藏的状态
     */
    public void checkCollectState(String userId, int productId) {
        // For productId 7 and userId "u1" this yields
        // base/hybrid/product/verify/collected/7?ownerId=u1; userId is inserted without URL
        // encoding.
        String url = String.format("%s/hybrid/product/verify/collected/%d?ownerId=%s", "http://api.example/v1.2.4", productId, userId);
        Request<CollectResult> baseRequest = new JsonRequest<>(Request.Method.GET,
                url,
                CollectResult.class,
                "",
                new Response.ErrorListener() {
                    // A network error gives no callback, so a caller waiting on the collect state
                    // hears nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //do nothing
                    }
                },
                new Response.Listener<CollectResult>() {
                    @Override
                    public void onResponse(CollectResult response) {
                        listener.onApiSuccess(response);
                    }
                });
        NetworkManager.getRequestQueue().add(baseRequest);
    }

}
