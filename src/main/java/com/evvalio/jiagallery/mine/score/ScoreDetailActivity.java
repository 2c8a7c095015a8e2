/*
 * Lists the designer's score history page by page, grouped under month header rows. Each presenter
 * result arrives in setResult, which flattens the month groups into mList, adds a header row
 * whenever the month changes, and then advances mPageIndex. getParamJson sends that index with a
 * page size of 20. The scroll listener consults hasMoreItems and calls onItemLoadMore, and either
 * setResult or showFailedToast must end the loading state so that another load can fire.
 */
package com.evvalio.jiagallery.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.score.ScoreDetailsResult;
import com.selsavex.android.data.entity.score.ScoreRecordGroupItem;
import com.selsavex.android.data.entity.score.ScoreRecordItem;
import com.selsavex.android.data.entity.score.custom.ScoreEntity;
import com.selsavex.android.domain.mine.score.IScoreDetailPresenter;
import com.selsavex.android.domain.mine.score.ScoreDetailPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.score.adpater.ScoreDetailListAdapter;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener, RecyclerLoadingScrollListener.OnLoadItems, IScoreDetailPresenter.IScoreDetailView {
    private RecyclerView mRecyclerView;
    private ScoreDetailListAdapter mAdapter;
    private LinearLayout mEmptyLayout;
    private RecyclerLoadingScrollListener mScrollListener;
    private IScoreDetailPresenter mPresenter;
    /**
     * Flat rows for the adapter: month headers (isGroup true) mixed with score records, in arrival
     * order.
     */
    private List<ScoreEntity> mList;
    /**
     * Zero-based page to request next; it advances only after a page that carried at least one
     * month group.
     */
    private int mPageIndex;
    public static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Server total, read only from the first page's response.
     */
    private int mTotalCount;
    /**
     * Month of the last header added, kept across pages so that a month split over two pages gets
     * one header; it is 0 before any page.
     */
    private int mCurrentMonth = 0;
    /**
     * Number of header rows in mList, subtracted when counting loaded records.
     */
    private int mGroupCount = 0;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ScoreDetailActivity.class);
        return intent;
    }


    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        mList = new ArrayList<>();
        initViews();
        mPresenter = new ScoreDetailPresenter();
        mPresenter.setView(this);
        mPresenter.getScoreDetails();

    }
    private void initViews(){
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.score_detail);
        mEmptyLayout = (LinearLayout)findViewById(R.id.linear_layout);
        mScrollListener = new RecyclerLoadingScrollListener(this);
        mScrollListener.setThresholdCount(4);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mAdapter = new ScoreDetailListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtn_left:
                finish();
                break;
        }

    }

    @Override
    public void onItemLoadMore() {
        // The footer progress row is shown before the request, so the next page is visibly
        // loading.
        mAdapter.startProgress();
        mPresenter.getScoreDetails();
    }

    @Override
    public boolean hasMoreItems() {
        // Compares the server total with records only, leaving out header rows. Example: total 45,
        // the first page gives 20 records in two months, so mList has 22 rows; 22 - 2 = 20 and 45
        // > 20, so more pages remain.
        return mTotalCount > mList.size()-mGroupCount;
    }

    @Override
    public void showFailedToast() {
        // A failed load ends the footer progress and the loading state, so scrolling can retry.
        mAdapter.stopProgress();
        mScrollListener.setDoneLoading();
    }

    @Override
    public String getParamJson() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("page_index",mPageIndex);
        params.put("page_size",DEFAULT_PAGE_SIZE);
        params.put("user_id",app.getUserId_2());
        return Util.objectToJson(params);
    }

    @Override
    public void setResult(ScoreDetailsResult result) {
        // Progress and loading state are cleared first, so even an empty page lets scrolling
        // trigger another request.
        mAdapter.stopProgress();
        mScrollListener.setDoneLoading();
        if(mPageIndex == 0){
            mTotalCount = result.getTotal();
            if(result.getScoreGroupList() == null || result.getScoreGroupList().isEmpty()){
                mEmptyLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }

        }

        if(result.getScoreGroupList() == null || result.getScoreGroupList().isEmpty()){
           // A null or empty page leaves mPageIndex unchanged, so a later load asks for the same
           // page again.
           return;
        }
        int insertStart = mList.size();
        for (ScoreRecordGroupItem item : result.getScoreGroupList()){
            // Example: the previous page ended in month 5. A group for month 5 adds no header,
            // while a group for month 4 adds one and sets mCurrentMonth to 4.
            if(mCurrentMonth != item.getMonth()){
                mCurrentMonth = item.getMonth();
                ScoreEntity timeItem = new ScoreEntity();
                timeItem.setGroup(true);
                timeItem.setName(String.format("%d月",mCurrentMonth));
                mList.add(timeItem);
                mGroupCount ++;
            }
            // A month with no records keeps its header but adds no record rows.
            if(item.getScoreGroupByMonthList() == null || item.getScoreGroupByMonthList().isEmpty()){
                continue;
            }
            for (ScoreRecordItem val : item.getScoreGroupByMonthList()){
                ScoreEntity scoreItem = new ScoreEntity();
                scoreItem.setGroup(false);
                scoreItem.setName(val.getMessage());
                scoreItem.setDes(DateFormatUtil.getSimpleTimeStamp(val.getCreateTime()));
                scoreItem.setScore(val.getScore());
                mList.add(scoreItem);
            }
        }
        // The first page refreshes everything; later pages report only the appended range. For
        // example, 22 rows before and 21 added gives an insert of 21 items at position 22.
        if(mPageIndex == 0){
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(insertStart, mList.size() - insertStart);
        }
        mPageIndex ++;
    }
}
