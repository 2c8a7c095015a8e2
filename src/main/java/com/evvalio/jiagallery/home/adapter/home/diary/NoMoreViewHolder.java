/*
 * Keeps the views of one "no more" row of the diary list, found by id once at creation so later
 * binds only fill them in.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.ListLinearLayout;

/**
 * The "no more" row (mars_footer): the note, then a block of recommended items with its title.
 */
public class NoMoreViewHolder extends RecyclerView.ViewHolder {

    /**
     * The closing note's text.
     */
    public final TextView promptText;
    /**
     * A plain View; a cast is needed for anything beyond view-level calls such as visibility.
     */
    public final View layoutContainer;
    public final TextView typeName;
    public final ListLinearLayout listLinearLayout;

    public NoMoreViewHolder(View itemView) {
        super(itemView);
        promptText = (TextView) itemView.findViewById(R.id.promptText);
        layoutContainer = itemView.findViewById(R.id.layoutContainer);
        // Cast to ListLinearLayout, so the layout must use that widget under this id or the
        // constructor throws.
        typeName = (TextView) itemView.findViewById(R.id.title);
        listLinearLayout = (ListLinearLayout) itemView.findViewById(R.id.linear_layout);
    }
}
