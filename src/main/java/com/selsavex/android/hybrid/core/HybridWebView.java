package com.selsavex.android.hybrid.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.track.JiaTrack;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.util.HashMap;

@Instrumented
class HybridWebView extends WebView {
	
	protected final String TAG = getClass().getSimpleName();
	/**
	 * Sent with every load that reaches the last branch of loadUrl. It starts with four fixed
	 * entries, and its channel and userId entries are also copied into query parameters.
	 */
	private HashMap<String, String> header;
	private WebClientListener mListener;
	private JiaTrack track;

	public interface WebClientListener {
		boolean shouldOverrideUrlLoading(WebView view, String url);

		void onPageStarted(WebView view, String url, Bitmap favicon);

		void onPageFinished(WebView view, String url);
		
		void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl);
	}
	
	public HybridWebView(Context context) {
		this(context, null);
	}

	public HybridWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		track = JiaTrack.create(context);
		init(context);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init(Context context) {
		header = new HashMap<String, String>();
		header.put("from-app","Y");
		header.put("app-version",Util.getVersionName(context));
		header.put("device-id", Util.getDeviceId(getContext()));
		header.put("platform", "Android");
		final WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		// Before KitKat, images are held back until the first page finishes loading;
		// onPageFinished then turns them on.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
			webSettings.setLoadsImagesAutomatically(true);
		}else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		
		webSettings.setDomStorageEnabled(true);
		setWebChromeClient(new WebChromeClient());
		setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.v(TAG, "shouldOverrideUrlLoading view=" + view
						+ ",url=" + url);
				boolean result = false;
				// With no listener, the view loads the URL itself through the overridden loadUrl
				// and returns true.
				if (mListener != null) {
					result = mListener.shouldOverrideUrlLoading(view, url);
				} else {
					view.loadUrl(url);
					result = true;
				}
				return result;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.v(TAG, "page load started. view=" + view
						+ ",url="+url+",bitmap=" + favicon);
				if (mListener != null) {
					mListener.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (!getSettings().getLoadsImagesAutomatically()) {
					getSettings().setLoadsImagesAutomatically(true);
				}
				Log.v(TAG, "page load finished. view=" + view
						+ ",url=" + url);
				if (mListener != null) {
					mListener.onPageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.v(TAG, "page load error.");
				if (mListener != null) {
					mListener.onReceivedError(view, errorCode, description, failingUrl);
				}
			}
		});
	}

	public void setHandleListener(WebClientListener listener) {
		this.mListener = listener;
	}
	
	public void setHeader(String key,String value){
		header.put(key, value);
	}
	
	public void removeHeader(String key){
		header.remove(key);
	}

	@Override
	public void loadUrl(String url) {
		String host = Uri.parse(url).getHost();
		// Checked first so bundled assets such as the error page never get parameters.
		if (url.startsWith("file://")) {
			super.loadUrl(url);
		} else if (host != null && !host.equalsIgnoreCase(HybridActivity.HOST_VALUE)
				&& !host.toLowerCase().endsWith("." + HybridActivity.HOST_VALUE)) {
			// Pages of other hosts get neither the session nor the headers.
			super.loadUrl(url);
		} else {
			// javascript: URLs, matched case-insensitively over their 11-character prefix, are
			// sent with headers but without parameters.
			if (!url.regionMatches(true, 0, "javascript:", 0, 11)) {
				String fragment = "";
				// The fragment is cut off and appended again at the end so the parameters land in
				// the query, e.g. /a?x=1#top becomes /a?x=1&session_id=…&network_type=…#top.
				int hashIndex = url.indexOf('#');
				if (hashIndex >= 0) {
					fragment = url.substring(hashIndex);
					url = url.substring(0, hashIndex);
				}
				// Adds "&" when a query already exists, otherwise "?" to start one.
				url += url.contains("?") ? "&" : "?";
				url+="session_id=";
			    url = url+Uri.encode(String.valueOf(track.getSessionId()));
			    url = url+"&udid="+Uri.encode(Util.getDeviceId(getContext()));
			    url = url+"&channel="+Uri.encode(header.get("channel"));
			    url = url+"&user_id="+Uri.encode(header.get("userId"));
			    url = url+"&app_version="+Uri.encode(Util.getVersionName(getContext()));
			    url = url+"&network_type="+Uri.encode(String.valueOf(Util.getNetWorkType(getContext())));
			    url = url+fragment;
			}
			android.util.Log.e("url=", url);
			super.loadUrl(url,header);
		}
	}

}
