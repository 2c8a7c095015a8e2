/*
 * Adapts the company's design cases for the list using two row kinds: a work row with cover image,
 * designer avatar, title and designer with city, and a single placeholder row. The placeholder
 * stands in for the rows only when no work has been added and setIsShowEmpty(true) has been called
 * after an empty page. Work rows cache their views in a ViewHolder and size each cover to its
 * loaded image.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

class WorkAdapter extends AbsAdapter<WorkModel> {

    public void setIsShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
    }

    /**
     * Set once an empty page arrives; it changes the count only while the list is empty.
     */
    private boolean isShowEmpty;

    public WorkAdapter(Context context) {
        super(context);
    }

    public WorkAdapter(Context context, final List<WorkModel> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list always reports type 1, the placeholder; otherwise the base class decides,
        // and getView renders type 0 as a work row.
        return list.size() > 0 ? super.getItemViewType(position) : 1;
    }

    /**
     * With items the base count is used; with no items and the flag off the base count is used
     * too; with no items and the flag on the count is exactly one.
     */
    @Override
    public int getCount() {
        // one placeholder row once an empty result has been reported
        return (list.size() > 0 || !isShowEmpty && list.size() == 0) ? super.getCount() : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case 0:
                final ViewHolder mHolder;
                // Views are inflated and cached in the tag only for a new row; recycled rows reuse
                // the cached holder.
                if (view == null) {
                    view = View.inflate(context, R.layout.company_work_item, null);
                    mHolder = new ViewHolder();
                    mHolder.icon = (JiaSimpleDraweeView) view.findViewById(R.id.icon);
                    mHolder.workName = (TextView) view.findViewById(R.id.name);
                    mHolder.designerinfo = (TextView) view.findViewById(R.id.designerinfo);
                    mHolder.image = (JiaSimpleDraweeView) view.findViewById(R.id.image);
                    view.setTag(mHolder);
                } else {
                    mHolder = (ViewHolder) view.getTag();
                }
                ViewHolder holder = mHolder;
                // The view with id view is shown only on the first work row and hidden on all
                // later ones.
                if (position > 0) {
                    view.findViewById(R.id.view).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.view).setVisibility(View.VISIBLE);
                }
                final WorkModel model = getItem(position);
                final JiaSimpleDraweeView image = holder.image;
                // The aspect ratio is set after the image loads, so each cover keeps its own
                // shape; for example, an 800 by 600 image gives 1.33.
                holder.image.setImageUrl(model.getCoverImageUrl(),
                        null, new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {
                        if (imageInfo == null) {
                            return;
                        }
                        // A zero height is skipped, since the float division would give an
                        // infinite ratio.
                        if (imageInfo.getHeight() != 0) {
                            image.setAspectRatio(1f * imageInfo.getWidth() / imageInfo.getHeight());
                        }
                    }
                });
                // The avatar address is built from the designer photo by Util.getAvatarUrl.
                holder.icon.setImageUrl(Util.getAvatarUrl(model.getDesignerPhoto()));
                mHolder.workName.setText(model.getTitle());
                mHolder.designerinfo.setText(context.getString(R.string.company_name, model.getDesignerName(), model.getCity()));
                break;
            case 1:
                // The placeholder is inflated anew each time instead of reusing convertView.
                view = View.inflate(context, R.layout.company_work_empty_item, null);
                break;
        }

        return view;
    }

    static class ViewHolder {
        public JiaSimpleDraweeView icon;
        public TextView workName;
        public TextView designerinfo;
        public JiaSimpleDraweeView image;
    }
}
