/*
 * Turns a URL string from the page into an Operator. An http or https URL with a host becomes an
 * HTTPOperator. A URL with the hybrid scheme, a host from HOST_TAGS and an empty or listed path is
 * dispatched to a specific operator by the letters of its host and path; anything else yields
 * null. Each parser call overwrites the uri field that getUri returns. A share URL without a path
 * shows SharePopupWindow and returns null, and the user's pick comes back through onShare, which
 * builds and runs the share operator itself.
 */
package com.selsavex.android.hybrid.core.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.IParser;
import com.selsavex.android.hybrid.core.Operator;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.component.attributes.AbsAttributeOperator;
import com.selsavex.android.hybrid.core.component.attributes.AllAttributeOperator;
import com.selsavex.android.hybrid.core.component.attributes.SingleAttributeOperator;
import com.selsavex.android.hybrid.core.component.auth.WeChatAuthOperator;
import com.selsavex.android.hybrid.core.component.auth.WeChatBizProfileOperator;
import com.selsavex.android.hybrid.core.component.browser.BrowserOperator;
import com.selsavex.android.hybrid.core.component.copy.CopyOperator;
import com.selsavex.android.hybrid.core.component.page.AbstractOpenOperator;
import com.selsavex.android.hybrid.core.component.page.CloseOperator;
import com.selsavex.android.hybrid.core.component.page.NativeOpenOperator;
import com.selsavex.android.hybrid.core.component.page.RedirectOperator;
import com.selsavex.android.hybrid.core.component.page.WebViewOpenOperator;
import com.selsavex.android.hybrid.core.component.share.QQZoneShareOperator;
import com.selsavex.android.hybrid.core.component.share.ShareOperator;
import com.selsavex.android.hybrid.core.component.share.SharePopupWindow;
import com.selsavex.android.hybrid.core.component.share.SinaWBShareOperator;
import com.selsavex.android.hybrid.core.component.share.WeChatShareOperator;
import com.selsavex.android.hybrid.core.component.tracker.DefaultTrackerOperator;
import com.selsavex.android.track.JiaTrack;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

public class ProtocolParser implements IParser, SharePopupWindow.OnShareListener {
    /**
     * scheme 表
     */
    private static Set<String> SCHEME_TAGS = new HashSet<String>();

    /**
     * Host 表
     */
    private static Set<String> HOST_TAGS = new HashSet<String>();

    /**
     * Path 表
     */
    private static Set<String> PATH_TAGS = new HashSet<String>();

    /**
     * Params name
     */
    private static final String PARAM_KEY = "params";

    static {
        // Schemes accepted by isIllegalHTTP. Lookups lowercase the scheme first, so entries here
        // must stay lowercase.
        SCHEME_TAGS.add("http");
        SCHEME_TAGS.add("https");

        // Hosts accepted for the hybrid scheme. parserHybrid tells them apart by their first
        // letter, plus the second letter for a and c. A new host whose letters match an existing
        // branch would be routed by that branch, or to no operator.
        HOST_TAGS.add("open");
        HOST_TAGS.add("close");
        HOST_TAGS.add("redirect");
        HOST_TAGS.add("share");
        HOST_TAGS.add("auth");
        HOST_TAGS.add("browser");
        HOST_TAGS.add("tracker");
        HOST_TAGS.add("attributes");
        HOST_TAGS.add("copy");
        HOST_TAGS.add("wechat");

        // Paths accepted for hybrid URLs, matched exactly after lowercasing and including the
        // leading slash. A hybrid URL whose non-empty path is not listed here is rejected.
        PATH_TAGS.add("/webview");
        PATH_TAGS.add("/native");
        PATH_TAGS.add("/wechatfriends");
        PATH_TAGS.add("/wechatcircle");
        PATH_TAGS.add("/sinawb");
        PATH_TAGS.add("/qqzone");
        PATH_TAGS.add("/wechat");
        PATH_TAGS.add("/read_article");
        PATH_TAGS.add("/read_topic");
        PATH_TAGS.add("/create_bid");
        PATH_TAGS.add("/tracker");
        PATH_TAGS.add("/favorite");
        PATH_TAGS.add("/read_case");
        PATH_TAGS.add("/read_article");
        PATH_TAGS.add("/share");
        PATH_TAGS.add("/favorite_experience");
        PATH_TAGS.add("/favorite_topic");
        PATH_TAGS.add("/favorite_case");
        PATH_TAGS.add("/all");
        PATH_TAGS.add("/single");
        PATH_TAGS.add("/jumptobizprofile");
    }

    private HybridActivity activity;
    /**
     * Last URI handed to parser, kept for getUri. It is overwritten on every call, even when the
     * URL is rejected.
     */
    private Uri uri;
    private JiaTrack track;

    public ProtocolParser(HybridActivity activity) {
        this.activity = activity;
        // One tracker instance, built from the application context, is shared by every tracker
        // operator this parser creates.
        track = JiaTrack.create(activity.getApplicationContext());
    }

    @Override
    public Operator parser(String url) {
        Operator operator = null;
        uri = Uri.parse(url);
        // The isIllegal checks return true for rejected URIs, hence the negation. A URL that
        // passes the HTTP check goes straight to HTTPOperator without any hybrid handling.
        if (!isIllegalHTTP(uri)) {
            Log.v(url + " 合法");
            operator = new HTTPOperator(uri, activity);
         } else if (!isIllegalHybrid(uri)) {
            try {
                Log.v(url + " 合法");
                // Any exception from an operator constructor, such as a JSONException for a
                // missing required parameter, is logged and turns into a null result instead of
                // reaching the caller.
                operator = parserHybrid(uri, url);
            } catch (Exception e) {
                Log.w("无法解析->" + url);
                Log.w(e);
                operator = null;
            }
        } else {
            Log.w(url + " 非法");

        }
        return operator;
    }

    @Override
    public Uri getUri() {
        // Returns the URI from the most recent parser call, or null before the first call.
        return uri;
    }

    /**
     * 解析 hybrid 协议
     * @param uri
     * @param url
     * @return
     * @throws JSONException
     */
    private Operator parserHybrid(Uri uri, String url) throws JSONException {
        Operator operator = null;
        String host = uri.getHost();
        Log.v("host = " + host);
        if(!Util.isNullOrEmpty(host)){
            // Only the leading letters are checked, because isIllegalHybrid has already limited
            // the host to HOST_TAGS. For example, auth and attributes share a and are split by u
            // and t at index 1; close and copy are split by l and o. An empty host leaves operator
            // null.
            switch (host.toLowerCase().charAt(0)) {
                case 'o':
                    operator = parserOpen(uri, url);
                    break;
                case 'r':
                    operator = new RedirectOperator(uri, activity);
                    break;
                case 's':
                    operator = parserShare(uri);
                    break;
                case 'a':
                    switch(host.toLowerCase().charAt(1)) {
                        case 'u' :
                            operator = parserAuth(uri);
                            break;
                        case 't':
                            operator = parserAttributes(uri);
                            break;
                        default:
                            break;
                    }
                    break;
                case 'b':
                    operator = new BrowserOperator(uri, activity);
                    break;
                case 't':
                    // The tracker path is not examined, so /read_article, /favorite and every
                    // other tracker path all produce a DefaultTrackerOperator.
                    operator = parseTracker(uri, url);
                    break;
                case 'c':
                    switch(host.toLowerCase().charAt(1)) {
                        case 'l' :
                            operator = new CloseOperator(uri, activity);
                            break;
                        case 'o':
                            operator = new CopyOperator(uri, activity);
                            break;
                        default:
                            break;
                    }
                    break;
                case 'w':
                    // The only host starting with w is wechat, which always builds the
                    // business-profile operator regardless of path.
                    operator=parseBizProfile(uri, activity);
                    break;
                default:
                    break;
            }
        }
        return operator;
    }

    private Operator parseBizProfile(Uri uri, HybridActivity activity){
        return new WeChatBizProfileOperator(uri, activity);
    }
    private Operator parseTracker(Uri uri, String url) throws JSONException {
        return new DefaultTrackerOperator(uri, activity, track);
    }

    private Operator parserOpen(Uri uri, String url) throws JSONException {
        AbstractOpenOperator operator = null;
        String path = uri.getPath();
        Log.v("path = " + path);
        if(!Util.isNullOrEmpty(path)) {
            // Paths start with a slash, so index 1 is the first letter of the segment: /native
            // gives n and /webview gives w. An empty path or any other letter returns null.
            switch (path.toLowerCase().charAt(1)) {
                case 'n':
                    operator = new NativeOpenOperator(activity, uri);
                    break;
                case 'w':
                    operator = new WebViewOpenOperator(activity, uri);
                    break;
                default:
                    break;
            }
        }
        return operator;
    }


    private Operator parserShare(Uri uri) throws JSONException {
        ShareOperator operator = null;
        String path = uri.getPath();
        // With no path, the user chooses a target in a popup. This branch returns null, and the
        // choice arrives later through onShare.
        if (Util.isNullOrEmpty(path)) {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, uri, this);
            activity.showPopWindow(sharePopupWindow);
        } else {
            switch (path.toLowerCase().charAt(1)) {
                case 'w':
                    // Index 7 is the first letter after /wechat, so /wechatfriends gives f and
                    // /wechatcircle gives c.
                    switch(path.toLowerCase().charAt(7)) {
                        case 'f':
                            operator = new WeChatShareOperator(uri, activity, WeChatShareOperator.TYPE_WECHAT_FRIENDS);
                            break;
                        case 'c':
                            operator = new WeChatShareOperator(uri, activity, WeChatShareOperator.TYPE_WECHAT_CIRCLE);
                            break;
                    }
                    break;
                case 's':
                    // s and q select the operators for /sinawb and /qqzone.
                    operator = new SinaWBShareOperator(uri, activity);
                    break;
                case 'q':
                    operator = new QQZoneShareOperator(uri, activity);
                    break;
                default:
                    break;
            }
        }
        return operator;
    }

    private Operator parserAuth(Uri uri) throws JSONException {
        WeChatAuthOperator operator = null;
        String path = uri.getPath();
        // Only a path whose first letter is w, such as /wechat, yields an auth operator; anything
        // else returns null.
        if (!Util.isNullOrEmpty(path)) {
            switch (path.toLowerCase().charAt(1)) {
                case 'w' :
                    operator = new WeChatAuthOperator(uri, activity);
                    break;
                default:
                    break;
            }
        }
        return operator;
    }

    /**
     * Returns true only when the URI fails both the HTTP and the hybrid checks, and logs the
     * verdict at error level every time.
     */
    public boolean isIllegal(Uri uri) {
        boolean result = isIllegalHTTP(uri) && isIllegalHybrid(uri);
        Log.e(uri + (result ? " 非法" : " 合法"));
        return result;
    }

    public boolean isIllegalHybrid(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        uri.getQueryParameter(PARAM_KEY);

        if (Util.isNullOrEmpty(scheme)) {
            return true;
        }
        // The scheme is lowercased before comparison, so SCHEME_VALUE has to be lowercase for any
        // URI to pass.
        if (!(scheme.toLowerCase().equals(HybridActivity.SCHEME_VALUE))) {
            return true;
        }

        // The host is required and must be one of HOST_TAGS after lowercasing.
        if (Util.isNullOrEmpty(host) || !HOST_TAGS.contains(host.toLowerCase())) {
            return true;
        }

        // An empty or missing path passes, which is what lets a bare share URL reach the popup. A
        // non-empty path must appear in PATH_TAGS exactly after lowercasing.
        if( !Util.isNullOrEmpty(path) && !(PATH_TAGS.contains(path.toLowerCase()))) {
            return true;
        }

        return false;
    }

    /**
     * Accepts any http or https URI with a non-empty host. Path and query are not checked.
     */
    public boolean isIllegalHTTP(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (Util.isNullOrEmpty(scheme)) {
            return true;
        }
        if (!SCHEME_TAGS.contains(scheme.toLowerCase())) {
            return true;
        }
        if (Util.isNullOrEmpty(host)) {
            return true;
        }
        return false;
    }

    /**
     * Called by SharePopupWindow when the user picks a target. Type codes 1 to 4 map to the same
     * operators that parserShare builds from a path. Here the operator is executed at once instead
     * of being returned to a caller.
     */
    @Override
    public void onShare(Uri uri, int type) {
        try {
            Operator operator = null;
            switch (type) {
                case SharePopupWindow.SHARE_WECHAT_FRIEND:
                    operator = new WeChatShareOperator(uri, activity, WeChatShareOperator.TYPE_WECHAT_FRIENDS);
                    break;
                case SharePopupWindow.SHARE_WECHAT_CIRCLE:
                    operator = new WeChatShareOperator(uri, activity, WeChatShareOperator.TYPE_WECHAT_CIRCLE);
                    break;
                case SharePopupWindow.SHARE_SINA_WB:
                    operator = new SinaWBShareOperator(uri, activity);
                    break;
                case SharePopupWindow.SHARE_QQZONE:
                    operator = new QQZoneShareOperator(uri, activity);
                    break;
            }
            operator.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Operator parserAttributes(Uri uri) {
        AbsAttributeOperator operator =null;
        String path = uri.getPath();
        // /single gives s and /all gives a at index 1. An empty path or any other letter returns
        // null.
        if(!TextUtils.isEmpty(path)) {
            switch (path.toLowerCase().charAt(1)) {
                case 's':
                    operator = new SingleAttributeOperator(uri, activity);
                    break;
                case 'a':
                    operator = new AllAttributeOperator(uri, activity);
                    break;
            }
        }
        return operator;
    }


}
