/*
 * Declares the three diary favourite operations, each keyed by user id and diary id, and the
 * listener that gets their results; each operation has its own success and failure callback.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import com.selsavex.android.data.api.diary.IDiaryInteractor;

public interface ICommunityDetailInteractor extends IDiaryInteractor {

    void checkCollection(String userId, String diaryId);

    void collect(String userId, String diaryId);

    void unCollect(String userId, String diaryId);

    interface OnUpdateCommunityDetailListener {
        void onCheckCollectionSuccess(boolean isCollected, int count);

        void onCheckCollectionFailure();

        void onCollectSuccess();

        void onCollectFailure();

        void onUnCollectSuccess();

        void onUnCollectFailure();
    }
}
