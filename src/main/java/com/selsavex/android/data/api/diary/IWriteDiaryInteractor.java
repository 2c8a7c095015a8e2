/*
 * Contract to create or modify a diary entry with text, pictures, a level and a graduation-photo
 * flag, and to fetch the decorate levels. Each call takes its own listener instead of a stored
 * one.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;

import java.util.ArrayList;

public interface IWriteDiaryInteractor {

    void diaryInfoCreate(String userId, int diaryId, String content, ArrayList<Picture> images,
                         int level, boolean isGraduationPhoto, OnApiListener<String> listener);

    /**
     * Unlike create, modify also takes id next to diaryId.
     */
    void diaryInfoModify(String userId, int diaryId, int id, String content, ArrayList<Picture> images,
                         int level, boolean isGraduationPhoto, OnApiListener<String> callback);

    void diaryInfoLevelRequest(String userId, OnApiListener<DecorateLevelResponse> listener);
}
