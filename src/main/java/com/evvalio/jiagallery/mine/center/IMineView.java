/*
 * View side of the personal center: it gives the presenter the user's identity and role, takes the
 * loaded score, and shows order lists when asked.
 */
package com.evvalio.jiagallery.mine.center;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.model.UserScore;

public interface IMineView extends IUiView {
    boolean isDesigner();

    String getUserid();

    String getDesignerid();

    String getUserAvatar();

    void setUserScore(UserScore result);

    // 是否有报价
    boolean hasQuote();

    void showMyOrders();

    void showMyDesignerOrders();
}
