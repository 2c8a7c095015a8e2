/*
 * Loads the home page data and the recommendation list, and forwards each one to the view. The
 * constructor registers this presenter as the interactor's listener. Both requests read their JSON
 * parameters from the view, so setView must be called first.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.api.home.homepage.HomePageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;

public class HomePresenter implements IHomePresenter, OnApiListener {

    private IHomeView view;
    private HomePageInteractor interactor;

    public HomePresenter() {
        interactor = new HomePageInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getHomeData() {
        // The parameter JSON is fetched from the view at call time, not cached.
        interactor.getHomeData(view.getHomeParamJson());
    }

    @Override
    public void getRecommendList() {
        interactor.getRecommendList(view.getCommendListJson());
    }

    @Override
    public void setView(IHomeView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object o) {
        // Both requests return through this one callback, and the runtime type decides which view
        // method receives the payload. A payload of any other type is ignored.
        if (o instanceof HomeDataResult) {
            view.setHomeData((HomeDataResult) o, false);
        }
        if (o instanceof RecommendListResult) {
            view.setRecommendListResult((RecommendListResult) o);
        }

    }

    @Override
    public void onApiFailed() {
        // Both requests share this one failure path, so the view cannot tell which request failed.
        view.hideProgress();
        view.setHomeDataFailure();
    }
}
