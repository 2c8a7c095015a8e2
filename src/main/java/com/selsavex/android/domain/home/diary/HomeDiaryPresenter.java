/*
 * Fetches filter data and diary lists for the home diary screen and delivers the results to the
 * attached view. The constructor creates the interactor and registers this presenter as its
 * listener. onViewDestroy clears both the interactor and the view. After that, getDiaryList does
 * nothing and late callbacks are dropped by the null checks on the view.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.api.home.diary.HomeDiaryInteractor;
import com.selsavex.android.data.api.home.diary.IHomeDiaryInteractor;
import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;

public class HomeDiaryPresenter implements IHomeDiaryPresenter, IHomeDiaryInteractor.IHomeApiListener {

    private IHomeDiaryView homeDiaryView;

    private IHomeDiaryInteractor iHomeInteractor;

    @Override
    public void setView(IHomeDiaryView homeDiaryView) {
        this.homeDiaryView = homeDiaryView;
    }

    @Override
    public void onViewDestroy() {
        // Both references are released here. Any later getDiaryList call finds a null interactor
        // and becomes a no-op.
        iHomeInteractor = null;
        homeDiaryView = null;
    }

    @Override
    public void getFilterData() {
        iHomeInteractor.getfilterdata();
    }

    @Override
    public void getDiaryList(String param, boolean needFilterData) {
        if (null != iHomeInteractor) {
            iHomeInteractor.getDiaryList(param, needFilterData);
        }
    }


    /**
     * Registering as the listener routes every interactor result into the callbacks below.
     */
    public HomeDiaryPresenter() {
        iHomeInteractor = new HomeDiaryInteractor();
        iHomeInteractor.setListener(this);
    }

    /**
     * A failure to load filter data leaves the view unchanged.
     */
    @Override
    public void onFilterDataFailed() {
    }

    @Override
    public void onFilterDataSuccess(FilterResult result) {
        if (homeDiaryView != null) {
            homeDiaryView.setFilterResult(result);
        }
    }

    @Override
    public void onGetDiaryFailed() {
        if (homeDiaryView != null) {
            // The progress indicator is hidden before the failure is reported, so the screen does
            // not stay in a loading state.
            homeDiaryView.hideProgress();
            homeDiaryView.onGetDiaryFailed();
        }
    }

    @Override
    public void onGetDiarySuccess(DiaryResult diaryListResult, boolean needFilterData) {
        if (homeDiaryView != null) {
            homeDiaryView.hideProgress();
            // loadMore is always false here, and needFilterData is passed back from the original
            // request.
            homeDiaryView.setDiaryList(diaryListResult, needFilterData, false);
        }
    }
}
