/*
 * Contract between an inspiration edit screen and its presenter: the presenter loads filter
 * options and an existing inspiration, then creates, updates or deletes one, and reports back
 * through the view's progress, filter, detail and success callbacks.
 */
package com.selsavex.android.domain.inspiration;

import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;
import com.selsavex.android.domain.IPresenter;

public interface IInspirationEditPresenter extends IPresenter {

    void setView(IInspirationEditView view);

    void onViewDestroy();

    void getFilterData();

    void getInspiration(int inspirationId);

    /**
     * @param isEdit true updates an existing inspiration, false creates one
     */
    void submit(String submitParams, boolean isEdit);

    void delete(String userId, int inspirationId);

    interface IInspirationEditView {

        void showProgress();

        void hideProgress();

        void setFilterResult(FilterResult inspirationFilterResult);

        void setInspirationDetail(InspirationDetail inspirationDetail);

        void onSubmitSuccess();

        void onDeleteSuccess();
    }
}
