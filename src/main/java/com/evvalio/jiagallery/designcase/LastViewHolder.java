/*
 * Shows a material title in a list row and keeps one click listener per row, which each bind
 * points at that row's title and URL.
 */
package com.evvalio.jiagallery.designcase;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

class LastViewHolder extends ViewHolder<String[]> {

    /**
     * Attached once in the constructor; binds only change its fields, so a recycled row opens the
     * URL of its latest data.
     */
    LastViewClickListener listener=new LastViewClickListener();
    public LastViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.material_title).setOnClickListener(listener);
    }

    /**
     * Expects at least two entries: index 0 is the title and index 1 the URL.
     */
    @Override
    public void onBindViewHolder(String[] arrayString) {
        ((TextView)itemView.findViewById(R.id.material_title)).setText(arrayString[0]);
        listener.materialTitle=arrayString[0];
        listener.materialUrl=arrayString[1];
    }
}
