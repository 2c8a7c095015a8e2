/*
 * Shows the user's collection page inside the HTML container and turns links tapped in it into
 * native screens. getUrl reads the path, userId and returnUrl extras and loads the page through
 * show. onActivityResult refreshes the user id and reloads whenever a started screen returns.
 * handUri dispatches on the link host: some hosts open a screen directly with request code 10086,
 * and inspiration_detail builds an action intent whose extras carry the user id, an encoded return
 * link and the path with its query.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.guide.Guide;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

@Instrumented
public class NewMineCollectionActivity extends HtmlBaseActivity {


    /**登陆成功后跳转用**/
    private String path;
    private String user_id;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this, "我的收藏");

    }

    /**
     * Runs for every result without checking resultCode, so returning from any screen started with
     * request 10086 also reloads the page with the current user id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("login success");
        user_id = app.getUserInfo().user_id;
        show();
    }


    @NonNull
    @Override
    public String getPageId() {
        return "MyFavoriatePage";
    }
    /**
     * The field url is used as the returnUrl header before the local url, the absolute page
     * address built from path, is declared.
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
     * The fields are filled before show runs because show reads all three; returning null leaves
     * the loading to show.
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
     * Returns true for each recognized host and false otherwise; several branches return early,
     * and the others fall through to the shared action block.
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
        }else if("design_case_detail".equals(host)){

            // Example: path /design-case/123 gives caseId 123, with designerId taken from the
            // query.
            String caseId = path.substring("/design-case/".length() );
            String designer_id = uri.getQueryParameter("designerId");
            Intent newIntent = DesignCaseDetailActivity.getStarIntent(this ,caseId ,designer_id);
            startActivityForResult(newIntent, 10086);

        }
        else if ("inspiration_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.single_inspirition";
            returnUrl ="tukuapp://activity_finish";
        } else if ("topic_detail".equals(host)) {
            Intent newIntent = StrategyDetailActivity
                    .getStartIntent(this, Integer.valueOf(strUri.substring("tukuapp://topic_detail/exp/topic/".length())), 1);
            startActivityForResult(newIntent, 10086);
            return true;
        }else if("article_detail".equals(host)){
            // Same parsing as topics but with type 2; this branch falls through and returns true
            // because action stays null.
            Intent newIntent = StrategyDetailActivity.getStartIntent(this, Integer.valueOf(strUri.substring("tukuapp://article_detail/exp/article/".length())), 2);
            startActivityForResult(newIntent, 10086);
        }else if ("diary_detail".equals(host)){
            intent.setClass(this, DiaryListActivity.class);
            // The whole path is passed, including its leading slash.
            intent.putExtra("diary_id", path);

            startActivityForResult(intent, 10086);
            return true;
        }else if ("user_diary_detail".equals(host)){
            // Example: path /7 gives diary id 7.
            NewestDiaryListActivity.startNewestDiaryListActivityForResult(this ,Integer.valueOf( path.substring(1) )  , 10086);
            return true;
        }else if ("refuse_diary_info".equals(host)){
            MyDiaryActivity.startMyDiaryActivityForResult(this ,  10086);
            return true ;
        }else if("banner_view".equals(host)){
            String Url = null ;
            try {
                Url = URLDecoder.decode(uri.getQueryParameter("data"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            startActivity(OutLinkActivity.getStartOutLinkIntent(this ,Url ));
            return true ;
        }else if("genera_product".equals(host)){
            try {
                // Any failure while decoding or parsing is caught, and the link still counts as
                // handled; an empty payload opens nothing.
                String product_info = URLDecoder.decode(uri.getQueryParameter("data"), "UTF-8");
                if(!TextUtils.isEmpty(product_info)){
                    Product product = JSON.parseObject(product_info, Product.class);
                    ProductNavigateHelper.productNavigate(this , product , null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        else {//未匹配返回false
            handle = false;
        }
        // Only inspiration_detail sets action, so only that host builds the extras intent here.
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
            // Started for a result so that closing the screen triggers the reload in
            // onActivityResult.
            startActivityForResult(intent, 10086);
        }
        return handle;
    }
}
