/*
 * Fetches refusal reasons for an order status and submits an order refusal, passing values from
 * the view to a RefuseReasonInteractor that is created and listened to in the constructor. Each
 * callback hides progress and, on success, passes the response or the updated order to the view.
 * onViewDestroy clears both references, after which requests return early and callbacks are
 * ignored.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.mine.order.IRefuseReasonInteractor;
import com.selsavex.android.data.api.mine.order.RefuseReasonInteractor;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;

public class RefuseReasonPresenter implements IRefuseReasonPresenter, IRefuseReasonInteractor.ApiListener{
	
	private IRefuseReasonInteractor interactor;
	private IRefuseReasonView view;

	public RefuseReasonPresenter() {
		super();
		interactor = new RefuseReasonInteractor();
		interactor.setListener(this);
	}

	@Override
	public void setView(IRefuseReasonView view) {
		this.view = view;
	}

	@Override
	public void onViewDestroy() {
		interactor = null;
		view = null;
	}

	@Override
	public void getRefuseReasonList() {
		// getOrderStatue is read twice: once to reject a negative status and once for the request.
		if(interactor == null || view == null || view.getOrderStatue() < 0) return;
		view.showProgress();
		interactor.getRefuseReasonList(view.getOrderStatue());
	}

	@Override
	public void refuseOder() {
		// Unlike the list request, no value is range-checked here; all five go to the interactor
		// exactly as the view returns them.
		if(interactor == null || view == null) return;
		view.showProgress();
		interactor.refuseOrder(view.getOrderStatue(), view.getDesingerId(), view.getOrderId(),
				view.getRefuseReasonId(), view.getRefuseReason());
	}

	@Override
	public void onGetRefuseReasonListFail() {
		if(view != null)view.hideProgress();
	}

	@Override
	public void onGetRefuseReasonListSuccess(RefuseListResponse response) {
		if(view != null){
			view.hideProgress();
			view.onGetRefuseReasonListSuccess(response);
		}
	}

	@Override
	public void onRefuseOrderFail() {
		if(view != null)view.hideProgress();
	}

	@Override
	public void onRefuseOrderSuccess(DesignerOrder order) {
		if(view != null) {
			view.hideProgress();
			view.onRefuseOrderSuccess(order);
		}
	}
}
