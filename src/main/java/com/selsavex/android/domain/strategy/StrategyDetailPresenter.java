/*
 * Loads a strategy's detail and toggles whether the user has collected it, through a
 * StrategyDetailInteractor created in the constructor. Each request reads its parameters from the
 * view when it is called and passes an anonymous OnApiListener whose callbacks write back to the
 * view. Those callbacks check the view for null, because they run after the request returns, and
 * by then setView may have replaced or cleared it. The calling methods themselves use view
 * directly, so setView must be called before them.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.strategy.IStrategyDetailInteractor;
import com.selsavex.android.data.api.strategy.StrategyDetailInteractor;
import com.selsavex.android.data.entity.strategy.Collection;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

public class StrategyDetailPresenter implements IStrategyDetailPresenter {

    /**
     * Callbacks read this field when they fire, so they reach whichever view is set at that
     * moment, not the one current when the request started.
     */
    IStrategyDetailView view;
    IStrategyDetailInteractor interactor;

    public StrategyDetailPresenter() {
        interactor = new StrategyDetailInteractor();
    }

    @Override
    public void setView(IStrategyDetailView view) {
        this.view = view;
    }

    @Override
    public void getStrategyDetail() {
        // The app version goes last, after the listener, to match the interactor's parameter
        // order.
        interactor.getStrategyDetail(
                view.strategyId(),
                view.strategyType(),
                view.userId(),
                view.device(),
                new OnApiListener<StrategyDetail>() {
                    @Override
                    public void onApiSuccess(String url, StrategyDetail response) {
                        if (view != null) {
                            view.setStrategy(response);
                        }
                    }

                    @Override
                    public void onApiFailure(String url, int statusCode, Exception e) {
                        if (view != null) {
                            view.getStrategyFailure();
                        }
                    }
                }, view.getAppVersion());
    }

    @Override
    public void collectStrategy() {
        // The view's current collected flag picks the request: if collected, uncollect; otherwise
        // collect.
        if (view.isCollected()) {
            interactor.unCollectStrategy(
                    view.strategyId(),
                    view.strategyType(),
                    view.userId(),
                    new OnApiListener<String>() {
                        @Override
                        public void onApiSuccess(String url, String response) {
                            if (view != null) {
                                // Uncollect success is judged by the raw reply text containing
                                // "success"; any other body counts as failure.
                                if (response.contains("success")) {
                                    //取消收藏成功
                                    view.setCollected(false, -1);
                                    view.showToast("已取消收藏");
                                } else {
                                    view.showFailedToast();
                                    view.showToast("取消收藏失败");
                                }
                            }
                        }

                        @Override
                        public void onApiFailure(String url, int statusCode, Exception e) {
                            if (view != null) {
                                view.showToast("取消收藏失败");
                            }
                        }
                    });
        } else {
            interactor.collectStrategy(
                    view.strategyId(),
                    view.strategyType(),
                    view.userId(),
                    new OnApiListener<Collection>() {
                        @Override
                        public void onApiSuccess(String url, Collection response) {
                            if (view != null) {
                                // Collect success needs the parsed status to equal "success"
                                // exactly; the count returned with it then updates the view.
                                if ("success".equals(response.getStatus())) {
                                    view.setCollected(true, response.getCount());
                                    view.showToast("收藏成功");
                                } else {
                                    view.showToast("收藏失败");
                                }
                            }
                        }

                        @Override
                        public void onApiFailure(String url, int statusCode, Exception e) {
                            if (view != null) {
                                view.showToast("收藏失败");
                            }
                        }
                    });
        }
    }


}
