/*
 * Actions the personal center screen hands to its presenter, mostly opening other pages; getLevel
 * starts the request for the user's score level.
 */
package com.evvalio.jiagallery.mine.center;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IMinePresenter extends IPresenter {

    void toMessageView();

    void showUserinfo();

    void showCollections();

    void attention();

    void decoration();

    void showCoins();

    void showDesignCase();

    void showBusinessCard();

    void participation();

    void toBeDesigner();

    void toMoreSetting();

    void showGift();

    void share();

    void showMyOrders();

    void getLevel();

    void showQuote();

    void showMyDesignerOrders();
}
