/*
 * Turns push payloads and in-app URLs into activity launches. processPushMsg reads the target_page
 * URL from a JSON payload and routes it either through RedirectActivity, when the application
 * reports itself open, or through LoadingPageActivity with the whole payload. RedirectActivity
 * then calls getPushIntent to map the URL's host to a concrete screen intent, and calls
 * no_need_login to decide whether the user must sign in first. process does the same redirect for
 * a URL raised inside the app, without forcing a new task.
 */
package com.evvalio.jiagallery.jiapush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.LoadingPageActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryContainerActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.mine.bedesigner.BecomeDesignerActivity;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderDetailActivity;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.FundGuaranteeActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.reservation.SupervisionActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessPushUtils {


    /**
     * 处理Push消息
     *
     * @param context
     * @param customContentString 消息内容
     */
    public static final boolean processPushMsg(Context context, String content, String title, String customContentString) {
        // Returns true only when a launch intent was started; a null or empty payload, malformed
        // JSON or JSON without target_page gives false.
        boolean flag = false;
        if (customContentString != null && customContentString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(customContentString);
                String processUrl = jsonObject.getString("target_page");
                Log.i("Url", "processUrl=" + processUrl);
                if (processUrl != null) {
                    JiaApplication app = JiaApplication.getInstance();

                    Intent intent;
                    // An open app redirects directly; otherwise the loading page is launched with
                    // the raw JSON payload under the push_url extra.
                    if (app != null && app.getApplicationOpenStatus()) {
                        intent = RedirectActivity.getStartIntent(context, processUrl, true);
                    } else {
                        intent = new Intent(context, LoadingPageActivity.class);
                        intent.putExtra("push_url", customContentString);
                    }
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        (app != null ? app : context).startActivity(intent);
                        flag = true;
                    }


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


    /**
     * Unlike a push, the redirect is launched from the caller's context without the new-task flag.
     */
    public static void process(Context context, String url) {
        Intent i = RedirectActivity.getStartIntent(context, url, false);
        context.startActivity(i);
    }

    /**
     * Selects a screen from the URI host and parses ids from the path; an unknown host leaves the
     * result null. Hosts that set action instead get an implicit intent built at the end.
     */
    protected static final Intent getPushIntent(String url, Context context) {
        Intent i = null;

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        String action = null;

        Log.d("pushMessage", "host:" + host + ">>>>path:" + path);
        if ("design_case_detail".equals(host)) {

            String designerId = uri.getQueryParameter("designerId");
            // The remainder after /design-case/ is passed as the title, e.g. /design-case/abc
            // gives abc.
            String title = path.substring("/design-case/".length());
            i = DesignCaseDetailActivity.getStarIntent(context, title, designerId);

        } else if ("user_center".equals(host)) {
            action = "com.evvalio.jiagallery.action.MINE";

        } else if ("designer_detail".equals(host)) {
            // Path /designer/42 yields designer id 42; the rest of the path must be a plain
            // integer.
            i = DesignerActivity.getStartIntent(context, Integer.valueOf(path.substring("/designer/".length())));

        } else if ("event_nvshen".equals(host)
                || "my_house_type_detail".equals(host)
                || "questionnaire_detail".equals(host)) {
            i = new Intent();
            i.setClass(context, HybridActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The web page keeps this host's path and appends the raw encoded query when present.
            i.putExtra("url", "http://mobile-web.example/v1.2.4" + path + (query == null ? "" : "?" + query));

        } else if ("topic_detail".equals(host)) {
            // Topic and article details share one screen, told apart by the last argument: 1 for
            // /exp/topic/<id>, 2 for /exp/article/<id>.
            i = StrategyDetailActivity.getStartIntent(context, Integer.valueOf(uri.getPath().substring("/exp/topic/".length())), 1);

        } else if ("article_detail".equals(host)) {
            i = StrategyDetailActivity.getStartIntent(context, Integer.valueOf(uri.getPath().substring("/exp/article/".length())), 2);

        } else if ("hybrid_bid".equals(host)) {
            action = "com.evvalio.jiagallery.action.ACTION_MY_HOUSE_TYPE";

        } else if ("diary_detail".equals(host)) {
            // Every slash is removed, so path /123 gives id string 123.
            i = DiaryListActivity.getStartIntent(context, path.replace("/", ""));
        } else if ("message_center".equals(host)) {
            action = "com.evvalio.jiagallery.action.MESSAGECENTER";
        } else if ("comment_list".equals(host)) {
            action = "com.evvalio.jiagallery.action.COMMENT_LIST";
        } else if ("comment".equals(host)) {
            action = "com.evvalio.jiagallery.action.COMMENTS";
        } else if ("user_diary".equals(host)) {
            i = MyDiaryActivity.getIntent(context);
        } else if ("user_diary_detail".equals(host)) {
            // Drops the leading slash: /15 gives 15.
            i = NewestDiaryListActivity.getNewestDiaryListIntent(context, Integer.parseInt(path.substring(1)));
        } else if ("to_be_designer".equals(host)) {
            i = BecomeDesignerActivity.getStartIntent(context);
        } else if ("inspiration_detail".equals(host)) {
            // Integer.decode also accepts hex and octal forms, so /detail/0x10 gives 16, the same
            // as /detail/16.
            i = InspirationEditActivity.getStartIntent(context, Integer.decode(path.substring("/detail/".length())));
        } else if ("designer_bid".equals(host)) {
            // A path selects one order's detail, passing the part after /detail/; with no path the
            // order list opens.
            if (!TextUtils.isEmpty(path)) {
                i = new Intent(context, DesignerOrderDetailActivity.class);
                i.putExtra("path", path.substring("/detail/".length()));
            } else {
                i = DesignerOrderActivity.getStartIntent(context);
            }

        } else if ("banner_view".equals(host)) {
            String linkPath = null;
            try {
                // getQueryParameter already decodes once, so this second decode expects a data
                // value that was encoded twice.
                linkPath = URLDecoder.decode(uri.getQueryParameter("data"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i = OutLinkActivity.getStartOutLinkIntent(context, linkPath);
        } else if ("keep_diary".equals(host)) {
            i = WriteDiaryContainerActivity.getStartIntent(context);
        } else if ("home_tab".equals(host)) {
            i = new Intent(context, HomeActivity.class);
            // Path /2 becomes the data string returnTab(2).
            i.putExtra("data", String.format("returnTab(%1$s)", uri.getPath().substring(1)));
        } else if ("do_reservation".equals(host)) {
            i = ReservationFillInActivity.getStartIntent(context);
            // Each of these entry screens is tagged with its own source_from_type code: 1, 11, 16
            // or 18.
            i.putExtra("source_from_type", 1);
        } else if ("do_quote".equals(host)) {
            i = QuoteActivity.getStartIntent(context);
            i.putExtra("source_from_type", 11);
        } else if ("do_supervisor".equals(host)) {
            i = SupervisionActivity.getStartPageIntent(context);
            i.putExtra("source_from_type", 16);
        } else if ("do_fundsafe".equals(host)) {
            i = FundGuaranteeActivity.getStartIntent(context);
            i.putExtra("source_from_type", 18);
        } else if ("grab_campaign".equals(host)) {
            i = SnatchBidCenterActivity.getStartIntent(context);
        }

        // Action-based hosts get a fresh implicit intent whose bundle carries path plus query, the
        // raw query, a fixed return URL and, when a user is signed in, the user id.
        if (action != null) {
            i = new Intent();
            Bundle b = new Bundle();

            // E.g. path /list with query a=1 gives /list?a=1; with no query it is just /list.
            b.putString("path", path
                    + (query == null ? "" : "?" + query));

            b.putString("query",
                    query);

            b.putString("returnUrl",
                    "tukuapp://activity_finish");
            JiaApplication jiaApp = JiaApplication.getInstance();
            // userId is left out entirely when no user info is loaded.
            if (jiaApp != null && jiaApp.getUserInfo() != null) {
                b.putString("userId",
                        jiaApp.getUserInfo().user_id);
            }

            i.putExtras(b);
            i.setAction(action);
        }
        return i;
    }

    /**
     * Lists the hosts that open without a signed-in user; any other host, including user_diary,
     * designer_bid and keep_diary, makes RedirectActivity show login first.
     */
    protected static boolean no_need_login(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        return "diary_detail".equals(host)
                || "design_case_detail".equals(host)
                || "event_nvshen".equals(host)
                || "user_center".equals(host)
                || "designer_detail".equals(host)
                || "topic_detail".equals(host)
                || "article_detail".equals(host)
                || "message_center".equals(host)
                || "comment_list".equals(host)
                || "do_reservation".equals(host)
                || "do_quote".equals(host)
                || "do_fundsafe".equals(host)
                || "do_supervisor".equals(host)
                || "home_tab".equals(host)
                || "banner_view".equals(host)
                || "user_diary_detail".equals(host)
                || "hybrid_bid".equals(host)
                ;
    }
}
