/*
 * Shows a paged list of strategies filtered by the label from the start intent, with an optional
 * right-hand drawer of that label's sub-labels for narrowing the filter. The activity is the
 * presenter's view: the presenter reads pageIndex(), pageSize() and getFilterLabels() from it and
 * answers through setStrategyList or getStrategyListFailure. The adapter's strategyList and
 * filterLabels are the shared state. Pull-to-refresh and picking a filter reset the page index to
 * 0 before requesting, while scrolling near the end requests the stored next page. Each successful
 * reply stores the following page index, so requests advance one page at a time.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyList;
import com.selsavex.android.domain.strategy.IStrategyFilterPresenter;
import com.selsavex.android.domain.strategy.StrategyFilterPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class StrategyFilterActivity extends BaseActivity implements IStrategyFilterPresenter.IStrategyFilterView {

    /**
     * Extra key under which getStartIntent stores the Parcelable label that onCreate reads back.
     */
    static final String LABEL = "label";

    DrawerLayout drawerLayout;

    ListView listView;

    ImageView backBtn;

    TextView title;

    PullToRefreshLayout pullToRefreshLayout;

    TrianglesLayout filterLayout;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    /**
     * Label from the start intent; its name titles the page and its sub-labels fill the drawer
     * list.
     */
    Label label;

    StrategyFilterListAdapter filterListAdapter;

    StrategyFilterAdapter adapter;

    IStrategyFilterPresenter presenter;

    public static Intent getStartIntent(Context context, Label label) {
        Intent intent = new Intent(context, StrategyFilterActivity.class);
        intent.putExtra(LABEL, label);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_strategy_filter_acitivity);
        backBtn = (ImageView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(backListener);
        // Requires the extra set by getStartIntent, since label is used right away.
        label = getIntent().getParcelableExtra(LABEL);
        title = (TextView) findViewById(R.id.title);
        title.setText(label.getName());
        filterLayout = (TrianglesLayout) findViewById(R.id.filter_tab);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so the user cannot swipe it open; filterLayout gets both the listener role
        // and a reference to the drawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(filterLayout);
        filterLayout.setDrawerLayout(drawerLayout);
        pullToRefreshLayout = (PullToRefreshLayout) drawerLayout.findViewById(R.id.refresh_layout);
        pullToRefreshLayout.setPtrHandler(ptrHandler);
        progressBar = (JiaProgressBar) drawerLayout.findViewById(R.id.progressbar);
        adapter = new StrategyFilterAdapter(this);
        // The first filter entry is a copy of the parent label built from its id, category id and
        // name only; doFilter keeps it at index 0 and puts any chosen sub-label at index 1.
        adapter.filterLabels.add(new Label(label.getId(),label.getCategoryId(),label.getName(),null,null));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAnimationCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        listView = (ListView) findViewById(R.id.filter_list);
        listView.setOnItemClickListener(itemClickListener);

        // Without sub-labels there is nothing to narrow, so the filter tab is hidden and
        // filterListAdapter stays null.
        if (label.getSubLabel() == null || label.getSubLabel().size() == 0) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.addTabs(1);
            filterListAdapter = new StrategyFilterListAdapter();
            // Row 0 of the drawer list is a synthetic entry with id 0 whose name is a prefix plus
            // the parent's name; doFilter treats position 0 as clearing the sub-label filter.
            Label all = new Label(0, 0, "全部" + label.getName(), null, null);
            ((TrianglesLayout.Tab) filterLayout.getTabs().get(0)).setIcon(new TriangleDrawable(
                    getResources().getDimensionPixelSize(R.dimen.padding_8),
                    getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(all.getName());
            filterListAdapter.getList().add(all);
            filterListAdapter.getList().addAll(label.getSubLabel());
            listView.setAdapter(filterListAdapter);
        }


        presenter = new StrategyFilterPresenter();
        presenter.setView(this);
        // Initial request; setStrategyList hides progressBar and shows the list on the first
        // reply.
        presenter.getStrategyList();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer; only a second press leaves the page.
        if(drawerLayout.isDrawerOpen(Gravity.RIGHT)){
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }else {
            super.onBackPressed();
        }

    }

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the already checked row does nothing, so no duplicate request is sent.
            if (filterListAdapter.checkedPosition != position) {
                changeItemView(parent, view, position);
                doFilter(position);
            }
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // These guards skip the check before any rows are laid out.
            if (recyclerView.getChildCount() == 0
                    || recyclerView.getLayoutManager() == null
                    || recyclerView.getAdapter() == null)
                return;
            View child = recyclerView.getChildAt(0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int pos = layoutManager.getPosition(child);
            int count = recyclerView.getAdapter().getItemCount();
            // pos is the adapter position of the first visible row. Loading starts when the server
            // has more (totalCount above the loaded count), that row is within four of the end,
            // and no load is running; e.g. 10 items with the first visible at 7 gives 11 > 10.
            // setLoading(true) adds the spinner row and blocks repeat triggers until the reply.
            if (adapter.strategyList.getTotalCount() > adapter.strategyList.getStrategies().size() && pos + 4 > count && !adapter.isLoading()) {
                adapter.setLoading(true);
                presenter.getStrategyList();
                Log.d("loading more," + adapter.strategyList.getPageIndex() + " " + adapter.strategyList.getPageSize());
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
            // Resetting to page 0 makes setStrategyList clear the old items and finish the refresh
            // animation when the reply arrives.
            adapter.strategyList.setPageIndex(0);
            presenter.getStrategyList();
        }
    };

    @Override
    public String getUserId_2() {
        return JiaApplication.getInstance().getUserId_2();
    }

    @Override
    public int pageIndex() {
        return adapter.strategyList.getPageIndex();
    }

    @Override
    public int pageSize() {
        // Fixed page size; the last-page test in setStrategyList uses the size echoed in the
        // reply.
        return 5;
    }

    @Override
    public String device() {
        return Util.getDeviceId(this);
    }

    @Override
    public ArrayList<Label> getFilterLabels() {
        // Returned live, not copied, so doFilter's edits reach the next request.
        return adapter.filterLabels;
    }

    @Override
    public void setStrategyList(StrategyList strategyList) {
        progressBar.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
        // Taken before adding items; while paging it includes the spinner row, so position - 1 is
        // the old strategy count where new rows start, e.g. 5 strategies plus spinner gives 6 and
        // insertion at 5.
        int position = adapter.getItemCount();
        if (strategyList.getPageIndex() == 0) {
            clearAdapter();
            pullToRefreshLayout.refreshComplete();
        }
        adapter.strategyList.getStrategies().addAll(strategyList.getStrategies());
        // Last-page test: e.g. page 2 of size 5 with 14 in total gives 15 >= 14, so
        // recommendations are appended and the recommendation row is shown after the list.
        if ((strategyList.getPageIndex() + 1) * strategyList.getPageSize() >= strategyList.getTotalCount()) {
            adapter.strategyList.getRecommandStrategies().addAll(strategyList.getRecommandStrategies());
            adapter.isShowRecommand = true;
        } else {
            adapter.isShowRecommand = false;
        }
        if (strategyList.getPageIndex() == 0) {
            adapter.notifyDataSetChanged();
        } else {
            if (adapter.isShowRecommand) {
                // One extra row is announced for the recommendation row that now follows the new
                // items.
                adapter.notifyItemRangeInserted(position - 1, strategyList.getStrategies().size() + 1);
            } else {
                adapter.notifyItemRangeInserted(position - 1, strategyList.getStrategies().size());
            }
            // Only the scroll listener sets the loading flag, so only paged replies clear it here;
            // page 0 replies from refresh or filtering rely on notifyDataSetChanged.
            adapter.setLoading(false);
        }
        // Stores the next page to ask for, with total and size from the reply, for pageIndex() and
        // the scroll test.
        adapter.strategyList.setPageIndex(strategyList.getPageIndex() + 1);
        adapter.strategyList.setTotalCount(strategyList.getTotalCount());
        adapter.strategyList.setPageSize(strategyList.getPageSize());
    }

    @Override
    public void getStrategyListFailure() {
        // Drops the spinner row and ends any refresh so the user can retry by scrolling or
        // pulling; progressBar is left as it is.
        adapter.setLoading(false);
        pullToRefreshLayout.refreshComplete();
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public String getName() {
        return getString(R.string.strategy_filter_list_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.strategy_filter_list_page_id);
    }

    @Override
    protected ObjectInfo setObjectInfo(ObjectInfo objectInfo) {
        // Adds this page's action string before the base class finishes the object info.
        objectInfo.putAction("攻略筛选页");
        return super.setObjectInfo(objectInfo);
    }

    private void clearAdapter() {
        adapter.strategyList.getStrategies().clear();
        adapter.strategyList.getRecommandStrategies().clear();
    }

    /**
     * Keeps at most one sub-label after the parent entry: position 0 strips the sub-labels from
     * the list, any other position replaces or inserts the chosen one at index 1. Then the list
     * reloads from page 0.
     */
    private void doFilter(int position) {
        if (position == 0) {
            adapter.filterLabels.removeAll(label.getSubLabel());
        } else {
            if (adapter.filterLabels.size() > 1) {
                adapter.filterLabels.remove(1);
            }
            adapter.filterLabels.add(1,filterListAdapter.getItem(position));
        }
        adapter.strategyList.setPageIndex(0);
        presenter.getStrategyList();
    }

    private void changeItemView(AdapterView<?> parent, View view, int position) {
        // ListView reuses child views, so the old checked row is unmarked only if it is on screen,
        // found at its offset from the first visible row; e.g. first 3 and checked 5 gives child
        // 2.
        int first = parent.getFirstVisiblePosition();
        int last = parent.getLastVisiblePosition();
        if (filterListAdapter.checkedPosition >= first && filterListAdapter.checkedPosition <= last) {
            setItemView(parent.getChildAt(filterListAdapter.checkedPosition - first), false);
        }
        setItemView(view, true);
        filterListAdapter.checkedPosition = position;
        if (filterLayout.getTabs() != null && filterLayout.getTabs().size() > 0) {
            ((TrianglesLayout.Tab) filterLayout.getTabs().get(0)).setText(((Label) parent.getAdapter().getItem(position)).getName());
        }
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    private void setItemView(View view, boolean show) {
        // Relies on each row's tag being the list adapter's ViewHolder.
        StrategyFilterListAdapter.ViewHolder viewHolder = (StrategyFilterListAdapter.ViewHolder) view.getTag();
        viewHolder.select.setVisibility(show ? View.VISIBLE : View.GONE);
        viewHolder.name.setSelected(show);
    }
}
