/*
 * Holds one inflated article ad row, with its cover image and price views found once in the
 * constructor so later binding reuses the references.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class ArticleAdItem {

    public final View view;
    public final JiaSimpleDraweeView draweeView;
    public final TextView price;

    public ArticleAdItem(View view) {
        this.view = view;

        draweeView = (JiaSimpleDraweeView) view.findViewById(R.id.cover_image);
        price = (TextView) view.findViewById(R.id.price);
    }
}
