/*
 * Shows a designer's profile page: a header filled from the loaded Designer, and four tabs (design
 * cases, profile data, inspiration pictures, strategy fragment), with one panel visible at a time.
 * onCreate reads the designer id, builds the views, then creates the presenter and asks it for the
 * designer. The presenter calls back through the view interface methods, and setDesigner then
 * requests the first page of cases and of inspirations. Both lists page through counters that the
 * presenter reads through getters; setDesignCases and setInsPiration advance them, and
 * pull-to-refresh resets them to zero. Sharing downloads the designer photo first and picks the
 * share target in the download success callback.
 */
package com.evvalio.jiagallery.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCaseList;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.designer.DesignerPresenter;
import com.selsavex.android.domain.designer.IDesignerPresenter;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.works.adapter.InspirationPicListAdapter;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.reservation.DesignReservationActivity;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SharePopupWindow;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

/**
 * Serves as the presenter's view, as the download callback for the share image and as the share
 * result callback. The designer field stays null until setDesigner receives a non-null value, and
 * most handlers check it first.
 */
public class DesignerActivity extends BaseActivity implements IDesignerPresenter.IDesignerView,
        BaseRecyclerViewFragment.DealListener, FileUtils.DownloadCallBack, ShareCallBack {

    /**
     * Page size for both lists. getPageSize serves design cases and getInsPirationPageSize serves
     * inspirations, and both end-of-list checks multiply loaded page counts by it.
     */
    static final int INSPIRATION_PAGE_SIZE = 5;
    /**
     * Intent extra key for the designer id. getStartIntent writes it and onCreate reads it.
     */
    static final String DESIGNER_ID = "designer_id";
    private IDesignerPresenter presenter;
    private JiaSimpleDraweeView avatar;
    private TextView designerName;
    private TextView serviceCity;
    private TextView attentionCount;
    private TextView reservationCount;
    private TextView designConcept;
    private TextView designFee;
    private TextView selfIntroduction;
    private TextView worksCount;
    private TextView btnWorks;
    private TextView btnData;
    private TextView btnInspiration;
    private TextView btnStrategy;
    private TextView btnReservation;
    private TextView btnAttention;
    private ImageButton shareBtn;
    private Adapter adapter;
    private InspirationAdapter inspirationAdapter;
    private Designer designer;
    /**
     * Set in onCreate before initView, which needs it for the own-page check and for the strategy
     * fragment argument.
     */
    private int designerId;
    /**
     * Number of case pages loaded so far, which the presenter reads as the next page to fetch.
     * Zero means the next result replaces the list instead of appending to it.
     */
    private int pageIndex = 0;
    /**
     * Plays the same role as pageIndex, for the inspiration list.
     */
    private int inspirationPageIndex = 0;
    private SharePopupWindow popupWindow;
    private ShareModel shareModel;
    /**
     * Share target picked in the popup, 3 or 4. success() switches on it once the image download
     * ends.
     */
    private int index;
    private StrategyFragment strategyFragment;

    /**
     * Built lazily by getObjectId from the designer id and reused afterwards.
     */
    private String objectId;

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String photoUri = designer != null && !TextUtils.isEmpty(designer.getPhoto()) ? designer.getPhoto() : "res:///2130837831";
            PhotoViewDialog dialog = new PhotoViewDialog(DesignerActivity.this, photoUri);
            dialog.show();
        }
    };

    PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to page zero makes setDesignCases clear the list and replace it with the
            // fresh first page.
            pageIndex = 0;
            presenter.getDesignCaseOfDesigner();
        }

        @Override
        public void onLoadMore() {
            // Fetches more only while the designer's case count exceeds what is shown. The adapter
            // reports 1 for an empty list because of its placeholder row.
            if (designer != null && designer.getCaseCount() > adapter.getItemCount()) {
                presenter.getDesignCaseOfDesigner();
            }
        }
    };

    PullToRefreshBase.OnRefreshListener inspirationRefreshListener = new PullToRefreshBase.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to page zero makes setInsPiration replace the inspiration list instead of
            // appending to it.
            inspirationPageIndex = 0;
            presenter.getInsPiration();
        }

        @Override
        public void onLoadMore() {
            // Uses the same guard as the case list, but checks against the designer's inspiration
            // count.
            if (designer != null && designer.getInspirationCount() > inspirationAdapter.getItemCount()) {
                presenter.getInsPiration();
            }
        }
    };


    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener reservationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ignored until setDesigner has stored a designer, because the reservation screen
            // needs its user id.
            if (designer != null) {
                // Logs the reservation action, with this screen as its source, before launching
                // the reservation screen.
                ObjectInfo properties = ObjectInfo.create(DesignerActivity.this);
                properties.put("source", "DesignerActivity");
                track.trackUserAction("submit_bid", properties);
                Intent intent = DesignReservationActivity.getStartIntent(DesignerActivity.this, designer.getUserId());
                // Registered designers get a custom title extra on the reservation screen.
                if (designer.isRegisterDesigner()) {
                    intent.putExtra("extra_title", getString(R.string.ask_for_design));
                }
                intent.putExtra("source_from_type", 9);
                DesignerActivity.this.startActivity(intent);
            }
        }
    };

    private final View.OnClickListener attentionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Following needs a logged-in user. Otherwise the login screen opens and nothing is
            // sent to the presenter.
            if (app.getLoginStatus()) {
                presenter.attention();
            } else {
                startActivity(new Intent(DesignerActivity.this, LoginActivity.class));
            }
        }
    };

    private final View.OnClickListener worksClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each tab listener shows its own panel and hides the other three. The pressed tab
            // becomes disabled and the other three tabs are re-enabled.
            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.data_layout).setVisibility(View.INVISIBLE);
            inspirationPullToRefreshRecycleerView.setVisibility(View.INVISIBLE);
            strategyContainer.setVisibility(View.GONE);
            v.setEnabled(false);
            btnData.setEnabled(true);
            btnInspiration.setEnabled(true);
            btnStrategy.setEnabled(true);
            // Points scrollView at the list now on screen. Each tab hands over its own scrolling
            // view.
            scrollView.setScrollingView(recyclerView);
        }
    };

    private final View.OnClickListener inspirationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            inspirationPullToRefreshRecycleerView.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
            findViewById(R.id.data_layout).setVisibility(View.INVISIBLE);
            strategyContainer.setVisibility(View.GONE);
            v.setEnabled(false);
            btnWorks.setEnabled(true);
            btnData.setEnabled(true);
            btnStrategy.setEnabled(true);
            scrollView.setScrollingView(inspirationRecyclerView);
        }
    };
    private View.OnClickListener strategyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            findViewById(R.id.data_layout).setVisibility(View.INVISIBLE);
            inspirationPullToRefreshRecycleerView.setVisibility(View.INVISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
            strategyContainer.setVisibility(View.VISIBLE);
            v.setEnabled(false);
            btnWorks.setEnabled(true);
            btnData.setEnabled(true);
            btnInspiration.setEnabled(true);
            // initView looks up or adds the fragment before any tab can be pressed, so
            // strategyFragment is non-null here.
            scrollView.setScrollingView(strategyFragment.getRecycleView());
        }
    };

    private final View.OnClickListener dataClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            findViewById(R.id.data_layout).setVisibility(View.VISIBLE);
            inspirationPullToRefreshRecycleerView.setVisibility(View.INVISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.INVISIBLE);
            strategyContainer.setVisibility(View.GONE);
            v.setEnabled(false);
            btnWorks.setEnabled(true);
            btnInspiration.setEnabled(true);
            btnStrategy.setEnabled(true);
            // The data layout must implement ScrollingView, or this cast throws
            // ClassCastException.
            scrollView.setScrollingView((ScrollingView) findViewById(R.id.data_layout));
        }
    };

    /**
     * Callers build the launch intent here so that the id is stored under DESIGNER_ID.
     */
    public static Intent getStartIntent(Context context, int designerId) {
        Intent intent = new Intent(context, DesignerActivity.class);
        intent.putExtra(DESIGNER_ID, designerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_designer);
        // A zero int extra counts as absent and leaves designerId at its default of 0.
        if (getIntent().getIntExtra(DESIGNER_ID, 0) != 0) {
            designerId = getIntent().getIntExtra(DESIGNER_ID, 0);
        }
        // A non-empty string extra "data" overrides the int extra. Integer.parseInt throws
        // NumberFormatException if that string is not numeric.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designerId = Integer.parseInt(getIntent().getStringExtra("data"));
        }
        // initView runs before the presenter exists. Its listeners reach the presenter only on
        // later user input, after the next lines have created it.
        initView();
        presenter = new DesignerPresenter();
        presenter.setView(this);
        // Starts the load chain. The presenter reports back through setDesigner or
        // getDesignerFailure.
        presenter.getDesigner();
    }

    private MyScrollView scrollView;
    private RecyclerView recyclerView;
    private RecyclerView inspirationRecyclerView;
    private FrameLayout strategyContainer;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private PullToRefreshRecyclerView inspirationPullToRefreshRecycleerView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this activity once the activity is destroyed.
        presenter.setView(null);
    }

    private void initView() {
        findViewById(R.id.ibtn_left).setOnClickListener(backClickListener);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.designer_title);
        shareBtn = (ImageButton) findViewById(R.id.ibtn_right);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setBackgroundResource(R.drawable.icon_share_green);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused for later taps.
                if (popupWindow == null) {
                    popupWindow = new SharePopupWindow(DesignerActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the chosen target. Any other button id leaves index at its
                            // previous value.
                            switch (v.getId()) {
                                case R.id.btn_wechat:
                                    index = 3;
                                    track.trackButton("share_design_to_wechat_friend");
                                    break;
                                case R.id.btn_wechatmoments:
                                    index = 4;
                                    track.trackButton("share_design_to_wechat_circle");
                                    break;
                            }
                            if (designer != null) {
                                // The share image is the designer's photo. Download progress and
                                // results come back through start, success and failed.
                                FileUtils.downloadImage(designer.getPhoto(), DesignerActivity.this);
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
                popupWindow.show(getWindow().getDecorView());
            }
        });
        scrollView = (MyScrollView) findViewById(R.id.myscrollview);
        scrollView.setNestView(findViewById(R.id.frameLayout));
        btnAttention = (TextView) findViewById(R.id.btn_attention);
        btnAttention.setOnClickListener(attentionClickListener);
        avatar = (JiaSimpleDraweeView) findViewById(R.id.designer_portrait);
        avatar.setOnClickListener(avatarClickListener);
        btnReservation = (TextView) findViewById(R.id.btn_reservation);
        btnReservation.setOnClickListener(reservationClickListener);
        // When the logged-in user's id string equals this designer id, the user is on their own
        // page, so follow and reservation are hidden. This reads designerId, so it must run after
        // onCreate has set it.
        if (!TextUtils.isEmpty(app.getUserId_2()) && app.getUserId_2().equals(String.valueOf(getDesignerId()))) {
            btnAttention.setVisibility(View.INVISIBLE);
            btnReservation.setVisibility(View.INVISIBLE);
        }
        designerName = (TextView) findViewById(R.id.designer_name);
        serviceCity = (TextView) findViewById(R.id.serviceable_city);
        attentionCount = (TextView) findViewById(R.id.attention_count);
        reservationCount = (TextView) findViewById(R.id.reservation_count);
        worksCount = (TextView) findViewById(R.id.works_count);
        btnWorks = (TextView) findViewById(R.id.works);
        btnWorks.setOnClickListener(worksClickListener);
        btnData = (TextView) findViewById(R.id.info);
        btnData.setOnClickListener(dataClickListener);
        btnInspiration = (TextView) findViewById(R.id.inspiration);
        btnInspiration.setOnClickListener(inspirationClickListener);
        designConcept = (TextView) findViewById(R.id.design_concept);
        designFee = (TextView) findViewById(R.id.design_fee);
        selfIntroduction = (TextView) findViewById(R.id.self_introduction);
        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
        // Load-more starts off. setDesignCases switches it on only when more cases remain.
        pullToRefreshRecyclerView.setLoadMoreEnable(false);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setClipToPadding(false);
        // Top padding combined with clipToPadding off lets items scroll through the padded area
        // instead of being clipped at its edge.
        recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_15), 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this);
        recyclerView.setAdapter(adapter);

        inspirationPullToRefreshRecycleerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView_2);
        inspirationPullToRefreshRecycleerView.setOnRefreshListener(inspirationRefreshListener);
        inspirationPullToRefreshRecycleerView.setLoadMoreEnable(false);
        inspirationRecyclerView = inspirationPullToRefreshRecycleerView.getRefreshableView();
        inspirationRecyclerView.setClipToPadding(false);
        inspirationRecyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.padding_15), 0, 0);
        // Lays the grid out in two vertical staggered columns. InspirationAdapter sizes each image
        // to half the screen width to match.
        inspirationRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        inspirationAdapter = new InspirationAdapter(DesignerActivity.this);
        inspirationRecyclerView.setAdapter(inspirationAdapter);
        // Only the works list is visible at start. The inspiration list appears when its tab is
        // pressed.
        inspirationPullToRefreshRecycleerView.setVisibility(View.INVISIBLE);

        btnStrategy = (TextView) findViewById(R.id.strategy);
        btnStrategy.setOnClickListener(strategyListener);
        strategyContainer = (FrameLayout) findViewById(R.id.strategy_container);
        // Reuses a fragment that the fragment manager already holds in the container, for example
        // after the activity is recreated, and adds a new one only otherwise.
        strategyFragment = (StrategyFragment) getSupportFragmentManager().findFragmentById(R.id.strategy_container);
        if (strategyFragment == null) {
            strategyFragment = StrategyFragment.newInstance(String.valueOf(designerId));
            getSupportFragmentManager().beginTransaction().add(R.id.strategy_container
                    , strategyFragment).commit();
        }
        // Works is the starting tab, so its list is the first scrolling view.
        scrollView.setScrollingView(recyclerView);
        scrollView.setHeader(findViewById(R.id.header));
    }

    @Override
    public int getDesignerId() {
        return designerId;
    }

    @Override
    public int getUserId() {
        // Returns 0 when no user is logged in. Otherwise it parses the stored id string with
        // Integer.valueOf.
        return TextUtils.isEmpty(app.getUserId_2()) ? 0 : Integer.valueOf(app.getUserId_2());
    }

    @Override
    public boolean isAttention() {
        // Stays false until a designer has loaded.
        return designer != null && designer.isFollowed();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        // Cases use the same page size constant as inspirations.
        return INSPIRATION_PAGE_SIZE;
    }

    @Override
    public void setDesigner(Designer designer) {
        // A null designer leaves both the page and the designer field unchanged.
        if (designer != null) {
            this.designer = designer;
            avatar.setImageUrl(designer.getPhoto());
            designerName.setText(designer.getAccountName());
            // Commas in the serve city list become spaces, so "A,B" shows as "A B" inside the
            // format string.
            serviceCity.setText(getString(R.string.service_city_format, designer.getServeCity().replace(",", " ")));
            attentionCount.setText(String.valueOf(designer.getFollowCount()));
            // Total works is the sum of cases, inspirations and strategies. For example, counts of
            // 3, 4 and 2 show 9.
            worksCount.setText(String.valueOf(designer.getCaseCount() + designer.getInspirationCount() + designer.getStrategyCount()));
            reservationCount.setText(String.valueOf(designer.getReservationCount()));
            // An empty concept hides the whole parent row, not just the text view.
            if (TextUtils.isEmpty(designer.getDesignConcept())) {
                ((View) designConcept.getParent()).setVisibility(View.GONE);
            } else {
                ((View) designConcept.getParent()).setVisibility(View.VISIBLE);
                designConcept.setText(designer.getDesignConcept());
            }
            btnAttention.setText(designer.isFollowed() ? R.string.followed_it : R.string.follow_it);
            // A fee range of "0~0" or empty counts as not set; show local, remote or both ranges
            if (("0~0".equals(designer.getDesignFeeRange()) || TextUtils.isEmpty(designer.getDesignFeeRange())) && ("0~0".equals(designer.getRemoteDesignFeeRange()) || TextUtils.isEmpty(designer.getRemoteDesignFeeRange()))) {
                ((View) designFee.getParent()).setVisibility(View.GONE);
            } else if (("0~0".equals(designer.getRemoteDesignFeeRange()) || TextUtils.isEmpty(designer.getRemoteDesignFeeRange())) && !TextUtils.isEmpty(designer.getDesignFeeRange())) {
                // Only the local range is set, for example local "100~200" with remote "0~0" or
                // empty.
                designFee.setText(Html.fromHtml(getString(R.string.design_local_fee_format, getString(R.string.rmb_per_one_square_meter, designer.getDesignFeeRange()))));
            } else if (("0~0".equals(designer.getDesignFeeRange()) || TextUtils.isEmpty(designer.getDesignFeeRange())) && !TextUtils.isEmpty(designer.getRemoteDesignFeeRange())) {
                // Only the remote range is set, while the local range is "0~0" or empty.
                designFee.setText(Html.fromHtml(getString(R.string.design_remote_fee_format, getString(R.string.rmb_per_one_square_meter, designer.getRemoteDesignFeeRange()))));
            } else {
                // Both ranges are set, so both are shown, each wrapped in the per-square-meter
                // string.
                designFee.setText(Html.fromHtml(getString(R.string.design_fee_format, getString(R.string.rmb_per_one_square_meter, designer.getDesignFeeRange()), getString(R.string.rmb_per_one_square_meter, designer.getRemoteDesignFeeRange()))));
            }

            if (TextUtils.isEmpty(designer.getDescription())) {
                ((View) selfIntroduction.getParent()).setVisibility(View.GONE);
            } else {
                ((View) selfIntroduction.getParent()).setVisibility(View.VISIBLE);
                selfIntroduction.setText(designer.getDescription());
            }
            btnWorks.setText(getString(R.string.design_case_format, designer.getCaseCount()));
            btnInspiration.setText(getString(R.string.inspiration_format, designer.getInspirationCount()));
            btnStrategy.setText(getString(R.string.strategy_format, designer.getStrategyCount()));
            // The first pages are requested only after the designer has loaded, because the paging
            // checks compare against its counts.
            presenter.getDesignCaseOfDesigner();
            presenter.getInsPiration();
        }
    }

    @Override
    public void setDesignCases(DesignCaseList designCases) {
        // The refresh indicator stops before the checks, so it also ends for rejected or empty
        // results.
        pullToRefreshRecyclerView.onRefreshComplete();
        // Results without status "success" or without a case list are dropped, and pageIndex stays
        // unchanged.
        if (designCases == null || !"success".equals(designCases.getStatus()) || designCases.getDesignCases() == null) {
            return;
        }
        // Taken before any clear, so on later pages it is the position of the first inserted row.
        int position = adapter.getItemCount();
        if (pageIndex == 0) {
            adapter.designCases.clear();
        }
        adapter.designCases.addAll(designCases.getDesignCases());
        if (pageIndex == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(position, designCases.getDesignCases().size());
        }
        pageIndex++;
        // Paging stops once the loaded pages cover the count. With 12 cases and page size 5,
        // load-more stays on after pages 1 and 2 (5 and 10 loaded) and turns off after page 3 (15
        // >= 12). With no designer, it stays on.
        if (designer != null && pageIndex * INSPIRATION_PAGE_SIZE >= designer.getCaseCount()) {
            pullToRefreshRecyclerView.setLoadMoreEnable(false);
        } else {
            pullToRefreshRecyclerView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void getDesignCasesFailure() {
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void getDesignerFailure() {
        // Without a designer, pull-to-refresh on the case list is turned off.
        pullToRefreshRecyclerView.setRefreshEnable(false);
    }

    @Override
    public void setFollow(boolean isFollow) {
        // The button label follows the new state even when no designer is loaded.
        btnAttention.setText(isFollow ? R.string.followed_it : R.string.follow_it);
        if (designer != null) {
            if (isFollow) {
                // The local count moves by one so the header updates without reloading the
                // designer.
                designer.setFollowCount(designer.getFollowCount() + 1);
                new PromptToast(this).setText(getString(R.string.followed_it));
            } else {
                designer.setFollowCount(designer.getFollowCount() - 1);
                new PromptToast(this).setText(getString(R.string.unfollowed_it));
            }
            designer.setFollowed(isFollow);
            attentionCount.setText(String.valueOf(designer.getFollowCount()));
        }
    }

    @Override
    public int getInsPirationPageSize() {
        return INSPIRATION_PAGE_SIZE;
    }

    @Override
    public int getInsPirationPageIndex() {
        return inspirationPageIndex;
    }

    @Override
    public void setInsPiration(InspirationDataList inspirationListResult) {
        // The indicator stops first here as well, so it ends even when the result is dropped.
        inspirationPullToRefreshRecycleerView.onRefreshComplete();
        if (inspirationListResult == null || inspirationListResult.getInspirationPictures() == null) {
            return;
        }
        int position = inspirationAdapter.getItemCount();
        if (inspirationPageIndex == 0) {
            inspirationAdapter.inspirations.clear();
        }
        inspirationAdapter.inspirations.addAll(inspirationListResult.getInspirationPictures());
        if (inspirationPageIndex == 0) {
            inspirationAdapter.notifyDataSetChanged();
        } else {
            inspirationAdapter.notifyItemRangeInserted(position, inspirationListResult.getInspirationPictures().size());
        }
        inspirationPageIndex++;
        // Uses the same stop rule as the case list, against the inspiration count. For example, 7
        // inspirations stop paging after page 2 (10 >= 7).
        if (designer != null && inspirationPageIndex * getInsPirationPageSize() >= designer.getInspirationCount()) {
            inspirationPullToRefreshRecycleerView.setLoadMoreEnable(false);
        } else {
            inspirationPullToRefreshRecycleerView.setLoadMoreEnable(true);
        }
    }

    @Override
    public void getInsPirationsFailure() {
        inspirationPullToRefreshRecycleerView.onRefreshComplete();
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void dismissProgressDialog() {
        hideProgress();
    }

    @Override
    public void showTabName(String tabName, int totalCount) {
        // Replaces the strategy tab label with the given name.
        btnStrategy.setText(tabName);
    }

    @Override
    public void hideBottomButton() {

    }

    @Override
    public void showBottomButton() {

    }

    /**
     * One ShareModel is reused, and its fields are rewritten on each call. userId is overwritten
     * only when the logged-in user has one, so an earlier value stays otherwise.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_launcher;
        shareModel.sharePageName = "设计师个人主页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        // The share link ends with the designer id taken from getObjectId.
        shareModel.shareUrl = "http://share.example/anli/sjs-" + getObjectId();
        shareModel.title = getString(R.string.designer_share_prompt);
        // Reads the designer's account name, so a designer must be loaded. success() is reached
        // only through a download, and the download starts only when designer is non-null.
        shareModel.description = String.format("火速围观%s的最新家装案例", designer.getAccountName());
        return shareModel;
    }

    @Override
    protected String getObjectId() {
        // Computed once from the designer id and cached for later calls.
        if (objectId == null) {
            objectId = String.valueOf(getDesignerId());
        }
        return objectId;
    }

    @Override
    public void start() {
        showProgress();
    }

    @Override
    public void success(String imagePath) {
        // The download has finished, so the progress shown in start() is hidden before sharing.
        dismissProgressDialog();
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = imagePath;
        // 3 shares to friends and 4 shares to moments, as set in the popup. Any other value shares
        // nothing.
        switch (index) {
            case 3:
                ShareUtils.shareToWeChatFriends(DesignerActivity.this, shareModel, this);
                break;
            case 4:
                ShareUtils.shareToWeChatCircle(DesignerActivity.this, shareModel, this);
                break;
        }
    }

    @Override
    public void failed() {
        dismissProgressDialog();
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareFailed(MSG msg) {

    }

    /**
     * Holder for the placeholder row shown when a list is empty. It binds nothing.
     */
    static class NullViewHolder extends RecyclerView.ViewHolder {

        public NullViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * In the two-column grid, the placeholder must span both columns.
     */
    static class InspirationNullViewHolder extends NullViewHolder {

        public InspirationNullViewHolder(View itemView) {
            super(itemView);
            // Acts only when the inflated view already carries staggered-grid params, and replaces
            // them with full-width, full-span ones.
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Row holder for one design case. Its click listener is created once and retargeted on each
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView handPick;
        private final JiaSimpleDraweeView coverImage;
        private final ItemClickListener listener;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            handPick = (TextView) itemView.findViewById(R.id.handpick_text);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            listener = new ItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Lists design cases, with a single placeholder row when the list is empty. The activity fills
     * and clears designCases directly.
     */
    static class Adapter extends RecyclerView.Adapter {

        static final int TYPE_CASE = 0;
        static final int TYPE_EMPTY = 1;
        private final ArrayList<DesignCase> designCases = new ArrayList<>();
        private int width;

        public Adapter(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Cover images are sized to the full screen width.
            width = metrics.widthPixels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_CASE:
                    viewHolder = new ViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_designer_work, parent, false));
                    break;
                case TYPE_EMPTY:
                    viewHolder = new NullViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_designer_no_design_case, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Placeholder rows need no binding.
            switch (getItemViewType(position)) {
                case TYPE_CASE:
                    onBindViewHolder((ViewHolder) holder, position);
                    break;
            }
        }

        private void onBindViewHolder(ViewHolder holder, int position) {
            holder.title.setText(designCases.get(position).getTitle());
            holder.handPick.setVisibility(designCases.get(position).isHandPicked() ? View.VISIBLE : View.GONE);
            Picture picture = designCases.get(position).getCoverImage();
            int height = 0;
            if(picture!=null && picture.getWidth()!=0){
                // Height stays 0 unless a cover exists with nonzero width, so the division below
                // never divides by zero.
                height = width * picture.getHeight() / picture.getWidth();
            }
            // For example, a width of 1080 and an 800x600 cover give 1080 * 600 / 800 = 810.
            // Without a usable cover, a height of 0 is passed.
            holder.coverImage.setImageUrl(designCases.get(position).getCoverImageUrl(), width, height);
            // Points the recycled row's listener at the current case, so a click opens that case.
            holder.listener.designCase = designCases.get(position);
        }

        @Override
        public int getItemCount() {
            // An empty list still reports one item, the placeholder.
            return designCases.size() == 0 ? 1 : designCases.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 of an empty list is the placeholder. Every other position maps to a
            // case row.
            return position == 0 && designCases.size() == 0 ? TYPE_EMPTY : TYPE_CASE;
        }
    }

    /**
     * Lists inspiration pictures in the staggered grid, using the same empty-placeholder scheme as
     * Adapter.
     */
    static class InspirationAdapter extends RecyclerView.Adapter {

        static final int TYPE_CASE = 0;
        static final int TYPE_EMPTY = 1;
        private final ArrayList<InspirationDataList.PictureDataModel> inspirations = new ArrayList<>();
        private int width;

        public InspirationAdapter(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The unsigned shift by one halves the screen width to one column's share, so 1080
            // becomes 540.
            width = metrics.widthPixels >>> 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_CASE:
                    viewHolder = new InspirationPicListAdapter.InspirationPicViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.inspiration_pic_item, parent, false));
                    break;
                case TYPE_EMPTY:
                    viewHolder = new InspirationNullViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_designer_no_design_case, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_CASE:
                    InspirationPicListAdapter.InspirationPicViewHolder viewHolder = (InspirationPicListAdapter.InspirationPicViewHolder) holder;
                    InspirationDataList.PictureDataModel item = inspirations.get(position);
                    viewHolder.itemView.setTag(item);
                    viewHolder.setPosition(position);
                    ViewGroup.LayoutParams params = viewHolder.rowImage.getLayoutParams();
                    // Defaults to a square of the column width when the picture size is unknown.
                    params.width = width;
                    params.height = width;
                    // Both dimensions must be positive, which avoids division by zero and keeps
                    // the aspect ratio. For example, a 540 column and a 300x450 picture give a
                    // height of 810.
                    if (item.getImgWidth() > 0 && item.getImgHeight() > 0) {
                        params.width = width;
                        params.height = width * item.getImgHeight() / item.getImgWidth();
                    }
                    viewHolder.rowImage.setLayoutParams(params);
                    viewHolder.rowImage.setImageUrl(item.getImageUrl(), params.width, params.height);
                    // An empty description hides the caption row.
                    if (TextUtils.isEmpty(item.getDescription())) {
                        viewHolder.rowName.setVisibility(View.GONE);
                    } else {
                        viewHolder.rowName.setVisibility(View.VISIBLE);
                        viewHolder.rowName.setText(item.getDescription());
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return inspirations.size() == 0 ? 1 : inspirations.size();
        }

        @Override
        public int getItemViewType(int position) {
            // As in Adapter, only position 0 of an empty list is the placeholder.
            return position == 0 && inspirations.size() == 0 ? TYPE_EMPTY : TYPE_CASE;
        }
    }

    /**
     * Each case row holder owns one of these. designCase is set at bind time and stays null until
     * then.
     */
    public static class ItemClickListener implements View.OnClickListener {

        private DesignCase designCase;

        @Override
        public void onClick(View v) {
            // A click before any bind does nothing.
            if (designCase != null) {
                ObjectInfo properties = ObjectInfo.create(v.getContext());
                properties.put("source", "designer_center");
                properties.putObjectId(designCase.getId());
                ((DesignerActivity) v.getContext()).track.trackUserAction("Read_Case", properties);
                v.getContext().startActivity(
                        DesignCaseDetailActivity.getStarIntent(v.getContext(), designCase.getId(), designCase.getDesignerId()));
            }
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        // Uses the runtime class's simple name as the page id.
        return getClass().getSimpleName();
    }
}
