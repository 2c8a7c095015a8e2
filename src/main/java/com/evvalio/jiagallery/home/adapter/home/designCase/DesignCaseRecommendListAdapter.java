/*
 * Adapts a list of design cases to the square thumbnail rows in the design-case footer's "guess
 * you like" section. Views are reused through a tag-stored holder, and each row also stores its
 * bound case under R.id.object_tag so the click handler reads the row's current case. A tap logs a
 * "recommend_case" button event and a "Read_Case" action, then opens the case detail with a
 * "source_key" extra.
 */
package com.evvalio.jiagallery.home.adapter.home.designCase;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DesignCaseRecommendListAdapter extends AbsAdapter<DesignCase> {
    /**
     * A ratio of 1 makes each thumbnail square: width always equals height.
     */
    public static float ITEM_ASPECT_RATIO = 1f/1;

    private final int height;
    private final int width;

    public DesignCaseRecommendListAdapter(Context context, List<DesignCase> items) {
        super(context, items);

        // Height comes from a dimension resource and is truncated to whole pixels before width is
        // derived from it.
        height = (int) context.getResources().getDimension(R.dimen.padding_80);

        width = (int) (height * ITEM_ASPECT_RATIO);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it, find its views once, and store them in a
        // holder tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.list_recommend_item_layout, parent, false);

            holder.rowImage = (JiaSimpleDraweeView) convertView.findViewById(R.id.rowImage);
            holder.title = (TextView) convertView.findViewById(R.id.rowName);
            holder.subTitle = (TextView) convertView.findViewById(R.id.rowSubName);
            holder.viewCounts = (TextView) convertView.findViewById(R.id.viewCount);

            float textSize = convertView.getResources().getDimension(R.dimen.text_size_14);
            ColorStateList colorStateList = convertView.getResources().getColorStateList(R.color.icon_999999);
            Drawable drawable = new TypefaceDrawable(new TypefaceIcon(colorStateList, "\ue637", textSize));
            holder.viewCounts.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DesignCase item = list.get(position);
        holder.rowImage.setImageUrl(item.getCoverImage().getUrl(), width, height);
        // Stored on the row so a recycled view's listener opens the case bound last, not the one
        // first shown.
        convertView.setTag(R.id.object_tag, item);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) v.getContext()).getTrack().trackButton("recommend_case");
                ObjectInfo obj = ObjectInfo.create(v.getContext());
                obj.put("source", "recommend_case");
                ((HomeActivity) v.getContext()).getTrack().trackUserAction("Read_Case", obj);
                Intent intent = DesignCaseDetailActivity.getStarIntent(v.getContext(), ((DesignCase) v.getTag(R.id.object_tag)).getId(), ((DesignCase) v.getTag(R.id.object_tag)).getDesignerId());
                intent.putExtra("source_key", "recommend_case");
                v.getContext().startActivity(intent);
            }
        });
        holder.title.setText(item.getTitle());
        holder.viewCounts.setText(Util.getViewCounts(item.getPageView()));

        return convertView;
    }


    /**
     * Caches a row's child views so recycled rows skip repeated view lookups.
     */
    private static class ViewHolder {

        JiaSimpleDraweeView rowImage;
        TextView title;
        TextView subTitle;
        TextView viewCounts;
    }
}
