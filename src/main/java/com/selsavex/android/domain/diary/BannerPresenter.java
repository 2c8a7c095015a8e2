/*
 * Loads a diary banner. getBanner builds a GET request whose response bytes are parsed with
 * fastjson into a BannerBean, then hands the request to the interactor to run. The result goes
 * through a ResponseListener to the shared apiListener. That listener forwards the bean to the
 * view only when the banner image URL, link URL and id are all non-empty. Failures are ignored, so
 * the view simply receives no banner.
 */
package com.selsavex.android.domain.diary;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.diary.BannerInteractor;
import com.selsavex.android.data.api.diary.IBannerInteractor;
import com.selsavex.android.data.entity.home.bean.BannerBean;

public class BannerPresenter implements IBannerPresenter {

    /**
     * Incomplete banners are dropped here, so setBanner receives only beans whose three fields are
     * all present.
     */
    private OnApiListener<BannerBean> apiListener = new OnApiListener<BannerBean>() {
        @Override
        public void onApiSuccess(String url, BannerBean response) {
            if (null != response && !TextUtils.isEmpty(response.getBannerUrl()) &&
                    !TextUtils.isEmpty(response.getUrl()) && !TextUtils.isEmpty(response.getId())) {
                dispatchOnApiSuccess(response);
            }
        }

        @Override
        public void onApiFailure(String url, int statusCode, Exception exception) {

        }
    };

    private IBannerView view;
    private IBannerInteractor interactor = new BannerInteractor();

    @Override
    public void setBannerView(IBannerView view) {
        this.view = view;
    }

    @Override
    public void getBanner() {
        // The endpoint path is appended to a fixed base with String.format. The request sends an
        // empty body.
        String url = String.format("%s/user/diary/banner", "http://api.example/v1.2.4");
        final ParseableJsonRequest<BannerBean> jsonRequest;
        String body = "";
        jsonRequest = new ParseableJsonRequest<>(Request.Method.GET, url, body, new Parser<BannerBean>() {
            @Override
            public BannerBean parse(byte[] responseJson) throws JSONException {
                return JSON.parseObject(responseJson, BannerBean.class);
            }
        }, new ResponseListener<>(url, apiListener));
        interactor.getBanner(jsonRequest);

    }

    private void dispatchOnApiSuccess(BannerBean bannerBean) {
        // view is null if the response arrives before setBannerView or after the view was set to
        // null.
        if (null != view) {
            view.setBanner(bannerBean);
        }
    }
}
