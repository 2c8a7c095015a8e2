package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.EditDiaryInfoInteractor;
import com.selsavex.android.data.api.diary.IEditDiaryInfoInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

/**
 * Submits the diary header through an EditDiaryInfoInteractor that reports back to this object.
 * The view shows its own progress dialog and closes it in submitSuccess or submitFailure.
 */
public class EditDiaryInfoPresenter implements IEditDiaryInfoPresenter, OnApiListener {

    private IEditDiaryInfoView view;

    private IEditDiaryInfoInteractor interactor;

    public EditDiaryInfoPresenter() {
        interactor = new EditDiaryInfoInteractor();
        interactor.setOnApiListener(this);
    }

    @Override
    public void setView(IEditDiaryInfoView view) {
        this.view = view;
    }

    @Override
    public void submit() {
        if (view == null) {
            return;
        }
        boolean isNewDiary = view.diaryId() <= 0;
        interactor.submitRequest(isNewDiary, view.getSubmitParamsJson());
    }

    /**
     * Only a status of exactly "success" counts; the saved diary goes to the view.
     */
    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        if (result instanceof NewestDiaryListResponse
                && "success".equals(((NewestDiaryListResponse) result).getStatus())) {
            view.submitSuccess(((NewestDiaryListResponse) result).getUserDiary());
        } else {
            view.submitFailure();
        }
    }

    @Override
    public void onApiFailed() {
        if (view != null) {
            view.submitFailure();
        }
    }
}
