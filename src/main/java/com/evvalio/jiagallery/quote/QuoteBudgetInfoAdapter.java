/*
 * Binds each PriceItem of mList into a row from cases_quote_budget_item. The holder looks up the
 * name and price views once, and onBindViewHolder only sets their text.
 */
package com.evvalio.jiagallery.quote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.quote.PriceItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;

/**
 * Quote items: a name and an amount in yuan per row.
 */
public class QuoteBudgetInfoAdapter extends BaseRecyclerAdapter<PriceItem, QuoteBudgetInfoAdapter.BudgetViewHolder> {

    public QuoteBudgetInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BudgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BudgetViewHolder(mInflater.inflate(R.layout.cases_quote_budget_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BudgetViewHolder holder, int position) {
        PriceItem item = mList.get(position);
        holder.name.setText(item.getName());
        // The price string is placed into the price_format resource, so the unit text comes from
        // that resource and not from the item.
        holder.price.setText(mContext.getString(R.string.price_format, item.getPrice()));
    }

    /**
     * Static, as it needs nothing from the adapter beyond the two views it looks up by id.
     */
    static class BudgetViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;

        BudgetViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cases_budget_name);
            price = (TextView) itemView.findViewById(R.id.cases_budget_price);
        }
    }
}
