/*
 * Declares the network operations the house-detail presenter needs, along with a callback
 * interface that returns their results through one success method and one failure method per
 * operation.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.selsavex.android.data.api.diary.IDiaryInteractor;
import com.evvalio.jiagallery.model.HouseDetailResult;

public interface IHouseDetailInteractor extends IDiaryInteractor {

    void getHouseDetail(String house_detail_id);

    void checkCollection(String user_id, String diary_id);

    void collect(String user_id, String diary_id);

    void unCollect(String user_id, String diary_id);

    /**
     * HouseDetailInteractor calls exactly one method of the matching pair for each request.
     */
    interface OnUpdateHouseDetailListener {
        void onGetHouseDetailSuccess(HouseDetailResult houseDetailResult);

        void onGetHouseDetailFailure();

        void onCheckCollectionSuccess(boolean isCollected, int collected_count);

        void onCheckCollectionFailure();

        void onCollectSuccess();

        void onCollectFailure();

        void onUnCollectSuccess();

        void onUnCollectFailure();
    }
}
