package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.entity.score.ScoreDetailsResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 积分明细
 */
public interface IScoreDetailPresenter extends IPresenter {

    void setView(IScoreDetailView view);

    void getScoreDetails();

    interface IScoreDetailView extends IUiView {

        /**
         * 请求参数（json），包含分页
         */
        String getParamJson();

        void setResult(ScoreDetailsResult result);
    }
}
