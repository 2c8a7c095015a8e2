package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

import java.util.ArrayList;

/**
 * Loads the decorate level and submits a diary entry. setView must come first.
 */
public interface IWriteDiaryPresenter extends IPresenter {

    void setView(IWriteDiaryView view);

    void getDiaryInfoLevel();

    void submit();

    interface IWriteDiaryView extends IUiView {

        String userId();

        int diaryId();

        /**
         * A positive id modifies that entry, anything else creates a new one.
         */
        int diaryInfoId();

        String content();

        ArrayList<Picture> images();

        int decorateLevel();

        boolean isGraduation();

        void setDecorateLevel(String decorateLevel);

        void submitSuccess();

        void submitFailure();

        /**
         * The server marked the new entry as qualified for a coin.
         */
        void addCoin();
    }
}
