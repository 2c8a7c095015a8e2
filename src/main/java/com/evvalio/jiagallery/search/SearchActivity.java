/*
 * A search screen that sends a query to a search presenter and lists paged results. Submitting a
 * query or picking a hot search resets pageIndex to 0 and calls the presenter, which reads the
 * request through getSearchJson and delivers results to setSearchResult. Scrolling near the end
 * calls onItemLoadMore for the next page. searchResultList and iconList are shared with the
 * adapter, so they are changed in place and the adapter is then notified. Tapping an icon opens
 * the matching service page and passes it the current query.
 */
package com.evvalio.jiagallery.search;

import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.data.entity.search.SearchItem;
import com.selsavex.android.data.entity.search.SearchResult;
import com.selsavex.android.domain.search.ISearchPresenter;
import com.selsavex.android.domain.search.SearchPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.FundGuaranteeActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.reservation.SupervisionActivity;
import com.evvalio.jiagallery.search.adapter.SearchListAdapter;
import com.evvalio.jiagallery.search.fragment.HotSearchFragment;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.SearchView;
import com.evvalio.jiagallery.widget.listener.RecyclerItemClickListener;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchView
        .OnCloseListener, SearchView.OnQueryTextListener, ISearchPresenter.ISearchView,
        HotSearchFragment.OnHotSearchQueryListener, RecyclerLoadingScrollListener.OnLoadItems {

    /**
     * This value is both the requested page size and the basis for where each page's rows start in
     * the adapter.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private ISearchPresenter presenter;

    private String query;
    /**
     * The zero-based index of the next page to request. It advances only when a page returns
     * records.
     */
    private int pageIndex;
    private int totalCount;
    private SearchView searchView;
    private HotSearchFragment hotSearchFragment;
    private RecyclerView recyclerView;
    private SearchListAdapter adapter;
    private List<SearchItem> searchResultList;
    private List<String> iconList;
    private RecyclerLoadingScrollListener scrollListener;

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchResultList = new ArrayList<>();
        iconList = new ArrayList<>();
        presenter = new SearchPresenter();
        presenter.setView(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);

        searchView = (SearchView)findViewById(R.id.search_view);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);

        hotSearchFragment = (HotSearchFragment)getSupportFragmentManager().findFragmentById(R.id
                .search_fragment);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        scrollListener = new RecyclerLoadingScrollListener(this);
        // The listener calls back into onItemLoadMore and hasMoreItems. setDoneLoading must follow
        // every load, whether it succeeds or fails, so that the next page can be requested.
        scrollListener.setThresholdCount(5);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new SearchListAdapter(SearchActivity.this, iconItemClickListener);
        recyclerView.setAdapter(adapter);
        // The adapter receives these same list objects, so the later clear and addAll calls here
        // change its data directly.
        adapter.setList(searchResultList);
        adapter.setIconList(iconList);
    }

    private RecyclerItemClickListener.OnItemClickListener iconItemClickListener
            = new RecyclerItemClickListener.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // The position is used as an index into iconList. A name other than the four matched
            // below starts nothing, because intent stays null.
            String name = iconList.get(position);

            Intent intent = null;
            int source_from_type = -1;
            ObjectInfo info = ObjectInfo.create(SearchActivity.this);

            info.put("source", "Search");
            if (name.equals("装修设计")) {
                intent = ReservationFillInActivity.getStartIntent(SearchActivity.this);
                track.trackUserAction("submit_bid", info);
                source_from_type = 10;
            } else if (name.equals("免费报价")) {
                info.put("source", "Search");
                track.trackUserAction("submit_baojia", info);
                intent = QuoteActivity.getStartIntent(SearchActivity.this);
                source_from_type = 15;
            } else if (name.equals("资金保障")) {
                intent = FundGuaranteeActivity.getStartIntent(SearchActivity.this);
                source_from_type = 19;
            } else if (name.equals("免费监理")) {
                intent = SupervisionActivity.getStartPageIntent(SearchActivity.this);
                source_from_type = 17;
            }
            // The chosen source_from_type code and the current query are passed to the opened
            // page. CLEAR_TOP reuses an instance of that activity already in the task by clearing
            // the activities above it.
            if (intent != null && source_from_type != -1) {
                intent.putExtra("source_from_type", source_from_type);
                intent.putExtra("source_content", query);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SearchActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                Util.hideSoftInput(searchView);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Resetting the index to 0 makes setSearchResult replace the old results instead of
        // appending to them.
        pageIndex = 0;
        track.trackUserAction("search", ObjectInfo.create(this).putAction(query));
        presenter.doSearch(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the text hides the result list. The old results stay in searchResultList until
        // the first page of the next search clears them.
        if (TextUtils.isEmpty(newText)) {
            // New Text is empty, the search restore.
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public void saveSearchQuery() {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                "com.evvalio.jiagallery.search.provider.JiaSuggestionProvider.pro", 1);
        suggestions.saveRecentQuery(query, null);
        hotSearchFragment.displayHistory(query);
    }

    @Override
    public void setSearchQuery(String keyword) {
        query = keyword;
        searchView.setQueryText(keyword);
    }

    @Override
    public String getSearchJson() {
        // These are the request parameters for the presenter. page_index is the page being
        // requested; for example, it is 2 after two pages have loaded.
        HashMap<String, Object> param = new HashMap<>();
        param.put("query", query);
        param.put("page_index", pageIndex);
        param.put("page_size", DEFAULT_PAGE_SIZE);
        param.put("app_version", Util.getVersionName(this));
        return Util.objectToJson(param);
    }

    @Override
    public void setSearchResult(SearchResult result) {
        // The loading state ends first, whether or not records arrived.
        adapter.stopProgress();
        scrollListener.setDoneLoading();

        totalCount = result.getTotal();
        // The first page replaces all previous results and icons.
        if (pageIndex == 0) {
            searchResultList.clear();
            iconList.clear();
            if (result.getIconStringList() != null && !result.getIconStringList().isEmpty()) {
                iconList.addAll(result.getIconStringList());
            }
            adapter.notifyDataSetChanged();
        }

        if (result.getRecords() != null && result.getRecords().size() > 0) {
            searchResultList.addAll(result.getRecords());
            // When icons exist, the adapter has one extra row before the records, so each inserted
            // range shifts by one. For example, with icons, page 1's ten records are inserted
            // starting at 1*10+1 = 11; without icons they start at 10.
            adapter.notifyItemRangeInserted(iconList.size()>0?
                    (pageIndex * DEFAULT_PAGE_SIZE + 1):(pageIndex * DEFAULT_PAGE_SIZE),
                    result.getRecords().size());
            if (pageIndex == 0) {
                recyclerView.scrollToPosition(0);
            }
            // An empty page leaves pageIndex unchanged.
            pageIndex++;
        }

        // With no results, the list is hidden and the fragment shows its no-result state.
        hotSearchFragment.setNoResultVisible(searchResultList.size() == 0);
        recyclerView.setVisibility(searchResultList.size() > 0? View.VISIBLE : View.GONE);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void showFailedToast() {
        // A failed load ends the footer progress and the loading state, so scrolling can retry.
        adapter.stopProgress();
        scrollListener.setDoneLoading();
    }

    @Override
    public void hotSearchQuery(String query) {
        pageIndex = 0;
        presenter.doSearch(query);
        track.trackUserAction("search", ObjectInfo.create(this).putAction(query));
    }

    @Override
    public void onItemLoadMore() {
        // This shows the adapter's progress footer, which setSearchResult or showFailedToast later
        // stops. query holds the keyword last set through setSearchQuery.
        adapter.startProgress();
        presenter.doSearch(query);
    }

    @Override
    public boolean hasMoreItems() {
        // More pages remain while fewer records are held than the server total. For example, a
        // total of 23 with 20 loaded gives true, and with 23 loaded gives false.
        return totalCount > searchResultList.size();
    }
}
