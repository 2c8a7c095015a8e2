/*
 * Shows a designer's articles and topics in a single column and acts as the view of a
 * StrategyPresenter. The presenter is created in onCreate and asked for the list once in
 * onViewCreated. This fragment provides the designer id from its arguments and the request body
 * through the view callbacks. The answer arrives in setStrategyList, which fills the adapter,
 * toggles the empty view and reports the tab label at index 2. onDestroy notifies the presenter
 * through onViewDestory.
 */
package com.evvalio.jiagallery.mine.works.fragment;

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
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.MyStrategyAdapter;

/**
 * My works: the designer's articles and topics; reviewed ones open their detail.
 */
public class MyStrategyFragment extends BaseRecyclerViewFragment implements IStrategyPresenter.IStrategyPresenterView {

    private static final String DESIGNER_ID = "designer_id";
    private static final int PAGE_SIZE = 20;

    private IStrategyPresenter presenter;
    private MyStrategyAdapter adapter;
    private View emptyView;

    /**
     * The id goes into the arguments bundle, so it is kept when the system recreates the fragment;
     * getDesignerId reads it back.
     */
    public static MyStrategyFragment newInstance(String designerId) {
        MyStrategyFragment fragment = new MyStrategyFragment();
        Bundle args = new Bundle();
        args.putString(DESIGNER_ID, designerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StrategyPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.own_works_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyStrategyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The list loads once per view creation, not on every resume as in the other works tabs.
        presenter.getStrategyLister();
    }

    @Override
    public void onDestroy() {
        // The presenter is notified before the fragment's own teardown in super.onDestroy.
        presenter.onViewDestory();
        super.onDestroy();
    }

    @Override
    public String getDesignerId() {
        // getArguments() is null unless the fragment was built by newInstance, so any other
        // construction makes this throw.
        return getArguments().getString(DESIGNER_ID);
    }

    @Override
    public String getRequestBody() {
        return String.format("{\"page_index\":0,\"page_size\":%d}", PAGE_SIZE);
    }

    @Override
    public void setStrategyList(StrategyList strategies) {
        // A null list or a detached fragment stops here, without touching the adapter, the empty
        // view or the host.
        if (getActivity() == null || strategies == null) {
            return;
        }
        adapter.setList(strategies.getStrategies());
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        ((DealListener) getActivity()).showTabName(getString(R.string.my_works_tab_count,
                getString(R.string.my_works_strategy), strategies.getTotalCount()), 2);
    }
}
