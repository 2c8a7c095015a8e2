/*
 * onViewCreated sets up the staggered grid, its adapter and an interactor that reports back to
 * this fragment, and onResume sends the request. onApiSuccess replaces the whole list, toggles the
 * empty view and gives the host the tab label with the total at tab index 1. onResume relies on
 * the interactor that onViewCreated created, so the view must exist before the first resume.
 */
package com.evvalio.jiagallery.mine.works.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.works.IInspirationPicInteractor;
import com.selsavex.android.data.api.works.InspirationPicInteractor;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.adapter.InspirationPicListAdapter;

/**
 * My works: inspirations in two columns with their review state; one's own opens in the editor. The
 * list is fetched again on coming back from upload, edit or delete.
 */
public class MyInspirationFragment extends BaseRecyclerViewFragment implements OnApiListener {

    private static final int PAGE_SIZE = 20;

    private IInspirationPicInteractor interactor;
    private InspirationPicListAdapter adapter;
    private View emptyView;

    public static MyInspirationFragment newInstance() {
        return new MyInspirationFragment();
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
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new InspirationPicListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        interactor = new InspirationPicInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The designer's own pictures, including those under review and refused.
        String userId = app.getUserId_2();
        // The same id fills user_id and visit_user_id. It is inserted without quotes, so a numeric
        // id lands as a bare JSON number; for id 7 with PAGE_SIZE 20 the body is
        // {"user_id":7,"page_index":0,"page_size":20,"visit_user_id":7}.
        interactor.getInspirationPictures(String.format("{\"user_id\":%s,\"page_index\":0,\"page_size\":%d,\"visit_user_id\":%s}",
                userId, PAGE_SIZE, userId));
    }

    @Override
    public void onApiSuccess(Object result) {
        // With no attached activity the reply is dropped, because getString and the DealListener
        // cast both need one.
        if (getActivity() == null) {
            return;
        }
        InspirationDataList list = (InspirationDataList) result;
        adapter.setList(list.getInspirationPictures());
        // The empty view shows only when the new list is empty. The tab call after it passes index
        // 1, between cases at 0 and articles at 2 in the sibling works fragments.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        ((DealListener) getActivity()).showTabName(getString(R.string.my_works_tab_count,
                getString(R.string.my_works_inspiration), list.getTotal()), 1);
    }

    @Override
    public void onApiFailed() {
    }
}
