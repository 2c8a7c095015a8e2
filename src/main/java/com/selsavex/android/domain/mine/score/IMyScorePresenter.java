/*
 * Contract for a designer's score screen: the presenter loads the score using the view's JSON
 * parameters and asks the view to open the rules or the detail page.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.entity.score.DesignerScoreResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IMyScorePresenter extends IPresenter {

    void setView(IMyScoreView view);

    void getDesignerScore();

    void viewScoreRules();

    void viewScoreDetail();

    interface IMyScoreView extends IUiView {

        String getParamJson();

        void setResult(DesignerScoreResult result);

        void goToScoreRulesPage();

        void goToScoreDetailPage();
    }
}
