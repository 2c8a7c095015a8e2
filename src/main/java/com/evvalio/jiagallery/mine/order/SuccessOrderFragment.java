package com.evvalio.jiagallery.mine.order;

import com.evvalio.jiagallery.R;
import com.selsavex.android.data.api.order.DesignerOrder;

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
        return DesignerOrder.SUCCESS_ORDER;
    }
}
