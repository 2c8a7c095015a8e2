/*
 * Talks to the guide server through one shared Apache HttpClient. checkStatus polls for guide
 * pages, status200 saves each page and downloads its image, and upLoadPage sends the configured
 * page names when the status request gets a 402. URL_CONNECT is a shared set of URLs in progress,
 * guarded by synchronizing on it, so the same status or image URL is not fetched twice at once.
 * Failures are logged or printed and then dropped, and callers get no result.
 */
package com.selsavex.android.guide;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class GuideAPI {
	
	static final String HOST_DEBUG = "http://debug-host.example/";
    static final String PATH_DEBUG = "api/";
    static final String HOST_RELEASE = "http://release-host.example/";
    static final String PATH_RELEASE = "api/";
	
	/**
	 * One client serves every request in this class, including those on the threads that
	 * Guide.init starts.
	 */
	private final static HttpClient client = new DefaultHttpClient();
	private static Map<String, String> URL_CONNECT = new HashMap<String, String>();
	
	static void checkStatus(){
		Log.d("checkStatus");
		// The query carries the app name, the stored sync value and the app version, filled in by
		// String.format below.
		String param = "app=%s&sync=%s&version=%s";
		StringBuilder sBuilder = new StringBuilder();
		if (Guide.IS_DEBUG) {
			sBuilder.append(HOST_DEBUG).append(PATH_DEBUG).append("?").append(param);
		}else{
			sBuilder.append(HOST_RELEASE).append(PATH_RELEASE).append("?").append(param);
		}
		
		String url = String.format(sBuilder.toString(), 
				GuideConfig.getAppName(),
				GuideConfig.getLong("sync"),
				GuideConfig.getAppVersion());
		
		HttpGet httpGet = new HttpGet(url);
		
		Log.d(httpGet.getURI());
		
		// Marks the URL as in progress; a second call with the same URL returns at once instead of
		// sending a duplicate request.
		synchronized (URL_CONNECT) {
			if (URL_CONNECT.get(url) != null) {
				Log.d("url" + url + " is connecting");
				return;
			} else {
				URL_CONNECT.put(url, url);
			}
		}
		HttpResponse response = null;
		try {
			response = HttpInstrumentation.execute(client, httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.d(response.getStatusLine());
			switch (statusCode) {
			case 200:
				status200(response);
				break;
			// Any 304 body is consumed so the client can release the connection.
			case 304:
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				break;
			// A 402 triggers an upload of the configured page names.
			case 402:
				response.getEntity().consumeContent();
				upLoadPage(GuideConfig.getPages());
				break;
			default:
				Log.e("request is failed(请求网络错误) StatusCode = "+statusCode);
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after the request completes or throws IOException, so the URL is freed for a
		// later check.
		synchronized (URL_CONNECT) {
			URL_CONNECT.remove(url);
		}
	}
	
	private static void status200(HttpResponse response){
		try {
			InputStream is = response.getEntity().getContent();
			String json = IOUtil.InputStreamTOString(is);
			Log.d("json = " + json);
			JSONArray jsonArray = new JSONArray(json);
			// Each array element becomes a GuidePage saved to preferences; an enabled page has its
			// image fetched, and a disabled one is deleted again.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				GuidePage page = GuidePage.Build(o);
				page.saveToPrefrence(GuideConfig.getSharedPreferences());
				Log.d(i +"==========");
				if (page.isEnable()) {
					imageDownload(page);
				} else {
					GuidePage.Delete(GuideConfig.getSharedPreferences(), page.getName());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static void upLoadPage(final String[] pages){
		if (pages == null) {
			Log.e("pages is null");
			return;
		}
		
		String params = "app=%s&page=%s&sync=%s&version=%s";
		StringBuilder pBuilder = new StringBuilder();
		// Joins the names with commas, and substring below drops the trailing one:
		// {"home","detail"} becomes "home,detail".
		for (int i = 0; i < pages.length; i++) {
			pBuilder.append(pages[i]).append(",");
		}
		params = String.format(params, 
				GuideConfig.getAppName(),
				pBuilder.substring(0,pBuilder.length()-1),
				GuideConfig.getLong("sync"),
				GuideConfig.getAppVersion());
		
		HttpGet upLoadPage = null;
		StringBuilder url = new StringBuilder();
		if (Guide.IS_DEBUG) {
			url.append(HOST_DEBUG).append(PATH_DEBUG).append("?").append(params);
			// The sign is the MD5 of the exact params string plus a fixed suffix, so params must
			// not change after signing.
			url.append("&sign=").append(IOUtil.md5(params+"YOUR_SIGN_SALT"));
		}else{
			url.append(HOST_RELEASE).append(PATH_RELEASE)
			.append("?").append(params).append("&sign=")
			.append(IOUtil.md5(params+"YOUR_SIGN_SALT"));;
		}
		upLoadPage = new HttpGet(url.toString());
		
		Log.d(upLoadPage.getURI());
		try {
			HttpResponse response = HttpInstrumentation.execute(client, upLoadPage);
			Log.d(response);
			response.getEntity().consumeContent();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static void imageDownload(final GuidePage page) {
		final String url = page.getUrl();
		// Image URLs share the in-progress set with status URLs, so a download already running for
		// this URL is skipped.
		synchronized (URL_CONNECT) {
			if (URL_CONNECT.containsKey(url)) {
				Log.e("url:" + url + " is connecting");
				return;
			} else {
				URL_CONNECT.put(url, url);
			}
		}
		InputStream is = null;
		ByteArrayOutputStream os = null;
		try {
			HttpGet img = new HttpGet(url);
			Log.i("start download image, url = " + img.getURI());
			HttpResponse response = HttpInstrumentation.execute(client, img);
			Log.d(response.getStatusLine());
			int response_statusCode = response.getStatusLine().getStatusCode();
			switch (response_statusCode) {
			case 200:
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				os = new ByteArrayOutputStream();
				// The body is copied into memory in 1 KB chunks before being passed to
				// IOUtil.saveImage.
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				Log.i("image download Complete, url = " + url);
				// Only a successful save sets the flag "<name>.Complete", e.g. "home.Complete" =
				// true.
				if (IOUtil.saveImage(url, os)) {
					GuideConfig.set(String.format("%s.Complete", page.getName()), true);
				}
				break;

			default:
				Log.e("download image failed, url = " + url);
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Streams are closed whatever the outcome, and the in-progress entry is removed after
			// this block.
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		synchronized (URL_CONNECT) {
			URL_CONNECT.remove(url);
		}
	}
}
