package com.evvalio.jiagallery.mine.record;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.mine.ScoreRecordResult;
import com.selsavex.android.domain.mine.record.IScoreRecordPresenter;
import com.selsavex.android.domain.mine.record.ScoreRecordPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of score history, loaded ten records at a time as the user scrolls.
 */
public class ScoreRecordActivity extends BaseActivity implements View.OnClickListener, IScoreRecordPresenter.ScoreRecordView, RecyclerLoadingScrollListener.OnLoadItems {
    private static final int DEFAULT_PAGE_SIZE = 10;

    private ScoreRecordPresenter presenter;
    private List<ScoreRecordResult.ScoreRecordItem> records;

    private RecyclerView recyclerView;
    private ScoreRecordAdapter adapter;
    private RecyclerLoadingScrollListener scrollListener;

    private int pageIndex;
    private int totalCount;

    private JiaProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_record);
        init();
    }

    private void init() {

        records = new ArrayList<>();

        findViewById(R.id.ibtn_left).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.score_record);

        progressBar = (JiaProgressBar) findViewById(R.id.progressbar);

        scrollListener = new RecyclerLoadingScrollListener(this);
        // More records are requested when one item remains before the end.
        scrollListener.setThresholdCount(1);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new ScoreRecordAdapter(this);
        adapter.setList(records);
        recyclerView.setAdapter(adapter);

        presenter = new ScoreRecordPresenter();
        presenter.setView(this);
        // The progress bar is shown before the first page is requested.
        showProgress();
        getRecords();
    }

    private void getRecords() {
        presenter.getScoreRecordRequest(getUserId_2(),getPageIndex(),getPageSize());
    }

    @Override
    @NonNull
    public String getPageId() {
        return "ScoreRecord";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
        }
    }

    @Override
    public void setRecords(ScoreRecordResult result) {
        // The total is stored even when a page comes back empty, so hasMoreItems stays current.
        totalCount = result.getTotalCount();
        scrollListener.setDoneLoading();
        if (null != result.getUserScoreHistory() && result.getUserScoreHistory().size() > 0) {
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            records.addAll(result.getUserScoreHistory());
            // The first page redraws everything. Later pages only announce the inserted range.
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The +1 skips the header row. For example, the second page (pageIndex 1) inserts
                // from adapter position 11, after the header and the first ten records.
                adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE + 1, result.getUserScoreHistory().size());
            }

            // Advances only when records arrived, so an empty page leaves the same index to be
            // requested again.
            pageIndex++;
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return DEFAULT_PAGE_SIZE;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void showFailedToast() {
        // A failed load ends the loading state, so scrolling can retry.
        scrollListener.setDoneLoading();
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onItemLoadMore() {
        getRecords();
    }

    @Override
    public boolean hasMoreItems() {
        // Loading continues until the loaded count reaches the server's total.
        return totalCount > records.size();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }
}
