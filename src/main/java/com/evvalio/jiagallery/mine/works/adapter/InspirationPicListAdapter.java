/*
 * Shows inspiration pictures in cells half the usable screen width. The rows are a header at
 * position 0, the pictures, and a progress footer after the last picture. Each bind tags the row
 * with its picture model and stores the picture's list index in the holder. The click handler uses
 * both values. The user's own pictures open the inspiration editor. Other users' pictures open the
 * designer inspiration detail screen, positioned by the stored index in pages of five. A status
 * badge is colored from the picture's audit status.
 */
package com.evvalio.jiagallery.mine.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignerInspirationDetailActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class InspirationPicListAdapter extends MyWorksHeaderAdapter<InspirationDataList.PictureDataModel> {
    /**
     * Must differ from HEADER_VIEW_TYPE (15002) and from PROGRESS_TYPE so onCreateViewHolder
     * builds the right holder.
     */
    private static final int INSPIRATION_PIC_TYPE = 15003;
    private final int width;

    public InspirationPicListAdapter(Context context) {
        super(context);
        Resources resources = context.getResources();
        // Takes three padding_8 values off the screen width and halves the rest with an unsigned
        // shift. With a 1080 px screen and 24 px padding, (1080 − 72) >>> 1 = 504. The cast covers
        // the whole float expression before the shift.
        width = (int) (resources.getDisplayMetrics().widthPixels - 3 * resources
                .getDimension(R.dimen.padding_8)) >>> 1;
    }

    @Override
    public int getItemViewType(int position) {
        // isHideTitle is not consulted here, so a non-empty list always has its header at 0. With
        // four pictures, 0 is the header, 1 to 4 are pictures and 5 is the footer.
        if (position == 0 && mList.size() > 0) {
            return HEADER_VIEW_TYPE;
        } else if (position == mList.size() + 1) {
            // footer (progress) view type
            return PROGRESS_TYPE;
        } else {
            return INSPIRATION_PIC_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case INSPIRATION_PIC_TYPE:
                holder = new InspirationPicViewHolder(mInflater.inflate(R.layout.inspiration_pic_item, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if (getItemViewType(position) == INSPIRATION_PIC_TYPE) {
            InspirationPicViewHolder holder = (InspirationPicViewHolder) baseHolder;
            // The header occupies position 0, so position − 1 is the list index. The same index is
            // stored in the holder for the click handler's paging.
            InspirationDataList.PictureDataModel model = mList.get(position - 1);
            holder.itemView.setTag(model);
            holder.setPosition(position - 1);
            int viewHeight = width;
            if (model.getImgWidth() > 0 && model.getImgHeight() > 0) {
                ViewGroup.LayoutParams params = holder.rowImage.getLayoutParams();
                params.width = width;
                // Scales the picture's height to the cell width, multiplying before dividing to
                // keep integer precision. A 600 × 900 picture in a 504 px cell gets 900 × 504 /
                // 600 = 756 px.
                params.height = model.getImgHeight() * viewHeight / model.getImgWidth();
                holder.rowImage.setLayoutParams(params);
            }
            // The image request stays width × width even when the layout height was scaled above.
            holder.rowImage.setImageUrl(model.getImageUrl(), width, viewHeight);
            if (TextUtils.isEmpty(model.getDescription())) {
                holder.rowName.setVisibility(View.GONE);
            } else {
                holder.rowName.setVisibility(View.VISIBLE);
                holder.rowName.setText(model.getDescription());
            }
            int colorId = 0;
            // Audit status 4 hides the badge. Statuses 1, 2 and 3 each pick a background color and
            // show getStatusText. Any other status shows the badge without setting a color or
            // text.
            if (model.getAuditStatus() != 4) {
                holder.rowStatus.setVisibility(View.VISIBLE);
                switch (model.getAuditStatus()) {
                    case 1:
                        colorId = R.color.blue_00;
                        break;
                    case 2:
                        colorId = R.color.green_b3ce;
                        break;
                    case 3:
                        colorId = R.color.red_f9;
                        break;
                }
                if (colorId != 0) {
                    holder.rowStatus.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
                    holder.rowStatus.setText(model.getStatusText());
                }
            } else {
                holder.rowStatus.setVisibility(View.GONE);
            }
        } else {
            super.onBindViewHolder(baseHolder, position);
        }
    }


    public static class InspirationPicViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public JiaSimpleDraweeView rowImage;
        public TextView rowName;
        public TextView rowStatus;
        /**
         * List index of the bound picture, set from onBindViewHolder and read by onClick.
         */
        private int position;

        public InspirationPicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.picture_iv);
            rowName = (TextView) itemView.findViewById(R.id.description);
            rowStatus = (TextView) itemView.findViewById(R.id.status_text);
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() == null || !(v.getTag() instanceof InspirationDataList.PictureDataModel)) {
                return;
            }
            InspirationDataList.PictureDataModel model
                    = (InspirationDataList.PictureDataModel) v.getTag();
            // Compares the picture's designer id as a string with the current user's id. A match
            // opens the editor for that picture.
            if (String.valueOf(model.getDesignerId()).equals(JiaApplication.getInstance().getUserId_2())) {
                v.getContext().startActivity(InspirationEditActivity.getStartIntent(v.getContext(), model.getId()));
                return;
            }
            Context context = v.getContext();
            InspirationParam param = new InspirationParam();
            param.pageSize = 5;
            param.designerId = model.getDesignerId();
            // Converts the list index into a page of five and an offset in it. Index 12 gives page
            // 2, picture 2.
            param.pageIndex = position / 5;
            param.pictureIndex = position % 5;
            param.id = model.getId();

            Intent intent = new Intent(context, DesignerInspirationDetailActivity.class);
            // The parameters are passed as JSON behind a leading slash in the "path" extra.
            String path = String.format("/%s", JSON.toJSONString(param));
            intent.putExtra("path", path);
            context.startActivity(intent);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

}
