/*
 * Loads and updates one designer order by reading the order and designer ids from the view,
 * calling the interactor, and passing its results back to the view. The constructor builds a
 * DesignerOrderDetailInteractor and registers itself as listener; an interactor given later
 * through setInteractor is not registered here. After onViewDestroy both references are null, so
 * later actions return early and late callbacks are dropped by their view null checks.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.mine.order.DesignerOrderDetailInteractor;
import com.selsavex.android.data.api.mine.order.IDesignerOrderDetailInteractor;
import com.selsavex.android.data.api.order.DesignerOrder;

public class DesignerOrderDetailPresenter implements IDesignerOrderDetailPresenter, IDesignerOrderDetailInteractor.ApiListener{
	
	private IDesignerOrderDetailInteractor interactor;
	public void setInteractor(IDesignerOrderDetailInteractor interactor) {
		this.interactor = interactor;
	}
	
	IDesignerOrderDetailView view;

	public DesignerOrderDetailPresenter() {
		super();
		if(interactor == null) {
			setInteractor(new DesignerOrderDetailInteractor());
			interactor.setListener(this);
		}
	}

	@Override
	public void setView(IDesignerOrderDetailView view) {
		this.view = view;
	}

	@Override
	public void onViewDestroy() {
		setView(null);
		setInteractor(null);
	}

	@Override
	public void getOrder() {
		if(interactor == null || view == null) return;
		int orderId = view.getOrderId();
		String designerId = view.getDesignerId();
		// The request is skipped for a negative order id or a null or empty designer id, and no
		// progress is shown; order id 0 still passes.
		if(orderId < 0 || designerId == null || designerId.length() <= 0)return;
		view.showProgress();
		interactor.getOrder(orderId, designerId);
	}

	@Override
	public void updateOrder() {
		if(interactor == null || view == null) return;
		int orderId = view.getOrderId();
		String designerId = view.getDesignerId();
		if(orderId < 0 || designerId == null || designerId.length() <= 0)return;
		view.showProgress();
		// The target status is read from the view at the moment of the call.
		interactor.updateOrder(orderId, designerId, view.getTagetOrderStatue());
	}
	
	@Override
	public void onOrderDetailFail() {
		if(view != null)view.hideProgress();
	}

	@Override
	public void onOrderDetailSuccess(DesignerOrder order) {
		if(view != null){
			view.hideProgress();
			view.onOrderDetailSuccess(order);
		}
	}

	@Override
	public void onUpdateOrderFail() {
		if(view != null)view.hideProgress();
	}

	@Override
	public void onUpdateOrderSuccess(DesignerOrder order) {
		if(view != null){
			view.hideProgress();
			view.onUpdateOrderSuccess(order);
		}
	}
}
