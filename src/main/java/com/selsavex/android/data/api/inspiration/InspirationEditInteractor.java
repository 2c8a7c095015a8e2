/*
 * Performs the designer's inspiration editing calls: filter labels, one inspiration by id, create,
 * update and delete, each as a single Volley request on the shared queue. Results go to one
 * ApiListener set through setListener. Every callback checks that listener for null, so responses
 * that arrive while no listener is set are dropped. Only the filter request inspects a status
 * field. The others pass whatever the server returned, once parsed, to the success callback and
 * keep their failure callbacks for Volley errors.
 */
package com.selsavex.android.data.api.inspiration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

public class InspirationEditInteractor implements IInspirationEditInteractor {
	/**
	 * All five requests share this listener, and it is read at callback time, so a later
	 * setListener also affects responses still in flight.
	 */
	private ApiListener listener;

	@Override
	public void getFilterData() {
		// Unlike InspirationInteractor.getFilterData, this query sends no appVersion.
		String url = String.format("%s/hybrid/label-ext/search?moduleId=3&source=APP", "http://api.example/v1.2.4");
		JsonRequest<FilterResult> request = new JsonRequest<>(Request.Method.GET, url,
				FilterResult.class, "", new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (listener != null)
					listener.onFilterDataFailed();
			}
		}, new Response.Listener<FilterResult>() {
			@Override
			public void onResponse(FilterResult lingganFilterResult) {
				// A null or missing status fails this comparison and goes to onFilterDataFailed.
				if ("success".equals(lingganFilterResult.status)) {
					if (listener != null)
						listener.onFilterDataSuccess(lingganFilterResult);
				} else if (listener != null)
					listener.onFilterDataFailed();
			}
		});
		NetworkManager.getRequestQueue().add(request);
	}

	@Override
	public void getInspiration(int caseId) {
		// For example, caseId 42 requests the designer get path ending in /42.
		String url = String.format("%s/hybrid/inspiration/designer/get/%d", "http://api.example/v1.2.4", caseId);
		JsonRequest<InspirationDetail> request = new JsonRequest<>(Request.Method.GET, url
				, InspirationDetail.class, "", new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (listener != null)
					listener.onInspirationFailed();
			}
		}, new Response.Listener<InspirationDetail>() {
			@Override
			public void onResponse(InspirationDetail inspirationDetail) {
				// There is no status check here, so any body that parses, whatever its content,
				// reaches onInspirationSuccess.
				if (listener != null)
					listener.onInspirationSuccess(inspirationDetail);
			}
		});
		NetworkManager.getRequestQueue().add(request);
	}

	@Override
	public void create(String params) {
		String url = String.format("%s/hybrid/inspiration/designer/create", "http://api.example/v1.2.4");
		// params is sent unchanged as the POST body, so the caller must supply it already
		// formatted as JSON.
		JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url, BaseResult.class, params, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (listener != null)
					listener.onCreateFail();
			}
		}, new Response.Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult result) {
				if (listener != null)
					listener.onCreateSuccess(result);
			}
		});
		NetworkManager.getRequestQueue().add(request);
	}

	@Override
	public void update(String params) {
		String url = String.format("%s/hybrid/inspiration/designer/update", "http://api.example/v1.2.4");
		// The body is handled the same way as in create, but it is sent as a PUT to the update
		// path.
		JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.PUT, url, BaseResult.class, params, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (listener != null)
					listener.onUpdateFail();
			}
		}, new Response.Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult result) {
				if (listener != null)
					listener.onUpdateSuccess(result);
			}
		});
		NetworkManager.getRequestQueue().add(request);
	}

	@Override
	public void deleteInspiration(String userId, int id) {
		// The id goes in the path and userId in the query: id 42 with user 7 gives a path ending
		// in /delete/42?designerId=7. The deletion is requested with a GET.
		String url = String.format("%s/hybrid/inspiration/designer/delete/%d?designerId=%s", "http://api.example/v1.2.4", id, userId);
		JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class, "",
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(
							VolleyError volleyError) {
						if (listener != null)
							listener.onDeleteFail();
					}
				}, new Response.Listener<BaseResult>() {
			@Override
			public void onResponse(BaseResult result) {
				if (listener != null)
					listener.onDeleteSuccess(result);
			}
		});
		NetworkManager.getRequestQueue().add(request);
	}

	@Override
	public void setListener(ApiListener listener) {
		this.listener = listener;
	}
}
