/*
 * Loads the strategy tab's label filters and a page of articles with ParseableJsonRequest, and
 * each call supplies its own parser for the raw response bytes. Both calls give the URL and the
 * caller's listener to a ResponseListener, so that class decides how results and errors reach the
 * caller. getFilter unwraps the label_list array from a LabelResponse wrapper, while
 * getStrategyList returns the whole parsed StrategyList.
 */
package com.selsavex.android.data.api.home.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.annotation.JSONField;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.ArrayList;

public class HomeStrategyInteractor implements IHomeStrategyInteractor {
	@Override
	public void getFilter(final OnApiListener<ArrayList<Label>> listener) {
		String url = String.format("%s/hybrid/label/ext/search", "http://api.example/v1.2.4");
		ParseableJsonRequest<ArrayList<Label>> request = new ParseableJsonRequest<>(
				Request.Method.GET, url, "", new Parser<ArrayList<Label>>() {
			@Override
			public ArrayList<Label> parse(byte[] bytes) throws JSONException {
				// fastjson maps the label_list key onto the wrapper; if that key is absent, the
				// returned list is null.
				LabelResponse response = JSON.parseObject(bytes, LabelResponse.class);
				return response.getLabelList();
			}
		}, new ResponseListener<>(url, listener));
		request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
		NetworkManager.getRequestQueue().add(request);
	}

	@Override
	public void getStrategyList(int pageIndex, int pageSize, final String deviceId, final String userId, final OnApiListener<StrategyList> listener) {
		String url = String.format("%s/hybrid/article/search-by-type", "http://api.example/v1.2.4");
		// The body is built by formatting. For example, page 2, size 20, device d1 and user u1
		// give {"device_id":"d1","page_index":2,"page_size":20,"user_id":"u1"}, and a null id
		// prints as "null" inside the quotes.
		String params = String.format("{\"device_id\":\"%s\",\"page_index\":%d,\"page_size\":%d,\"user_id\":\"%s\"}", deviceId, pageIndex, pageSize, userId);
		ParseableJsonRequest<StrategyList> request = new ParseableJsonRequest<>(
				Request.Method.POST, url, params, new Parser<StrategyList>() {
			@Override
			public StrategyList parse(byte[] bytes) throws JSONException {
				StrategyList response = JSON.parseObject(bytes, StrategyList.class);
				return response;
			}
		}, new ResponseListener<>(url, listener));
		// This call starts with a 10000 ms timeout, longer than the filter call, and its one retry
		// waits 20000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
		NetworkManager.getRequestQueue().add(request);
	}

	/**
	 * Matches the shape of the filter response and exposes only its label list.
	 */
	public static class LabelResponse{
		@JSONField(name = "label_list")
		private ArrayList<Label> labelList;

		public ArrayList<Label> getLabelList() {
			return labelList;
		}

		public void setLabelList(ArrayList<Label> labelList) {
			this.labelList = labelList;
		}
	}


}
