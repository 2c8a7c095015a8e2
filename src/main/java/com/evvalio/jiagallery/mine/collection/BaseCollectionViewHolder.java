package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 分页列表（收藏、设计师订单）的一行：适配器把这一行的数据和位置交给它显示。
 */
public abstract class BaseCollectionViewHolder<Entity> extends RecyclerView.ViewHolder {

    public BaseCollectionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(Entity item, int position);
}
