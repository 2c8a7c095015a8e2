package com.evvalio.jiagallery.home.adapter.home.diary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.ListLinearLayout;

/**
 * 列表末尾的"没有更多"行（mars_footer）：提示文字，以及下面的推荐块（标题和推荐列表）。
 */
public class NoMoreViewHolder extends RecyclerView.ViewHolder {

    public final TextView promptText;
    public final View layoutContainer;
    public final TextView typeName;
    public final ListLinearLayout listLinearLayout;

    public NoMoreViewHolder(View itemView) {
        super(itemView);
        promptText = (TextView) itemView.findViewById(R.id.promptText);
        layoutContainer = itemView.findViewById(R.id.layoutContainer);
        typeName = (TextView) itemView.findViewById(R.id.title);
        listLinearLayout = (ListLinearLayout) itemView.findViewById(R.id.linear_layout);
    }
}
