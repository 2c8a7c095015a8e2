/*
 * Draws the cover choices in a grid. Header rows span the full width, and image cells take one
 * column sized to a third of the screen width. Each image cell keeps its bound item as the view's
 * tag. On a click, the cell reads that tag and sends the URL to the presenter: recommended images
 * go to selection, and diary photos go to clipping.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.domain.diary.ICoverImagesPresenter;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class CoverImageListAdapter extends BaseRecyclerAdapter<CoverImageListActivity.CoverImageItem, RecyclerView.ViewHolder> {
    private ICoverImagesPresenter presenter;
    /**
     * Screen width in pixels, read once at construction. On a 1080-pixel screen each cell asks for
     * a 360 × 360 image.
     */
    private int width;

    protected CoverImageListAdapter(Context context, ICoverImagesPresenter presenter) {
        super(context);
        this.presenter = presenter;
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's ItemType, so the only types produced are GROUP_ITEM (0) and
        // CHILD_ITEM (1).
        return getItemCount() > 0 ? mList.get(position).getItemType() : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case CoverImageListActivity.CoverImageItem.GROUP_ITEM:
                holder = new GroupItemViewHolder(mInflater.inflate(R.layout.single_text_list_item, parent, false));
                break;
            case CoverImageListActivity.CoverImageItem.CHILD_ITEM:
                holder = new ChildItemViewHolder(mInflater.inflate(R.layout.layout_cover_image_grid_item, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverImageListActivity.CoverImageItem item = mList.get(position);
        if (item != null) {
            switch (item.getItemType()) {
                case CoverImageListActivity.CoverImageItem.GROUP_ITEM:
                    GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) holder;
                    groupItemViewHolder.groupName.setText(item.getContent());
                    // Headers are told apart by their text. This works because the activity sets
                    // this exact string on the recommended header. The first header gets top
                    // padding_10 and bottom padding_9; the diary header gets top padding_18 and
                    // bottom padding_10, which separates it from the grid above.
                    if (item.getContent().equals(mContext.getString(R.string.recommend_cover))) {
                        groupItemViewHolder.groupName.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.padding_18),
                                mContext.getResources().getDimensionPixelSize(R.dimen.padding_10),
                                0,
                                mContext.getResources().getDimensionPixelSize(R.dimen.padding_9));
                    } else {
                        groupItemViewHolder.groupName.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.padding_18),
                                mContext.getResources().getDimensionPixelSize(R.dimen.padding_18),
                                0,
                                mContext.getResources().getDimensionPixelSize(R.dimen.padding_10));
                    }
                    break;
                case CoverImageListActivity.CoverImageItem.CHILD_ITEM:
                    ChildItemViewHolder childItemViewHolder = (ChildItemViewHolder) holder;
                    // The presenter is set on each bind, so a recycled holder always uses this
                    // adapter's presenter.
                    childItemViewHolder.setPresenter(presenter);
                    childItemViewHolder.coverImage.setImageUrl(item.getContent(), width / 3, width / 3);
                    // Storing the item as the tag is how onClick learns which URL and image type
                    // were tapped, even after the holder is recycled.
                    childItemViewHolder.coverImage.setTag(item);
                    break;
                default:
                    break;
            }
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GroupSpanSizeLookup();
    }

    public final class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            switch (getItemViewType(position)) {
                case CoverImageListActivity.CoverImageItem.GROUP_ITEM:
                    // 3 must equal the activity's SPAN_COUNT; otherwise headers stop filling
                    // exactly one row.
                    return 3;
                default:
                    return 1;
            }
        }
    }

    static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        private TextView groupName;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.text);
        }
    }

    static class ChildItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private JiaSimpleDraweeView coverImage;
        private ICoverImagesPresenter presenter;

        public void setPresenter(ICoverImagesPresenter presenter) {
            this.presenter = presenter;
        }

        public ChildItemViewHolder(View itemView) {
            super(itemView);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            coverImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is null before the first bind, and taps then are ignored.
            if (v.getTag() != null) {
                switch (((CoverImageListActivity.CoverImageItem) v.getTag()).getImageType()) {
                    case CoverImageListActivity.CoverImageItem.COVER_IMAGE_TYPE:
                        presenter.selectCoverImage(((CoverImageListActivity.CoverImageItem) v.getTag()).getContent());
                        break;
                    case CoverImageListActivity.CoverImageItem.DIARY_IMAGE_TYPE:
                        presenter.clipDiaryImage(((CoverImageListActivity.CoverImageItem) v.getTag()).getContent());
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
