package com.evvalio.jiagallery.mine.order;

import com.evvalio.jiagallery.R;
import com.selsavex.android.data.api.order.DesignerOrder;

/**
 * Title shown for this order tab. Type code 5 selects which orders this tab lists.
 */
public class OverdueOrderFragment extends BaseOrderFragment {

    @Override
    public String onGetTitle() {
        return "已过期";
    }

    @Override
    protected String emptyNote() {
        return getString(R.string.empty_relative_order);
    }

    @Override
    protected int requestOrderType() {
        // Each sibling order tab returns its own distinct code here.
        return DesignerOrder.OVERDUE_ORDER;
    }
}
