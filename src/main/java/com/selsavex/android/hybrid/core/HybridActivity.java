/*
 * Hosts one hybrid page. onCreate reads the URL extra, fills the web view's headers from the host
 * application's login, channel and city data, and hands the URL to a ProtocolParser whose Operator
 * carries out the action. Every link the page follows comes back through shouldOverrideUrlLoading
 * to the same parser, so operators decide navigation instead of the web view. Login changes found
 * in onActivityResult update the userId header and trigger a reload, and the back history is
 * cleared once that reload finishes. Page scripts reach the activity through the "Android"
 * JavaScript object.
 */
package com.selsavex.android.hybrid.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.ProtocolParser;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.share.core.ShareUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.segment.analytics.ObjectInfo;

import java.util.List;

@Instrumented
public class HybridActivity extends FragmentActivity implements
		HybridWebView.WebClientListener {

	private HybridWebView mHybridWebView;
	public static final String EXTRAS_BACK_KEY = "databack";
	public static final String EXTRAS_URL_KEY = "url";
	public static final String SOURCE_KEY = "source_key";
	public static final String LOCATION="location";
	private static final String USER_ID = "userId";
	public static final String APP_SCHEME_KEY = "scheme";
	public static final int REQUEST_CODE = 1;
	public static String SCHEME_VALUE;
	/**
	 * Set from activity meta-data in onCreate; HybridWebView.loadUrl compares hosts against it to
	 * choose which loads get parameters and headers. It is static, so the value from the most
	 * recently created activity applies everywhere.
	 */
	public static String HOST_VALUE;
	private static final String APP_HOST_KEY = "host";
	private static final String CHANNEL = "channel";
	private static final String ERROR_PAGE_URL = "file:///android_asset/error-page/html/network-error.html";
	private static final String TAG = "HybridActivity";
	/** login status */
	private boolean status = false;

	private IParser parser;
	private IApplication app;

	/**
	 * Name of the page's JavaScript function to call on the next RESULT_OK that carries a databack
	 * extra.
	 */
	private String stringJS;
	private String url;
	/**
	 * Set by reload and consumed in onPageFinished, so only a page loaded by reload clears the
	 * back history.
	 */
	private boolean isReload = false;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_hybrid_core_content);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mHybridWebView = (HybridWebView) findViewById(R.id.hybridWebView);
		mHybridWebView.setHandleListener(this);
		String url = getIntent().getStringExtra(EXTRAS_URL_KEY);
		// Host must be set before parser(url) below, because the first load already compares
		// against it.
		HybridActivity.SCHEME_VALUE = Util.getActivityMetaData(
		        this, APP_SCHEME_KEY);
		HybridActivity.HOST_VALUE = Util.getActivityMetaData(this,
		        APP_HOST_KEY);
		ShareUtils.shareInit(getApplicationContext());
		app = (IApplication) getApplication();
		app.addActivity(this);
		status=app.getLoginStatus();
		// Headers are set before the first load so the initial request already carries userId,
		// channel and location.
		if(status && !Util.isNullOrEmpty(app.getUserId_2())){
			mHybridWebView.setHeader(USER_ID, app.getUserId_2());
		} else{
			mHybridWebView.removeHeader(USER_ID);
		}
		mHybridWebView.setHeader(CHANNEL,app.getChannel());
		mHybridWebView.setHeader(LOCATION,app.getEncodeLocaltionCity()==null?"":app.getEncodeLocaltionCity());
		parser = new ProtocolParser(this);
		Log.v("url = " + url);
		this.parser(url);
		initGuide(url);
		JiaTrack.create(this).onPageCreate(getPageId());
		handler = new HtmlHandler();
		handler.activity = this;
		mHybridWebView.addJavascriptInterface(new JsInterface(), "Android");

	}

	@Override
	protected void onResume() {
		super.onResume();
		JiaTrack.create(this).onPageLoaded(getPageId());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JiaTrack.create(this).onPagePause(getPageId(),new ObjectInfo().putEntity(getEntityId()).putObjectId(getEntityId()));
	}

	@Override
	public void onBackPressed() {
		// Back walks the web view's history first; after a reload that history is empty, so back
		// leaves the activity.
		if (mHybridWebView.canGoBack()) {
			mHybridWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("requestCode" + requestCode + ",resultCode" + resultCode
				+ ",data=" + data);
		// Without data, the only check is whether the login state changed while the other activity
		// was open.
		if(data==null){
			boolean currentStatus = app.getLoginStatus();
			// True only for a change from logged out to logged in: status false and currentStatus
			// true give (true)&true, while status true and currentStatus false give (true)&false
			// and fall through to the logout branch.
			if ((status ^ currentStatus)&currentStatus) {
				mHybridWebView.setHeader(USER_ID, app.getUserId_2());
				Log.d("登录状态改变->已登录"+app.getUserId_2());
			status = currentStatus;
			reload();
			} else if(status ^ currentStatus){
				Log.d("登录状态改变->退出登录");
				status=currentStatus;
				mHybridWebView.removeHeader(USER_ID);
				reload();
			}else{
				Log.d("登录状态未改变");
			}
		}else {
			switch (resultCode) {
			case RESULT_OK:
				Log.v("HybridActivity", "activity finsih result code is OK");
				String databack = data.getStringExtra(EXTRAS_BACK_KEY);
				if (!Util.isNullOrEmpty(databack)
						&& !Util.isNullOrEmpty(stringJS)) {
					String js = String.format("javascript:%s('%s');", stringJS,
							escapeJsString(databack));
					Log.v("callback:" + js);
					mHybridWebView.loadUrl(js);
					stringJS = null;
				} else {
					Log.v("databack = " + databack + " stringJS = " + stringJS);
				}
				break;
			default:
				Log.w("HybridActivity", "activity finish result code "
						+ resultCode);
				break;
			}
		}
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() * 2);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * A URL that Util.isNullOrEmpty rejects closes the activity. Any other URL is stored for
	 * reload, getPageId and getEntityId.
	 */
	public void loadUrl(String url) {
		if (Util.isNullOrEmpty(url)) {
			finish();
		} else {
			this.url = url;
			mHybridWebView.loadUrl(url);
		}
	}

	public void loadJavaScript(String js) {
		mHybridWebView.loadUrl(js);
	}

	/**
	 * The parser maps the URL to an Operator; a URL it cannot map gives null, and then nothing
	 * happens.
	 */
	private void parser(String url) {
		Operator operator = parser.parser(url);
		if (operator != null) {
			operator.execute();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v("view=" + view + ",url=" + url);
		parser(url);
		// Always true: the web view never follows a link by itself, so any navigation must be done
		// by the operator.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		mProgressBar.setVisibility(View.GONE);
		if(isReload){
			// Drops the history so back cannot return to pages shown before the reload, such as
			// those from before a login change.
			view.clearHistory();
			isReload=false;
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log.e("view=" + view + ",errorCode=" + errorCode + ",description="
				+ description + ",failingUrl=" + failingUrl);
		mProgressBar.setVisibility(View.GONE);
		mHybridWebView.loadUrl(ERROR_PAGE_URL);
	}

	/***
	 * 设置h5与app交互callback
	 * 
	 * @param stringJS
	 */
	public void setStringJS(String stringJS) {
		this.stringJS = stringJS;
	}

	public void showPopWindow(PopupWindow popupWindow) {
		popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	public void reload(){
		isReload=true;
		loadUrl(url);
	}


	public static final void setHeader(String key, String value) {
	}
	
	public List<FragmentActivity> getActivityList() {
		return app.getActivityList();
	}

	@Override
	public void finish() {
		super.finish();
		app.getActivityList().remove(this);
	}
	
	public String getUserId_2(){
		return app.getUserId_2();
	}
	

	private String pageId;
	/**
	 * The result is cached after the first call. Known path fragments map to fixed names, e.g.
	 * path /exp/article/123 gives "article"; other paths fall back to the url field. The "error
	 * page id" case is not cached.
	 */
	public String getPageId(){
		if(!TextUtils.isEmpty(pageId)){
			return pageId;
		}
		Uri uri =parser.getUri();
		if(uri==null){
			return "error page id";
		}
		String id=uri.getPath();
		if(id.contains("/exp/article/"))
			id="article";
		else if(id.contains("/exp/topic/"))
			id="topic";
		else if(id.contains("/design-case/"))
			id="design-case";
		else if(id.contains("/new-bid/list/"))
			id="BidListPage";
		else
			id =url;
		pageId=id;
		return id;
	}
	
	/**
	 * Returns the last path segment, e.g. /exp/article/123 gives "123"; a path ending in "/" gives
	 * an empty string.
	 */
	private String getEntityId(){
		Uri uri= Uri.parse(url);
		if(uri==null)return url;
		String rs=uri.getPath();
		int index = rs.lastIndexOf("/");
		rs=rs.substring(index+1);
		return rs;
	}
	
	private void initGuide(String url){
		// getIdentifier returns 0 for a missing resource, so pageid stays 0 and no guide starts
		// unless a matching resource exists.
		int pageid=0;
		if (url.contains("/exp/article/")){
			pageid=getResources().getIdentifier("learn_decoration_page", "string", getPackageName());
		}else if (url.contains("/exp/topic/")){
			pageid=getResources().getIdentifier("learn_decoration_topic", "string", getPackageName());
		}else if (url.contains("/new-bid/list/")){
			pageid=getResources().getIdentifier("house_type_list_page", "string", getPackageName());
		}else if ( url.contains("/new-bid/user/requirement")){
			pageid=getResources().getIdentifier("apply_design_house_page", "string", getPackageName());
		}else if (url.contains("/new-bid/detail/")){
			pageid=getResources().getIdentifier("my_house_detail_page", "string", getPackageName());
		}else if (url.contains("/coins/sign") && !url.contains("/coins/sign-rules")){
			pageid=getResources().getIdentifier("coins_sign", "string", getPackageName());
		}else if (url.contains("/coins/my-coins")){
			pageid=getResources().getIdentifier("coins_my_coins", "string", getPackageName());
		}else if (url.contains("/coins/record")){
			pageid=getResources().getIdentifier("coins_record", "string", getPackageName());
		}else if (url.contains("/coins/preface")){
			pageid=getResources().getIdentifier("coins_preface", "string", getPackageName());
		}else if (url.contains("/coins/sign-rules")){
			pageid=getResources().getIdentifier("coins_sign_rules", "string", getPackageName());
		}else if (url.contains("/coins/rules")){
			pageid=getResources().getIdentifier("coins_rules", "string", getPackageName());
		}
		if(pageid>0){
			String pagename=getString(pageid);
			Log.d(TAG, "pagename:"+pagename);
			Guide.onPageStart(this,pagename);
		}
	}
	
	private HtmlHandler handler;

	/**
	 * The message contents are ignored; any message runs reload on the looper of the thread that
	 * created the handler, which is the main thread in onCreate.
	 */
	static final class HtmlHandler extends Handler{
		HybridActivity activity;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.reload();
		}
	}
	
	/**
	 * Methods run on the web view's background bridge thread; refreshPage posts through handler so
	 * that reload runs on the main thread.
	 */
	public final class JsInterface {
		
		@JavascriptInterface
		public void refreshPage() {
			handler.sendEmptyMessage(0);
		}

		@JavascriptInterface
		public void back() {
			HybridActivity.this.finish();
		}

	}

}
