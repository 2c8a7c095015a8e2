/*
 * Backs a list view with labels that the caller fills through getList, showing each label's name
 * and marking only the row at checkedPosition. Rows are recycled through a ViewHolder kept in the
 * view's tag. Each bind therefore sets both the selected state and the check visibility, or a
 * recycled row would keep the mark of the row it last showed.
 */
package com.evvalio.jiagallery.strategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.Label;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;

/**
 * Sub-labels in the strategy filter drawer. Item 0 is "all"; the checkedPosition row is highlighted
 * with a check mark.
 */
class StrategyFilterListAdapter extends BaseAdapter {

    /**
     * Read on every bind and 0 by default. After changing it, the caller has to refresh the
     * adapter before the mark moves.
     */
    int checkedPosition;

    private final ArrayList<Label> list = new ArrayList<>();

    /**
     * Hands out the live backing list rather than a copy, so rows change only after the adapter is
     * refreshed.
     */
    ArrayList<Label> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Label getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cases_filter_list_item, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.cases_filter_name);
            holder.select = convertView.findViewById(R.id.cases_filter_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(getItem(position).getName());
        holder.name.setSelected(position == checkedPosition);
        holder.select.setVisibility(position == checkedPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        View select;
    }
}
