package com.evvalio.jiagallery.decorationdiary.diarygraduationphoto;

import com.selsavex.android.domain.diary.IDiaryPresenter;

/**
 * The graduation photo screen: favourite state, the title bars, and the bid and quote buttons.
 */
public interface IDiaryGraduationPhotoView extends IDiaryPresenter.IDiaryView {

    boolean isCollected();

    void setCollection(boolean isCollected, int count);

    void collected(boolean isCollected);

    /**
     * Marks a favourite request in flight so further taps are ignored.
     */
    void setbCollecting(boolean bCollecting);

    /**
     * True while the title and bottom bars are shown.
     */
    boolean getTitleStatus();

    void changeTitleStatus();

    void setTitleAndContent();

    void doBid();

    void doQuote();
}
