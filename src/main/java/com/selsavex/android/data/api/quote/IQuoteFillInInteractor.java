/*
 * Contract for the quote form's requests: register an OnApiListener, then issue requests whose
 * results reach it.
 */
package com.selsavex.android.data.api.quote;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IQuoteFillInInteractor {

    void setListener(OnApiListener listener);
    void dailyCountRequest();
    void computeQuoteRequest(String jsonString);
    void getQuoteInfoRequest(String userID);
    void getRecommendListRequest(String jsonString);

}
