/*
 * Volley POST request that sends text fields and image files as one multipart body and parses the
 * JSON reply with fastjson into the caller's class. Callers add parts with addStringBody and
 * addFileBody before the request runs. getBody then rebuilds the entity from those lists, and
 * getBodyContentType reads the boundary-bearing content type from the entity that getBody
 * produced. Parsed replies reach the listener through deliverResponse.
 */
package com.evvalio.jiagallery.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selsavex.android.channel.JiaChannel;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

public class MultipartRequest<T> extends Request<T> {

	private static final String TAG = MultipartRequest.class.getName();

	private Class<T> mClazz;
	/**
	 * Replaced on every getBody call, so the mode set in the constructor only matters before the
	 * first build.
	 */
	MultipartEntityBuilder entity = MultipartEntityBuilder.create();

	/**
	 * Assigned only in getBody; getBodyContentType depends on it, so getBody has to run first.
	 */
	HttpEntity httpentity;
	private final Response.Listener<T> mListener;

	private final Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Files keep insertion order; text parts live in a HashMap, so their order in the body is not
     * fixed and a repeated name keeps only the last value.
     */
    private final ArrayList<File> mFileParts = new ArrayList<File>();
    private final Map<String, String> mStringPart = new HashMap<String, String>();

	public MultipartRequest(String url, Response.ErrorListener errorListener,
                            Response.Listener<T> listener, Class<T> clazz,
                            Map<String, String> map) {
		// The HTTP method is always POST, whatever the caller passes.
		super(Method.POST, url, errorListener);

		this.mClazz = clazz;
		mListener = listener;

		entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		if (map != null)
			mHeaders.putAll(map);

        // Put after the caller's map, so a caller-supplied channel header is overwritten.
        mHeaders.put("channel", JiaChannel.getChannel(JiaApplication.getInstance()));

        // Tracking starts at construction, not when the request is sent; getMethodName here
        // reports POST.
        JiaApplication.getInstance().getTrack().trackUrlStart(url, getMethodName());
	}

    private String getMethodName() {
        String name = "未知方法";
        // Falls back to the default label for any method code not listed.
        switch (getMethod()) {
            case Method.DEPRECATED_GET_OR_POST:
                name = "DEPRECATED_GET_OR_POST";
                break;
            case Method.GET:
                name = "GET";
                break;
            case Method.POST:
                name = "POST";
                break;
            case Method.PUT:
                name = "PUT";
                break;
            case Method.DELETE:
                name = "DELETE";
                break;
            case Method.HEAD:
                name = "HEAD";
                break;
            case Method.OPTIONS:
                name = "OPTIONS";
                break;
            case Method.TRACE:
                name = "TRACE";
                break;
            case Method.PATCH:
                name = "PATCH";
                break;
        }
        return name;
    }

    /**
     * 普通post文本请求参数
     * @param param 参数名称
     * @param value 文本内容
     */
    public void addStringBody(String param, String value) {
        mStringPart.put(param, value);
    }

    /**
     * Each call starts from a fresh builder, so the parts are added once per body.
     */
    private void buildMultipartEntity() {
        entity = MultipartEntityBuilder.create();
        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        if (mStringPart != null && mStringPart.size() > 0) {
            for (Map.Entry<String, String> entry : mStringPart.entrySet()) {
                entity.addTextBody(entry.getKey(), entry.getValue());
            }
        }
        for (int i = 0; i < mFileParts.size(); i++) {
            File iFile = mFileParts.get(i);
            Log.i("TAG", iFile.getName()+"=+++++");
            // Every file is labeled image/jpeg and sent under the same part name "file", with its
            // own name as filename; for example, two files give two "file" parts.
            ContentType contentType = ContentType.create("image/jpeg");
            entity.addPart("file", new FileBody(iFile, contentType, iFile.getName()));
        }
    }

    /**
     * 上传图片文件
     */
    public void addFileBody(File file) {
        mFileParts.add(file);
    }

	@Override
	public String getBodyContentType() {
		Log.d("type =====>>" + httpentity.getContentType().getValue());
		return httpentity.getContentType().getValue();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		buildMultipartEntity();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			httpentity = entity.build();
			httpentity.writeTo(bos);
		} catch (IOException e) {
			// After an IOException, the request fails instead of posting a partial body.
			VolleyLog.e("IOException writing to ByteArrayOutputStream");
			throw new AuthFailureError("IOException writing multipart body", e);
		}

		return bos.toByteArray();
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> resultResponse = null;
		try {

			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

			Log.v(TAG, "jsonString = " + jsonString);

			int statusCode = response.statusCode;

			String returnCode = "";
			// Non-2xx codes become a ServerError without the body being parsed.
			if (statusCode >= 200 && statusCode < 300) {

				T result = null;
				if (jsonString != null && jsonString.length() > 0) {
					result = JSON.parseObject(jsonString, this.mClazz);
				}

				// Success needs both of these: the parsed object is an ImageModelResult, and its
				// response_code is "000". An empty body, another class or another code each yield
				// a ParseError.
				if (result != null) {
					if (result instanceof ImageModelResult) {
						returnCode = ((ImageModelResult)result).response_code;
						if ("000".equals(returnCode)) {
							//返回成功
							Log.v(TAG, "parse success");
							resultResponse = Response.<T> success(result, HttpHeaderParser.parseCacheHeaders(response));
						} else {
							Log.v(TAG, "parse failed");
							resultResponse = Response.<T> error(new ParseError(response));
						}
					} else {
						Log.v(TAG, "parse failed");
						resultResponse = Response.<T> error(new ParseError(response));
					}
				} else {
					Log.v(TAG, "parse failed");
					resultResponse = Response.<T> error(new ParseError(response));
				}

			} else {
				Log.e(TAG, "response.statusCode = " + response.statusCode);
				resultResponse = Response.<T> error(new ServerError(response));
			}

			return resultResponse;

		} catch (Exception e) {
			Log.e(TAG, "parse failed", e);
			resultResponse = Response.<T> error(new ParseError(response));
			return resultResponse;
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Runs the listener only for successes; errors go to the errorListener passed to the
		// superclass.
		mListener.onResponse(response);
	}

}
