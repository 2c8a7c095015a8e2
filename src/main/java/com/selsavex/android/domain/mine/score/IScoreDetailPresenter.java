/*
 * Contract for a paged score detail list: the view supplies the JSON body, paging included, and
 * receives the ScoreDetailsResult.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.entity.score.ScoreDetailsResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IScoreDetailPresenter extends IPresenter {

    void setView(IScoreDetailView view);

    void getScoreDetails();

    interface IScoreDetailView extends IUiView {

        /**
         * JSON body, with the paging.
         */
        String getParamJson();

        void setResult(ScoreDetailsResult result);
    }
}
