package com.selsavex.android.domain.diary;

import com.selsavex.android.domain.ISharePresenter;

/**
 * Base contract of the diary screens: sharing comes from ISharePresenter, and the view adds the
 * diary and user it shows.
 */
public interface IDiaryPresenter extends ISharePresenter {

    interface IDiaryView extends ISharePresenter.IShareView {

        String getDiaryId();

        /**
         * Empty when the user is not logged in.
         */
        String getUserId_2();

        void navigateToLogin();

        /**
         * 1 for an operational diary, 2 for a user diary.
         */
        int getSourceFrom();

        /**
         * Entity type sent with the favourite requests.
         */
        int getDiaryCollectEntityType();
    }
}
