/*
 * Binds category entries, carried as BannerBean objects, into grid cells that each show an icon
 * image and a title. Every cell is sized to a quarter of the screen width. Cells are inflated from
 * layout_home_category_grid_item, and CategoryViewHolder looks up their views once.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class CategoryAdapter extends BaseRecyclerAdapter<BannerBean, CategoryAdapter.CategoryViewHolder> {

    private int itemWidth;

    public CategoryAdapter(Context context) {
        super(context);
        // This is integer division of the screen width, so 1080 px gives 270 px per cell and four
        // cells span the screen.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflater.inflate(R.layout.layout_home_category_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        if (holder != null) {
            BannerBean item = mList.get(position);
            // The width is set on every bind, overriding whatever width the inflated layout
            // declared.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemWidth;
            holder.itemView.setLayoutParams(params);

            holder.rowIcon.setImageUrl(item.getBannerUrl());
            holder.rowName.setText(item.getTitle());
        }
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
}
