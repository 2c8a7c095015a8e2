/*
 * Shows one user's design cases in a single column, for the id from app.getUserId_2().
 * onViewCreated builds the adapter and an interactor that reports back to this fragment, and every
 * onResume requests the first page. onApiSuccess replaces the whole list, toggles the empty view
 * and gives the host the tab label with the total at tab index 0. onResume relies on the
 * interactor that onViewCreated created.
 */
package com.evvalio.jiagallery.mine.works.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.works.DesignCasePicInteractor;
import com.selsavex.android.data.api.works.IDesignCasePicInteractor;
import com.selsavex.android.data.entity.works.DesignCaseListResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.adapter.DesignCasePicListAdapter;

/**
 * My works: cases. Fetched again on each resume; a case opens its detail.
 */
public class MyDesignCaseFragment extends BaseRecyclerViewFragment implements OnApiListener {

    /**
     * Only page 0 is requested, at this size, so no later pages are fetched here.
     */
    private static final int PAGE_SIZE = 20;

    private IDesignCasePicInteractor interactor;
    private DesignCasePicListAdapter adapter;
    private View emptyView;

    public static MyDesignCaseFragment newInstance() {
        return new MyDesignCaseFragment();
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
        adapter = new DesignCasePicListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        interactor = new DesignCasePicInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The body is built by hand; with PAGE_SIZE 20 it reads {"page_index":0,"page_size":20}.
        interactor.getDesignCasePicList(String.format("{\"page_index\":0,\"page_size\":%d}", PAGE_SIZE),
                app.getUserId_2());
    }

    @Override
    public void onApiSuccess(Object result) {
        // A reply that comes while no activity is attached is dropped, because getString and the
        // DealListener cast both need one.
        if (getActivity() == null) {
            return;
        }
        DesignCaseListResult list = (DesignCaseListResult) result;
        adapter.setList(list.getRecords());
        // The empty view follows the adapter's count after setList, so an empty reply shows it and
        // any record hides it.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        ((DealListener) getActivity()).showTabName(getString(R.string.my_works_tab_count,
                getString(R.string.my_works_case), list.getTotal()), 0);
    }

    @Override
    public void onApiFailed() {
    }
}
