/*
 * Contract between the quote summary screen and its presenter. The presenter fetches or saves a
 * quote, reading the quote id, user id and saved flag from the view and sending back price data or
 * a save confirmation.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.entity.quote.QuotePriceResult;
import com.selsavex.android.domain.IUiView;

public interface ITotalInfoPresenter {

    void setView(ITotalInfo view);

    void getQuotePriceInfo();

    void save();

    public interface ITotalInfo extends IUiView {
        void setPriceInfo(QuotePriceResult result);

        boolean hasSaved();

        void saveSuccess();

        String getUserId_2();

        int getId();

        void setBack();

        void dialPhone();

        void goToDetail(String jumpUrl);
    }
}
