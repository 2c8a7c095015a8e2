package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;

/**
 * The favourite requests of the graduation photo screen; results go to the presenter.
 */
public class DiaryGraduationPhotoInteractor extends AbsDiaryInteractor implements IDiaryGraduationPhotoInteractor {

    public DiaryGraduationPhotoInteractor(OnUpdateDiaryGraduationPhotoListener listener) {
        super.listener = listener;
    }
}
