/*
 * Shows the system-message web page and turns links tapped in it into native screens. getUrl reads
 * "path", "userId" and "returnUrl" from the launching intent, then show sets two headers and loads
 * the page itself, and getUrl returns null. handUri matches the link host against a fixed set of
 * names, and most branches start their target screen directly. Only hybrid_bid goes through the
 * shared action-and-bundle block at the end. Screens here are started without a result, so the
 * page does not reload when the user comes back.
 */
package com.evvalio.jiagallery.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@Instrumented
public class SysCommentsActivity extends HtmlBaseActivity {

    private String path;
    private String user_id;
    private String url;

    @NonNull
    @Override
    public String getPageId() {
        return "SystemMessagePage";
    }

    @Override
    protected boolean handUri(String uri) {
        Uri data = Uri.parse(uri);
        String hosts = data.getHost();
        String data_path = data.getPath();
        String query = data.getEncodedQuery();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String action = null;
        String newUrl = null;
        boolean handle = true;

        if ("activity_finish".equals(hosts)) {
            finish();
        } else if ("design_case_detail".equals(hosts)) {
            String designerId = data.getQueryParameter("designerId");
            // The text after the "/design-case/" prefix is the case id, such as "88" from
            // "/design-case/88". A path shorter than the prefix makes substring throw.
            String tempDesignCaseId = data_path.substring("/design-case/".length());
            intent = DesignCaseDetailActivity.getStarIntent(this, tempDesignCaseId, designerId);
            startActivity(intent);
        } else if ("create_bid".equals(hosts)) {
            // handled without any action
        } else if ("my_house_type_detail".equals(hosts)) {
            Intent i = new Intent();
            i.setClass(this, HybridActivity.class);
            // The web path and query are added to a fixed base address and opened in
            // HybridActivity through its "url" extra. A null query adds no "?".
            String full_url = "http://wap.gallery.example/v1.2.4" + data_path + (query == null ? "" : ("?" + query));
            i.putExtra("url", full_url);
            startActivity(i);
        } else if ("hybrid_bid".equals(hosts)) {
            // This is the only branch that sets action, so only it builds the intent from the
            // bundle below.
            action = "com.evvalio.jiagallery.action.ACTION_MY_HOUSE_TYPE";
        } else if ("refuse_diary_info".equals(hosts) || "refuse_diary".equals(hosts)) {
            // Both refuse hosts open the same diary list.
            MyDiaryActivity.startMyDiaryActivity(SysCommentsActivity.this);
        } else if ("inspiration_detail".equals(hosts)) {
            // Integer.decode also accepts a "0x" prefix and reads a leading zero as octal, so
            // "/detail/42" gives 42 and "/detail/010" gives 8. Text that is not a number throws
            // NumberFormatException.
            int inspiration_id = Integer.decode(data_path.substring("/detail/".length()));
            startActivity(InspirationEditActivity.getStartIntent(this, inspiration_id));
        } else if ("designer_bid".equals(hosts)) {
            Intent intent2;
            // With a path, the text after "/detail/" is passed to the order-detail screen as
            // "path". With no path, the order list opens instead.
            if(!TextUtils.isEmpty(data_path)) {
                String designerId2 = data_path.substring("/detail/".length());
                intent2 = new Intent(this, DesignerOrderDetailActivity.class);
                intent2.putExtra("path", designerId2);
            } else {
                intent2 = DesignerOrderActivity.getStartIntent(this);
            }
            startActivity(intent2);
        } else if ("article_detail".equals(hosts)){
            int topicId = Integer.valueOf(uri.substring("tukuapp://article_detail/exp/article/".length()));
            startActivity(StrategyDetailActivity.getStartIntent(this, topicId, 2));
        } else if ("grab_campaign".equals(hosts)) {
            startActivity(SnatchBidCenterActivity.getStartIntent(this));
        } else {
            handle = false;
        }

        if (handle) {
            if (action != null) {
                // The user id comes from the app's current user, not from the userId field. newUrl
                // is never set in this method, so no returnUrl is added here.
                bundle.putString("userId", app.getUserInfo().user_id);
                if (newUrl != null) {
                    try {
                        bundle.putString("returnUrl", URLEncoder.encode(newUrl, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        bundle.putString("returnUrl", newUrl);
                        e.printStackTrace();
                    }
                }
                // The path and raw query are joined back together, and the query is also passed
                // alone.
                bundle.putString("path", data_path + (query == null ? "" : ("?" + query)));
                bundle.putString("query", query);
                intent.setAction(action);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        return handle;
    }

    @Override
    protected String getUrl() {
        // The userId extra is kept in a field so that show can send it as a header.
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", "SysCommentsActivity===" + path);
        show();
        return null;
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        // The header takes the field url, the return URL, before the local url hides it.
        mHandleWebView.setHeader("returnUrl", url);
        String url = HtmlContanst.getAbsoluteUrl(path);
        if ((Object) this instanceof WebView) {
            WebviewInstrumentation.loadUrl((WebView) (Object) this, url);
        } else {
            loadUrl(url);
        }
    }


}
