/*
 * Shows a list of DailyInfoItem rows in a RecyclerView, each row inflated from one layout whose
 * four text views the holder finds once. The item count follows mList, and binding goes straight
 * to the subclass.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.DailyInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the day's records (name, sub name, phone, time) shown under the reservation forms.
 * Subclasses fill one row in onBindChildViewHolder.
 */
public abstract class BaseDailyInfoAdapter extends RecyclerView.Adapter<BaseDailyInfoAdapter.DailyInfoViewHolder> {

    protected Context mContext;
    protected List<DailyInfoItem> mList = new ArrayList<>();

    public BaseDailyInfoAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<DailyInfoItem> list) {
        // Keeps the given list itself, and a null list becomes an empty one so getItemCount never
        // sees null.
        mList = list == null ? new ArrayList<DailyInfoItem>() : list;
        notifyDataSetChanged();
    }

    @Override
    public DailyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_daily_info_item, parent, false);
        return new DailyInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyInfoViewHolder holder, int position) {
        // Only forwards; all row content comes from the subclass.
        onBindChildViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected abstract void onBindChildViewHolder(DailyInfoViewHolder holder, int position);

    public static class DailyInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView rowName;
        public TextView rowSubName;
        public TextView phone;
        public TextView time;

        public DailyInfoViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per created holder and reused on every bind.
            rowName = (TextView) itemView.findViewById(R.id.ui_daily_name);
            rowSubName = (TextView) itemView.findViewById(R.id.ui_daily_sub_name);
            phone = (TextView) itemView.findViewById(R.id.ui_daily_phone);
            time = (TextView) itemView.findViewById(R.id.ui_daily_time);
        }
    }
}
