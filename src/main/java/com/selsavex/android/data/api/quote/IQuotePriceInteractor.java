/*
 * Contract for fetching a quote by id or by user id, saving it, and reporting results to a
 * listener.
 */
package com.selsavex.android.data.api.quote;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IQuotePriceInteractor {

    void setApiListener(OnApiListener listener);

    void quoteInfoRequest(int id);

    void quoteInfoRequest(String userId);

    void saveQuoteRequest(int id, String userId);
}
