package com.evvalio.jiagallery.home.adapter.home.inspiration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.selsavex.android.data.entity.home.InspirationDataList.PictureDataModel;

/**
 * 灵感 tab 的两列瀑布流：图片按原图宽高比显示，下面是设计师头像、名字和收藏数。
 * 没有更多时末尾是一整行的提示，进度行也占整行。
 */
public class InspirationPictureAdapter extends BaseProgressAdapter<PictureDataModel> {

    private static final int PICTURE_TYPE = 15008;
    private static final int NO_MORE_TYPE = 15004;

    public interface OnInspirationItemClickCallBack {

        /**
         * 点了第 position 张图
         */
        void onPictureClick(int position);

        void onDesignerLayoutClick(int designerId);
    }

    private final OnInspirationItemClickCallBack callBack;
    private final int width;
    private boolean noMore;

    public InspirationPictureAdapter(Context context, OnInspirationItemClickCallBack callBack) {
        super(context);
        this.callBack = callBack;
        // 两列，左右和中间各留 padding_3_5
        width = (int) (context.getResources().getDisplayMetrics().widthPixels
                - 3 * context.getResources().getDimension(R.dimen.padding_3_5)) / 2;
    }

    /**
     * @param noMore    没有下一页了
     * @param pageIndex 已加载的页数；一页都没有时不显示提示
     */
    public void setNoMore(boolean noMore, int pageIndex) {
        this.noMore = noMore && pageIndex > 0;
        notifyDataSetChanged();
    }

    private boolean showNoMore() {
        return noMore && !isShowProgress();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (showNoMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mList.size()) {
            return PICTURE_TYPE;
        }
        return showNoMore() ? NO_MORE_TYPE : PROGRESS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PICTURE_TYPE:
                holder = new PictureViewHolder(mInflater.inflate(R.layout.home_inspiration_item, parent, false));
                break;
            case NO_MORE_TYPE:
                holder = new NoMoreHolder(mInflater.inflate(R.layout.home_no_more_item, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != PICTURE_TYPE) {
            // 提示行和进度行横跨两列
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        PictureViewHolder viewHolder = (PictureViewHolder) holder;
        PictureDataModel model = mList.get(position);
        viewHolder.position = position;
        viewHolder.designerId = model.getDesignerId();
        float ratio = model.getImgWidth() > 0 && model.getImgHeight() > 0
                ? model.getImgWidth() * 1f / model.getImgHeight() : 1f;
        viewHolder.picture.setAspectRatio(ratio);
        viewHolder.picture.setImageUrl(model.getImageUrl(), width, (int) (width / ratio));
        if (TextUtils.isEmpty(model.getDesignerPhoto())) {
            viewHolder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
        } else {
            viewHolder.designerPortrait.setImageUrl(Util.getAvatarUrl(model.getDesignerPhoto()));
        }
        viewHolder.designerName.setText(model.getDesignerName());
        viewHolder.collectCount.setText(String.valueOf(model.getCollectionCount()));
    }

    class PictureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final JiaSimpleDraweeView picture;
        final JiaSimpleDraweeView designerPortrait;
        final TextView designerName;
        final TextView collectCount;
        int position;
        int designerId;

        PictureViewHolder(View itemView) {
            super(itemView);
            picture = (JiaSimpleDraweeView) itemView.findViewById(R.id.picture_iv);
            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait);
            designerName = (TextView) itemView.findViewById(R.id.designer_name);
            collectCount = (TextView) itemView.findViewById(R.id.collection_count);
            picture.setOnClickListener(this);
            itemView.findViewById(R.id.designer_info_container).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callBack == null) {
                return;
            }
            if (v.getId() == R.id.picture_iv) {
                callBack.onPictureClick(position);
            } else {
                callBack.onDesignerLayoutClick(designerId);
            }
        }
    }

    static class NoMoreHolder extends RecyclerView.ViewHolder {
        NoMoreHolder(View itemView) {
            super(itemView);
        }
    }
}
