/*
 * Sends the inspiration screen's two requests through the shared Volley queue and reports the
 * results to one listener held in a field. getFilterData fetches label filters with a GET whose
 * query carries the app version, and getInspirationData posts a JSON body built by the caller to
 * the search path. A response counts as a success only when its status equals "success"; any other
 * status, and any Volley error, goes to a failure callback. setApiListener must be called before a
 * response arrives, because the callbacks read the field without a null check.
 */
package com.selsavex.android.data.api.home.inspiration;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class InspirationInteractor {

	/**
	 * The callbacks read this field when a response arrives, not when the request is made, so
	 * replacing the listener also redirects requests still in flight.
	 */
	private OnInspirationApiListener listener;

	public void setApiListener(OnInspirationApiListener listener) {
		this.listener = listener;
	}

	public void getFilterData(String appVersion) {
		String url = String.format(
				"%s/hybrid/label-ext/search?moduleId=3&source=APP&appVersion=%s", "http://api.example/v1.2.4", appVersion);
		JsonRequest<FilterResult> request = new JsonRequest<FilterResult>(Request.Method.GET, url,
				FilterResult.class, "", new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						listener.onFilterDataFailed();
					}

				}, new Response.Listener<FilterResult>() {

					@Override
					public void onResponse(FilterResult lingganFilterResult) {
						// A null or missing status fails this comparison and is reported as a
						// failure.
						if ("success".equals(lingganFilterResult.status)) {
							listener.onFilterDataSuccess(lingganFilterResult);
						} else {
							listener.onFilterDataFailed();
						}
					}
				});
		// With Volley's DefaultRetryPolicy the first attempt times out after 5000 ms and one retry
		// is allowed. The multiplier of 1.0 adds the current timeout to itself, so the retry waits
		// 10000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
		NetworkManager.getRequestQueue().add(request);
	}

	public void getInspirationData(String json) {
		String url = "http://api.example/v1.2.4/hybrid/inspiration/search";
		JsonRequest<InspirationDataList> request = new JsonRequest<InspirationDataList>(
				Request.Method.POST, url, InspirationDataList.class,
				json, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						listener.onApiFailed();
					}
				}, new Response.Listener<InspirationDataList>() {
					@Override
					public void onResponse(InspirationDataList inspirationDataList) {
						if ("success".equals(inspirationDataList.getStatus())) {
							listener.onApiSuccess(inspirationDataList);
						} else {
							// A non-success status passes the parsed list to the Object overload
							// so the caller can inspect it; transport errors use the no-argument
							// form instead.
							listener.onApiFailed(inspirationDataList);
						}
					}
				});
		// This is the same policy as the filter call but starts at 10000 ms, so its single retry
		// waits 20000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		NetworkManager.getRequestQueue().add(request);
	}

	public interface OnInspirationApiListener extends OnApiListener {
		void onFilterDataSuccess(FilterResult result);

		void onFilterDataFailed();

		void onApiFailed(Object data);
	}
}
