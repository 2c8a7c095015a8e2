/*
 * Callbacks a quote page uses to move to the login, quote detail or quote fill-in page.
 */
package com.evvalio.jiagallery.quote;

public interface QuoteDealListener {
    public void gotoLoginPage();

    public void gotoQuoteDetailPage();

    public void goToQuoteFillInPage();
}
