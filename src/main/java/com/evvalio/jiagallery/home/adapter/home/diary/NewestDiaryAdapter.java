/*
 * Feeds a RecyclerView with newest-diary rows plus a trailing progress row from the base adapter.
 * Each row shows the author, the title, body text that can be folded to three lines, a grid of up
 * to nine images, comment and like counts, and a view count. Each view holder builds its child
 * views and three listener objects once. On every bind the adapter hands the current diary to
 * those listeners and the holder, so a click acts on whichever diary the row now shows. Like and
 * comment actions go to HomeActivity only when the row lives inside it.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.NewestDiaryResponse.NewestDiary;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class NewestDiaryAdapter extends BaseProgressAdapter<NewestDiary> {

    /**
     * View type for diary rows; any position past the list end reports the base adapter's progress
     * type instead.
     */
    private static final int NEWEST_DIARY_ITEM_TYPE = 15002;

    /**
     * Body text longer than this many lines is folded and gets a toggle label.
     */
    private static final int CONTENT_MAX_LINES = 3;

    private static final int MAX_COLUMN_COUNT = 3;

    private static final int MAX_ROW_COUNT = 3;

    /**
     * Shared width-to-height ratio for grid images. It is read when the adapter is built, to get
     * the request height, and when each holder builds its cells.
     */
    public static float ITEM_ASPECT_RATIO = 1.0f;

    /**
     * Pixel size passed to the image loader for each grid cell; height follows from the aspect
     * ratio.
     */
    private int width;

    private int height;

    /**
     * Comment icon built once and set on every bound row, replacing the white icon the holder set
     * up.
     */
    private Drawable drawableComment;

    private float size;

    /**
     * Colour states for the like icon, so the icon can change colour with the like state.
     */
    private ColorStateList like;

    public NewestDiaryAdapter(Context context) {
        super(context);
        // One third of the screen width less twice the padding_7 margin. For example, 1080 px wide
        // with 21 px padding gives (1080 - 42) / 3 = 346 px per column, cut to an int.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels - 2 * context.getResources().getDimension(R.dimen.padding_7)) / MAX_COLUMN_COUNT;
        height = (int) (width * ITEM_ASPECT_RATIO);
        final Resources resources = context.getResources();
        size = resources.getDimension(R.dimen.text_size_14);
        size = resources.getDimension(R.dimen.text_size_14);
        final ColorStateList comment = resources.getColorStateList(R.color.icon_999999);
        drawableComment = new TypefaceDrawable(new TypefaceIcon(comment, "\ue63a", size));
        like = resources.getColorStateList(R.color.icon_999999_selected_7cb342);
    }

    @Override
    public int getItemViewType(final int position) {
        // With ten diaries, positions 0 to 9 are diary rows and position 10 is the progress
        // footer.
        return position < mList.size() ? NEWEST_DIARY_ITEM_TYPE : PROGRESS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case NEWEST_DIARY_ITEM_TYPE:
                holder = new NewestDiaryViewHolder(mInflater.inflate(R.layout.newest_diary_fragment_item_layout, parent, false));
                break;
            default:
                // Progress rows and any other types are built by the base adapter.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case NEWEST_DIARY_ITEM_TYPE:
                final NewestDiaryViewHolder viewHolder = (NewestDiaryViewHolder) holder;
                final NewestDiary diary = mList.get(position);
                // The listeners and the holder are reused across rows, so each must get the
                // current diary before any click or the posted line-count check can use it.
                viewHolder.listener.setDiary(diary);
                viewHolder.imageListener.setDiary(diary);
                viewHolder.likeChangeListener.setDiary(diary);
                viewHolder.setDiary(diary);
                // A row with no user photo shows a fixed local resource instead of a network
                // image.
                if (TextUtils.isEmpty(diary.getUserPhoto())) {
                    viewHolder.userIcon.setImageUrl("res:///2130837830");
                } else {
                    viewHolder.userIcon.setImageUrl(diary.getUserPhoto(), 100, 100);
                }
                viewHolder.title.setText(diary.getTitle());
                viewHolder.houseType.setText(diary.getUserName());
                if (diary.getImageList() != null && diary.getImageList().size() > 0) {
                    int imageCount = diary.getImageList().size();
                    // Rows needed is imageCount divided by three, rounded up. Four images give 1 +
                    // 1 = 2 rows.
                    int maxRowCount = imageCount / MAX_COLUMN_COUNT + (imageCount % MAX_COLUMN_COUNT == 0 ? 0 : 1);
                    // All nine cells are visited so that views recycled from a row with more
                    // images are reset. With four images, cells 0 to 3 load and stay clickable.
                    // Cells 4 and 5 are INVISIBLE, so the second row keeps its three-column
                    // layout. Cells 6 to 8 are GONE, so the third row takes no space.
                    for (int i = 0; i < MAX_COLUMN_COUNT * MAX_ROW_COUNT; i++) {
                        if (i < imageCount) {
                            final JiaSimpleDraweeView simpleDraweeView = (JiaSimpleDraweeView) viewHolder.imageContainer.getChildAt(i);
                            // The image list elements are cast to Picture, so the list must hold
                            // only Picture objects.
                            simpleDraweeView.setImageUrl(((Picture) diary.getImageList().get(i)).getUrl(), width, height);
                            viewHolder.imageContainer.getChildAt(i).setVisibility(View.VISIBLE);
                            viewHolder.imageContainer.getChildAt(i).setClickable(true);
                        } else if (i < MAX_COLUMN_COUNT * maxRowCount) {
                            viewHolder.imageContainer.getChildAt(i).setVisibility(View.INVISIBLE);
                            viewHolder.imageContainer.getChildAt(i).setClickable(false);
                        } else {
                            viewHolder.imageContainer.getChildAt(i).setVisibility(View.GONE);
                            viewHolder.imageContainer.getChildAt(i).setClickable(false);
                        }
                    }
                    viewHolder.imageContainer.setVisibility(View.VISIBLE);
                } else {
                    // With a null or empty image list the whole grid is hidden and its cells are
                    // left as they were.
                    viewHolder.imageContainer.setVisibility(View.GONE);
                }
                viewHolder.likeView.setIsLike(diary.isLike());
                viewHolder.likeView.setLeftText(diary.getCommentCount());
                viewHolder.likeView.setRightText(diary.getLikeCount());
                viewHolder.likeView.setCommentDrawable(drawableComment, null, null, null);
                // The like icon is rebuilt on each bind from the selectable colour states, and it
                // replaces the white like icon set up in the holder.
                Drawable drawableLike = new TypefaceDrawable(new TypefaceIcon(like, "\ue609", size));
                viewHolder.likeView.setLikeDrawable(drawableLike, null, null, null);
                viewHolder.viewCount.setText(Util.getViewCounts(diary.getViewCount()));

                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    /**
     * Holds one row's views and listeners. As a Runnable it is posted to the body text so it can
     * check line counts after layout.
     */
    public static class NewestDiaryViewHolder extends RecyclerView.ViewHolder implements Runnable {

        private JiaSimpleDraweeView userIcon;
        private GridLayout imageContainer;
        private TextView title;
        private TextView content;
        private TextView houseType;
        private CommentAndLikeView likeView;
        private TextView expand;
        private TextView viewCount;

        private ItemClickListener listener;
        private ImageClickListener imageListener;
        private DiaryLikeChangeListener likeChangeListener;
        /**
         * The diary last bound to this holder, read by run() to restore the folded or unfolded
         * state.
         */
        private NewestDiary diary;

        public NewestDiaryViewHolder(final View view) {
            super(view);
            userIcon = (JiaSimpleDraweeView) view.findViewById(R.id.iv_user_icon);
            imageContainer = (GridLayout) view.findViewById(R.id.image_container);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            houseType = (TextView) view.findViewById(R.id.tv_house_type);
            listener = new ItemClickListener();
            listener.setContentTextView(content);
            // Title area, relative_layout, body text, the whole row and the fold toggle all share
            // one listener. It tells the toggle apart by view id.
            itemView.findViewById(R.id.title_container).setOnClickListener(listener);
            itemView.findViewById(R.id.relative_layout).setOnClickListener(listener);
            content.setOnClickListener(listener);
            itemView.setOnClickListener(listener);

            likeView = (CommentAndLikeView) view.findViewById(R.id.like_view);
            // Placeholder white icons. onBindViewHolder replaces the comment and like icons each
            // time, but the view-count icon set below stays.
            Drawable commentDrawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
            likeView.setCommentDrawable(commentDrawable, null, null, null);
            Drawable likeDrawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue609", itemView.getResources().getDimension(R.dimen.text_size_12)));
            likeView.setLikeDrawable(likeDrawable, null, null, null);
            imageListener = new ImageClickListener();
            expand = (TextView) view.findViewById(R.id.text_view_1);
            viewCount = (TextView) view.findViewById(R.id.text_view_2);
            expand.setOnClickListener(listener);

            Drawable viewDrawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCount.setCompoundDrawablesWithIntrinsicBounds(viewDrawable, null, null, null);
            likeChangeListener = new DiaryLikeChangeListener();
            likeView.setClickListener(likeChangeListener);

            // Builds all nine grid cells once. Cell i sits in column i % 3 and row i / 3, so cell
            // 5 is column 2, row 1. Columns get weight 1 so they share the width equally.
            for (int i = 0; i < MAX_COLUMN_COUNT * MAX_ROW_COUNT; i++) {
                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) LayoutInflater.from(view.getContext()).inflate(R.layout.drawee_view_item, null, false);
                GridLayout.LayoutParams gl = new GridLayout.LayoutParams();
                gl.columnSpec = GridLayout.spec(i % MAX_COLUMN_COUNT, GridLayout.FILL, 1);
                gl.rowSpec = GridLayout.spec(i / MAX_COLUMN_COUNT);
                int margin = view.getContext().getResources().getDimensionPixelSize(R.dimen.padding_3);
                gl.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(gl);
                imageView.setAspectRatio(ITEM_ASPECT_RATIO);
                // The tag holds the cell index, which ImageClickListener uses as the starting
                // picture.
                imageView.setTag(i);
                imageView.setOnClickListener(imageListener);
                imageContainer.addView(imageView);
            }
        }

        /**
         * Sets the text first, then posts run() so the line count is read after the TextView lays
         * out the new text. Before layout, getLineCount reports 0.
         */
        public void setDiary(NewestDiary diary) {
            this.diary = diary;
            content.setText(diary.getContent());
            content.post(this);
        }

        @Override
        public void run() {
            // The fold state is kept on the diary itself, so a recycled holder shows each diary as
            // the user last left it.
            if (content.getLineCount() > CONTENT_MAX_LINES) {
                if (diary.isExpand()) {
                    expand.setText(expand.getContext().getString(R.string.retract));
                    content.setMaxLines(content.getLineCount());
                } else {
                    expand.setText(expand.getContext().getString(R.string.whole_text));
                    content.setMaxLines(CONTENT_MAX_LINES);
                }
                expand.setVisibility(View.VISIBLE);
                // The toggle carries the diary as its tag, and ItemClickListener flips that
                // diary's flag.
                expand.setTag(diary);
            } else {
                // Short text needs no toggle. Its max line count is left as the previous bind set
                // it.
                expand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One instance per holder, with the diary set on each bind, and the body TextView set once by
     * the holder.
     */
    static class ItemClickListener implements View.OnClickListener {
        private NewestDiary diary;
        private TextView contentTextView;

        public void setDiary(NewestDiary diary) {
            this.diary = diary;
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                // The fold toggle flips the label and line limit from the diary's current flag,
                // then stores the flipped flag. This matches the state run() applies on the next
                // bind.
                case R.id.text_view_1:
                    final Object tag = v.getTag();
                    if (tag != null && tag instanceof NewestDiary) {
                        final NewestDiary diary = (NewestDiary) tag;
                        if (((NewestDiary) tag).isExpand()) {
                            ((TextView) v).setText(v.getContext().getString(R.string.whole_text));
                            contentTextView.setMaxLines(CONTENT_MAX_LINES);
                        } else {
                            ((TextView) v).setText(v.getContext().getString(R.string.retract));
                            contentTextView.setMaxLines(contentTextView.getLineCount());
                        }
                        diary.setExpand(!diary.isExpand());
                    }
                    break;
                default:
                    // Clicks before any bind have no diary and are ignored.
                    if (this.diary == null) {
                        return;
                    }
                    // Records an analytics event with the diary id before navigating.
                    ObjectInfo objectInfo = ObjectInfo.create(v.getContext());
                    objectInfo.putAction("点击用户日记段落");
                    objectInfo.putObjectId(String.valueOf(diary.getId()));
                    objectInfo.putEntity("user_diary");
                    JiaApplication.getInstance().getTrack().trackUserAction("user_diary_info", objectInfo);
                    String customerId = JiaApplication.getInstance().getUserId_2();
                    // When the logged-in user wrote the diary, their own diary screen opens.
                    // Otherwise the diary list opens for the diary's user-diary id, including when
                    // no user id is stored.
                    if (!TextUtils.isEmpty(customerId) && customerId.equals(diary.getUserId())) {
                        MyDiaryActivity.startMyDiaryActivity(v.getContext());
                    } else {
                        v.getContext().startActivity(NewestDiaryListActivity.getNewestDiaryListIntent(v.getContext(), diary.getUserDiaryId()));
                    }
                    break;
            }
        }

        public void setContentTextView(TextView contentTextView) {
            this.contentTextView = contentTextView;
        }
    }

    /**
     * Opens a full-size image viewer on the bound diary's pictures, starting at the tapped cell's
     * index.
     */
    static class ImageClickListener implements View.OnClickListener {

        private NewestDiary diary;

        @Override
        public void onClick(final View v) {
            final int position = (int) v.getTag();
            // The view's context is cast to BaseActivity to get its decor view as the popup
            // anchor, so rows must sit directly in such an activity. The page-change callback does
            // nothing.
            ShowFullSizeImagePW.showFullSizePicture(v.getContext(), diary.getImageList(), ((BaseActivity) v.getContext()).getWindow().getDecorView(), position, new ShowFullSizeImagePW.CallBack() {
                @Override
                public void onPhotoPageSelected(int position) {

                }
            });
        }

        public void setDiary(NewestDiary diary) {
            this.diary = diary;
        }
    }

    /**
     * Sends like and comment actions for the bound diary to HomeActivity.
     */
    static class DiaryLikeChangeListener implements CommentAndLikeView.ClickListener {

        private NewestDiary diary;

        public void setDiary(NewestDiary diary) {
            this.diary = diary;
        }

        @Override
        public boolean onLikeChange(CommentAndLikeView commentAndLikeView, Context context, boolean isLike) {
            //把这个功能限制到HomeActivity范围中
            if (context != null && context instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) context;
                // Returns HomeActivity's result for the like change. Outside HomeActivity the
                // method returns false and nothing is sent.
                return homeActivity.onLikeChange(diary, isLike);
            }

            return false;
        }

        @Override
        public void onCommentClick(CommentAndLikeView commentAndLikeView, Context context) {
            //把这个功能限制到HomeActivity范围中
            if (context != null && context instanceof HomeActivity) {
                HomeActivity homeActivity = (HomeActivity) context;
                // Comment taps outside HomeActivity are ignored.
                homeActivity.onCommentClick(diary);
            }
        }
    }
}
