/*
 * Declares the contract for the success screen: the presenter loads recommended strategies, and
 * the view shows them and handles moves to home, the personal centre, login, bids or a link.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.strategy.StrategyRecommendResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISuccessPresenter extends IPresenter {

    void setView(ISuccessView view);

    void getRecommendsRequest();

    interface ISuccessView extends IUiView {

        void setRecommends(StrategyRecommendResult result);

        void goToHome();

        void goToMineCenter();

        void goToLoginScreen();

        void goToBids();

        void linkClick();

        void setBack();
    }

}
