/*
 * Opens an external link page for a material when clicked, using a title and URL that
 * LastViewHolder sets on each bind, and does nothing while either of them is empty.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evvalio.jiagallery.outlink.OutLinkActivity;

class LastViewClickListener implements View.OnClickListener {

    /**
     * Written by LastViewHolder.onBindViewHolder; both stay null until the first bind.
     */
    String materialTitle,materialUrl;

    @Override
    public void onClick(View v) {

        if(!TextUtils.isEmpty(materialTitle)&&!TextUtils.isEmpty(materialUrl)){
            Intent intent= OutLinkActivity.getStartIntent(v.getContext(),
                    materialTitle,
                    materialUrl);
            v.getContext().startActivity(intent);
        }
    }
}
