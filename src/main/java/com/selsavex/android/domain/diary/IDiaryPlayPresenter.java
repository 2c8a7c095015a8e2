package com.selsavex.android.domain.diary;

/**
 * Diary photo player: favourite state and toggling on top of the diary sharing contract.
 */
public interface IDiaryPlayPresenter extends IDiaryPresenter {

    void collect();

    void isCollection();

    interface IDiaryPlayView extends IDiaryPresenter.IDiaryView {

        boolean isCollected();

        void setCollection(boolean isCollected, int count);

        void collected(boolean isCollected);

        /**
         * Marks a favourite request in flight so further taps are ignored.
         */
        void setbCollecting(boolean bCollecting);
    }
}
