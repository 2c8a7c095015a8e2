/*
 * Shows the paged history of past grab campaigns as one flat RecyclerView list in which month
 * header rows are mixed with detail rows. A CampaignHistoryPresenter fetches each page using
 * getParamsJson, which sends the current mPageIndex and a fixed page size of 20. setListResult
 * flattens each page's month groups into mList, which was handed to the adapter at setup. The
 * scroll listener calls onItemLoadMore while hasMoreItems is true, and both the result and failure
 * callbacks reset its loading state. mPageIndex advances only after a page that contains groups.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.campaign.CampaignHistoryGroupItem;
import com.selsavex.android.data.entity.campaign.CampaignHistoryItem;
import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;
import com.selsavex.android.data.entity.campaign.custom.CampaignItem;
import com.selsavex.android.domain.mine.campaign.CampaignHistoryPresenter;
import com.selsavex.android.domain.mine.campaign.ICampaignHistoryPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.adapter.CampaignHistoryListAdapter;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnatchBidHistoryListActivity extends BaseActivity implements View.OnClickListener,
        RecyclerLoadingScrollListener.OnLoadItems, ICampaignHistoryPresenter.IOrderHistoryView {
    private RecyclerLoadingScrollListener mScrollListener;
    private CampaignHistoryListAdapter mAdapter;
    private List<CampaignItem> mList;
    /**
     * Zero-based page number sent with each request; it is increased at the end of setListResult.
     */
    private int mPageIndex;
    /**
     * Read only from the first page's response and then held for all later pages.
     */
    private int mTotalCount;
    /**
     * Holds the month of the last header across pages, so a month that spans a page boundary gets
     * only one header. Starting at 0 means the first group gets a header unless its month is 0.
     */
    private int mCurrentMonth = 0;
    /**
     * Number of header rows added to mList, which hasMoreItems subtracts from the list size.
     */
    private int mGroupCount = 0;
    public static final int DEFAULT_PAGE_SIZE = 20;

    private ICampaignHistoryPresenter mPresenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SnatchBidHistoryListActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler_view_layout);
        mList = new ArrayList<>();
        initViews();
        mPresenter = new CampaignHistoryPresenter();
        mPresenter.setView(this);
        mPresenter.getHistoryList();
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.campaign_history);
        mScrollListener = new RecyclerLoadingScrollListener(this);
        // Sets the scroll listener's threshold count to 4.
        mScrollListener.setThresholdCount(4);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mAdapter = new CampaignHistoryListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList);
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
    public void onItemLoadMore() {
        // The footer progress shown here is stopped by either setListResult or showFailedToast.
        mAdapter.startProgress();
        mPresenter.getHistoryList();
    }

    /**
     * Example: with a total of 25, a first page of 20 items over 2 months gives 22 rows, and 22 -
     * 2 = 20 < 25, so more pages load.
     */
    @Override
    public boolean hasMoreItems() {
        // month header rows are not part of the total count
        return mTotalCount > mList.size() - mGroupCount;
    }

    @Override
    public void showFailedToast() {
        // A failed load ends the footer progress and the loading state, so scrolling can retry.
        mAdapter.stopProgress();
        mScrollListener.setDoneLoading();
    }

    @Override
    public String getParamsJson() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page_index", mPageIndex);
        paramsMap.put("page_size", DEFAULT_PAGE_SIZE);
        return Util.objectToJson(paramsMap);
    }

    @Override
    public void setListResult(CampaignHistoryListResult result) {
        mAdapter.stopProgress();
        mScrollListener.setDoneLoading();
        // Only the first page sets the total, so later pages cannot change when loading stops.
        if (mPageIndex == 0) {
            mTotalCount = result.getTotal();
        }
        List<CampaignHistoryGroupItem> campaignMapList = result.getCampaignMapList();
        // An empty page returns before mPageIndex is increased, so the next load asks for the same
        // page again.
        if (campaignMapList == null || campaignMapList.isEmpty()) {
            return;
        }
        int oldSize = mList.size();
        for (CampaignHistoryGroupItem item : campaignMapList) {
            // Example: groups for month 5 then month 4 on one page add two headers; if the next
            // page begins with month 4, no new header is added.
            if (mCurrentMonth != item.getMonth()) {
                mCurrentMonth = item.getMonth();
                CampaignItem genItem = new CampaignItem();
                genItem.setGroup(true);
                // The header label is the month number followed by a month suffix.
                genItem.setName(String.format("%d月", mCurrentMonth));
                mList.add(genItem);
                mGroupCount++;
            }
            List<CampaignHistoryItem> itemList = item.getCampaignGroupByMonthList();
            if (itemList != null && !itemList.isEmpty()) {
                for (CampaignHistoryItem historyItem : itemList) {
                    CampaignItem detailItem = new CampaignItem();
                    detailItem.setGroup(false);
                    // The row name joins the formatted begin time and the title, and the
                    // description carries the total order count and the grabbed count.
                    detailItem.setName(String.format("%1$s %2$s",
                            DateFormatUtil.getBeijingTimeStamp(historyItem.getBeginTime()),
                            historyItem.getTitle()));
                    detailItem.setDes(String.format("共%1$s个订单，其中%2$s个被抢走",
                            historyItem.getTotal(), historyItem.getGrabCount()));
                    mList.add(detailItem);
                }
            }
        }
        // The first page refreshes everything. Later pages announce only the appended range: for
        // example, with oldSize 22 and 21 new rows, 21 items are inserted at position 22.
        if (mPageIndex == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(oldSize, mList.size() - oldSize);
        }
        mPageIndex++;
    }
}
