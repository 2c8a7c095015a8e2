/*
 * Feeds the home diary RecyclerView: positions inside mList become diary cards, and the base class
 * handles positions past the end, including a "no more" footer. Position 0 becomes a city header
 * instead of a card whenever getCityDataMessage() is non-empty. Each card uses the big or small
 * cover layout depending on the diary's cover style. Card text is built from the diary's labels
 * and city. The footer shows a prompt built from the filter strings set through setFilterStr, and
 * nests a DiaryRecommendListAdapter over the list stored by setRecommendList. Every card holder
 * owns one ItemClickListener, which is given the current Diary on each bind so a tap opens the
 * right diary screen.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.home.Diary;
import com.selsavex.android.data.entity.home.bean.DiaryRecommend;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.BaseDiaryListActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseNoMoreAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentAndLikeView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页日记列表数据
 */

public class HomeDiariesAdapter extends BaseNoMoreAdapter<Diary> {

    /**
     * View type ids for the header and the two card layouts; each card type is derived from
     * getCoverImageStyle() in getItemViewType.
     */
    private static final int CITY_HEADER_TYPE = 15005;
    private static final int BIG_COVER_IMG_DIARY_TYPE = 15006;
    private static final int SMALL_COVER_IMG_DIARY_TYPE = 15007;

    public static float ITEM_ASPECT_RATIO = 16f / 9.0f;  //图片宽高比

    /**
     * Target image width: screen width minus padding_7 on both sides. For example, a 1080 px
     * screen with a 21 px padding gives 1080 - 42 = 1038 px.
     */
    private final int width;
    /**
     * The same list object is cleared and refilled, never replaced. Nothing is notified here, so
     * the footer shows the new items only when it is next bound.
     */
    private List<DiaryRecommend> recommendItemList = new ArrayList<>();

    private String leftFilter = "", rightFilter = "";

    public HomeDiariesAdapter(Context context) {
        super(context);
        width = (int) (context.getResources().getDisplayMetrics().widthPixels -
                2 * context.getResources().getDimension(R.dimen.padding_7));
    }

    public void setFilterStr(String leftFilter, String rightFilter) {
        this.leftFilter = leftFilter;
        this.rightFilter = rightFilter;
    }

    public void setRecommendList(ArrayList<DiaryRecommend> recommendList) {
        recommendItemList.clear();
        recommendItemList.addAll(recommendList);
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions backed by mList get header or card types; later positions keep the type
        // chosen by the base class.
        if (position < mList.size()) {
            if (position == 0 && !TextUtils.isEmpty(getCityDataMessage())) { //在每个城市第一个显示该城市名称
                return CITY_HEADER_TYPE;
            } else {
                // A cover style of 2 picks the small layout; any other value picks the big one.
                return mList.get(position).getCoverImageStyle() == 2 ? SMALL_COVER_IMG_DIARY_TYPE : BIG_COVER_IMG_DIARY_TYPE;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case NO_MORE_TYPE:  //没有更多
                // The footer holder is returned immediately rather than going through the break
                // path below.
                View mFooterView = mInflater.inflate(R.layout.mars_footer, parent, false);
                holder = new NoMoreViewHolder(mFooterView);
                return holder;
            case CITY_HEADER_TYPE:   //城市信息HEADER
                holder = new CityHeaderViewHolder(mInflater.inflate(R.layout.home_diary_list_header, parent, false));
                break;
            case BIG_COVER_IMG_DIARY_TYPE:    //大图封面日记
                holder = new BigCoverDiaryViewHolder(mInflater.inflate(R.layout.diary_fragment_item_layout, parent, false));
                break;
            case SMALL_COVER_IMG_DIARY_TYPE:  //小图封面日记
                holder = new SmallCoverDiaryViewHolder(mInflater.inflate(R.layout.diary_fragment_item_2_layout, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean smallImgMode = false;
        switch (getItemViewType(position)) {
            case CITY_HEADER_TYPE:
                CityHeaderViewHolder cityHeaderViewHolder = (CityHeaderViewHolder) holder;
                cityHeaderViewHolder.title.setText(getCityDataMessage());
                break;
            case BIG_COVER_IMG_DIARY_TYPE:
            case SMALL_COVER_IMG_DIARY_TYPE:
                BaseDiaryHolder viewHolder = (BaseDiaryHolder) holder;
                Diary diary = mList.get(position);
                // The view type is checked again so that both card types can share setDiaryData.
                smallImgMode = getItemViewType(position) == SMALL_COVER_IMG_DIARY_TYPE;
                setDiaryData(viewHolder, diary, smallImgMode);
                break;
            case NO_MORE_TYPE:
                NoMoreViewHolder baseViewHolder = (NoMoreViewHolder) holder;
                // When the list is empty, the filter-based prompt is replaced by the generic
                // no_more_content text.
                if (mList.size() > 0) {
                    baseViewHolder.promptText.setText(getNoMorePrompt());
                } else {
                    baseViewHolder.promptText.setText(mContext.getString(R.string.no_more_content));
                }
                baseViewHolder.typeName.setText(mContext.getString(R.string.guess_you_like));
                // INVISIBLE keeps the recommendation area's space in the layout when there are no
                // recommendations.
                baseViewHolder.layoutContainer.setVisibility(recommendItemList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                // A new nested adapter is built on every footer bind, holding this adapter's
                // recommendItemList.
                baseViewHolder.listLinearLayout.setAdapter(new DiaryRecommendListAdapter(mContext, recommendItemList));
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    private void setDiaryData(BaseDiaryHolder holder, Diary diary, boolean small) {
        // Rebinding the holder's listener here makes a tap on a recycled card open the diary now
        // shown.
        holder.listener.setDiary(diary);
        // Small covers pass 10 to Util.getEllipsizeStr to shorten the title; big covers show it in
        // full.
        holder.title.setText(small ? Util.getEllipsizeStr(diary.getTitle(), 10) : diary.getTitle());    //小图最多10长度
        holder.style.setText(getHouseAndStyleText(diary));
        String diaryStyle = getDiaryStyleText(diary);
        // The badge is shown only when the diary-type label equals "小编推荐". Both branches set
        // visibility, so a recycled holder never keeps an old badge.
        if("小编推荐".equals(diaryStyle)) {
            holder.diaryStyle.setVisibility(View.VISIBLE);
            holder.diaryStyle.setText(diaryStyle);
            holder.diaryStyle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_red));
        }else {
            holder.diaryStyle.setVisibility(View.GONE);
        }
        holder.background.setImageUrl(diary.getCoverUrl());
        // The avatar request is sized with the card width and the height worked out from the
        // diary's image dimensions.
        holder.userIcon.setImageUrl(diary.getAvatar(), width, getDecodeImageHeight(diary));
        // The left text of likeView shows the browse count and the right text shows the like
        // count.
        holder.likeView.setLeftText(diary.getBrowseCount());
        holder.likeView.setRightText(diary.getLikeCount());
    }

    /**
     * 获取图片默认的高度
     */
    private int getDecodeImageHeight(Diary diary) {
        int height;
        // If either dimension is 0, the 16:9 default is used. That also keeps 0 out of the
        // division: 1038 / 1.777... = 583.875, which truncates to 583.
        if (diary.getImageWidth() == 0 || diary.getImageHeight() == 0) {
            height = (int) (width / ITEM_ASPECT_RATIO);
        } else { //根据原图的宽高比显示
            // The original image's aspect ratio is kept. An 800 x 600 image at width 1038 gives
            // 0.75 * 1038 = 778.5, which truncates to 778.
            height = (int) (((float) diary.getImageHeight() / diary.getImageWidth()) * width);
        }
        return height;
    }

    private String getNoMorePrompt() {
        String leftFilter = this.leftFilter;
        String rightFilter = this.rightFilter;
        // With no filters, the no_more_prompt format gets an empty argument.
        if (TextUtils.isEmpty(leftFilter) && TextUtils.isEmpty(rightFilter)) {
            return mContext.getString(R.string.no_more_prompt, "");
        } else {
            // The set filters are wrapped in quotes and joined by "+". Left "A" with right "B"
            // gives "A+B" in quotes; left "A" alone gives "A" in quotes.
            StringBuilder sb = new StringBuilder();
            sb.append("\"");
            if (!TextUtils.isEmpty(leftFilter)) {
                sb.append(leftFilter);
                if (!TextUtils.isEmpty(rightFilter))
                    sb.append("+");
            }
            if (!TextUtils.isEmpty(rightFilter)) {
                sb.append(rightFilter);
            }
            sb.append("\"");
            return mContext.getString(R.string.no_more_prompt, sb.toString());
        }
    }

    private String getHouseAndStyleText(Diary diary) {
        String style = "";
        StringBuilder sb = new StringBuilder();  //[广州] 三室两厅 / 现代风
        StringBuilder houseTypeStr = new StringBuilder();  //如{三室，三室两厅}
        ArrayList<Label> labels = diary.getLabels();
        // The city is written as "[ city ] " before the labels, and is skipped when empty.
        if (!TextUtils.isEmpty(diary.getCity())) {
            sb.append(String.format("[ %1$s ] ", diary.getCity()));
        }
        if (diary.getLabels() != null && diary.getLabels().size() > 0) {
            // Every house_type label is appended with no separator between them. Labels "3BR" and
            // "2LR" produce "3BR2LR".
            for (Label label : labels) {
                if (mContext.getString(R.string.house_type).equals(label.getCategoryName())) {
                    houseTypeStr.append(label.getLabelName());
                }
            }
            // Only the first style label is used, because of the break.
            for (Label label : labels) {
                if (mContext.getString(R.string.style).equals(label.getCategoryName())) {
                    style = label.getLabelName();
                    break;
                }
            }
            // The " / " separator follows the house text even when no style exists. For example,
            // city "GZ", houses "3BR" and style "Modern" give "[ GZ ] 3BR / Modern", while houses
            // with no style give "3BR / ".
            if (!TextUtils.isEmpty(houseTypeStr.toString())) {
                sb.append(houseTypeStr).append(" / ");
            }
            if (!TextUtils.isEmpty(style)) {
                sb.append(style);
            }
        }
        return sb.toString();
    }

    private String getDiaryStyleText(Diary diary) {
        // Defaults to "普通" when no label has the "日记类型" category.
        String diaryStyle = "普通";
        if (diary.getLabels() != null && diary.getLabels().size() > 0) {
            // There is no break in this loop, so the last matching label wins, unlike the style
            // lookup, which takes the first.
            for (Label label : diary.getLabels()) {
                if ("日记类型".equals(label.getCategoryName())) {
                    diaryStyle = label.getLabelName();
                }
            }
        }
        return diaryStyle;
    }

    static class CityHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public CityHeaderViewHolder(View itemView) {
            super(itemView);
            // The header's only view is the text_view_6 TextView, which receives
            // getCityDataMessage() in onBindViewHolder.
            title = (TextView) itemView.findViewById(R.id.text_view_6);
        }
    }

    /**
     * 用于处理日记item的点击事件
     */
    static class ItemClickListener implements View.OnClickListener {

        /**
         * Holds whichever diary was last bound to the owning holder; until the first bind it is
         * null and taps do nothing.
         */
        private Diary diary;

        public Diary getDiary() {
            return diary;
        }

        public void setDiary(Diary diary) {
            this.diary = diary;
        }

        @Override
        public void onClick(View v) {
            if (diary != null) {
                // If the diary's user id matches the id from JiaApplication.getUserId_2(),
                // MyDiaryActivity opens. Otherwise BaseDiaryListActivity opens with the user diary
                // id as a string and the diary's source.
                if (!TextUtils.isEmpty(diary.getUserId()) && diary.getUserId().equals(JiaApplication.getInstance().getUserId_2())) {
                    v.getContext().startActivity(MyDiaryActivity.getIntent(v.getContext()));
                } else {
                    v.getContext().startActivity(BaseDiaryListActivity.getStartIntent(v.getContext(),
                            String.valueOf(diary.getUserDiaryId()), diary.getSourceFrom()));
                }
            }
        }
    }

    abstract static class BaseDiaryHolder extends RecyclerView.ViewHolder {

        public JiaSimpleDraweeView userIcon, background;
        public TextView author, title, style, diaryStyle;
        public ItemClickListener listener;
        public CommentAndLikeView likeView;

        /**
         * Views, the click listener and both icon-font drawables are created once per holder, so
         * binding only updates data.
         */
        public BaseDiaryHolder(View itemView) {
            super(itemView);
            userIcon = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_user_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title_text);
            style = (TextView) itemView.findViewById(R.id.style_text);
            diaryStyle = (TextView) itemView.findViewById(R.id.diary_style);
            background = (JiaSimpleDraweeView) itemView.findViewById(R.id.diary_item_bg);
            listener = new ItemClickListener();
            itemView.setOnClickListener(listener);
            likeView = (CommentAndLikeView) itemView.findViewById(R.id.like_view);
            // The comment icon is a white glyph at the 14 text size; the like icon below uses the
            // 12 size.
            Drawable commentIcon = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().
                    getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().
                    getDimension(R.dimen.text_size_14)));
            likeView.setCommentDrawable(commentIcon, null, null, null);
            Drawable likeIcon = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().
                    getColorStateList(R.color.icon_white), "\ue609", itemView.getResources().
                    getDimension(R.dimen.text_size_12)));
            likeView.setLikeDrawable(likeIcon, null, null, null);
        }
    }

    /**
     * Differs from the small holder only in the layout that onCreateViewHolder inflates for it.
     */
    static class BigCoverDiaryViewHolder extends BaseDiaryHolder {   //大图封面日记ViewHolder

        public BigCoverDiaryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Inflated from diary_fragment_item_2_layout. It shares all its binding with the big holder,
     * except that setDiaryData shortens the title.
     */
    static class SmallCoverDiaryViewHolder extends BaseDiaryHolder {   //小图封面日记ViewHolder

        public SmallCoverDiaryViewHolder(View itemView) {
            super(itemView);
        }
    }

}
