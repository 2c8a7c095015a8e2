/*
 * Lists designers for a city page by page and returns the one left selected to the caller as the
 * "designer" extra of an OK result. onCreate builds the presenter and requests page 0 through
 * getJson. Each non-empty page that reaches setDesignerList is appended to designerList, which is
 * shared with the adapter, and advances pageIndex. The scroll listener's next onItemLoadMore sends
 * pageIndex back in the following request, as long as hasMoreItems allows it. An empty first page
 * switches the screen to a no-designer state whose button returns a blank Designer.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.reservation.DesignerListResult;
import com.selsavex.android.domain.reservate.FindDesignerPresenter;
import com.selsavex.android.domain.reservate.IFindDesignerPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.reservation.adapter.DesignerListAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindDesignerActivity extends BaseActivity
        implements DesignerListAdapter.OnQueryDesignerListener,
        RecyclerLoadingScrollListener.OnLoadItems,
        IFindDesignerPresenter.IFindDesignerView, View.OnClickListener {

    /**
     * Sent as page_size and used to compute where each new page is inserted in the adapter.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Number of non-empty pages received so far, which is also the index sent with the next
     * request.
     */
    private int pageIndex = 0;

    private RecyclerView recyclerView;

    private Designer designer;

    private Button bottomButton;

    /**
     * city is sent with every request; designerId defaults to "" so the isEmpty and equals checks
     * never see null.
     */
    private String city, designerId;

    private DesignerListAdapter adapter;

    private LinearLayout noDesignerLayout;

    /**
     * The same list is handed to the adapter and appended in place, so the range notifications
     * match its contents.
     */
    private List<Designer> designerList;

    private IFindDesignerPresenter presenter;

    private RecyclerLoadingScrollListener scrollListener;

    /**
     * Taken from the latest non-empty page and compared with the list size in hasMoreItems.
     */
    private int totalCount; // 总数

    /**
     * When set and nothing is selected, submit returns a null designer extra instead of a blank
     * Designer.
     */
    private boolean fromInspiration; // 灵感详情页面选择设计师

    private boolean designerPicked; // set on the user's first click in the list

    @Override
    @NonNull
    public String getPageId() {
        return "FindDesigner";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_designer);

        city = getIntent().getStringExtra("city");
        designerId = "";

        if (!TextUtils.isEmpty(getIntent().getStringExtra("designer_id"))) {
            designerId = getIntent().getStringExtra("designer_id");
        }

        fromInspiration = getIntent().getBooleanExtra("from_inspiration", false);

        initViews();

        // The view is attached and progress is shown before the first request, for page 0.
        presenter = new FindDesignerPresenter();
        presenter.setView(this);
        showProgress();
        presenter.getDesigners(getJson());
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.find_designer));

        designerList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scrollListener = new RecyclerLoadingScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new DesignerListAdapter(this);
        adapter.setDesignerId(designerId);
        recyclerView.setAdapter(adapter);
        adapter.setList(designerList);
        noDesignerLayout = (LinearLayout) findViewById(R.id.no_designer_layout);

        bottomButton = (Button) findViewById(R.id.submit_btn);
        bottomButton.setOnClickListener(this);
    }

    @Override
    public void query(Designer designer) {
        // An unchecked item clears the selection to null; either way designerPicked stops the
        // intent id from re-selecting later.
        this.designer = designer.hasChecked ? designer : null;
        designerPicked = true;
    }

    @Override
    public void onItemLoadMore() {
        // Shows the adapter's progress row, then requests the page at the current pageIndex.
        adapter.startProgress();
        presenter.getDesigners(getJson());
    }

    @Override
    public boolean hasMoreItems() {
        // For example, with 20 loaded out of a totalCount of 25 this is true; at 25 it becomes
        // false.
        return designerList.size() < totalCount;
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void setDesignerList(DesignerListResult result) {
        // The progress row and the scroll listener's loading state are reset before the result is
        // inspected, so this also happens for empty pages.
        adapter.stopProgress();
        scrollListener.setDoneLoading();

        if (result.getDesignerList() != null && result.getDesignerList().size() > 0) {
            // The designer matching the passed id becomes the selection, on any page where it
            // appears, until the user has picked or unpicked one in the list.
            if (!designerPicked && !TextUtils.isEmpty(designerId)) {
                for (Designer d : result.getDesignerList()) {
                    if (designerId.equals(d.getUserId())) {
                        this.designer = d;
                        break;
                    }
                }
            }
            totalCount = result.getTotalCount();

            // Only the first non-empty page switches the views and relabels the button to submit.
            if (pageIndex == 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDesignerLayout.setVisibility(View.GONE);
                bottomButton.setText(getString(R.string.submit));
            }

            designerList.addAll(result.getDesignerList());

            // The start position assumes every earlier page held exactly DEFAULT_PAGE_SIZE items.
            // The count passed is the size of the page just added, so the second page gives start
            // 10 and count 10.
            adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE, result.getDesignerList().size());

            pageIndex++;
        } else {
            // An empty later page changes nothing on screen and does not advance pageIndex.
            if (pageIndex == 0) {
                recyclerView.setVisibility(View.GONE);
                noDesignerLayout.setVisibility(View.VISIBLE);
                // Enabled and relabelled to entrust, so a click takes the else branch in onClick.
                bottomButton.setEnabled(true);
                bottomButton.setText(getString(R.string.entrust));
            }
        }
    }

    @Override
    public String getJson() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if(!TextUtils.isEmpty(app.getUserId_2()))
            hashMap.put("user_id",app.getUserId_2());
        if (!TextUtils.isEmpty(designerId)) {
            hashMap.put("selected_designer_id", designerId);
        }
        // city is added even when null, and page_index is the current pageIndex.
        hashMap.put("city", city);
        hashMap.put("page_index", pageIndex);
        hashMap.put("page_size", DEFAULT_PAGE_SIZE);

        return Util.objectToJson(hashMap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:

                track.trackButton("submit_bid_designer");
                // The branch is chosen by the button label. Under the submit label the selected
                // designer is returned; with none selected, a blank Designer is returned unless
                // fromInspiration is set, in which case the extra is null.
                if (bottomButton.getText().equals(getString(R.string.submit))) {
                    if (designer == null && !fromInspiration)
                        designer = new Designer();//不选择设计师
                    setResult(RESULT_OK, new Intent().putExtra("designer", designer));
                } else {
                    // 找设计师
                    setResult(RESULT_OK, new Intent().putExtra("designer", new Designer()));
                }

                finish();
                break;
            // Back finishes without setResult, so the caller receives RESULT_CANCELED.
            case R.id.ibtn_left:
                finish();
                break;
        }
    }
}
