/*
 * Feeds a RecyclerView with one diary's header followed by its entries. Position 0 is a header
 * built from the UserDiary given to setUserDiary. Each later position p shows the entry at p - 1
 * of the list that setUserDiary passes to setList. Nothing is shown until setUserDiary has run,
 * because getItemCount returns 0 while userDiary is null. Each entry row holds a fixed 3 x 3 grid
 * of image cells built once per holder and shown, hidden or collapsed on bind by the entry's
 * picture count. Picture, like and comment taps go through per-holder listener objects that each
 * bind re-points at the current entry; they forward to the hosting AbsNewestDiaryListActivity.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse.UserDiary;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse.UserDiaryInfo;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class NewestDiaryListAdapter extends BaseRecyclerAdapter<UserDiaryInfo, RecyclerView.ViewHolder> {

    /**
     * Width-to-height ratio of each grid cell. At 1.0 the cells are square, so height equals width
     * both in the constructor and in setAspectRatio on each cell.
     */
    static final float ASPECT_RATIO = 1.0f;
    /**
     * View type used only for position 0. Other positions take the base adapter's type and reach
     * the default case of onCreateViewHolder as long as that type is not also 1.
     */
    protected static final int HEAD_TYPE = 1;
    /**
     * Header cover URL. The header bind replaces an empty value with a local drawable resource
     * URL, so after the first header bind this field is no longer empty.
     */
    protected String coverImageUrl;
    protected UserDiary userDiary;
    /**
     * Pixel size requested for each grid image, computed once in the constructor from the screen
     * width.
     */
    private int width, height;
    /**
     * Comment icon drawable built once in the constructor and shared by every entry row.
     */
    private Drawable drawableComment;
    /**
     * Color states for the like icon; a new like drawable is built from them on each bind.
     */
    private ColorStateList like;
    /**
     * Icon size in pixels from text_size_14, used for both the comment and like icons.
     */
    private float size;

    /**
     * Grid shape is at most 3 columns by 3 rows, so an entry shows at most 9 pictures.
     */
    private static final int MAX_COLUMN_COUNT = 3;
    private static final int MAX_ROW_COUNT = 3;

    /**
     * With entries present (count above 1) only the header row is refreshed. With a count of 1
     * (header only) or 0, the whole list is refreshed.
     */
    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
        if (getItemCount() > 1) {
            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    /**
     * Must get a non-null diary before any bind. It both enables getItemCount and supplies the
     * entry list through setList.
     */
    public void setUserDiary(UserDiary userDiary) {
        this.userDiary = userDiary;
        setList(userDiary.getUserDiaryInfo());
    }

    /**
     * Cell width is the screen width minus the padding_21 margin, split into 3 columns. For
     * example, a 1080 px screen and a 60 px margin give (1080 - 60) / 3 = 340, and height is 340 /
     * 1.0 = 340.
     */
    public NewestDiaryListAdapter(Context context) {
        super(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.padding_21);
        width = (context.getResources().getDisplayMetrics().widthPixels - margin) / MAX_COLUMN_COUNT;
        height = (int) (width / ASPECT_RATIO);
        Resources resources = context.getResources();
        size = resources.getDimension(R.dimen.text_size_14);
        ColorStateList comment = resources.getColorStateList(R.color.icon_999999);
        drawableComment = new TypefaceDrawable(new TypefaceIcon(comment, "\ue63a", size));
        like = resources.getColorStateList(R.color.icon_999999_selected_7cb342);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. Five entries give 6 rows, a null list gives 1 (header
        // only), and a null diary gives 0.
        return userDiary == null ? 0 : (mList != null ? mList.size() + 1 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0) {
            type = HEAD_TYPE;
        }else {
            type = super.getItemViewType(position);
        }
        return type;
    }

    /**
     * Create ViewHolder with viewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEAD_TYPE:
                holder = new HeaderViewHolder(mInflater.inflate(R.layout.newest_diary_list_item_header, parent, false));
                break;
            default:
                holder = new DiaryViewHolder(mInflater.inflate(R.layout.newest_diary_list_item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Keeps only the text before the first comma, so "A,B,C" gives "A". A value with no comma is
     * returned whole, and a null value throws.
     */
    private String getStyle(String wholeStyle){
        if(wholeStyle.contains(",")){
            return wholeStyle.split(",")[0];
        }
        return wholeStyle;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case HEAD_TYPE:
                final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.title.setText(userDiary.getTitle());
                headerViewHolder.prompt.setText(Html.fromHtml(mContext.getString(R.string.how_to_become_handpick)));
                if (TextUtils.isEmpty(coverImageUrl)) {
                    coverImageUrl = "res:///" + R.drawable.default_empty_mid_bg;
                }
                // Cover is requested at cell width and a 16:9 height using integer division, e.g.
                // 340 * 9 / 16 = 191, giving 340 x 191.
                headerViewHolder.coverImage.setImageUrl(coverImageUrl, width, width * 9 / 16);
                if(TextUtils.isEmpty(userDiary.getUserPhoto())){
                    headerViewHolder.userIcon.setImageUrl("res:///2130837830");
                }else{
                    headerViewHolder.userIcon.setImageUrl(userDiary.getUserPhoto(),100,100);
                }
                // Header line reads the house type, a slash, and only the first style returned by
                // getStyle.
                headerViewHolder.houseType.setText(userDiary.getHouseTypeValuse()+" / " +getStyle(userDiary.getStyleValues()));
                break;
            default:
                DiaryViewHolder diaryViewHolder = (DiaryViewHolder) holder;
                // Entries are offset by one because position 0 is the header.
                final UserDiaryInfo userDiaryInfo = mList.get(position - 1);
                // The first entry row hides its top background strip but keeps its space. Rows are
                // recycled, so every other row must set the strip back to VISIBLE.
                if (position == 1) {
                    diaryViewHolder.topBackgroundView.setVisibility(View.INVISIBLE);
                }else{
                    diaryViewHolder.topBackgroundView.setVisibility(View.VISIBLE);
                }
                diaryViewHolder.date.setText(Util.getDiaryTimeStamp(userDiaryInfo.getPublishTime()));
                diaryViewHolder.content.setText(userDiaryInfo.getDiaryContent());
                diaryViewHolder.decorateLevel.setText(userDiaryInfo.getDecorateLevel());
                // Recycled holders keep their listener objects, so each bind points them at this
                // entry.
                diaryViewHolder.imageListener.setUserDiaryInfo(userDiaryInfo);
                if (userDiaryInfo.getImageDetailList() != null && userDiaryInfo.getImageDetailList().size() > 0) {
                    int count = userDiaryInfo.getImageDetailList().size();
                    // Row count rounds up. Four pictures give 4 / 3 = 1 plus 1 for the remainder,
                    // so 2 rows.
                    int mod = count % MAX_COLUMN_COUNT;
                    int rowCount = count / MAX_COLUMN_COUNT + (mod == 0 ? 0 : 1);
                    // All 9 cells are set on each bind because holders are recycled. With 4
                    // pictures, cells 0-3 show images. Cells 4-5 fill the rest of row 2 as
                    // INVISIBLE so the shown cells keep their width. Cells 6-8 are GONE,
                    // collapsing the third row. Only cells with images are clickable.
                    for (int i = 0; i < (MAX_COLUMN_COUNT * MAX_ROW_COUNT); i++) {
                        if (i < count) {
                            ((JiaSimpleDraweeView) diaryViewHolder.gridLayout.getChildAt(i)).setImageUrl(
                                    ((Picture) userDiaryInfo.getImageDetailList().get(i)).getUrl(), width, height);
                            diaryViewHolder.gridLayout.getChildAt(i).setVisibility(View.VISIBLE);
                            diaryViewHolder.gridLayout.getChildAt(i).setClickable(true);
                        }else if (i >= rowCount * MAX_COLUMN_COUNT) {
                            diaryViewHolder.gridLayout.getChildAt(i).setVisibility(View.GONE);
                            diaryViewHolder.gridLayout.getChildAt(i).setClickable(false);
                        }else{
                            diaryViewHolder.gridLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                            diaryViewHolder.gridLayout.getChildAt(i).setClickable(false);
                        }
                    }
                    diaryViewHolder.gridLayout.setVisibility(View.VISIBLE);
                }else{
                    // An entry with a null or empty image list hides the whole grid.
                    diaryViewHolder.gridLayout.setVisibility(View.GONE);
                }
                diaryViewHolder.clickListener.setUserDiaryInfo(userDiaryInfo);
                diaryViewHolder.clickListener.setUserDiaryTitle(userDiary.getTitle());
                diaryViewHolder.likeView.setIsLike(userDiaryInfo.isLike());
                diaryViewHolder.likeView.resetAnimationView();
                diaryViewHolder.likeView.setLeftText(userDiaryInfo.getCommentCount());
                diaryViewHolder.likeView.setRightText(userDiaryInfo.getLikeCount());
                diaryViewHolder.likeView.setCommentDrawable(drawableComment, null, null ,null);
                // The like drawable is rebuilt on every bind, while the comment drawable is the
                // shared instance from the constructor.
                Drawable drawableLike = new TypefaceDrawable(new TypefaceIcon(like, "\ue628", size));
                diaryViewHolder.likeView.setLikeDrawable(drawableLike, null,null,null);
                break;
        }
    }


    /**
     * One instance per holder is set on all 9 cells. The clicked cell's tag, its index 0 to 8,
     * becomes the picture index passed to the host with the entry last set through
     * setUserDiaryInfo. The view's context must be an AbsNewestDiaryListActivity, or the cast
     * throws.
     */
    static class ImageClickListener implements View.OnClickListener{

        private UserDiaryInfo userDiaryInfo;
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            ((AbsNewestDiaryListActivity)v.getContext()).onPicturesClick(userDiaryInfo, index);
        }

        public void setUserDiaryInfo(UserDiaryInfo userDiaryInfo){
            this.userDiaryInfo = userDiaryInfo;
        }
    }

    /**
     * Forwards like and comment actions to the host activity using the entry and diary title from
     * the last bind. onLikeChange returns whatever the activity's onLikeChange returns, and the
     * context must be an AbsNewestDiaryListActivity.
     */
    static class UserDiaryClickListener implements CommentAndLikeView.ClickListener{
        private UserDiaryInfo userDiaryInfo;
        private String title;

        @Override
        public boolean onLikeChange(CommentAndLikeView view, Context context, boolean isLikeCurrent) {
            return ((AbsNewestDiaryListActivity)context).onLikeChange(userDiaryInfo.getId(), isLikeCurrent, userDiaryInfo);
        }

        @Override
        public void onCommentClick(CommentAndLikeView view, Context context) {
            ((AbsNewestDiaryListActivity)context).navigateToComment(userDiaryInfo.getId(), title);
        }

        public void setUserDiaryInfo(UserDiaryInfo userDiaryInfo){
            this.userDiaryInfo = userDiaryInfo;
        }

        public void setUserDiaryTitle(String title_){
            this.title = title_;
        }
    }

    /**
     * One entry row. The grid cells and both listener objects are created once here and reused
     * across every bind of this holder.
     */
    static class DiaryViewHolder extends RecyclerView.ViewHolder {

        protected TextView date;

        protected TextView content;

        protected TextView decorateLevel;

        private GridLayout gridLayout;
        private View topBackgroundView;
        private CommentAndLikeView likeView;
        private ImageClickListener imageListener;
        private UserDiaryClickListener clickListener;

        public DiaryViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date_text);
            content = (TextView) view.findViewById(R.id.content);
            decorateLevel = (TextView) view.findViewById(R.id.level_text);
            gridLayout = (GridLayout)view.findViewById(R.id.grid_layout);
            topBackgroundView = view.findViewById(R.id.bg_view_top);
            likeView = (CommentAndLikeView)view.findViewById(R.id.like_view);
            imageListener = new ImageClickListener();
            clickListener = new UserDiaryClickListener();
            likeView.setClickListener(clickListener);
            // Builds the 3 x 3 cells once per holder. The literal 9 must match
            // MAX_COLUMN_COUNT * MAX_ROW_COUNT used in onBindViewHolder.
            for (int i = 0; i < 9; i++) {
                // Each cell goes to column i % 3 and row i / 3, so index 4 lands at column 1, row
                // 1. Columns use FILL with weight 1 so the three share the row width evenly.
                JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) LayoutInflater.from(view.getContext()).inflate(R.layout.drawee_view_item, null, false);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                layoutParams.columnSpec = GridLayout.spec(i % MAX_COLUMN_COUNT, GridLayout.FILL, 1f);
                layoutParams.rowSpec = GridLayout.spec(i / MAX_COLUMN_COUNT);
                int margin = view.getContext().getResources().getDimensionPixelSize(R.dimen.padding_3);
                layoutParams.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(layoutParams);
                imageView.setAspectRatio(ASPECT_RATIO);
                // The tag is the index ImageClickListener reads back as the picture position.
                imageView.setTag(i);
                imageView.setOnClickListener(imageListener);
                gridLayout.addView(imageView);
            }
        }
    }

    /**
     * Header row. The cover is fixed to 16:9 here, matching the 16:9 size requested when the
     * header is bound.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        protected JiaSimpleDraweeView coverImage;
        protected JiaSimpleDraweeView userIcon;
        protected TextView houseType;
        protected TextView title;
        protected TextView prompt;

        public HeaderViewHolder(View view) {
            super(view);
            coverImage = (JiaSimpleDraweeView) view.findViewById(R.id.cover_image);
            coverImage.setAspectRatio(16f / 9);
            userIcon = (JiaSimpleDraweeView) view.findViewById(R.id.user_icon);
            houseType = (TextView) view.findViewById(R.id.tv_house_type);
            title = (TextView) view.findViewById(R.id.title);
            prompt = (TextView) view.findViewById(R.id.prompt_text);
        }
    }
}
