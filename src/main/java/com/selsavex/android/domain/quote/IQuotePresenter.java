/*
 * Contract for a quote form: submitting it and showing the computed detail.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.domain.IPresenter;

public interface IQuotePresenter extends IPresenter {

    void submit();

    void showDetail();
}
