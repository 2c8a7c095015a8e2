/*
 * Lists designers as single-choice rows and reports each click to the hosting context, which must
 * implement OnQueryDesignerListener. Positions inside mList are designer rows, and later positions
 * are left to BaseProgressAdapter. Selection is kept in each Designer's hasChecked flag plus
 * prePosition. A click toggles the tapped designer, clears the earlier one in the model and, if
 * its row is on screen, in its views, then calls the listener. A designer id set from the backend
 * preselects the matching row whenever that row is bound, until a click overwrites it.
 */
package com.evvalio.jiagallery.reservation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * 设计师适配器
 */
public class DesignerListAdapter extends BaseProgressAdapter<Designer> {
    /**
     * View type for designer rows; any other type is passed to the base adapter.
     */
    private static final int DESIGNER_ITEM_TYPE = 15002;
    /**
     * The hosting context, cast in the constructor; it receives every row click, including one
     * that unchecks a designer.
     */
    private OnQueryDesignerListener listener;
    /**
     * 上次选中的设计师
     */
    private int prePosition = -1;
    /**
     * 后台返回指定的设计师
     */
    private String designerId;

    public interface OnQueryDesignerListener {
        void query(Designer designer);
    }

    /**
     * A context that does not implement OnQueryDesignerListener makes construction fail with a
     * ClassCastException whose message carries the package name.
     */
    public DesignerListAdapter(Context context) {
        super(context);
        try {
            listener = (OnQueryDesignerListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName()
                    + "must be implemented OnQueryDesignerListener");
        }
    }

    /**
     * Must be called before the first designer row is bound, since onBindViewHolder calls equals
     * on this value.
     */
    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 designers, positions 0 to 9 are designer rows, and any position of 10
        // or above gets 15001 and is created and bound by the base adapter.
        if (position < mList.size()) {
            return DESIGNER_ITEM_TYPE;
        } else {
            return 15001;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case DESIGNER_ITEM_TYPE:
                holder = new DesignerViewHolder(mInflater.inflate(R.layout.list_item_designer, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        // The type is recomputed from the position, so binding always agrees with getItemViewType.
        final int itemType = getItemViewType(position);
        switch (itemType) {
            case DESIGNER_ITEM_TYPE:
                final DesignerViewHolder holder = (DesignerViewHolder) baseHolder;
                final Designer designer = mList.get(position);
                // A new listener is set on every bind, so the captured position and designer
                // always match the row's current content.
                holder.radioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a row that is already checked unchecks it; prePosition still
                        // moves to this row and the listener is still called.
                        designer.hasChecked = !designer.hasChecked;
                        holder.radioBtn.setChecked(designer.hasChecked);
                        // Any click replaces the backend-named choice with the user's own.
                        designerId = "";
                        // On uncheck, the attention icon goes back to its follow-based state; on
                        // check it is left as it is.
                        if (!designer.hasChecked) {
                            designerId = "";
                            if (designer.isFollowed()) {
                                holder.attentionIcon.setVisibility(View.VISIBLE);
                                holder.attentionIcon.setImageResource(R.drawable.reservation_icon);
                            } else {
                                holder.attentionIcon.setVisibility(View.INVISIBLE);
                            }
                        }

                        // The earlier choice is cleared in the model first, so it also stays
                        // unchecked when its row is bound again later.
                        if (prePosition != -1 && (position != prePosition)) {
                            mList.get(prePosition).hasChecked = false;
                            RecyclerView recycler = (RecyclerView) holder.itemView.getParent();
                            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                            View fView = recycler.getChildAt(0);
                            int fp = layoutManager.getPosition(fView);
                            View lView = recycler.getChildAt(recycler.getChildCount() - 1);
                            int lp = layoutManager.getPosition(lView);
                            // Only a row between the first and last attached children has a view
                            // to update, found at its offset from the first. Example: first
                            // visible position 4 and prePosition 6 give child index 2.
                            if (prePosition >= fp && prePosition <= lp) {
                                View prev = recycler.getChildAt(prePosition - fp);
                                //设置取消
                                RadioButton preRadioButton = (RadioButton) prev.findViewById(R.id.rowRadioBtn);
                                preRadioButton.setChecked(false);
                                //取消选择显示以前选择icon
                                if (mList.get(prePosition).isFollowed()) {
                                    prev.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
                                    ((ImageView) prev.findViewById(R.id.rowIcon)).setImageResource(R.drawable.reservation_icon);
                                } else {
                                    prev.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        prePosition = position;
                        listener.query(designer);
                    }
                });
                // Reset on every bind because holders are recycled; the icon shows only for
                // followed designers.
                holder.attentionIcon.setVisibility(designer.isFollowed() ? View.VISIBLE : View.INVISIBLE);
                holder.attentionIcon.setImageResource(R.drawable.reservation_icon);
                //判断是否是后台返回的指定的设计师
                if (designerId.equals(designer.getUserId())) {
                    designer.hasChecked = true;
                    prePosition = position;
                    holder.attentionIcon.setVisibility(View.VISIBLE);
                    holder.attentionIcon.setImageResource(R.drawable.reservation_icon);
                }

                // hasChecked drives the radio state, so a recycled holder never keeps another
                // row's check.
                holder.radioBtn.setChecked(designer.hasChecked);
                holder.designerPortrait.setImageUrl(designer.getPhoto());
                // Each holder owns one listener, and rebinding swaps its designer, so a portrait
                // tap opens the designer now shown.
                holder.portraitClickListener.setDesigner(designer);
                holder.designerInfo.setText(mContext.getString(R.string.designer_info, designer.getAccountName(), designer.getCity()));
                holder.reservationCount.setTextColor(mContext.getResources().getColor(R.color.txt_bg));
                holder.reservationCount.setText(mContext.getString(R.string.designer_reservation, designer.getReservationCount()));
                // Prefers the design fee range, then the remote range, skipping any value that is
                // empty or "0~0". Example: "0~0" with a remote "300~500" shows the remote range in
                // the normal color. When neither has a value, the gray no-fill-in text shows.
                if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !designer.getDesignFeeRange().equals("0~0")) {
                    holder.designFeeRange.setTextColor(mContext.getResources().getColor(R.color.txt_bg));
                    holder.designFeeRange.setText(mContext.getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
                } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !designer.getRemoteDesignFeeRange().equals("0~0")) {
                    holder.designFeeRange.setTextColor(mContext.getResources().getColor(R.color.txt_bg));
                    holder.designFeeRange.setText(mContext.getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange()));
                } else {
                    holder.designFeeRange.setTextColor(mContext.getResources().getColor(R.color.txt_light_gray));
                    holder.designFeeRange.setText(mContext.getString(R.string.no_fill_in));
                }
                holder.worksCount.setTextColor(mContext.getResources().getColor(R.color.txt_bg));
                holder.worksCount.setText(mContext.getString(R.string.case_page_number_of_works, designer.getCaseCount()));
                break;
            default:
                super.onBindViewHolder(baseHolder, position);
                break;
        }
    }

    static class DesignerViewHolder extends RecyclerView.ViewHolder {
        public ImageView attentionIcon;
        public RadioButton radioBtn;
        public JiaSimpleDraweeView designerPortrait;
        public TextView designerInfo;
        public TextView reservationCount;
        public TextView worksCount;
        public TextView designFeeRange;
        public OnPortraitClickListener portraitClickListener;

        public DesignerViewHolder(View itemView) {
            super(itemView);
            attentionIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
            radioBtn = (RadioButton) itemView.findViewById(R.id.rowRadioBtn);
            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.rowImage);
            designerInfo = (TextView) itemView.findViewById(R.id.rowName);
            reservationCount = (TextView) itemView.findViewById(R.id.rowReservation);
            designFeeRange = (TextView) itemView.findViewById(R.id.rowFee);
            // A font glyph in the icon color, sized by text_size_20, becomes the fee row's left
            // drawable.
            Drawable fontIcon = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_7cb342),
                    "\ue630", itemView.getResources().getDimension(R.dimen.text_size_20)));
            designFeeRange.setCompoundDrawables(fontIcon, null, null, null);
            worksCount = (TextView) itemView.findViewById(R.id.rowCount);
            portraitClickListener = new OnPortraitClickListener(itemView.getContext());
            designerPortrait.setOnClickListener(portraitClickListener);
        }
    }

    //设计师详情
    static class OnPortraitClickListener implements View.OnClickListener {
        /**
         * The item view's context, used to start the detail activity.
         */
        private Context context;
        private Designer designer;

        public OnPortraitClickListener(Context context) {
            this.context = context;
        }

        public void setDesigner(Designer designer) {
            this.designer = designer;
        }

        @Override
        public void onClick(View v) {
            // The user id is parsed as an integer; a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            Intent intent = DesignerActivity.getStartIntent(v.getContext(), Integer.valueOf(designer.getUserId()));
            context.startActivity(intent);
        }
    }
}
