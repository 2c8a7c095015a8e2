/*
 * Feeds a RecyclerView with one decoration diary. Position 0 is a cover header, position 1 is a
 * header with the budget and a horizontal strip of photos, and every later position is one diary
 * entry. setDiary stores the diary and refreshes the whole list. Each bind hands the current diary
 * to the holder's own onBindViewHolder, which fills that holder's views. Entry holders keep one
 * like/comment listener and one image click listener each, and move the listeners' positions on
 * every bind. Those listeners and the header photo clicks forward to BaseDiaryListActivity only
 * when the view's context is that activity.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.Diary;
import com.selsavex.android.data.entity.diary.DiaryItem;
import com.selsavex.android.data.entity.diary.PositionPicture;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * 日记列表adapter
 */
public class DiaryListAdapter extends BaseRecyclerAdapter<DiaryItem, DiaryListAdapter.DiaryViewHolder> {
    /**
     * View types are chosen purely by adapter position in getItemViewType, so the two header types
     * never come from the entry list.
     */
    private static final int COVER_VIEW = 1;
    private static final int GRADUATION_VIEW = 2;
    private static final int DIARY_VIEW_TYPE = 3;

    /**
     * Null until setDiary is called. While it is null the adapter reports no items, so no holder
     * is created or bound without a diary.
     */
    private Diary diary;

    public DiaryListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The entry count plus BaseDiaryListActivity.POSITION_CONVERSION_COUNT.
        // DiaryItemViewHolder subtracts the same constant to map an adapter position back to an
        // entry index, so the two must stay in step.
        return diary == null ? 0 : diary.getDiaryItems().size() + BaseDiaryListActivity.POSITION_CONVERSION_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are fixed headers, and any other position is an entry, whatever the
        // entry list holds.
        switch (position) {
            case 0:
                return COVER_VIEW;
            case 1:
                return GRADUATION_VIEW;
            default:
                return DIARY_VIEW_TYPE;
        }
    }

    @Override
    public DiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DiaryViewHolder viewHolder;
        switch (viewType) {
            case COVER_VIEW:
                // Header holders read the diary passed in when they are created. Their own
                // onBindViewHolder binds them again from the current diary.
                viewHolder = new CoverViewHolder(parent.getContext(), diary, LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .header_cover_diary_list, parent,
                        false));
                break;
            case GRADUATION_VIEW:
                viewHolder = new GraduationViewHolder(parent.getContext(), diary, LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .header_photo_diary_list, parent,
                        false));
                break;
            // Entry holders take no diary at creation and read it only when bound.
            default:
                viewHolder = new DiaryItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R
                        .layout.item_diary_list, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DiaryViewHolder holder, int position) {
        // Each holder type decides how to read the diary, and the adapter's own context is passed
        // along rather than the parent's.
        holder.onBindViewHolder(mContext, diary, holder, position);
    }

    public void setDiary(Diary diary) {
        this.diary = diary;
        // A full refresh, because the header content comes from the same diary as the entries and
        // must be rebound too.
        notifyDataSetChanged();
    }

    /**
     * Base for the three holder kinds. The adapter calls onBindViewHolder on whichever subclass it
     * created, and the diaryViewHolder argument is that same holder.
     */
    public abstract static class DiaryViewHolder extends RecyclerView.ViewHolder {

        public DiaryViewHolder(View itemView) {
            super(itemView);
        }

        abstract void onBindViewHolder(Context context, Diary diary, DiaryViewHolder
                diaryViewHolder, int position);
    }

    public static class CoverViewHolder extends DiaryViewHolder {

        private JiaSimpleDraweeView mCoverImageView;
        private JiaSimpleDraweeView mAuthorImageView;
        private TextView mDiaryTitleTextView;
        private TextView mDiaryAuthorTextView;

        /**
         * All cover content is bound from the diary, at creation and again on each bind.
         */
        public CoverViewHolder(Context context, final Diary diary, View itemView) {
            super(itemView);

            mCoverImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id
                    .iv_cover);
            mAuthorImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id
                    .iv_diary_author_avatar);
            mDiaryTitleTextView = (TextView) itemView.findViewById(R.id.tv_diary_title);
            mDiaryAuthorTextView = (TextView) itemView.findViewById(R.id.tv_diary_author_name);

            bind(context, diary);
        }

        private void bind(Context context, final Diary diary) {
            mCoverImageView.setImageUrl(diary.getImage().getUrl());
            mAuthorImageView.setImageUrl(Util.getAvatarUrl(diary.getPhoto()));
            mDiaryTitleTextView.setText(diary.getTitle());
            // The subtitle is the style text alone when the city is empty; otherwise it is the
            // diary_list_head_blow_title format filled with the city and then the style.
            mDiaryAuthorTextView.setText(TextUtils.isEmpty(diary.getCity()) ? getStyle(context, diary) : context.getString(R.string
                    .diary_list_head_blow_title, diary.getCity(), getStyle(context, diary)));

            // The designer block is shown or hidden on every bind, so a recycled holder does not
            // keep a previous diary's designer. The click listener captures this diary and opens
            // DesignerActivity with the designer's user id passed through Integer.valueOf.
            if (diary.getDesigner() != null) {
                View view = itemView.findViewById(R.id.designer_info_container);
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getContext().startActivity(DesignerActivity.getStartIntent(v.getContext(),
                                Integer.valueOf(diary.getDesigner().getUserId())));
                    }
                });
                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.image_view);
                imageView.setImageUrl(diary.getDesigner().getPhoto());
                TextView textView = (TextView) itemView.findViewById(R.id.text_view_2);
                // An empty account name clears the text instead of leaving an old value, because
                // the view may be reused.
                if (!TextUtils.isEmpty(diary.getDesigner().getAccountName())) {
                    textView.setText("设计师：" + diary.getDesigner().getAccountName());
                } else {
                    textView.setText("");
                }
            } else {
                itemView.findViewById(R.id.designer_info_container).setVisibility(View.GONE);
            }


        }

        @Override
        void onBindViewHolder(Context context, Diary diary, DiaryViewHolder
                diaryViewHolder, int position) {
            bind(context, diary);
        }

        /**
         * Builds the subtitle from the diary's labels. Every label whose category name equals the
         * house_type string is appended with no separator, while only the first label in the style
         * category is kept. For type labels A and B and style labels X and Y the result is "AB /
         * X". With no type labels it is just "X", and with types but no style it is "AB / ".
         */
        private String getStyle(Context context, Diary diary) {
            StringBuilder homeType = new StringBuilder();

            StringBuilder homeStyle = new StringBuilder();

            ArrayList<Label> labelArrayList = diary.getLabels();
            for (Label label : labelArrayList) {
                if (context.getString(R.string.house_type).equals(label.getCategoryName())) {
                    homeType.append(label.getLabelName());
                } else if (context.getString(R.string.style).equals(label.getCategoryName())
                        && homeStyle.length() == 0) {
                    homeStyle.append(label.getLabelName());
                }
            }

            if (homeType.length() > 0) {
                homeType.append(" / ");
            }
            homeType.append(homeStyle);

            return homeType.toString();
        }
    }

    /**
     * Second header: a budget line and a horizontally scrolling row of graduation photos, where
     * each tap reports that photo's index.
     */
    public static class GraduationViewHolder extends DiaryViewHolder {

        private LinearLayout mPhotosLinearLayout;
        private HorizontalScrollView mGallery;

        private LinearLayout budgetContainer;

        private TextView mBudgetTextView;

        public GraduationViewHolder(Context context, Diary diary, final View itemView) {
            super(itemView);

            budgetContainer = (LinearLayout) itemView.findViewById(R.id.linear_layout1);

            mPhotosLinearLayout = (LinearLayout) itemView.findViewById(R.id
                    .ll_graduation_photo);
            mGallery = (HorizontalScrollView) itemView.findViewById(R.id
                    .hs_graduation_photo);

            bind(context, diary);
        }

        private void bind(Context context, Diary diary) {

            // A budget of zero or less hides the whole budget container. Otherwise the formatted
            // number is inserted into the diary_list_budget string, which is rendered as HTML.
            if (diary.getBudget() > 0) {
                mBudgetTextView = (TextView) itemView.findViewById(R.id.tv_budget);
                mBudgetTextView.setText(Html.fromHtml(context.getString(R.string.diary_list_budget, Util.formatNumber(diary.getBudget()))));
                budgetContainer.setVisibility(View.VISIBLE);
            } else {
                budgetContainer.setVisibility(View.GONE);
            }
            ((LinearLayout) mGallery.getChildAt(0)).removeAllViews();
            // The gallery's first child was just emptied, so rebinding rebuilds the photo row
            // instead of appending to it. A null or empty photo list leaves the row empty and
            // hides the photo section.
            if (diary.getGraduationPhotos() == null || diary
                    .getGraduationPhotos().size() == 0) {
                mPhotosLinearLayout.setVisibility(View.GONE);
            } else {
                mPhotosLinearLayout.setVisibility(View.VISIBLE);

                int photosSize = diary.getGraduationPhotos().size();
                for (int i = 0; i < photosSize; i++) {
                    ImageView photo = getGraduationPhotoImageView(context, diary
                            .getGraduationPhotos().get(i));
                    ((LinearLayout) mGallery.getChildAt(0)).addView(photo);
                    // The loop index is stored as the tag so the click listener can tell which
                    // photo was tapped. It reaches navigateToGraduationPhoto as an index into
                    // getGraduationPhotos.
                    photo.setTag(i);
                    photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Outside a BaseDiaryListActivity the tap does nothing.
                            if (v.getContext() instanceof BaseDiaryListActivity) {
                                ((BaseDiaryListActivity) (v.getContext())).navigateToGraduationPhoto((Integer) v.getTag());
                            }
                        }
                    });
                }
            }
        }

        @Override
        void onBindViewHolder(Context context, Diary diary, DiaryViewHolder
                diaryViewHolder, int position) {
            bind(context, diary);
        }

        /**
         * Creates one photo view 110dp tall, with its width scaled by the picture's aspect ratio
         * in integer math. For example, an 800x600 picture on a screen where 110dp is 220px gets
         * width 800*220/600 = 293. A picture height of 0 falls back to WRAP_CONTENT for the width,
         * and that same value is passed to setImageUrl.
         */
        private ImageView getGraduationPhotoImageView(Context context, Picture
                picture) {
            JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) View.inflate(context, R.layout.layout_jiasimpledraweeview, null);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, context.getResources().getDisplayMetrics());
            int width = picture.getHeight() != 0 ? picture.getWidth() * height / picture.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            imageView.setLayoutParams(lp);
            // Right padding of 5 pixels, not dp, separates neighbouring photos.
            imageView.setPadding(0, 0, 5, 0);
            imageView.setImageUrl(picture.getUrl(), width, height);
            return imageView;
        }
    }

    /**
     * Holder for one diary entry: date, stage, optional main image, text, a nested horizontal list
     * of extra images, and the comment/like bar.
     */
    public static class DiaryItemViewHolder extends DiaryViewHolder {
        private Drawable drawableComment;
        ColorStateList like;
        private Drawable drawableLike;

        View mSplitTop;
        TextView mDateTextView;
        TextView mStageTextView;
        TextView mContentTextView;
        JiaSimpleDraweeView mImageView;
        CommentAndLikeView likeView;

        DiaryItemOnclickListener viewClickListener;
        DiaryLikeChangeListener listener;

        private RecyclerView recyclerView;
        private DiaryItemPhotoAdapter adpter;

        public DiaryItemViewHolder(View itemView) {
            super(itemView);

            Resources resources = itemView.getContext().getResources();
            ColorStateList colors = resources.getColorStateList(R.color.icon_999999);
            // Icon drawables are built once per holder from icon-font glyphs. The like icon takes
            // its colors from a color state list with a selected state, while the comment icon
            // uses a plain one.
            drawableComment = new TypefaceDrawable(new TypefaceIcon(colors, "\ue63a", resources.getDimension(R.dimen.text_size_23)));
            like = resources.getColorStateList(R.color.icon_999999_selected_7cb342);


            mSplitTop = itemView.findViewById(R.id.v_split_top);
            mDateTextView = (TextView) itemView.findViewById(R.id.tv_diary_date);
            mStageTextView = (TextView) itemView.findViewById(R.id.tv_diary_stage);
            mContentTextView = (TextView) itemView.findViewById(R.id.tv_diary_content);
            likeView = (CommentAndLikeView) itemView.findViewById(R.id.like_view);
            likeView.setCommentDrawable(drawableComment, null, null, null);

            drawableLike = new TypefaceDrawable(new TypefaceIcon(like, "\ue628", resources.getDimension(R.dimen.text_size_22)));
            likeView.setLikeDrawable(drawableLike, null, null, null);

            mImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_diary_image);

            // One listener of each kind per holder, reused across binds. onBindViewHolder updates
            // their positions so a tap reports the entry last bound here.
            viewClickListener = new DiaryItemOnclickListener();
            mImageView.setOnClickListener(viewClickListener);
            listener = new DiaryLikeChangeListener();
            likeView.setClickListener(listener);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_1);
            // Extra images scroll horizontally in their own list. Its adapter is created once and
            // given a new list on each bind.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adpter = new DiaryItemPhotoAdapter(itemView.getContext());
            recyclerView.setAdapter(adpter);
        }

        @Override
        void onBindViewHolder(Context context, Diary diary, DiaryViewHolder
                diaryViewHolder, int position) {
            // Adapter position minus the header constant gives the entry index. If the constant
            // were 2, adapter position 5 would read entry 3.
            final int pos = position - BaseDiaryListActivity.POSITION_CONVERSION_COUNT;
            DiaryItem diaryItem = diary.getDiaryItems().get(pos);
            // The like/comment listener gets the entry index. The image listener below gets the
            // image's own position value, so the two report different numbers.
            listener.setPosition(pos);
            likeView.setIsLike(diaryItem.isLike());
            likeView.setLeftText(diaryItem.getCommentCount());
            likeView.setRightText(diaryItem.getLikeCount());
            // The top divider is hidden only for the first entry. It is set explicitly both ways
            // because holders are recycled.
            if (pos == 0) {
                mSplitTop.setVisibility(View.GONE);
            }else{
                mSplitTop.setVisibility(View.VISIBLE);
            }
            // Keeps the first 10 characters of the modify date and turns dashes into dots, so a
            // yyyy-MM-dd prefix shows as yyyy.MM.dd. A string shorter than 10 characters makes
            // substring throw.
            mDateTextView.setText(diaryItem.getModifyDate().substring(0, 10).replace("-", "."));
            mStageTextView.setText(diaryItem.getDecorateLevel());
            PositionPicture imageLayout = diaryItem.getImage();
            if (imageLayout != null) {
                viewClickListener.setPosition(imageLayout.getPosition());
                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                // The image fills the device width less 31dp and keeps its aspect ratio using
                // float math. On a 1080px screen where dip2px gives 93 for 31dp, the width is 987,
                // and a 600x400 picture gets height 400/600*987 = 658.
                int width = Util.getDeviceWidth(context) - Util.dip2px(context, 31);
                int height = (int) (1f * imageLayout.getHeight() / imageLayout.getWidth() * width);
                // Only the height is overridden in the existing layout params; the width stays as
                // the layout defines it.
                params.height = height;
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageUrl(diaryItem.getImage().getUrl(), width,
                        height);
                mImageView.setLayoutParams(params);
            } else {
                mImageView.setVisibility(View.GONE);
            }

            // Empty or null content hides the text view rather than showing a blank line.
            if (TextUtils.isEmpty(diaryItem.getContent())) {
                mContentTextView.setVisibility(View.GONE);
            } else {
                mContentTextView.setVisibility(View.VISIBLE);
                mContentTextView.setText(diaryItem.getContent());
            }

            // With no extra images the nested list is only hidden, and its adapter keeps whatever
            // list it was last given.
            if (diaryItem.getImageList() != null && diaryItem.getImageList().size() > 0) {
                adpter.setList(diaryItem.getImageList());
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes like and comment taps from an entry's bar to the hosting BaseDiaryListActivity, using
     * the entry index set at bind time.
     */
    static class DiaryLikeChangeListener implements CommentAndLikeView.ClickListener {
        private int position;

        @Override
        public boolean onLikeChange(CommentAndLikeView commentAndLikeView, Context context, boolean isLikeCurrent) {
            // Returns the activity's answer to the like change; outside that activity the method
            // returns false.
            if (context instanceof BaseDiaryListActivity) {
                return ((BaseDiaryListActivity)context).onLikeChange(position, isLikeCurrent);
            }
            return false;
        }

        @Override
        public void onCommentClick(CommentAndLikeView commentAndLikeView, Context context) {
            if (context instanceof BaseDiaryListActivity) {
                ((BaseDiaryListActivity)context).navigateToDiaryComment(position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Opens the diary player at the main image's position, again only when the view sits in a
     * BaseDiaryListActivity.
     */
    public static class DiaryItemOnclickListener implements View.OnClickListener {

        private int position;

        @Override
        public void onClick(View view) {
            if (view.getContext() instanceof BaseDiaryListActivity) {
                ((BaseDiaryListActivity) (view.getContext())).navigateToDiaryPlay
                        (position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
