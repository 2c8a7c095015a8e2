/*
 * Binds the user's own diary into a RecyclerView: view type 1 is the header for the whole diary,
 * and every other position is an entry read from mList at position - 1. Each holder creates one
 * click listener in its constructor, and onBindViewHolder swaps the diary or entry held by that
 * listener, so recycled rows act on their current data. The listeners cast the view's Context to
 * MyDiaryActivity or AbsNewestDiaryListActivity to report refusals and deletions, so these rows
 * depend on being shown inside such an activity. A cover change on the header goes through the
 * presenter instead.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.domain.diary.INewestDiaryListPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.utils.Util;

public class MyDiaryListAdapter extends NewestDiaryListAdapter {
    /**
     * Kept here so that each header holder can be given it at bind time.
     */
    private INewestDiaryListPresenter presenter;

    public MyDiaryListAdapter(Context context, INewestDiaryListPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only view type 1 gets a header; any other type value falls through to an entry row.
        switch (viewType) {
            case 1:
                holder = new MyDiaryHeaderViewHolder(mInflater.inflate(R.layout.newest_diary_list_item_header, parent, false));
                break;
            default:
                holder = new MyDiaryViewHolder(mInflater.inflate(R.layout.newest_diary_list_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind fills the shared fields first; only the own-diary extras are set here.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case 1:
                MyDiaryHeaderViewHolder headerViewHolder = (MyDiaryHeaderViewHolder) holder;
                headerViewHolder.setPresenter(this.presenter);
                // The listener receives the current userDiary on every bind, so the edit and fail
                // actions always act on the diary being shown.
                headerViewHolder.listener.setUserDiary(userDiary);

                // Showing the fail icon only when a reason exists is what allows
                // MyDiaryActivity.showNoteDialog to read the reason without checking for null.
                if (userDiary.getRefuseReason() != null)
                    headerViewHolder.failDairy.setVisibility(View.VISIBLE);
                else
                    headerViewHolder.failDairy.setVisibility(View.GONE);
                break;
            default:
                MyDiaryViewHolder viewHolder = (MyDiaryViewHolder) holder;
                // The header takes one position ahead of the entries, so position 1 maps to mList
                // index 0.
                NewestDiaryListResponse.UserDiaryInfo userDiaryInfo = mList.get(position - 1);

                viewHolder.listener.setUserDiaryInfo(userDiaryInfo);
                // The refuse icon is shown only for entries that have a reason, which
                // MyDiaryActivity's entry dialog reads directly.
                if (userDiaryInfo.getRefuseReason() != null) {
                    viewHolder.diaryRefuse.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.diaryRefuse.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * One instance is shared by the write and fail buttons of a header holder and holds the diary
     * from the most recent bind.
     */
    static final class DiaryHeaderViewHolderClickListener implements View.OnClickListener {
        private NewestDiaryListResponse.UserDiary userDiary;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.write_diary:
                    Intent intent = EditDiaryInfoActivity.getStartIntent(
                            v.getContext(),
                            userDiary.getId(),
                            userDiary.getTitle(),
                            userDiary.getArea(),
                            userDiary.getStyleValues(),
                            userDiary.getHouseTypeValuse(),
                            getHouseStructure(userDiary),
                            userDiary.getCity(),
                            Util.formatBudget(userDiary.getBudget()));
                    v.getContext().startActivity(intent);

                    break;
                // The Context must be a MyDiaryActivity itself, or the cast throws
                // ClassCastException.
                case R.id.fail_icon:
                    ((MyDiaryActivity) v.getContext()).onRefuse(userDiary);
                    break;
            }

        }

        public void setUserDiary(NewestDiaryListResponse.UserDiary userDiary) {
            this.userDiary = userDiary;
        }

        /**
         * Returns null when the diary has no house type map; otherwise it returns four values in
         * the order bedroom, parlour, kitchen, toilet.
         */
        public String[] getHouseStructure(NewestDiaryListResponse.UserDiary userDiary) {
            String[] houseStructure = null;
            if (userDiary.getHouseTypeMap() != null) {
                houseStructure = new String[]{userDiary.getHouseTypeMap().getBedroom(),
                        userDiary.getHouseTypeMap().getParlour(),
                        userDiary.getHouseTypeMap().getKitchen(),
                        userDiary.getHouseTypeMap().getToilet()};
            }
            return houseStructure;
        }
    }

    /**
     * One instance serves the edit, delete and refuse views of an entry row and holds the entry
     * from the most recent bind.
     */
    static final class DiaryViewHolderClickListener implements View.OnClickListener {
        private NewestDiaryListResponse.UserDiaryInfo userDiaryInfo;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit:
                    // Opens the content editor prefilled with the entry's diary id, entry id,
                    // text, images and decorate level.
                    Intent intent = WriteDiaryActivity.getStartIntent(
                            v.getContext(),
                            userDiaryInfo.getUserDiaryId(),
                            userDiaryInfo.getId(),
                            userDiaryInfo.getDiaryContent(),
                            userDiaryInfo.getImageDetailList(),
                            userDiaryInfo.getDecorateLevel());
                    v.getContext().startActivity(intent);

                    break;
                case R.id.delete:
                    ((AbsNewestDiaryListActivity) v.getContext()).onClickDelete(userDiaryInfo.getId());
                    break;
                case R.id.diary_refuse:
                    ((MyDiaryActivity) v.getContext()).onContentRefuse(userDiaryInfo);
                    break;
            }
        }

        public void setUserDiaryInfo(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
            this.userDiaryInfo = userDiaryInfo;
        }
    }

    /**
     * The header holder turns on the write button, hides the house type view, routes the modify
     * button to a cover change and the examine button to a rules page.
     */
    static class MyDiaryHeaderViewHolder extends HeaderViewHolder implements View.OnClickListener {
        protected ImageView writeDiary;
        protected ImageView failDairy;
        protected TextView modifyBtn;
        protected TextView promptText;
        protected TextView examineBtn;

        /**
         * Set again on every bind; onClick reads it, so a click before the first bind would find
         * it unset.
         */
        public void setPresenter(INewestDiaryListPresenter presenter) {
            this.presenter = presenter;
        }

        protected INewestDiaryListPresenter presenter;
        private DiaryExamineClickListener listener2;


        public MyDiaryHeaderViewHolder(View itemView) {
            super(itemView);

            writeDiary = (ImageView) itemView.findViewById(R.id.write_diary);
            failDairy = (ImageView) itemView.findViewById(R.id.fail_icon);
            modifyBtn = (TextView) itemView.findViewById(R.id.modify_btn);
            promptText = (TextView) itemView.findViewById(R.id.prompt_text);
            examineBtn = (TextView) itemView.findViewById(R.id.examine_button);
            // The public listener field is read by the adapter at bind time to hand over the
            // current diary.
            listener = new DiaryHeaderViewHolderClickListener();
            listener2 = new DiaryExamineClickListener();
            writeDiary.setOnClickListener(listener);
            failDairy.setOnClickListener(listener);
            writeDiary.setVisibility(View.VISIBLE);
            houseType.setVisibility(View.GONE);

            modifyBtn.setVisibility(View.VISIBLE);
            modifyBtn.setOnClickListener(this);
            examineBtn.setOnClickListener(listener2);

            // The prompt string is parsed as HTML so that markup inside the resource is rendered.
            promptText.setText(Html.fromHtml(itemView.getContext().getString(R.string.how_to_become_handpick)));
        }

        public DiaryHeaderViewHolderClickListener listener;

        @Override
        public void onClick(View v) {
            // Modify button: the presenter decides how the cover change proceeds.
            presenter.changeCoverImage();
        }
    }

    static final class DiaryExamineClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Opens the hybrid web container, passing a fixed page address under the "url" extra.
            Intent intent = new Intent(v.getContext(), HybridActivity.class);
            String url = "http://wap.gallery.example/v1.2.4/user/diary/choice-rule";
            intent.putExtra("url",url);
            v.getContext().startActivity(intent);
        }
    }

    static class MyDiaryViewHolder extends DiaryViewHolder {
        private TextView edit;
        private TextView delete;
        private LinearLayout editContainer;
        private ImageView diaryRefuse;

        public MyDiaryViewHolder(View itemView) {
            super(itemView);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
            editContainer = (LinearLayout) itemView.findViewById(R.id.edit_container);
            diaryRefuse = (ImageView) itemView.findViewById(R.id.diary_refuse);
            listener = new DiaryViewHolderClickListener();
            edit.setOnClickListener(listener);
            delete.setOnClickListener(listener);
            diaryRefuse.setOnClickListener(listener);
            // Edit controls are made visible on every row this holder creates.
            editContainer.setVisibility(View.VISIBLE);
        }

        private DiaryViewHolderClickListener listener;

    }
}
