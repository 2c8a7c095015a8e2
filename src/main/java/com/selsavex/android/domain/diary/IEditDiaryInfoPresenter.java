package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * Creates the diary header, or updates it when the view has a diary id.
 */
public interface IEditDiaryInfoPresenter extends IPresenter {

    void setView(IEditDiaryInfoView view);

    void submit();

    interface IEditDiaryInfoView extends IUiView {

        /**
         * A positive id updates that diary, anything else creates a new one.
         */
        int diaryId();

        String title();

        String area();

        String labels();

        String city();

        String budget();

        /**
         * JSON body of the create or update request.
         */
        String getSubmitParamsJson();

        /**
         * Carries the saved diary, which may be null when the reply holds none.
         */
        void submitSuccess(NewestDiaryListResponse.UserDiary userDiary);

        void submitFailure();
    }
}
