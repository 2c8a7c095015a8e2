/*
 * Binds recommended diaries into list rows through getView: each row shows a cover image loaded at
 * a fixed size, the diary title and a formatted browse count, and tapping a row opens
 * DiaryListActivity for that diary. Rows are recycled through a ViewHolder kept in the view's tag,
 * so view lookups and the count icon are set up only when a row is first inflated.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.bean.DiaryRecommend;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DiaryRecommendListAdapter extends AbsAdapter<DiaryRecommend> {

    /**
     * Width-to-height ratio for the cover request. For example, with padding_80 at 160 px the
     * width is (int)(160 * 1.76) = 281 px.
     */
    public static float ITEM_ASPECT_RATIO = 1.76f;

    /**
     * Pixel size requested for each cover image; only the constructor that takes a list sets it.
     */
    private int width;
    private int height;

    public DiaryRecommendListAdapter(Context mContext) {
        super(mContext);
    }

    public DiaryRecommendListAdapter(Context mContext, List<DiaryRecommend> list) {
        super(mContext, list);
        height = (int) mContext.getResources().getDimension(R.dimen.padding_80);
        width = (int)(height * ITEM_ASPECT_RATIO);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder and its icon-font drawable once, and recycled rows reuse both
        // through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.diary_list_recommend_item_layout,
                    parent, false);
            holder.rowImage = (JiaSimpleDraweeView) convertView.findViewById(R.id.rowImage);
            holder.title = (TextView) convertView.findViewById(R.id.rowName);
            holder.subTitle = (TextView) convertView.findViewById(R.id.rowSubName);
            holder.viewCounts = (TextView) convertView.findViewById(R.id.viewCount);
            float textSize = convertView.getResources().getDimension(R.dimen.text_size_14);
            ColorStateList primaryColor = convertView.getResources().getColorStateList(R.color.icon_999999);
            // The count icon is a font glyph drawn at the 14 text size in the icon_999999 colour
            // and placed left of the count text.
            Drawable icon = new TypefaceDrawable(new TypefaceIcon(primaryColor, "\ue637", textSize));
            holder.viewCounts.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DiaryRecommend item = list.get(position);
        holder.rowImage.setImageUrl(item.getCoverImage().getUrl(), width, height);
        // The listener reads the item back from object_tag when clicked, so a recycled row opens
        // the diary it was most recently bound to.
        convertView.setTag(R.id.object_tag, item);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(
                        DiaryListActivity.getStartIntent(v.getContext(),
                        ((DiaryRecommend)v.getTag(R.id.object_tag)).getId()));
            }
        });
        holder.title.setText(item.getTitle());
        // The raw browse count is formatted by Util.getViewCounts before display.
        holder.viewCounts.setText(Util.getViewCounts(item.getBrowseCount()));
        return convertView;
    }

    private static class ViewHolder {
        JiaSimpleDraweeView rowImage;
        TextView title;
        TextView subTitle;
        TextView viewCounts;
    }
}
