/*
 * Shows the user's feedback conversation as a paged, pull-to-refresh list driven by a
 * FeedbackPresenter. The activity is the presenter's view: it supplies pageIndex, the page size,
 * the user id and the version name, and receives results through setFeedBackList or getDataFailed.
 * pageIndex and totalCount form the paging state. pageIndex goes back to 0 on refresh or after new
 * feedback is sent, and it advances only when a page brings items. Publish buttons in both the
 * list and the empty view open SendFeedbackActivity, and an OK result reloads from the first page.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.feedback.FeedMsg;
import com.selsavex.android.data.entity.feedback.FeedMsgList;
import com.selsavex.android.domain.feedback.FeedbackPresenter;
import com.selsavex.android.domain.feedback.IFeedbackPresenter;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;

import java.util.ArrayList;

public class FeedbackActivity extends BaseActivity implements IFeedbackPresenter.IFeedbackView, PullToRefreshBase.OnRefreshListener {
    /**
     * Request code matched in onActivityResult to recognise the return from SendFeedbackActivity.
     */
    static final int SEND_FEED_BACK_REQUEST_CODE = 100;

    private RecyclerView recyclerView;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private IFeedbackPresenter presenter;
    private FeedBackAdapter adapter;

    private View mEmptyView;
    private View mContentView;
    private View mLoadingView;

    /**
     * Zero-based index of the page requested next.
     */
    private int pageIndex = 0;
    /**
     * Starts at MAX_VALUE so load-more stays allowed until the first response reports the real
     * total.
     */
    private int totalCount = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        Guide.onPageStart(this, "意见反馈");
        track.onPageCreate("FeedbackPage");
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(backBtnListener);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");

        //content
        mContentView = findViewById(R.id.feed_back_list);
        // Hidden until the first response chooses between the list and the empty view.
        mContentView.setVisibility(View.GONE);
        mContentView.findViewById(R.id.publish_button).setOnClickListener(publishBtnListener);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) mContentView.findViewById(R.id.recyclerView);
        pullToRefreshRecyclerView.setRefreshEnable(true);
        pullToRefreshRecyclerView.setLoadMoreEnable(true);
        pullToRefreshRecyclerView.setOnRefreshListener(this);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 新建一个适配器
        adapter = new FeedBackAdapter();
        recyclerView.setAdapter(adapter);

        //empty
        mEmptyView = findViewById(R.id.feed_back_empty);
        mEmptyView.findViewById(R.id.publish_button).setOnClickListener(publishBtnListener);

        //loading
        mLoadingView = findViewById(R.id.progressbar);
        // The view is attached before the first request so the result callbacks reach this
        // activity.
        presenter = new FeedbackPresenter();
        presenter.setView(this);
        presenter.getFeedbackList();
    }

    private View.OnClickListener publishBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            Intent intent = new Intent(context, SendFeedbackActivity.class);
            startActivityForResult(intent, SEND_FEED_BACK_REQUEST_CODE);
            JiaTrack.create(context).trackButton("add_feedback");
        }
    };

    private View.OnClickListener backBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_FEED_BACK_REQUEST_CODE && resultCode == RESULT_OK) {
            // New feedback was posted, so the list reloads from page 0, which replaces the list
            // instead of appending to it.
            pageIndex = 0;
            presenter.getFeedbackList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("FeedbackPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("FeedbackPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this activity once it is destroyed.
        presenter.setView(null);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getVersionName() {
        return Util.getVersionName(this);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        // Fixed page size of 10 messages per request.
        return 10;
    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void setFeedBackList(FeedMsgList feedBackList) {
        ArrayList<FeedMsg> feedMsgs = feedBackList.getFeedMsgs();
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (feedBackList.getTotalCount() == 0) {
            mContentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        totalCount = feedBackList.getTotalCount();
        if (pageIndex == 0) {
            // Clearing before oldCount is read makes oldCount 0 for a reload.
            adapter.getFeedMsgs().clear();
        }
        int oldCount = adapter.getItemCount();
        if (feedMsgs != null && feedMsgs.size() > 0) {
            adapter.getFeedMsgs().addAll(feedMsgs);
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(oldCount, feedMsgs.size());
            }
            pageIndex++;
        }
        if (adapter.getItemCount() < totalCount) {
            pullToRefreshRecyclerView.setLoadMoreEnable(true);
        } else {
            pullToRefreshRecyclerView.setLoadMoreEnable(false);
        }
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void getDataFailed() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (pageIndex == 0) {
            mContentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.getFeedbackList();
    }

    @Override
    public void onLoadMore() {
        // pageIndex already points at the next page because setFeedBackList advanced it, so only
        // the total needs checking here.
        if (adapter.getItemCount() < totalCount) {
            presenter.getFeedbackList();
        } else {
            pullToRefreshRecyclerView.setLoadMoreEnable(false);
        }
    }

    @Override
    public String getPageId() {
        return getString(R.string.feed_back_list_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.feed_back_list_page);
    }
}
