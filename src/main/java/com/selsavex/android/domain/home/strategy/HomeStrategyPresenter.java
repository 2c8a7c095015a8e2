/*
 * Presents the home strategy screen by sending filter and strategy-list requests to an interactor
 * and passing each reply back to the attached view. setView must be called before getStrategyList,
 * because that method reads the page index, page size, device id and user id from the view before
 * the request starts. getFilter only touches the view inside its callbacks. Every callback checks
 * the view for null, so replies that arrive after the view is set to null are dropped.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.home.strategy.HomeStrategyInteractor;
import com.selsavex.android.data.api.home.strategy.IHomeStrategyInteractor;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;

import java.util.ArrayList;

public class HomeStrategyPresenter implements IHomeStrategyPresenter {
    private IHomeStrategyInteractor interactor = new HomeStrategyInteractor();
    private IHomeStrategyView view;


    @Override
    public void getFilter() {
        interactor.getFilter(new OnApiListener<ArrayList<Label>>() {
            @Override
            public void onApiSuccess(String url, ArrayList<Label> response) {
                if (null != view) {
                    // Both success paths here pass false for the load-more flag, so this presenter
                    // never marks a reply as an appended page.
                    view.getFilterSuccess(response, false);
                }
            }

            @Override
            public void onApiFailure(String url, int statusCode, Exception error) {
                if (null != view) {
                    view.getFilterFailure();
                }
            }
        });
    }

    @Override
    public void getStrategyList() {
        interactor.getStrategyList(view.pageIndex(), view.pageSize(), view.getDeviceId(), view.getUserId(), new OnApiListener<StrategyList>() {
            @Override
            public void onApiSuccess(String url, StrategyList response) {
                if (null != view) {
                    view.getDataSuccess(response, false);
                }
            }

            @Override
            public void onApiFailure(String url, int statusCode, Exception error) {
                if (null != view) {
                    view.getDataFailure();
                }
            }
        });
    }

    @Override
    public void setView(IHomeStrategyView view) {
        this.view = view;
    }

}
