/*
 * Shows the user's design cases in a web page hosted by HtmlBaseActivity. It loads a path taken
 * from the launch intent, with userId and returnUrl set as headers. Links the page opens are
 * routed through handUri, which closes the screen or opens a case detail screen. A successful
 * result from another activity reloads the page with the user id from the app's user info.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selsavex.android.guide.Guide;
import com.maa.android.agent.instrumentation.Instrumented;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

@Instrumented
public class MyDesignCaseActivity extends HtmlBaseActivity {

    private String user_id;
    private String url;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this,"我的案例");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Log.e("login success");
            // On RESULT_OK, the user id from the app's current user info replaces the one from the
            // intent, and the page reloads.
            user_id = app.getUserInfo().user_id;
            show();
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MyDesignCasePage";
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected String getUrl() {
        // Reads the extras and loads the page itself through show(), then returns null instead of
        // a URL.
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", path + "===" + user_id+"=="+url);
        show();
        return null;
    }

    @Override
    protected boolean handUri(String url) {
        boolean isMatch=false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // These locals shadow the url and path fields, so the values show() uses are left
        // untouched.
        String path = uri.getPath();
        if("activity_finish".equals(host)){
            isMatch=true;
            finish();
        }
        else if("design_case_detail".equals(host)){
            isMatch=true;
            String designerId=uri.getQueryParameter("designerId");
            // The case id is whatever follows the fixed prefix; for the path /design-case/42 it is
            // 42.
            String caseId=path.substring("/design-case/".length());
            Intent intent=  DesignCaseDetailActivity.getStarIntent(this,caseId,designerId);
            startActivity(intent);
        }
        // True means this URI was handled here; any other host returns false.
        return isMatch;
    }

}
