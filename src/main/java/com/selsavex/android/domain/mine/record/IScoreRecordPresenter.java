package com.selsavex.android.domain.mine.record;

import com.selsavex.android.data.entity.mine.ScoreRecordResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IScoreRecordPresenter extends IPresenter {

    void setView(ScoreRecordView view);

    /**
     * The user and paging are read from the view when the request is sent.
     */
    void getScoreRecordRequest(String userId, int pageIndex, int pageSize);

    interface ScoreRecordView extends IUiView {

        String getUserId_2();

        int getPageIndex();

        int getPageSize();

        void setRecords(ScoreRecordResult result);

        void onFailed();
    }
}
