package com.evvalio.jiagallery.mine.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.evvalio.jiagallery.R;

import java.util.List;

public class NewOrderFragment extends BaseOrderFragment {
    @Override
    public String onGetTitle() {
        return "新订单";
    }

    @Override
    protected String emptyNote() {
        return getString(R.string.empty_new_order_note);
    }

    @Override
    protected int requestOrderType() {
        // This tab requests order type 0.
        return DesignerOrder.NEW_ORDER;
    }

    @Override
    public void setTotalCount(int totalCount) {

        super.setTotalCount(totalCount);
        // The empty view stays hidden even when there are zero orders, because the first page
        // always gets the header row.
        emptyView.setVisibility(View.GONE);

    }

    @Override
    public void setList(List<DesignerOrder> list) {
        // placeholder item for the note header on the first page
        if (pageIndex() ==0)
            list.add(0,new DesignerOrder());
        // The caller's list is modified in place, so it also contains the placeholder afterwards.
        super.setList(list);
    }



    @Override
    protected BaseOrderAdapter getOrderAdapter() {
        return new NewOrderAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the top padding set by the base fragment so the header sits flush at the top.
        recyclerView.setPadding(0, 0, 0, 0);
    }
}
