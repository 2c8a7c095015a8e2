/*
 * Community detail presenter: adds a collection check and a collect action to the diary presenter,
 * with view hooks for collection state and count.
 */
package com.selsavex.android.domain.diary;

public interface ICommunityDetailPresenter extends IDiaryPresenter {

    public interface ICommunityDetailView extends IDiaryPresenter
            .IDiaryView {

        String getCommunityId();

        void setCollection(boolean isCollection,int collectionNum);

        boolean isCollected();

        void setbCollecting(boolean status);

        void collected(boolean status);
    }

    void isCollection();

    void collect();
}
