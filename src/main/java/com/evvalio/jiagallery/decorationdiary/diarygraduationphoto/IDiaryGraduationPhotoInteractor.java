package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

/**
 * 日记毕业照：收藏、取消收藏及收藏状态
 */
public interface IDiaryGraduationPhotoInteractor extends IDiaryInteractor {

    interface OnUpdateDiaryGraduationPhotoListener extends IDiaryListener {
    }
}
