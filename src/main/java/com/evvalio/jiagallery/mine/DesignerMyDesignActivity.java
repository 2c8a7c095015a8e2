/*
 * Shows the designer's participated-designs page inside the HTML container and routes the links
 * tapped in it. getUrl reads the path, userId and returnUrl intent extras into fields and loads
 * the page itself through show. After a successful login result, the user id is refreshed from the
 * app's user info and show runs again. handUri either finishes the screen or opens a decoration
 * detail screen through an intent action.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.selsavex.android.guide.Guide;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述：设计师我参与的设计
 */
@Instrumented
public class DesignerMyDesignActivity extends HtmlBaseActivity{

    /**登陆成功后跳转用**/
    private String path;
    /**
     * user_id and url are sent as the userId and returnUrl request headers each time show loads
     * the page.
     */
    private String user_id;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this, "我参与的设计");
    }

    /**
     * Only RESULT_OK reloads the page; a cancelled login leaves the page and its headers as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e("login success");
            user_id = app.getUserInfo().user_id;
            show();
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "DesignWithMePage";
    }
    /**
     * The headers are set before loading so the request carries them. The field url is the header
     * value, while the local url below is the absolute page address built from path.
     */
    private void show(){
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        String url = HtmlContanst.getAbsoluteUrl(path);
        if ((Object) this instanceof WebView ){
            WebviewInstrumentation.loadUrl((WebView) (Object) this ,url);
        }else{
            loadUrl(url);
        }
    }
    /**
     * All three fields must be filled before show runs, since show reads each of them; returning
     * null leaves the loading to show.
     */
    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", path+"==="+user_id+"=="+url);
        show();
        return null;
    }


    /**
     * Returns true when the link's host is recognized, so the caller treats the link as consumed;
     * any other host returns false.
     */
    @Override
    protected boolean handUri(String strUri) {
        Uri uri = Uri.parse(strUri);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String action = null;
        String returnUrl = null;
        boolean handle = true;//返回true
        if ("activity_finish".equals(host)) {
            finish();
        } else if ("decoration_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
            returnUrl ="tukuapp://activity_finish";
        }else{//未匹配返回false
            handle = false;
        }
        if (action!=null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            try {
                bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                bundle.putString("returnUrl", returnUrl);
                e.printStackTrace();
            }
            bundle.putString("path",path+(query == null ? "" : "?"+query));
            bundle.putString("query",query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return handle;
    }

}
