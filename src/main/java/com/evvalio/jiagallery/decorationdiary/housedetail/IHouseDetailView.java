/*
 * Lists what the presenter needs from the house-detail screen: ids, data setup, favorite state
 * updates and title-bar toggling.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.evvalio.jiagallery.model.HouseDetailResult;

public interface IHouseDetailView extends IDiaryPresenter.IDiaryView{

    void setHouseDetail(HouseDetailResult houseDetailResult);

    String getHouseDetailId();

    void initData();

    boolean isCollected();

    void setCollection(boolean isCollected, int collected_count);

    void collected(boolean collected);

    void changeTitleStatus();

    boolean getTitleStatus();

    /**
     * Set true when a collect or uncollect request starts and false when it fails.
     */
    void setbCollecting(boolean collecting);
}
