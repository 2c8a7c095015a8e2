/*
 * Shows the designer page's strategy tab, a vertical list of the designer's strategies. The
 * designer id travels in the fragment arguments, and the presenter reads it back through
 * getDesignerId together with the request body. Each time the view is created, the presenter is
 * asked for the list; its reply arrives in setStrategyList, which fills the adapter.
 */
package com.evvalio.jiagallery.designer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.strategy.StrategyList;
import com.selsavex.android.domain.mine.works.IStrategyPresenter;
import com.selsavex.android.domain.mine.works.StrategyPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.strategy.StrategyRecommendListAdapter;

/**
 * The designer page's strategy tab: the designer's articles and topics, each opening its detail.
 */
public class StrategyFragment extends BaseFragment implements IStrategyPresenter.IStrategyPresenterView {

    /**
     * Argument key that newInstance writes and getDesignerId reads.
     */
    private static final String DESIGNER_ID = "designer_id";
    private static final int PAGE_SIZE = 20;

    private IStrategyPresenter presenter;
    private RecyclerView recyclerView;
    private StrategyRecommendListAdapter adapter;

    /**
     * Keeping the id in the arguments lets it survive the fragment being rebuilt by the system.
     */
    public static StrategyFragment newInstance(String designerId) {
        StrategyFragment fragment = new StrategyFragment();
        Bundle args = new Bundle();
        args.putString(DESIGNER_ID, designerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so it exists before onViewCreated starts the request.
        presenter = new StrategyPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cases_designer_strategy, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StrategyRecommendListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Runs on every view creation, so returning to the tab refetches the list.
        presenter.getStrategyLister();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter so late replies are not delivered to this view.
        presenter.onViewDestory();
        super.onDestroy();
    }

    /**
     * The designer page hands this list to its outer scroller when the tab is shown.
     */
    public RecyclerView getRecycleView() {
        // Null until onViewCreated has run.
        return recyclerView;
    }

    @Override
    public String getDesignerId() {
        // Empty string when there are no arguments; a missing key gives whatever Bundle.getString
        // returns for it.
        return getArguments() == null ? "" : getArguments().getString(DESIGNER_ID);
    }

    @Override
    public String getRequestBody() {
        // Always the first page of 20, as {"page_index":0,"page_size":20}; no further pages are
        // asked for.
        return String.format("{\"page_index\":0,\"page_size\":%d}", PAGE_SIZE);
    }

    @Override
    public void setStrategyList(StrategyList strategies) {
        // A null result or null list leaves the adapter's current list as it was.
        if (strategies != null && strategies.getStrategies() != null && adapter != null) {
            adapter.setList(strategies.getStrategies());
        }
    }
}
