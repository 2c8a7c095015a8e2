package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;

/**
 * The favourite requests of the diary player; results go to the presenter.
 */
public class DiaryPlayInteractor extends AbsDiaryInteractor implements IDiaryPlayInteractor {

    public DiaryPlayInteractor(OnUpdateDiaryPalyListener listener) {
        super.listener = listener;
    }
}
