/*
 * The diary tab of the favourites screen. The base fragment asks for a layout manager, an adapter
 * and a presenter. Each getter builds its object on the first call and returns that same object
 * after. Rows show the cover, the title, and the house type with its style. A tap opens the diary
 * list for that diary's id and type. The presenter comes from CollectionPresenterFactory.
 */
package com.evvalio.jiagallery.mine.collection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.content.Context;

import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.decorationdiary.diarylist.BaseDiaryListActivity;

/**
 * Favourite diaries.
 */
public class DiaryFragment extends CollectionBaseFragment<CollectionDiary> {

    private RecyclerView.LayoutManager layoutManager;
    private BaseCollectionAdapter<CollectionDiary> adapter;
    private IBaseCollectionPresenter<CollectionDiary> presenter;

    @Override
    public String onGetTitle() {
        // The tab title for this fragment.
        return "日记";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Built once and cached, because a LayoutManager can be attached to only one RecyclerView.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<CollectionDiary> getAdapter() {
        if (adapter == null) {
            adapter = new CollectionItemAdapter<CollectionDiary>() {
                @Override
                protected void bind(ItemViewHolder holder, CollectionDiary diary) {
                    holder.cover.setImageUrl(diary.getCoverUrl());
                    holder.title.setText(diary.getTitle());
                    // For example, house type "A" and style "B" give the subtitle "A B"; a null
                    // value prints as "null".
                    holder.subTitle.setText(String.format("%s %s", diary.getHouseType(), diary.getHouseStyle()));
                }

                @Override
                protected void open(Context context, CollectionDiary diary) {
                    // Staff and user diaries each have their own detail page.
                    context.startActivity(BaseDiaryListActivity.getStartIntent(context, String.valueOf(diary.getId()), diary.getType()));
                }
            };
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<CollectionDiary> getPresenter() {
        if (presenter == null) {
            // Created once, so its state lasts across repeated calls from the base fragment.
            presenter = CollectionPresenterFactory.createDiaryCollectionPresenterInstance();
        }
        return presenter;
    }
}
