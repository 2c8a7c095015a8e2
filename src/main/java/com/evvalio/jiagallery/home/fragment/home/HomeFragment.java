/*
 * Runs the home tab: a list whose header holds an auto-scrolling banner, a category grid and a
 * "guess you like" block, followed by recommendation rows. onViewCreated shows the progress bar,
 * renders cached home data, then asks the presenter for fresh data. Results come back through
 * setHomeData, setRecommendListResult or setHomeDataFailure, and the view supplies request JSON
 * through getHomeParamJson and getCommendListJson. homeItems is what the adapter shows: one item
 * added with the header, then headItems from the home data, then bodyItems from the paged
 * recommendation list. Pull-to-refresh resets paging and reloads home data, further recommendation
 * pages come through the adapter's load-more callbacks, and HomeViewTab lets the pager create
 * instances.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.HomeItem;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.home.homepage.HomePresenter;
import com.selsavex.android.domain.home.homepage.IHomePresenter;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jiagallery.home.adapter.base.LoadMoreAdapter;
import com.evvalio.jiagallery.home.fragment.home.adapter.BannerAdapter;
import com.evvalio.jiagallery.home.fragment.home.adapter.CategoryAdapter;
import com.evvalio.jiagallery.home.fragment.home.adapter.HomeListAdapter;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CycleCirclePageIndicator;
import com.evvalio.jiagallery.widget.GridLayoutManager;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.listener.RecyclerItemClickListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends Fragment
        implements IHomePresenter.IHomeView, PtrHandler, LoadMoreAdapter.OnLoadItems {

    /**
     * Number of columns in the category grid.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Sent as page_size for recommendation pages; paging ends only when a page comes back empty,
     * not when it is short.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private AutoScrollViewPager banner;
    private CycleCirclePageIndicator indicator;
    private RecyclerView categoryView;
    private RecyclerView recyclerView;
    private PullToRefreshLayout refreshLayout;
    private JiaProgressBar progressBar;
    private HomeListAdapter adapter;
    private IHomePresenter presenter;
    private LinearLayout guessULike;
    private BannerAdapter bannerAdapter;
    /**
     * Starts true so the first load-more is allowed; an empty recommendation result sets it false
     * and a refresh sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Index of the next recommendation page; only setRecommendListResult advances it and
     * onRefreshBegin resets it to 0.
     */
    private int pageIndex = 0;

    /**
     * headItems are the recommendations from the home data and bodyItems the paged recommendation
     * results; each is kept so its rows can be taken out of homeItems before newer data goes in.
     */
    private List<HomeItem> headItems, bodyItems;

    /**
     * Private; instances are made through HomeViewTab.getNewInstance.
     */
    private static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new HomeFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeItems must exist before onCreateView, since getHeaderView adds an item to it.
        homeItems = new ArrayList<>();
        headItems = new ArrayList<>();
        bodyItems = new ArrayList<>();
        presenter = new HomePresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        progressBar = (JiaProgressBar) view.findViewById(R.id.home_tab_progress);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The pull gesture is ignored during horizontal drags, so swiping the banner does not
        // start a refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeListAdapter(getActivity(), this);
        // getHeaderView also adds the first entry of homeItems, so the list holds exactly one item
        // before any data arrives.
        adapter.addHeader(getHeaderView(inflater));

        recyclerView.setAdapter(adapter);
        adapter.setList(homeItems);

        return view;
    }

    /**
     * Holds the header's item at index 0, followed by head and body recommendations; setHomeData
     * treats a size of 1 as nothing loaded yet.
     */
    private List<HomeItem> homeItems;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cache first, network second; when nothing is cached, the progress bar shown here stays
        // up.
        showProgress();
        showCacheData();
        presenter.getHomeData();

    }

    @Override
    public void onDestroyView() {
        // Auto-scroll is stopped before the header views are torn down.
        banner.stopAutoScroll();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    /**
     * The item gets a fixed id and no other content; one is added on each call of getHeaderView.
     */
    private void createHeaderItem() {
        HomeItem headerItem = new HomeItem();
        headerItem.setId(String.valueOf(10821100));
        homeItems.add(headerItem);
    }

    private View getHeaderView(LayoutInflater inflater) {
        createHeaderItem();

        View header = inflater.inflate(R.layout.home_header_layout, recyclerView, false);
        guessULike = (LinearLayout) header.findViewById(R.id.guess_u_like);
        banner = (AutoScrollViewPager) header.findViewById(R.id.banner);
        // Pages advance every 3000 ms and pause while touched, and the pager's scroll duration is
        // scaled by 4.
        banner.setInterval(3000);
        banner.setStopScrollWhenTouch(true);
        banner.setScrollDurationFactor(4);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Height is two fifths of the screen width, so a 1080 px wide screen gives a 432 px tall
        // banner.
        params.height = getResources().getDisplayMetrics().widthPixels * 2 / 5;
        banner.setLayoutParams(params);
        // The banner adapter starts with no data; setBanners fills it.
        bannerAdapter = new BannerAdapter(getActivity(), null);
        banner.setAdapter(bannerAdapter);

        indicator = (CycleCirclePageIndicator) header.findViewById(R.id.banner_indicator);
        indicator.setViewPager(banner);

        categoryView = (RecyclerView) header.findViewById(R.id.category_view);
        categoryView.setHasFixedSize(true);
        categoryView.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        categoryView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap on a category cell looks up the adapter item and opens its URL
                        // through UrlManager; positions with no item are ignored.
                        if (((BaseRecyclerAdapter) categoryView.getAdapter()).getItem(position) != null) {

                            BannerBean item = (BannerBean) ((BaseRecyclerAdapter) categoryView.getAdapter()).getItem(position);

                            UrlManager.SwitchOption(getActivity(), item.getUrl());
                        }

                    }
                }));
        return header;
    }

    /**
     * Only the first network home result of this instance is written to the cache; later refreshes
     * are not stored.
     */
    private boolean isNeedCache = true;

    private void setCacheData(HomeDataResult result) {
        // Stored with page index -1 and the app version name, the same key showCacheData reads.
        HomeDBUtil.unFilterCache(HomeType.getHomeType(), Util.getVersionName(getActivity()), -1, Util.objectToJson(result));
    }

    private void showCacheData() {
        // With no cache, setHomeData still runs with null, so only its data-independent steps take
        // effect: the list is shown and the refresh is completed.
        HomeDataResult result = null;
        String cacheData = HomeDBUtil.getUnFilterJason(HomeType.getHomeType(), Util.getVersionName(getActivity()), -1);
        if (!TextUtils.isEmpty(cacheData)) {
            result = JSON.parseObject(cacheData, HomeDataResult.class);
        }
        setHomeData(result, true);
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(HomeFragment.this.getActivity());
    }

    @Override
    public String getChannel() {
        return JiaChannel.getChannel(getActivity());
    }

    @Override
    public void setHomeData(HomeDataResult data, boolean isReadFromCache) {
        // The progress bar is hidden only for real data, so a null cache result keeps it visible.
        if (data != null) {
            hideProgress();
        }

        // Earlier home and paged recommendations are taken out only when all of them are still
        // present, then both lists are cleared, so fresh home data also drops any loaded pages.
        if (headItems.size() > 0 && homeItems.containsAll(headItems)) {
            homeItems.removeAll(headItems);
        }
        if (bodyItems.size() > 0 && homeItems.containsAll(bodyItems)) {
            homeItems.removeAll(bodyItems);
        }

        headItems.clear();
        bodyItems.clear();


        // isNeedCache limits writing to the first network result; cache reads are never written
        // back.
        if (!isReadFromCache && isNeedCache) {
            setCacheData(data);
            isNeedCache = false;
        }
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        refreshLayout.refreshComplete();

        if (data != null) {
            setBanners(data.bannerList);

            setCategories(data.categories);

            if (data.recommendList != null && data.recommendList.size() > 0) {
                headItems.addAll(data.recommendList);

                // Head items go in only when homeItems holds just the header item, which is the
                // case after the removals above when nothing else was in the list.
                if (homeItems.size() == 1) {
                    homeItems.addAll(headItems);
                }

                // Returns to the top once new recommendations are in.
                recyclerView.scrollToPosition(0);
            }

            guessULike.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    private void setBanners(List<BannerBean> banners) {
        if (banners != null && banners.size() > 0) {
            ((View) banner.getParent()).setVisibility(View.VISIBLE);
            // The page limit equals the banner count, so every banner page stays built.
            banner.setOffscreenPageLimit(banners.size());
            bannerAdapter.setBanners(banners);
            // A single banner hides the indicator and stops auto-scroll; two or more show the
            // indicator and start it.
            if (banners.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                banner.startAutoScroll();
            } else {
                indicator.setVisibility(View.GONE);
                banner.stopAutoScroll();
            }
        } else {
            ((View) banner.getParent()).setVisibility(View.GONE);
        }
        // Runs whether or not banners exist, even when their container has just been hidden.
        banner.setCurrentItem(1);
        indicator.postInvalidate();
    }

    private void setCategories(List<BannerBean> categories) {
        if (categories != null && categories.size() > 0) {
            categoryView.setVisibility(View.VISIBLE);

            // A new CategoryAdapter is made on each call, replacing the previous one.
            CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity());
            categoryView.setAdapter(categoryAdapter);
            categoryAdapter.setList(categories);
        } else {
            categoryView.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the top and triggers the refresh layout's automatic refresh, which runs
     * onRefreshBegin.
     */
    public void requestAccordingCondition() {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void setHomeDataFailure() {
        // Ends the refresh, shows the list and stops the load-more row; pageIndex and hasMore are
        // unchanged.
        refreshLayout.refreshComplete();
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.stopProgress();
    }

    @Override
    public String getHomeParamJson() {
        // user_id and city are put only when non-empty, and the city also needs an attached
        // activity.
        HashMap<String, Object> param = new HashMap<>();
        param.put("platform", "android");
        param.put("app_version", getAppVersion());
        param.put("channel_code", getChannel());
        param.put("device_id", Util.getDeviceId(getActivity()));
        if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())) {
            param.put("user_id", JiaApplication.getInstance().getUserId_2());
        }
        param.put("user_ip", Util.getHostIp());
        if (getActivity() != null) {
            String city = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            if (!TextUtils.isEmpty(city)) {
                param.put("city", city);
            }
        }
        return Util.objectToJson(param);
    }

    @Override
    public String getCommendListJson() {
        // Same fields as the home request plus paging; on page 2, for example, it carries
        // page_index 2 and page_size 10.
        HashMap<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(JiaApplication.getInstance().getUserId_2())) {
            param.put("user_id", JiaApplication.getInstance().getUserId_2());
        }
        param.put("device_id", Util.getDeviceId(getActivity()));
        param.put("user_ip", Util.getHostIp());
        param.put("platform", "android");
        param.put("app_version", getAppVersion());
        param.put("channel_code", getChannel());
        param.put("page_index", pageIndex);
        param.put("page_size", DEFAULT_PAGE_SIZE);
        if (getActivity() != null) {
            String city = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            if (!TextUtils.isEmpty(city)) {
                param.put("city", city);
            }
        }
        return Util.objectToJson(param);
    }


    @Override
    public void setRecommendListResult(RecommendListResult result) {
        // The loading row is stopped whatever the result.
        adapter.stopProgress();
        if (result != null && result.recommendList.size() > 0) {

            // The new page is appended by taking bodyItems off the end of homeItems and adding
            // them back together with the new records.
            if (bodyItems.size() > 0 && homeItems.containsAll(bodyItems)) {
                homeItems.removeAll(bodyItems);
            }

            // Page 0 replaces the body list, so any leftover body rows are discarded.
            if (pageIndex == 0) {
                bodyItems.clear();
                bodyItems.addAll(result.recommendList);
                homeItems.addAll(bodyItems);


            } else {
                bodyItems.addAll(result.recommendList);
                homeItems.addAll(bodyItems);
            }

            // Notifies just the new rows at the end of the adapter: with 31 adapter items and 10
            // new records, that is positions 21 to 30.
            adapter.notifyItemRangeInserted(adapter.getItemCount() - result.recommendList.size(), result.recommendList.size());

            // Advanced only on a non-empty page; an empty or null result sets hasMore false
            // instead.
            pageIndex++;
        } else {
            hasMore = false;
        }
    }

    @Override
    public void showProgress() {
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Paging is reset before home data is reloaded.
        pageIndex = 0;
        hasMore = true;
        presenter.getHomeData();

    }

    @Override
    public void onItemLoadMore() {
        // Shows the loading row before asking the presenter for the page at pageIndex.
        adapter.startProgress();
        presenter.getRecommendList();
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    /**
     * Pager entry for the home tab; it keeps a Context only to read the tab name and builds a new
     * HomeFragment each time one is requested.
     */
    public static final class HomeViewTab extends PagerItem {
        private Context context;
        public HomeViewTab(Context context, CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
            this.context = context;
        }

        @Override
        public Fragment getNewInstance() {
            return HomeFragment.newInstance(null);
        }

        @Override
        public String getName(int childPosition) {
            return context.getString(R.string.home_page_name);
        }

        @Override
        public String getPageId(int childPosition) {
            // Same page id for every child position.
            return "HomepageChannelPage";
        }
    }
}
