/*
 * Diary interactor for the diary player, adding only its own listener type.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

public interface IDiaryPlayInteractor extends IDiaryInteractor {

    interface OnUpdateDiaryPalyListener extends IDiaryListener {
    }
}
