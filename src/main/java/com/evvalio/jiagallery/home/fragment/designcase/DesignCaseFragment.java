/*
 * Shows a paged, filterable list of design cases in a RecyclerView and acts as the view for
 * DesignCasePresenter. When its view is created, it first shows any cached filter options and the
 * cached first page. It then asks the presenter for fresh filters and page 0, and the presenter
 * answers through setFilterResult, setDesignCaseList or onFailure. The request map currentParams
 * and the zero-based pageIndex carry state between calls: fillData resets both for a new search,
 * onListLoadMore reuses them for the next page, and setDesignCaseList appends each page and
 * advances the index. CaseViewTab lets a home pager create this fragment and name its tab.
 */
package com.evvalio.jiagallery.home.fragment.designcase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.domain.home.designcase.DesignCasePresenter;
import com.selsavex.android.domain.home.designcase.IDesignCasePresenter;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.home.adapter.home.designCase.DesignCaseAdapter;
import com.evvalio.jiagallery.home.fragment.base.BaseHomeThreeTabFragment;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignCaseFragment extends BaseHomeThreeTabFragment implements IDesignCasePresenter.DesignCaseView {

    /**
     * Expected records per page. It is sent as page_size, and it is also used to spot the last
     * page and to place later pages in the adapter.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    private DesignCasePresenter presenter;
    private List<AnliItem> designCaseList;
    private DesignCaseAdapter adapter;
    /**
     * Zero-based index of the next page to request. fillData resets it to 0, and it advances only
     * after a page arrives from the network.
     */
    private int pageIndex = 0;
    /**
     * True while the last page returned a full DEFAULT_PAGE_SIZE records; reported through
     * hasMoreItems.
     */
    private boolean hasMore;

    /**
     * Request body built once by setCurrentParams and then edited in place. It is serialized to
     * JSON for every list request, so keys left in it, such as sort_list, carry over to later
     * requests.
     */
    private HashMap<String, Object> currentParams;

    /**
     * Arguments are attached only when a bundle is given; CaseViewTab passes null, so the fragment
     * then has none.
     */
    final static Fragment newInstance(Bundle fillterData) {
        Fragment fragment = new DesignCaseFragment();
        if (fillterData != null) {
            fragment.setArguments(fillterData);
        }
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleAbove and titleBelow are inherited fields, set here before onViewCreated runs.
        titleAbove = getString(R.string.style);
        titleBelow = getString(R.string.house_type);
        presenter = new DesignCasePresenter();
        presenter.setView(this);
        // The list is created once here and given to each new adapter in onViewCreated, so the
        // adapter and setDesignCaseList work on the same list object.
        designCaseList = new ArrayList<>();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollListener.setThresholdCount(3);
        adapter = new DesignCaseAdapter(getActivity());
        adapter.setList(designCaseList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Order matters: the cached filters and cached first page are shown before the network
        // requests for filters and page 0 start, so the screen fills at once.
        showCacheFilterResult(HomeType.getDesignFilterType(), getString(R.string.all_style), getString(R.string.all_house_type));
        showCacheData();
        presenter.getFilterData();
        fillData(null);
    }

    private void showCacheData() {
        AnliListResult anliListResult = getCacheData(HomeType.getAnliType(), pageIndex, "", AnliListResult.class);
        if (anliListResult != null) {
            hideProgress();
            setDesignCaseList(anliListResult, false, true);
        }
    }

    private void fillData(Map<String, List<FilterZhuangXiuRequestParam>> filterMap) {

        // A null map means a plain reload: the base params are built on first use, or any
        // label_info_list from an earlier search is dropped. A non-null map adds or replaces
        // filter entries.
        if (filterMap == null) {
            setCurrentParams();
        } else {
            currentParams.putAll(filterMap);
        }

        // Every call starts a new search from page 0, so setDesignCaseList clears the list when
        // the response arrives.
        pageIndex = 0;
        currentParams.put("page_index", pageIndex);
        // The labels on the second and third tabs of the filter bar are handed to the adapter.
        adapter.setFilterStr(((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1)).getText().toString(),
                ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(2)).getText().toString());
        String city = getLocationCity();
        // The city key follows the current location: it is set when a city is known and removed
        // otherwise, so an old city is not sent again.
        if (!TextUtils.isEmpty(city)) {
            currentParams.put("city", city);
        } else if (currentParams.containsKey("city")) {
            currentParams.remove("city");
        }
        ArrayList<FilterZhuangXiuRequestParam> list = getSortRequestList();
        if (list != null)
            currentParams.put("sort_list", list);
        // The second argument tells the presenter whether a label filter is part of this request.
        presenter.getDesignCaseList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    private void setCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            // Built once: page_size, device_id, app_version and, when a user id exists, user_id
            // stay in the map for all later requests.
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
            if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())) {
                currentParams.put("user_id", JiaApplication.getInstance().getUserId_2());
            }
            currentParams.put("device_id", Util.getDeviceId());
            currentParams.put("app_version", "1.11.0");
        } else if (currentParams.containsKey("label_info_list")) {
            currentParams.remove("label_info_list");
        }
    }

    @Override
    public void setFilterResult(FilterResult filterResult) {
        // Fresh filter options are cached under the same design filter type that onViewCreated
        // passes to showCacheFilterResult.
        cacheFilterResult(HomeType.getDesignFilterType(), filterResult);
        setDateList(filterResult, getString(R.string.all_style), getString(R.string.all_house_type));
    }

    @Override
    public void setDesignCaseList(AnliListResult anliListResult, boolean hasFilterParams, boolean isReadFromCache) {
        // Loading indicators are stopped first, for cached and network results alike.
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        // Only the first page clears the list and resets the adapter's filter flag and city
        // message; later pages append.
        if (pageIndex == 0) {
            designCaseList.clear();
            adapter.setHasFilter(hasFilterParams);
            if (anliListResult != null) {
                adapter.setCityDataMessage(anliListResult.getMessage());
            }
            // Only an unfiltered first page from the network is written to the cache, so filtered
            // results and cache replays never overwrite it.
            if (!hasFilterParams && !isReadFromCache) {
                cacheListData(HomeType.getAnliType(), pageIndex, "", Util.objectToJson(anliListResult));
            }
        }
        if (anliListResult != null) {

            if (anliListResult.getRecords() != null) {
                hasMore = true;
                if (refreshLayout.getVisibility() == View.GONE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                // A short page ends paging: with a page size of 5, five records keep hasMore true,
                // while three set it false.
                if (anliListResult.getRecords().size() < DEFAULT_PAGE_SIZE) {
                    hasMore = false;
                }
                designCaseList.addAll(anliListResult.getRecords());

                if (pageIndex == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Later pages are inserted from pageIndex * 5; for example, the page fetched
                    // with pageIndex 2 starts at position 10.
                    adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE, anliListResult.getRecords().size());
                }
                // Cached data does not advance pageIndex, so the network response that follows
                // still counts as page 0 and replaces the cached rows.
                if (!isReadFromCache)
                    pageIndex++;
            } else {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }

        // Recommended items are applied whenever present, whether or not the page had records.
        if (anliListResult != null && anliListResult.getRecommendItems() != null) {
            adapter.setRecommendList(anliListResult.getRecommendItems());
        }

        // The case_search_null event is tracked every time paging ends, including after an empty
        // or null response.
        if (!hasMore)
            JiaTrack.create(getActivity()).trackUserAction("case_search_null", ObjectInfo.create(getActivity()));

        // The no-more state reaches the adapter only for network results, together with the
        // already advanced pageIndex.
        if(!isReadFromCache)
            adapter.setHasNoMore(!hasMore,pageIndex);
    }

    @Override
    public void onFailure() {
        // A failure hides the progress bar and ends the refresh and load-more states. The list and
        // pageIndex are left as they were, so the next load-more asks for the same page again.
        hideProgress();
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    @Override
    public String getUserId() {
        return JiaApplication.getInstance().getUserId_2();
    }

    @Override
    public String getDeviceId() {
        return Util.getDeviceId(getActivity());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onListRefresh() {
        // A refresh rebuilds the request from page 0, merging in the filter map returned by
        // getAnLiOrZhuangXiuParams.
        fillData(getAnLiOrZhuangXiuParams());
    }

    @Override
    protected void onListLoadMore() {
        adapter.startProgress();
        // Load-more reuses the last search's params and only swaps in pageIndex, which already
        // points at the next unloaded page.
        currentParams.put("page_index", pageIndex);
        presenter.getDesignCaseList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    @Override
    public void requestAccordingCondition() {
        // Tracks the search, jumps to the top of the list and starts the refresh layout's auto
        // refresh.
        JiaTrack.create(getActivity()).trackUserAction("case_search", ObjectInfo.create(getActivity()));
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    /**
     * Pager entry for this list: it creates the fragment without arguments and returns the same
     * tab name and page id for every position.
     */
    public static final class CaseViewTab extends PagerItem {

        private Context context;

        public CaseViewTab(Context context, CharSequence contents, int indicatorColor) {
            super(contents, indicatorColor);
            this.context = context;
        }

        @Override
        public Fragment getNewInstance() {
            return DesignCaseFragment.newInstance(null);
        }

        @Override
        public String getName(int position) {
            return context.getString(R.string.home_anli_list);
        }

        @Override
        public String getPageId(int position) {
            return "CaseChannelPage";
        }
    }
}
