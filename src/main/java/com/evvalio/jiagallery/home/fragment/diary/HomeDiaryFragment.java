/*
 * Shows a paged, filterable list of home diaries in a RecyclerView and acts as the view for
 * HomeDiaryPresenter. On view creation it shows cached filters and a cached first page, then
 * requests fresh filters and page 0. Results come back through setFilterResult, setDiaryList or
 * onGetDiaryFailed. currentParams and the zero-based pageIndex hold the request state: fillData
 * starts a new search at page 0, and onListLoadMore asks for the next page. A non-empty city
 * message puts a blank Diary at the head of the list.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.Diary;
import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.domain.home.diary.HomeDiaryPresenter;
import com.selsavex.android.domain.home.diary.IHomeDiaryPresenter;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.diary.HomeDiariesAdapter;
import com.evvalio.jiagallery.home.fragment.base.BaseHomeThreeTabFragment;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDiaryFragment extends BaseHomeThreeTabFragment implements IHomeDiaryPresenter.IHomeDiaryView {

    /**
     * Ten diaries per page; a page with fewer ends paging.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private IHomeDiaryPresenter presenter;
    private int pageIndex = 0;
    private HomeDiariesAdapter adapter;
    private ArrayList<Diary> diaries;
    private boolean hasMore;
    /**
     * Request map edited in place between calls; unlike the base keys, user_id is re-checked on
     * every fillData.
     */
    private HashMap<String, Object> currentParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleAbove = getString(R.string.style);
        titleBelow = getString(R.string.house_type);
        presenter = new HomeDiaryPresenter();
        presenter.setView(this);
        diaries = new ArrayList<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told the view is gone after the fragment's own teardown has run.
        presenter.onViewDestroy();
    }

    /**
     * Static labels read by DiaryContainerViewTab for the first pager position, so they work
     * without an instance.
     */
    public static String getName(Context context) {
        return context.getString(R.string.home_diary_list);
    }

    public static String getPageId() {
        return "DiaryChannelPage";
    }

    public static String getActionObjectType() {
        return "Diary_Channel";
    }

    public static HomeDiaryFragment newInstance(Bundle fillterData) {
        HomeDiaryFragment fragment = new HomeDiaryFragment();
        // Retained instance: the fragment object, and with it diaries, pageIndex and
        // currentParams, outlives configuration changes. onViewCreated still builds a new adapter
        // over the same list.
        fragment.setRetainInstance(true);
        if (fillterData != null) {
            fragment.setArguments(fillterData);
        }
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load-more threshold is 8 here, with pages of 10.
        scrollListener.setThresholdCount(8);
        adapter = new HomeDiariesAdapter(getActivity());

        adapter.setList(diaries);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Cached filters and the cached first page are shown before the network requests start, so
        // content appears at once.
        showCacheFilterResult(HomeType.getDiaryFilterType(), getString(R.string.all_style), getString(R.string.all_house_type));
        showCacheData();
        presenter.getFilterData();

        fillData(null);
    }

    private void showCacheData() {
        // The list cache is read under the diary filter type, the same key setDiaryList writes
        // with.
        DiaryResult anliListResult = getCacheData(HomeType.getDiaryFilterType(), pageIndex, "", DiaryResult.class);
        if (anliListResult != null) {
            hideProgress();
            setDiaryList(anliListResult, false, true);
        }
    }

    @Override
    public void setDiaryList(DiaryResult diaryListResult, boolean hasFilterParams, boolean isReadFromCache) {
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        // First page: clear the list, reset the filter flag and city message, and add the blank
        // entry before any diaries so it stays at position 0.
        if (pageIndex == 0) {
            diaries.clear();
            adapter.setHasFilter(hasFilterParams);
            if (diaryListResult != null) {
                adapter.setCityDataMessage(diaryListResult.getMessage());
            }
            if(diaryListResult != null && !TextUtils.isEmpty(diaryListResult.getMessage())){
                // placeholder entry for the city message row
                diaries.add(new Diary());
            }
            // Only an unfiltered first page from the network is cached, so filtered results and
            // cache replays never overwrite it.
            if (!hasFilterParams && !isReadFromCache) {
                cacheListData(HomeType.getDiaryFilterType(), pageIndex, "", Util.objectToJson(diaryListResult));
            }
        }
        if (diaryListResult != null) {
            if (diaryListResult.getDiaries() != null) {
                hasMore = true;
                if (refreshLayout.getVisibility() == View.GONE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                // Example: 10 diaries keep hasMore true, while 7 set it false.
                if (diaryListResult.getDiaries().size() < DEFAULT_PAGE_SIZE) {
                    hasMore = false;
                }
                // Worked case: with a city message, page 0 of 10 diaries gives 11 rows. The next
                // 10 grow the list to 21, and they are inserted at 21 - 10 = 11.
                diaries.addAll(diaryListResult.getDiaries());
                if (pageIndex == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    // The insert position is the list size before this page was appended, so a
                    // placeholder row or a short earlier page is accounted for.
                    adapter.notifyItemRangeInserted(diaries.size() - diaryListResult.getDiaries().size(), diaryListResult.getDiaries().size());
                }
                // Cached results leave pageIndex at 0, so the following network page replaces
                // them.
                if (!isReadFromCache)
                    pageIndex++;
            } else {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }

        // The case_search_null event is tracked whenever paging ends, even after an empty or null
        // response.
        if(!hasMore)
            JiaTrack.create(getActivity()).trackUserAction("case_search_null", ObjectInfo.create(getActivity()));

        if (diaryListResult != null && diaryListResult.getRecommendDiaryList() != null) {
            adapter.setRecommendList(diaryListResult.getRecommendDiaryList());
        }
        // The no-more state reaches the adapter only for network results.
        if(!isReadFromCache)
        adapter.setHasNoMore(!hasMore,pageIndex);
    }

    /**
     * A failed load stops the refresh animation and ends the loading state. The list and pageIndex stay as they were.
     */
    @Override
    public void onGetDiaryFailed() {
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    @Override
    public void onListRefresh() {
        fillData(getAnLiOrZhuangXiuParams());
    }

    @Override
    protected void onListLoadMore() {
        adapter.startProgress();
        // Load-more keeps the last search's params and only updates page_index.
        currentParams.put("page_index", pageIndex);
        presenter.getDiaryList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    @Override
    public void requestAccordingCondition() {
        // No search event is tracked here; the view only scrolls to the top and starts the auto
        // refresh.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }


    @Override
    public void hideProgress() {
        // Visibility is changed only while the bar is still showing.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
        // Only hides the progress bar; no toast is shown.
        hideProgress();
    }

    @Override
    public void setFilterResult(FilterResult filterResult) {
        // Filters are cached under the diary filter type, the same key onViewCreated passes to
        // showCacheFilterResult.
        cacheFilterResult(HomeType.getDiaryFilterType(), filterResult);
        setDateList(filterResult, getString(R.string.all_style), getString(R.string.all_house_type));
    }

    private void fillData(Map<String, List<FilterZhuangXiuRequestParam>> filterMap) {

        // A null map resets to the base params and drops label_info_list; a non-null map merges in
        // new filter entries.
        if (filterMap == null) {
            setCurrentParams();
        } else {
            currentParams.putAll(filterMap);
        }

        // A new search always restarts at page 0.
        pageIndex = 0;
        currentParams.put("page_index", pageIndex);
        adapter.setFilterStr(((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1)).getText().toString(),
                ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(2)).getText().toString());
        // City is set when known and removed otherwise, so an old city is not sent.
        String city = getLocationCity();
        if (!TextUtils.isEmpty(city)) {
            currentParams.put("city", city);
        } else if (currentParams.containsKey("city")) {
            currentParams.remove("city");
        }
        ArrayList<FilterZhuangXiuRequestParam> list = getSortRequestList();
        if (list != null)
            currentParams.put("sort_list", list);
        // user_id is refreshed on every search, so a login or logout between searches changes the
        // request.
        if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())) {
            currentParams.put("user_id", JiaApplication.getInstance().getUserId_2());
        }else{
            currentParams.remove("user_id");
        }
        presenter.getDiaryList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    private void setCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            // Base keys are set once; user_id is not among them because fillData handles it.
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
            currentParams.put("device_id", Util.getDeviceId());
            currentParams.put("app_version", "1.11.0");
        } else if (currentParams.containsKey("label_info_list")) {
            currentParams.remove("label_info_list");
        }
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }
}
