/*
 * Binds a list of service names to grid cells, each showing the name and a local drawable chosen
 * by that name. Every cell gets a fixed width of one quarter of the screen width.
 */
package com.evvalio.jiagallery.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class SearchIconAdapter extends BaseRecyclerAdapter<String, SearchIconAdapter
        .CategoryViewHolder> {

    private final int itemWidth;

    public SearchIconAdapter(Context context) {
        super(context);
        // The width is computed once from the display width. For example, a screen 1080 pixels
        // wide gives 270-pixel cells, so four cells span the screen.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public JiaSimpleDraweeView rowIcon;
        public TextView rowName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rowIcon = (JiaSimpleDraweeView) itemView.findViewById(R.id.icon);
            rowName = (TextView) itemView.findViewById(R.id.title);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflater.inflate(R.layout.layout_home_category_grid_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        String name = mList.get(position);
        holder.rowName.setText(name);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The inflated layout's width is overridden on each bind, so every cell gets the same
        // width.
        params.width = itemWidth;
        holder.itemView.setLayoutParams(params);

        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        // ic_bid is the fallback, so a name outside the four checked below still gets an icon.
        int resId = R.drawable.ic_bid;
        if(name.equals("装修设计")) {
            resId = R.drawable.ic_bid;
        } else if(name.equals("免费报价")) {
            resId = R.drawable.ic_quote;
        } else if(name.equals("资金保障")) {
            resId = R.drawable.ic_warranty;
        }else if(name.equals("免费监理")) {
            resId = R.drawable.ic_supervision;
        }

        holder.rowIcon.setImageUrl("res:///"+resId);
        holder.itemView.setTag(name);
    }

}
