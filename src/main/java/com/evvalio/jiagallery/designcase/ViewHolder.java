/*
 * Base RecyclerView holder that binds a typed item T through onBindViewHolder.
 */
package com.evvalio.jiagallery.designcase;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolder<T> extends RecyclerView.ViewHolder implements IRecyclerViewViewHolder<T>{

    public ViewHolder(View itemView) {
        super(itemView);
    }


}
