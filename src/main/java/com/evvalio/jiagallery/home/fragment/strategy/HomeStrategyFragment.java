/*
 * Shows strategy articles in a vertical list, with filter labels drawn in adapter row 0, loading
 * them 5 per request through HomeStrategyPresenter. The presenter reads pageIndex and pageSize
 * back through the view methods. On view creation the cached labels and the cached first page are
 * drawn, then labels are fetched. Each fresh label result resets pageIndex to 0 and reloads the
 * list, and pull-to-refresh takes the same path. Scrolling near the end requests the next page
 * until totalCount items are held. Caches are keyed by type, app version name and page index, with
 * -1 used for labels.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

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
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;
import com.selsavex.android.domain.home.strategy.HomeStrategyPresenter;
import com.selsavex.android.domain.home.strategy.IHomeStrategyPresenter;
import com.selsavex.android.domain.home.strategy.IHomeStrategyView;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class HomeStrategyFragment extends Fragment implements IHomeStrategyView {

    private PullToRefreshLayout pullToRefreshLayout;
    private JiaProgressBar progressBar;
    private IHomeStrategyPresenter presenter;

    private StrategyAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Set from the first page only; it stays 0 before any data, so scrolling triggers no loads
     * until a first page arrives.
     */
    private int totalCount = 0;
    /**
     * Advanced only by network results, so a cached page never moves paging forward.
     */
    private int pageIndex = 0;
    private int pageSize = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomeStrategyPresenter();
        presenter.setView(this);
        adapter = new StrategyAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_public, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_layout);
        pullToRefreshLayout.setPtrHandler(ptrHandler);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAnimationCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        progressBar = (JiaProgressBar)view.findViewById(R.id.progressbar);
        showCacheFilterResult();
        showCacheData();
        presenter.getFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.setView(null);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getChildCount() == 0 || recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
                return;
            }
            View firstItem = recyclerView.getChildAt(0);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            int pos = manager.getPosition(firstItem);
            int adapterCount = recyclerView.getAdapter().getItemCount();

            // No further request is made once the loaded count reaches the reported total.
            if(totalCount <= adapter.getStrategies().size()) {
                return;
            }

            // load more if is not loading and
            // left items is not enough
            if (pos + 4 > adapterCount && !adapter.isLoading()) {
                // The loading flag is set before the request so later scroll events do not repeat
                // it; getDataSuccess and getDataFailure clear it.
                adapter.setLoading(true);
                presenter.getStrategyList();
                Log.d("loading more," + pageIndex + " " + pageSize);
            }
        }
    };

    private final PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh reloads labels first; getFilterSuccess then resets to page 0 and refetches
            // the list, while getFilterFailure just ends the refresh.
            presenter.getFilter();
        }
    };

    @Override
    public int pageIndex() {
        return pageIndex;
    }

    @Override
    public int pageSize() {
        return pageSize;
    }

    @Override
    public String getDeviceId() {
        return Util.getDeviceId(getContext());
    }

    @Override
    public String getUserId() {
        return JiaApplication.getInstance().getUserId_2();
    }

    @Override
    public void getFilterSuccess(List<Label> labels, boolean isReadFromCache) {
        // Cached labels are neither re-cached nor allowed to trigger a list reload; only fresh
        // labels do both.
        if (!isReadFromCache) {
            cacheFilterResult(labels);
        }
        adapter.getLabels().clear();
        adapter.getLabels().addAll(labels);
        // Only row 0 is rebound, since that is where the labels are drawn.
        adapter.notifyItemChanged(0);
        if(!isReadFromCache) {
            freshStrateData();
        }
    }

    private void freshStrateData() {
        pageIndex = 0;
        presenter.getStrategyList();
    }

    @Override
    public void getFilterFailure() {
        Log.d("get Filter failure");
        pullToRefreshLayout.refreshComplete();
        progressBar.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataSuccess(StrategyList strategyList, boolean isReadFromCache) {

        // A first page replaces the list and records the total, and only a network copy is written
        // to the cache.
        if (pageIndex == 0) {
            if (!isReadFromCache) {
                cacheListData(strategyList);
            }
            totalCount = strategyList.getTotalCount();
            adapter.getStrategies().clear();
        }
        // The count is read before appending so it reflects the rows that existed before the new
        // page.
        int lastIndex = adapter.getItemCount();
        adapter.getStrategies().addAll(strategyList.getStrategies());
        if (pageIndex == 0) {
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            pullToRefreshLayout.refreshComplete();
            adapter.setLoading(false);
        }
        else {
            adapter.notifyItemRangeInserted(lastIndex - 1, strategyList.getStrategies().size());
            adapter.setLoading(false);
        }
        if (!isReadFromCache) {
            pageIndex++;
        }
    }

    @Override
    public void getDataFailure() {
        Log.d(String.format("get Strategy failure, pageIndex = %d, pageSize = %d", pageIndex, pageSize));
        pullToRefreshLayout.refreshComplete();
        progressBar.setVisibility(View.GONE);
        adapter.setLoading(false);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void showCacheData() {
        // The cache entry is looked up by type, version name and pageIndex, which is 0 at this
        // point.
        String result = HomeDBUtil.getUnFilterJason(HomeType.getGonglueType1(), Util.getVersionName(getActivity()), pageIndex);
        if (!TextUtils.isEmpty(result)) {
            StrategyList list = JSON.parseObject(result, StrategyList.class);
            getDataSuccess(list, true);
        }
    }

    private void cacheListData(StrategyList jsonToStrategyList) {
        HomeDBUtil.unFilterCache(HomeType.getGonglueType1(), Util.getVersionName(getActivity()), pageIndex, Util.objectToJson(jsonToStrategyList));
    }

    protected void cacheFilterResult(List<Label> labels) {
        // Labels are stored under page slot -1, which keeps them apart from list pages starting at
        // 0.
        HomeDBUtil.unFilterCache(HomeType.getStrategyFilterType(), Util.getVersionName(getActivity()), -1, Util.objectToJson(labels));
    }

    protected void showCacheFilterResult() {
        String result = HomeDBUtil.getUnFilterJason(HomeType.getStrategyFilterType(), Util.getVersionName(getActivity()), -1);
        List<Label> labels = null;
        if (!TextUtils.isEmpty(result)) {
            labels = JSON.parseArray(result, Label.class);
        }
        // An empty cache or an empty label list leaves the header untouched.
        if (labels != null && labels.size() > 0) {
            getFilterSuccess(labels, true);
        }
    }

    /**
     * Pager entry for this channel, creating the fragment by class name through
     * Fragment.instantiate and returning a fixed page id.
     */
    public static final class HomeStrategyViewTab extends PagerItem {
        private Context context;

        public HomeStrategyViewTab(Context context, CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
            this.context  = context;
        }

        @Override
        public Fragment getNewInstance() {
            return Fragment.instantiate(context, HomeStrategyFragment.class.getName());
        }

        @Override
        public String getName(int position) {
            return context.getString(R.string.home_gonglve_list);
        }

        @Override
        public String getPageId(int position){
            return "GuideChannelPage";
        }
    }

}
