/*
 * Shows one company's profile as a list header above a paged list of its design cases, acting as
 * the view for CompanyPresenter. onCreate builds the views and then asks the presenter for the
 * company, which calls back setCompanyInfo and then setDesignCaseList or onDesignCaseListFailure.
 * The index field holds the paging state: onLoadMore raises it before the presenter reads it
 * through getIndex, and an empty or failed page lowers it again. Taps on share and reservation go
 * to the presenter, and taps on work rows open the design case detail screen.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selsavex.android.domain.diary.ICompanyPresenter;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryActivity;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.widget.CompanyServiceLayout;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends AbsDiaryActivity implements ICompanyView, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Intent extra key read by getCompanyID; a caller must put the company ID under it, or no
     * company is loaded.
     */
    public static final String COMPANY_ID = "company_id";
    ProgressDialog progressDialog;
    private ListView listView;
    private View header;
    private JiaSimpleDraweeView companyIcon;
    private TextView companyName;
    private TextView companyLevel;
    private TextView companyReservation;
    private CompanyServiceLayout serviceLayout;
    private CompanyServiceLayout.ServiceAdapter serviceAdapter;
    private TextView title;
    private TextView btnShare;
    private TextView btnReservation;
    private WorkAdapter workAdapter;
    private PullToRefreshListView refreshListView;
    /**
     * Page number of the design case list. It starts at 0, and the presenter loads page 0 itself
     * once the company info arrives, so load-more requests ask for 1, 2 and so on.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        iPresenter = new CompanyPresenter(this);
        progressDialog = new ProgressDialog(this);
        // The views must exist before the company request, since its callbacks write into the
        // header and list built here.
        init();
        ((ICompanyPresenter) iPresenter).getCompanyInfo();
    }

    private void init() {
        initTitle();
        initListView();
        btnReservation = (TextView) findViewById(R.id.btn_reservation);
        btnReservation.setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.company_title));
        btnShare = (TextView) findViewById(R.id.tv_right);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is set first; a null drawable just leaves the left slot empty.
        Drawable d = getResources().getDrawable(R.drawable.icon_share_green);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        btnShare.setCompoundDrawables(d, null, null, null);
        btnShare.setOnClickListener(this);
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.company_list);
        // Only load-more is offered, since pull-down refresh is turned off here.
        refreshListView.setRefreshEnable(false);
        refreshListView.setLoadMoreEnable(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
        initHead();
    }

    private void initHead() {
        header = View.inflate(this, R.layout.company_head, null);
        // Stays hidden until setCompanyInfo fills it, so a blank header never shows while loading.
        header.setVisibility(View.GONE);
        companyIcon = (JiaSimpleDraweeView) header.findViewById(R.id.icon_company);
        companyName = (TextView) header.findViewById(R.id.company_name);
        companyLevel = (TextView) header.findViewById(R.id.company_lv);
        companyReservation = (TextView) header.findViewById(R.id.company_reservation);
        serviceLayout = (CompanyServiceLayout) header.findViewById(R.id.company_service);
        // Null input adds nothing, so this starts empty and setCompanyInfo fills it later.
        serviceAdapter = new CompanyServiceAdapter(null);
        // Added before setAdapter, which older Android versions require for header views.
        listView.addHeaderView(header);
        workAdapter = new WorkAdapter(this);
        listView.setAdapter(workAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                ((ICompanyPresenter) iPresenter).share();
                break;
            case R.id.btn_reservation:
                trackCreateBidBtn();
                ((ICompanyPresenter) iPresenter).applyDesign();
                break;
        }
    }

    private void trackCreateBidBtn() {
        // Records both a button event and a user action on the bid entity before the presenter
        // moves on.
        track.trackButton("create_bid_company");
        track.trackUserAction("create_bid", ObjectInfo.create(this)
                .putEntity("bid"));
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public String getCompanyID() {
        // Read fresh from the launching intent each time; null when the extra is absent, in which
        // case the presenter makes no request.
        return getIntent().getStringExtra(COMPANY_ID);
    }

    @Override
    public void setCompanyInfo(CompanyModel company) {
        header.setVisibility(View.VISIBLE);
        companyIcon.setImageUrl(company.getLogoUrl());
        companyReservation.setText(getString(R.string.company_reservation, company.getReservationCount()));
        companyName.setText(getString(R.string.company_name, company.getName(), company.getCity()));
        setCompanyLevel(company.getStartLevel());
        // The service names are copied into the adapter, then the adapter is reattached and a
        // layout requested so the service layout shows the new entries.
        serviceAdapter.setList(company.getServiceList());
        serviceLayout.setAdapter(serviceAdapter);
        serviceLayout.requestLayout();
    }

    @Override
    public void setDesignCaseList(List<WorkModel> list) {
        // The load-more spinner is stopped first, whatever the page holds.
        refreshListView.onRefreshComplete();
        if (list != null && list.size() > 0) {
            // Pages are appended, so the list grows by up to five rows per request.
            workAdapter.getList().addAll(list);
            workAdapter.notifyDataSetChanged();
        } else {
            // An empty page turns on the placeholder row, which shows only while no work has been
            // added, and steps index back so the next load-more asks for the same page again; for
            // example, an empty page 1 sets index to 0, and the next onLoadMore raises it to 1
            // again.
            workAdapter.setIsShowEmpty(true);
            workAdapter.notifyDataSetChanged();
            index--;
        }
    }

    @Override
    public void onDesignCaseListFailure() {
        refreshListView.onRefreshComplete();
        // Same rollback as an empty page, so the failed page is requested again on the next
        // load-more.
        index--;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void navigateToApply() {
        startActivity(ReservationFillInActivity.getStartIntent(this));
    }

    private void setCompanyLevel(int lv) {
        // Levels 1 to 5 pick the matching star image; any other value, such as 0 or 6, falls back
        // to one star.
        int id = 0;
        switch (lv) {
            case 1:
                id = R.drawable.star_1;
                break;
            case 2:
                id = R.drawable.star_2;
                break;
            case 3:
                id = R.drawable.star_3;
                break;
            case 4:
                id = R.drawable.star_4;
                break;
            case 5:
                id = R.drawable.star_5;
                break;
            default:
                id = R.drawable.star_1;
                break;
        }
        Drawable d = getResources().getDrawable(id);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        // The star image goes on the right of the level text, with its bounds set as for the share
        // icon.
        companyLevel.setCompoundDrawables(null, null, d, null);
    }

    @Override
    public String getName() {
        return getString(R.string.company_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.company_page_id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are treated as rows before the adapter's items, so position 2 maps to
        // work item 0.
        if (position > 1) {
            WorkModel work = workAdapter.getItem(position - 2);
            startActivity(DesignCaseDetailActivity.getStarIntent(this, work.getId(), work.getDesignerId()));
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Raised before the presenter reads it through getIndex, so the first load-more asks for
        // page 1.
        index++;
        ((ICompanyPresenter) iPresenter).loadMoreDesignCase();
    }

    @Override
    public String getDiaryId() {
        // Null when the launching intent carries no "diary_id" extra.
        return getIntent().getStringExtra("diary_id");
    }

    /**
     * Keeps its own copy of the service names; null or empty input leaves it empty.
     */
    private static class CompanyServiceAdapter implements CompanyServiceLayout.ServiceAdapter {
        private final List<String> list = new ArrayList<>();

        public CompanyServiceAdapter(List<String> list) {
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public List<String> getList() {
            return list;
        }

        @Override
        public void setList(List<String> list) {
            // Cleared first so that setList replaces the entries rather than adding to them.
            this.list.clear();
            if (list != null && list.size() > 0) {
                this.list.addAll(list);
            }
        }
    }


}
