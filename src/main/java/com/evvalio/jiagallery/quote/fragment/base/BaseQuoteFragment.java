/*
 * Base for quote fragments: a subclass renders a QuoteInfo in showQuoteInfo and receives its
 * presenter through setQuotePresenter, while the city, area and phone fields hold the form input.
 */
package com.evvalio.jiagallery.quote.fragment.base;

import com.selsavex.android.data.entity.quote.QuoteInfo;
import com.selsavex.android.domain.quote.IQuotePresenter;
import com.evvalio.jiagallery.BaseFragment;

import java.util.HashMap;

public abstract class BaseQuoteFragment extends BaseFragment {
    protected IQuotePresenter quotePresenter;
    protected String city;
    protected String area;
    protected String phone;
    public abstract void showQuoteInfo(QuoteInfo info);
    public void setQuotePresenter(IQuotePresenter presenter){
        this.quotePresenter = presenter;
    }
    /**
     * Builds a new map on each call, so any field still unset goes in as a null value under its
     * key.
     */
    public HashMap<String,Object> getSubmitParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("area",area);
        params.put("city",city);
        params.put("phone",phone);
        return params;
    }
}
