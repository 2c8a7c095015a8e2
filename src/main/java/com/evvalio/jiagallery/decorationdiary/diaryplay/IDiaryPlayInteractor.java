package com.evvalio.jiagallery.decorationdiary.diaryplay;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

/**
 * 日记大图页：收藏、取消收藏及收藏状态
 */
public interface IDiaryPlayInteractor extends IDiaryInteractor {

    interface OnUpdateDiaryPalyListener extends IDiaryListener {
    }
}
