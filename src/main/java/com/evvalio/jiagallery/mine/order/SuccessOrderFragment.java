package com.evvalio.jiagallery.mine.order;

import com.evvalio.jiagallery.R;

public class SuccessOrderFragment extends BaseOrderFragment {

    @Override
    public String onGetTitle() {
        return "已成单";
    }

    @Override
    protected String emptyNote() {
        return getString(R.string.empty_relative_order);
    }

    @Override
    protected int requestOrderType() {
        return 2;
    }
}
