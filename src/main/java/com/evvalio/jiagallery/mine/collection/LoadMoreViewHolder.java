package com.evvalio.jiagallery.mine.collection;

import android.view.View;

/**
 * 加载下一页时列表末尾的进度行，没有数据要显示。
 */
public class LoadMoreViewHolder<Entity> extends BaseCollectionViewHolder<Entity> {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Entity item, int position) {
    }
}
