/*
 * Shows inspiration pictures in a two-column staggered grid and loads them 15 per page through
 * InspirationPresenter, which reports back through setInspirationResult or onFailure. When the
 * view is created, the cached filter options and the cached first page are drawn first. Fresh
 * filters and a fresh first page are then requested through fillData. Request parameters are kept
 * in currentParams: fillData rebuilds them and resets paging, and onListLoadMore reuses them with
 * the current page index. The floating button leads to photo picking and then the edit screen, and
 * tapping a picture opens a detail screen through an implicit action that carries the paging
 * position.
 */
package com.evvalio.jiagallery.home.fragment.inspiration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.home.inspiration.IInspirationPresenter;
import com.selsavex.android.domain.home.inspiration.InspirationPresenter;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.home.adapter.home.inspiration.InspirationPictureAdapter;
import com.evvalio.jiagallery.home.fragment.base.BaseHomeThreeTabFragment;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspirationFragment extends BaseHomeThreeTabFragment implements IInspirationPresenter.InspirationView, View.OnClickListener, InspirationPictureAdapter.OnInspirationItemClickCallBack {

    private InspirationPictureAdapter adapter;

    private InspirationPresenter presenter;

    /**
     * Passed when the photo picker is launched; onActivityResult branches only on the result code,
     * so any RESULT_OK result opens the editor with the returned "url" extra.
     */
    public static final int REQUEST_CODE_IMAGE_SELECT = 1000;

    /**
     * Request body that is serialized to JSON for each list call; it is created with page_size 15
     * by setCurrentParams on the first fillData(null), which onViewCreated makes.
     */
    private HashMap<String, Object> currentParams;
    private static final String KEY_CITY = "city";
    private static final String KEY_PAGE_INDEX = "page_index";
    private static final String KEY_PAGE_SIZE = "page_size";
    private static final int DEFAULT_PAGE_SIZE = 15;
    /**
     * Zero-based index of the next page to request; fillData resets it to 0, and only a non-empty
     * network page increments it.
     */
    private int currentPageIndex = 0;

    private StaggeredGridLayoutManager layoutManager;

    private List<InspirationDataList.PictureDataModel> pictureList;

    /**
     * True when the last result held at least one picture; hasMoreItems exposes it to the
     * inherited paging logic.
     */
    private boolean hasMore;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_1:
                startActivityForResult(PickPhotoActivity.getStartIntent(v.getContext(), 1, getString(R.string.take_photo)), REQUEST_CODE_IMAGE_SELECT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (getActivity() != null) {
                    startActivity(InspirationEditActivity.getStartIntent(getActivity(), data.getStringExtra("url")));
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Although onViewCreated always shows the button, onResume runs afterwards and keeps it
        // only for a logged-in user with identity "1" whose designer status is "A", compared
        // ignoring case.
        if (JiaApplication.getInstance().getLoginStatus() && "1".equals(JiaApplication.getInstance().getUserInfo().identity) && "A".equalsIgnoreCase(JiaApplication.getInstance().getUserInfo().designer.getStatus())) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments are attached only when non-null; the pager tab passes null.
     */
    static Fragment newInstance(Bundle args) {
        InspirationFragment fragment = new InspirationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new InspirationPresenter();
        presenter.setView(this);
        pictureList = new ArrayList<>();
        titleAbove = getString(R.string.style);
        titleBelow = getString(R.string.space);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        scrollListener.setThresholdCount(10);
        adapter = new InspirationPictureAdapter(getActivity(), this);
        adapter.setList(pictureList);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setAnimationCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        int margin = (int) getResources().getDimension(R.dimen.padding_3_5);
        recyclerView.setPadding(margin, 0, margin, 0);
        recyclerView.setAdapter(adapter);
        // Cached filters and the cached first page are drawn before any network call, then
        // replaced by fresh data; fillData(null) must run here because it creates currentParams,
        // which onListLoadMore later dereferences.
        showCacheFilterResult(HomeType.getInspirationFilterType(), getString(R.string.all_style), getString(R.string.all_space));
        showCacheData();
        presenter.getFilterData();
        fillData(null);
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    private void showCacheData() {
        // The cache entry is keyed by type, page index (still 0 here) and an empty string.
        InspirationDataList jsonToInspirationList = getCacheData(HomeType.getLingganType(), currentPageIndex, "", InspirationDataList.class);
        if (jsonToInspirationList != null) {
            progressBar.setVisibility(View.GONE);
            setInspirationResult(jsonToInspirationList, true);
        }
    }

    /**
     * With null, the parameters are reset to the defaults and any label_info_list is dropped;
     * otherwise the filter entries are merged over the existing ones. Either way paging restarts
     * at 0 with the current city and sort list. For example, the first call yields page_size 15,
     * page_index 0, city, plus sort_list if one is set.
     */
    public void fillData(Map<String, List<FilterZhuangXiuRequestParam>> filter) {
        if (filter == null) {
            setCurrentParams();
        } else {
            currentParams.putAll(filter);
        }
        this.currentPageIndex = 0;
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        String currentCity = JiaLocationManager.getInstance().getUserSelectCity(getContext());
        currentParams.put(KEY_CITY, currentCity);
        addSortList(currentParams);
        presenter.getInspirationList(Util.objectToJson(currentParams));
    }

    /**
     * Puts sort_list only when the base class's sort list is non-empty and removes any old entry
     * otherwise. A new map is made only when params is null and there is something to add, so a
     * null map with no sort list comes back null.
     */
    private HashMap addSortList(HashMap params) {
        ArrayList<FilterZhuangXiuRequestParam> sortList = getSortRequestList();
        if (sortList != null && sortList.size() > 0) {
            if (params == null) {
                params = new HashMap();
            }
            params.put("sort_list", sortList);
        } else if (params != null) {
            params.remove("sort_list");
        }
        return params;
    }

    private void setCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        } else {
            if (currentParams.containsKey("label_info_list")) {
                currentParams.remove("label_info_list");
            }
        }
    }

    @Override
    protected String getThirdTabString() {
        return getString(R.string.all_space);
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    @Override
    public void onListRefresh() {
        // Pull-to-refresh re-runs fillData with the base class's current filter selection, so the
        // list restarts at page 0 with the same filters.
        fillData(getAnLiOrZhuangXiuParams());

    }

    @Override
    protected void onListLoadMore() {
        adapter.startProgress();
        // currentPageIndex already points at the next page because the previous network result
        // incremented it.
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        presenter.getInspirationList(Util.objectToJson(currentParams));
    }

    @Override
    public void requestAccordingCondition() {
        JiaTrack.create(getActivity()).trackUserAction("inspiration_search", ObjectInfo.create(getActivity()));
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void setFilterResult(FilterResult result) {
        // Filter options are stored before being applied, so the next launch can draw them from
        // cache.
        cacheFilterResult(HomeType.getInspirationFilterType(), result);
        setDateList(result, getString(R.string.all_style), getString(R.string.all_space));
    }

    @Override
    public void setInspirationResult(InspirationDataList result, boolean readFromCache) {
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        // Page 0 replaces the whole list. A first page from the network is cached only when no
        // label filter is active, so the cache always holds the unfiltered feed.
        if (currentPageIndex == 0) {
            pictureList.clear();
            adapter.notifyDataSetChanged();
            if (!readFromCache && !currentParams.containsKey("label_info_list")) {
                cacheListData(HomeType.getLingganType(), currentPageIndex, "", Util.objectToJson(result));
            }
        }
        if ((result.getInspirationPictures() == null) || (result.getInspirationPictures().size() <= 0)) {
            hasMore = false;
        } else {
            hasMore = true;
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            pictureList.addAll(result.getInspirationPictures());
            if (currentPageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The insert start assumes every earlier page held exactly 15 items; for example,
                // page 2 with 15 pictures inserts positions 30 to 44.
                adapter.notifyItemRangeInserted(currentPageIndex * DEFAULT_PAGE_SIZE, result.getInspirationPictures().size());
            }
            // Cached results leave the index at 0, so the network first page that follows replaces
            // the cached items instead of being appended.
            if (!readFromCache) {
                currentPageIndex++;
            }
        }
        if (!readFromCache) {
            adapter.setNoMore(!hasMore, currentPageIndex);
        }
    }

    @Override
    public void onFailure() {
        hideProgress();
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    @Override
    public void showFailedToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getAppVersion() {
        // Without an attached activity an empty version string is returned.
        return getActivity() == null ? "" : Util.getVersionName(getActivity());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPictureClick(int position) {
        gotoInspirationDetail(position);
    }

    @Override
    public void onDesignerLayoutClick(int designerId) {
        startActivity(DesignerActivity.getStartIntent(getActivity(), designerId));
    }

    private void gotoInspirationDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String action = "com.evvalio.jiagallery.action.INSPIRATION";
        String acType = "tukuapp://activity_finish";
        int requestCode = -1;
        app = (JiaApplication) getActivity().getApplicationContext();
        bundle.putString("userId", app.getUserInfo().user_id);
        try {
            bundle.putString("returnUrl", URLEncoder.encode(acType, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            bundle.putString("returnUrl", acType);
            e.printStackTrace();
        }
        // The detail screen receives the current filter parameters plus sort_list, so it can page
        // through the same query.
        bundle.putSerializable("path", addSortList(getAnLiOrZhuangXiuParams()));
        bundle.putString("query", null);
        // The page and offset are recovered from the flat grid position with a page size of 15;
        // position 37 gives pageIndex 2 and pictureIndex 7.
        bundle.putInt("pictureIndex", position % DEFAULT_PAGE_SIZE);
        bundle.putInt("id", pictureList.get(position).getId());
        bundle.putInt("pageIndex", position / DEFAULT_PAGE_SIZE);
        bundle.putInt("pageSize", DEFAULT_PAGE_SIZE);
        intent.setAction(action);
        intent.putExtras(bundle);
        // A negative request code makes Android deliver no result, so this behaves like
        // startActivity.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Pager entry for this channel: each getNewInstance builds a fresh fragment with no arguments,
     * the title comes from a string resource, and the page id is a fixed string.
     */
    public static final class InspirationViewTab extends PagerItem {
        private Context context;

        public InspirationViewTab(Context context, CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
            this.context = context;
        }

        @Override
        public Fragment getNewInstance() {
            return InspirationFragment.newInstance(null);
        }

        @Override
        public String getName(int position) {
            return context.getString(R.string.home_linggan_list);
        }

        @Override
        public String getPageId(int position) {
            return "InspirationChannelPage";
        }
    }
}
