/*
 * Base fragment for one paged collection list: pulling down reloads page 0, and binding rows near
 * the end loads the next page. It is the view of a presenter, bound in onActivityCreated, which
 * reads pageIndex and pageSize and reports back through setList, setTotalCount, loadComplete or
 * loadFailure. setList must come before loadComplete for each page, since loadComplete advances
 * pageIndex and setList uses it to choose between replacing and appending. isLoading blocks
 * overlapping requests, while the adapter status mirrors it to show or hide a footer row.
 * OnLoadListener tells the host when a load starts and ends.
 */
package com.evvalio.jiagallery.mine.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.selsavex.android.domain.mine.collection.IBaseCollectionView;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class CollectionBaseFragment<Entity> extends BaseFragment implements IBaseCollectionView<Entity> {

    /**
     * Another page loads once the bound position is within 2 rows of the last row.
     */
    public static final int THRESHOLD = 2;
    protected View emptyView;
    protected RecyclerView recyclerView;
    protected PullToRefreshLayout refreshLayout;
    private OnLoadListener loadListener;
    private int pageIndex = 0;
    private int pageSize = 5;
    /**
     * Stays 0 until setTotalCount runs, and while it is 0 the itemCount < maxCount test fails, so
     * no load-more starts before the first total arrives.
     */
    private int maxCount;

    private boolean isLoading = false;
    private PtrHandler refreshListener = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pulling is allowed only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // A pull during a running load is ended at once by closing the header.
            if (!isLoading) {
                // Reset first so the presenter's next request is for page 0 and setList replaces
                // the list instead of appending.
                pageIndex = 0;
                getPresenter().load();
                isLoading = true;
                getAdapter().setLoading(BaseCollectionAdapter.REFRESHING);
                onRefresh();
                if (loadListener != null) {
                    loadListener.onLoading();
                }
            } else {
                refreshLayout.refreshComplete();
            }
        }

    };
    private BaseCollectionAdapter.OnBindViewHolderListener<Entity> bindViewHolderListener = new
            BaseCollectionAdapter.OnBindViewHolderListener<Entity>() {
        @Override
        public void onBind(RecyclerView.Adapter<BaseCollectionViewHolder<Entity>> adapter,
                           int position) {
            // Example: 10 entities and no footer, binding position 8: 8 + 2 >= 10, so the next
            // page loads if the total is above 10 and nothing is loading.
            int itemCount = adapter.getItemCount();
            if (position + THRESHOLD >= itemCount && !isLoading && itemCount < maxCount
                    && recyclerView.removeCallbacks(loadMoreRunnable)) {
                recyclerView.post(loadMoreRunnable);
            }
        }
    };
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.autoRefresh();
        }
    };
    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            loadMore();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.d("CollectionFragment", getClass().getName() + "::onCreateView()");
        return inflater.inflate(R.layout.layout_collection_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("CollectionFragment", getClass().getName() + "::onViewCreated()");
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(refreshListener);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());
        // This listener is what drives paging from row binds.
        getAdapter().setBindViewHolderListener(bindViewHolderListener);
        initEmptyView(view);
    }

    protected void initEmptyView(View parentView) {
        ViewStub viewStub = (ViewStub) parentView.findViewById(R.id.view_stub_1);
        // Making the stub visible inflates it; the empty layout then shows until setTotalCount
        // decides.
        viewStub.setVisibility(View.VISIBLE);
        emptyView = parentView.findViewById(R.id.empty_layout);
        TextView emptyLabel = (TextView) parentView.findViewById(R.id.empty_label);
        emptyLabel.setText(getResources().getString(R.string.collection_empty_label_format, onGetTitle()));
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseCollectionAdapter<Entity> getAdapter();

    protected abstract IBaseCollectionPresenter<Entity> getPresenter();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("CollectionFragment", getClass().getName() + "::onActivityCreated()");
        // The presenter gets this view before the first refresh is posted, and posting waits until
        // the layout can show the refresh header.
        getPresenter().setIBaseCollectionView(this);
        if (!isLoading && refreshLayout.removeCallbacks(refreshRunnable)) {
            refreshLayout.post(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("CollectionFragment", getClass().getName() + "::onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("CollectionFragment", getClass().getName() + "::onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("CollectionFragment", getClass().getName() + "::onDestroy()");
    }

    @Override
    public int pageIndex() {
        return pageIndex;
    }

    @Override
    public int pageSize() {
        return pageSize;
    }

    @Override
    public void setList(List<Entity> list) {
        // Page 0 replaces the list and later pages append to it.
        if (pageIndex == 0) {
            getAdapter().set(list);
        } else {
            getAdapter().add(list);
        }
    }

    @Override
    public void setTotalCount(int count) {
        // The total sets the load-more limit, the tab title count and whether the empty layout
        // shows.
        maxCount = count;
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideProgress() {
        //nothing to do now.
    }

    @Override
    public void showFailedToast() {
        //nothing to do now.
    }

    @Override
    public void loadFailure() {
        // pageIndex is not advanced, so the next attempt asks for the same page.
        refreshLayout.refreshComplete();
        resetLoadStatus();
    }

    @Override
    public String getUserId() {
        return app.getUserId_2();
    }

    public String getTitle() {
        // With a title X and a total of 12 this gives "X(12)"; with the default null title it
        // reads "null(12)".
        return String.format("%s(%s)", onGetTitle(), maxCount);
    }

    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    protected String onGetTitle() {
        return null;
    }

    protected void onRefresh() {
        Log.d("CollectionFragment", getClass().getName() + "::onRefresh()");
    }

    protected void onLoadComplete() {
        Log.d("CollectionFragment", getClass().getName() + "::onLoadComplete()");
    }

    @Override
    public void loadComplete() {
        // Only a page-0 load was started by the pull header, so only then is the header closed.
        if (pageIndex == 0) {
            refreshLayout.refreshComplete();
        }
        // Advanced after setList has used the old value, so the next load asks for the next page.
        pageIndex++;
        resetLoadStatus();
        onLoadComplete();
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
    }

    private void resetLoadStatus() {
        isLoading = false;
        // DEFAULT removes the adapter's footer if it was showing.
        getAdapter().setLoading(BaseCollectionAdapter.DEFAULT);
    }

    private void loadMore() {
        getPresenter().load();
        isLoading = true;
        // LOAD_MORE adds the footer row at the end of the list.
        getAdapter().setLoading(BaseCollectionAdapter.LOAD_MORE);
        if (loadListener != null) {
            loadListener.onLoading();
        }
    }

    public void fresh() {
        // Starts the header refresh, which runs onRefreshBegin and reloads page 0, then jumps back
        // to the top.
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    public interface OnLoadListener {
        void onLoading();

        void onLoadComplete();
    }
}
