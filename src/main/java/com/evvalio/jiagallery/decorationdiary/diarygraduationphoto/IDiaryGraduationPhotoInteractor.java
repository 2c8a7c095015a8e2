/*
 * Diary interactor for the graduation photo screen, adding only its own listener type.
 */
package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

public interface IDiaryGraduationPhotoInteractor extends IDiaryInteractor {

    /**
     * Empty subtype, so this screen's presenter has a listener type of its own.
     */
    interface OnUpdateDiaryGraduationPhotoListener extends IDiaryListener {
    }
}
