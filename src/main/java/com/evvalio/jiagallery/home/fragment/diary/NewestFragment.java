/*
 * Shows a paged list of the newest diaries, drawing first from a local database cache and then
 * from the presenter. When the view is created, the cached first page is displayed, keyed by page
 * type, page index and app version name. A network request then follows, with JSON parameters
 * built from the shared pageIndex. The presenter answers through setNewestDiaryResult or
 * onGetNewestDiaryFailed. Pull-to-refresh resets pageIndex to 0, and the scroll listener asks for
 * the next page through onItemLoadMore while hasMoreItems is true; only network results advance
 * pageIndex, and only the network result for page 0 is written back to the cache.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.Constant.ColumnConstant;
import com.selsavex.android.data.database.DataBaseUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.database.PO.HomeUnfilterableDataPO;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.selsavex.android.domain.home.diary.INewestDiaryPresenter;
import com.selsavex.android.domain.home.diary.NewestDiaryPresenter;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.diary.NewestDiaryAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewestFragment extends Fragment implements INewestDiaryPresenter.NewestDiaryView, RecyclerLoadingScrollListener.OnLoadItems, PullToRefreshBase.OnRefreshListener {
    /**
     * Sent as page_size; a result with fewer records than this ends paging, and the same value
     * gives the insert offset for later pages.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    private INewestDiaryPresenter presenter;
    private RecyclerLoadingScrollListener scrollListener;
    private NewestDiaryAdapter adapter;
    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView refreshLayout;
    private JiaProgressBar progressBar;

    /**
     * Rows behind the adapter; this class mutates it and then sends the matching adapter
     * notifications. It is made in onCreate, so when the fragment comes from newInstance, which
     * retains it, the list outlives view recreation.
     */
    private ArrayList<NewestDiaryResponse.NewestDiary> newestDiaries;

    /**
     * Index of the next page to fetch from the network; 0 marks a first load or a refresh, in
     * which case the result replaces the list.
     */
    private int pageIndex;
    /**
     * Starts false and is set by each result; the scroll listener reads it through hasMoreItems.
     */
    private boolean hasMore;
    /**
     * Built lazily by getCurrentParams and reused, so each request rewrites page_index and user_id
     * in the same map.
     */
    private Map<String, Object> currentParams;

    public static String getName(Context context) {
        return context.getString(R.string.home_diary_list);
    }

    public static String getPageId() {
        return "UserDiaryChannelPage";
    }

    public static String getActionObjectType() {
        return "User_Diary_Channel";
    }

    public NewestFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate rather than onViewCreated so the presenter and the list are made once
        // per instance; the presenter is released in onDestroy.
        presenter = new NewestDiaryPresenter();
        presenter.setView(this);

        newestDiaries = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newest_diary, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);

        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, inserts and full refreshes redraw without animation.
        recyclerView.setItemAnimator(null);
        scrollListener = new RecyclerLoadingScrollListener(this);
        // The listener calls back onItemLoadMore and hasMoreItems on this fragment; 3 is its
        // threshold setting.
        scrollListener.setThresholdCount(3);
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new NewestDiaryAdapter(getActivity());
        adapter.setList(newestDiaries);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // The layout's own load-more stays off (onLoadMore is empty), so paging comes only from
        // the scroll listener while pull-to-refresh stays on.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setRefreshEnable(true);

        /*先读缓存后在网络读*/
        showCacheData(HomeType.getNewestDiaryType(), this.pageIndex);

        // Runs after the cache read; pageIndex is still 0 because cached results never advance it,
        // so this network reply replaces the cached rows and is cached itself.
        presenter.getNewestDiaryList(Util.objectToJson(this.getCurrentParams()));
    }

    /**
     * 读缓存，并显示数据
     *
     * @param type      首页数据库类型
     * @param pageIndex 所在页
     */
    private void showCacheData(int type, int pageIndex) {
        // The key joins type, page index and app version name, so a record saved by a different
        // app version is not found and nothing is shown.
        HomeUnfilterableDataPO homeUnfilterableDataPO = DataBaseUtil.queryFirst(
                HomeUnfilterableDataPO.class,
                ColumnConstant.HomeDataPO.CURRENT_PRIMARY_KEY,
                HomeUnfilterableDataPO.regularKey(
                        type,
                        pageIndex,
                        Util.getVersionName(getActivity()))
        );

        // With no record or empty JSON the progress bar stays up and the view waits for the
        // network.
        if (homeUnfilterableDataPO != null && !TextUtils.isEmpty(homeUnfilterableDataPO.getUnFilterDataJson())) {
            hideProgress();

            NewestDiaryResponse result = JSON.parseObject(homeUnfilterableDataPO.getUnFilterDataJson(), NewestDiaryResponse.class);

            // true marks cache data, so setNewestDiaryResult neither re-caches it nor moves
            // pageIndex.
            setNewestDiaryResult(result, true);
        }
    }

    public static NewestFragment newInstance(Bundle bundle) {
        NewestFragment fragment = new NewestFragment();
        // Retained, so across activity recreation onCreate and onDestroy do not run again and the
        // presenter and list survive.
        fragment.setRetainInstance(true);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released here rather than in onDestroyView, matching its creation in
        // onCreate.
        presenter.onViewDestroy();
    }

    @Override
    public void showProgress() {
        // Switches only when the bar exists and is in the opposite state.
        if(this.progressBar != null && this.progressBar.getVisibility() == View.GONE) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if(this.progressBar != null && this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onRefresh() {
        onListRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemLoadMore() {
        // Shows the adapter's loading row, then asks for the page at the current pageIndex.
        adapter.startProgress();
        presenter.getNewestDiaryList(Util.objectToJson(this.getCurrentParams()));
    }

    /**
     * page_size is put once, page_index is refreshed on every call, and user_id is added or
     * removed so a signed-out user's id is not sent. After two network pages, for example, the map
     * holds page_size 5 and page_index 2. It needs an attached activity to read the user id.
     */
    private Map<String, Object> getCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
        }
        currentParams.put("page_index", pageIndex);

        String userId = ((JiaApplication) getActivity().getApplication()).getUserId_2();
        if(!TextUtils.isEmpty(userId)) {
            currentParams.put("user_id", userId);
        }else {
            currentParams.remove("user_id");
        }
        return currentParams;
    }

    @Override
    public boolean hasMoreItems() {
        return this.hasMore;
    }

    @Override
    public void setNewestDiaryResult(NewestDiaryResponse diaryListResult, boolean isReadFromCache) {
        // All three loading indicators stop first, whichever request this answers.
        this.refreshLayout.onRefreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();

        //下拉为当前页面第一页面加载，需要特殊处理
        if(pageIndex == 0) {
            // Page 0 means a first load or a refresh, so the old rows go before the new ones are
            // added.
            newestDiaries.clear();

            if(!isReadFromCache) {
                // Only network results for page 0 are stored, under the same key showCacheData
                // reads.
                cacheListData(HomeType.getNewestDiaryType(), pageIndex, Util.objectToJson(diaryListResult));
            }

            adapter.notifyDataSetChanged();
        }

        if (diaryListResult != null && diaryListResult.getRecords() != null) {
            hasMore = true;

            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }

            // A short page is taken as the last one: 5 records keep hasMore true, while 3 set it
            // false.
            if (diaryListResult.getRecords().size() < DEFAULT_PAGE_SIZE) {
                hasMore = false;
            }

            newestDiaries.addAll(diaryListResult.getRecords());
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // Rows go in after pageIndex full pages; with pageIndex 2 and 5 records, that is
                // positions 10 to 14.
                adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE, diaryListResult.getRecords().size());
            }

            if (!isReadFromCache) {
                // Cache reads leave pageIndex alone so the following network request fetches the
                // same page again.
                pageIndex++;
            }
        } else {
            // A null result or a null record list ends paging; on page 0 the list stays cleared.
            hasMore = false;
        }
    }

    //缓存不过滤的原始数据
    private void cacheListData(int type, int pageIndex, String result) {
        String appVersion = Util.getVersionName(getActivity());
        HomeUnfilterableDataPO homeUnfilterableDataPO = new HomeUnfilterableDataPO();
        homeUnfilterableDataPO.setType(type);
        homeUnfilterableDataPO.setPageIndex(pageIndex);
        homeUnfilterableDataPO.setAppVersion(appVersion);
        homeUnfilterableDataPO.setCurrentPrimaryKey(
                HomeUnfilterableDataPO.regularKey(type, pageIndex, appVersion)
        );
        homeUnfilterableDataPO.setUnFilterDataJson(result);
        DataBaseUtil.addOrUpdate(homeUnfilterableDataPO);
    }

    @Override
    public void onGetNewestDiaryFailed() {
        // Only the indicators are reset; pageIndex is unchanged, so the next load retries the same
        // page.
        this.refreshLayout.onRefreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    private void onListRefresh() {
        // Resetting to 0 makes the next result clear the list and be cached; hasMore is left as it
        // is until that result sets it.
        pageIndex = 0;

        presenter.getNewestDiaryList(Util.objectToJson(this.getCurrentParams()));
    }
}
