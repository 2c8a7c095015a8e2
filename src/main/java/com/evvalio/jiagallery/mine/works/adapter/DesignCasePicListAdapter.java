/*
 * Lists a user's design cases as full-width cover images with a description. A progress footer
 * follows the items, and there is no header row. Each bind stores the item on the row view as its
 * tag, and the holder's click handler reads that tag to open the design case detail screen. This
 * keeps each holder's single listener pointed at whichever item it shows now. The image height
 * comes from the picture's own size, so covers keep their proportions.
 */
package com.evvalio.jiagallery.mine.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.works.DesignCaseItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DesignCasePicListAdapter extends BaseProgressAdapter<DesignCaseItem> {
    /**
     * Must differ from the base PROGRESS_TYPE so onCreateViewHolder can tell the two rows apart.
     */
    private static final int DESIGN_CASE_PIC_TYPE = 15002;
    /**
     * Full screen width in pixels; every cover fills the width.
     */
    private int width;

    public DesignCasePicListAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        width = resources.getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size−1 are items in list order. Any later position gets the footer type.
        if (position < mList.size()) {
            return DESIGN_CASE_PIC_TYPE;
        } else {
            // footer (progress) view type
            return PROGRESS_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case DESIGN_CASE_PIC_TYPE:
                holder = new DesignCasePicViewHolder(mInflater.inflate(R.layout.design_case_pic_item, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if (getItemViewType(position) == DESIGN_CASE_PIC_TYPE) {
            DesignCasePicViewHolder holder = (DesignCasePicViewHolder) baseHolder;
            DesignCaseItem designCaseItem = mList.get(position);
            // The click handler reads the item from this tag rather than from a field, so recycled
            // rows always open the item they currently show.
            holder.itemView.setTag(designCaseItem);
            // Falls back to a square request when the image's size is unknown, meaning width or
            // height is not positive.
            int viewHeight = width;
            if (designCaseItem.getImage().getWidth() > 0 && designCaseItem.getImage().getHeight() > 0) {
                // For an 800 × 600 image the ratio is 1.333. On a 1080 px screen the view height
                // becomes 810. The 1f factor forces float division.
                float ratio = 1f * designCaseItem.getImage().getWidth() / designCaseItem.getImage().getHeight();
                holder.coverImage.setAspectRatio(ratio);
                viewHeight = (int) (width / ratio);
            }
            holder.coverImage.setImageUrl(designCaseItem.getImage().getUrl(), width, viewHeight);
            holder.description.setText(designCaseItem.getTitle());
        } else {
            super.onBindViewHolder(baseHolder, position);
        }
    }

    static class DesignCasePicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private JiaSimpleDraweeView coverImage;
        private TextView description;

        public DesignCasePicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            description = (TextView) itemView.findViewById(R.id.description);
        }

        @Override
        public void onClick(View v) {
            // Rows with no tag ignore the click.
            if (v.getTag() != null) {
                DesignCaseItem item = (DesignCaseItem) v.getTag();
                Intent intent = DesignCaseDetailActivity.getStarIntent(v.getContext(), item.getCaseId(), item.getDesignerId());
                v.getContext().startActivity(intent);
            }
        }
    }
}
