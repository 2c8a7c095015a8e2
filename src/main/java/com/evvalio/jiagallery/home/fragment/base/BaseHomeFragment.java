/*
 * An abstract home-page fragment that shows a pull-to-refresh RecyclerView under a row of filter
 * tabs and keeps the label lists and selected positions for a left filter, a right filter and a
 * sort list. setDateList fills these from a FilterResult, matching categories by name against
 * titleAbove and titleBelow and putting a synthetic "all" label first in each list. Subclasses set
 * up the tabs, pass the tapped tab's list to the host through onHeadTabSelect, and take the host's
 * choice back in setFilterData before calling requestAccordingCondition. getAnLiOrZhuangXiuParams
 * turns the current selection into request parameters, and HomeDBUtil caches both filter results
 * and list pages.
 */
package com.evvalio.jiagallery.home.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TrianglesLayout;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.listener.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as its own pull-to-refresh handler, load-more callback for the scroll listener and click
 * listener for the filter tabs.
 */
public abstract class BaseHomeFragment extends BaseFragment implements PtrHandler,RecyclerLoadingScrollListener.OnLoadItems,
            TrianglesLayout.TrianglesLayoutClickListener {

    /**
     * The only key getAnLiOrZhuangXiuParams puts into the parameter map.
     */
    protected static final String KEY_LABEL_INFO_LIST = "label_info_list";
    /**
     * Id given to the synthetic "all" label at index 0 of each filter list; a selected label with
     * this id adds no filter parameter.
     */
    protected static final int ALL_DEFAULT_ID = -1;

    /**
     * Set in onAttach from the host context.
     */
    protected BaseHomeFragmentListener mBaseHomeFragmentListener;

    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected JiaProgressBar progressBar;
    protected RecyclerLoadingScrollListener scrollListener;
    protected TrianglesLayout trianglesLayout;
    protected ImageView fab;

    protected String titleAbove;
    protected String titleBelow;

    /**
     * Ids of the categories whose names equal titleAbove and titleBelow, found in setDateList and
     * sent with each filter parameter.
     */
    protected int categoryId_1;
    protected int categoryId_2;
    /**
     * Each position indexes the list declared just below it; setDateList resets all three to 0.
     */
    protected int leftSelectPosition;//记录选中的位置
    protected ArrayList<FilterResult.Label> leftLabelListData;
    protected int rightSelectPosition;
    protected ArrayList<FilterResult.Label> rightLabelListData;
    protected int sortSelectPosition;
    protected ArrayList<FilterResult.Label> sortLabelList;


    /**
     * 绑定抽屉与筛选栏的监听
     * @param drawerLayout 抽屉布局
     */
    public void changeDrawerListener(DrawerLayout drawerLayout) {
        // trianglesLayout is only assigned in onViewCreated, so calling this earlier throws a
        // NullPointerException.
        trianglesLayout.setDrawerLayout(drawerLayout);
        trianglesLayout.setTrianglesLayoutClickListener(BaseHomeFragment.this);
        // The tab layout itself listens to drawer open and close events.
        drawerLayout.setDrawerListener(trianglesLayout);

    }
    public interface BaseHomeFragmentListener{
        void onHeadTabSelect(ArrayList<FilterResult.Label> listData, int selectPosition);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BaseHomeFragmentListener, or this cast throws
        // ClassCastException.
        mBaseHomeFragmentListener= (BaseHomeFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_home, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Pull gestures are gated by checkCanDoRefresh and start onRefreshBegin, which calls
        // onListRefresh.
        refreshLayout.setPtrHandler(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The scroll listener calls back into onItemLoadMore and hasMoreItems on this fragment.
        scrollListener = new RecyclerLoadingScrollListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);

        trianglesLayout = (TrianglesLayout) view.findViewById(R.id.trianglesLayout);
        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);


        fab = (ImageView) view.findViewById(R.id.fab_1);
        fab.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white),
                "\ue62f", getResources().getDimension(R.dimen.text_size_20))));
        // Runs last so the subclass's tab setup sees trianglesLayout already assigned.
        initTrianglesView();
    }

    protected abstract void initTrianglesView();


    /**
     * 获得 左边筛选选中条目
     * @return 选中条目，没有则为null
     */
    protected FilterResult.Label getLeftFilterSelectItem() {
        // Yields null when the list is null or empty or the position is past its end.
        if ((leftLabelListData != null) && (leftLabelListData.size() > 0) && (leftSelectPosition < leftLabelListData.size())) {
            return leftLabelListData.get(leftSelectPosition);
        }
        return null;
    }

    /**
     * 获得 右边筛选选中条目
     * @return 选中条目，没有则为null
     */
    protected FilterResult.Label getRightFilterSelectItem() {
        if ((rightLabelListData != null) && (rightLabelListData.size() > 0) && (rightSelectPosition < rightLabelListData.size())) {
            return rightLabelListData.get(rightSelectPosition);
        }
        return null;
    }


    /**
     * 根据筛选添加参数，公共方法获得选择的风格,需要的传递参数
     *
     * @return if the param sets is empty, return null, else return the params.
     */
    public HashMap<String, List<FilterZhuangXiuRequestParam>> getAnLiOrZhuangXiuParams() {

        // Stays null unless at least one side has a specific label selected.
        LinkedHashMap<String, List<FilterZhuangXiuRequestParam>> param = null;
        List<FilterZhuangXiuRequestParam> filterList = null;

        FilterResult.Label fristlabelInfo = getLeftFilterSelectItem();//左边选中
        FilterResult.Label secondLabelInfo = getRightFilterSelectItem();//右边选中

        // The "all" label adds nothing; e.g. left label id 5 with right "all" gives one entry
        // under "label_info_list" holding (categoryId_1, 5, titleAbove).
        if (null != fristlabelInfo&&fristlabelInfo.getId()!=ALL_DEFAULT_ID) {
            filterList = new ArrayList<>();
            filterList.add(new FilterZhuangXiuRequestParam(categoryId_1,
                    fristlabelInfo.getId(), titleAbove));
        }

        if (null != secondLabelInfo&&secondLabelInfo.getId()!=ALL_DEFAULT_ID) {
            if (null == filterList) {
                filterList = new ArrayList<>();
            }
            filterList.add(new FilterZhuangXiuRequestParam(categoryId_2,
                    secondLabelInfo.getId(), titleBelow));
        }

        // With both sides on "all" or missing, the method returns null rather than an empty map.
        if (null != filterList) {
            param = new LinkedHashMap<>();
            param.put(KEY_LABEL_INFO_LIST, filterList);
        }

        return param;
    }

    /**
     * Rebuilds the left, right and sort lists from a fresh filter result and checks the first
     * entry of each.
     */
    protected void setDateList(FilterResult filterResult, String leftString, String rightString){
        FilterResult.Label fristAllItem = null;//第一个全部
        FilterResult.Label secondAllItem = null;//第二个全部
        // After the "all" label is inserted at index 0, position 0 points at it, so "all" starts
        // selected.
        leftSelectPosition=0;//重置数据
        rightSelectPosition=0;
        sortSelectPosition=0;
        if (filterResult.labelCategoryList != null && filterResult.labelCategoryList.size() > 0) {
            for (FilterResult.LableCategory lableCategory : filterResult.labelCategoryList) {
                // Matching is by category name, so titleAbove and titleBelow must be set before
                // this runs; other categories are ignored.
                if (lableCategory.getName().equals(titleAbove)) {
                    categoryId_1 = lableCategory.getId();//找到第一个id
                    fristAllItem = new FilterResult.Label();
                    fristAllItem.setId(ALL_DEFAULT_ID);
                    fristAllItem.setLabel_name(leftString);//全部展示

                    ArrayList<FilterResult.Label> list = lableCategory.getLabel_list();//找到第一个筛选列表
                    // Inserts into the list held by filterResult itself, so the passed object is
                    // modified and kept as the live list.
                    list.add(0, fristAllItem);
                    list.get(leftSelectPosition).setCheck(true);
                    leftLabelListData=list;

                } else if (lableCategory.getName().equals(titleBelow)) {
                    categoryId_2 = lableCategory.getId();
                    secondAllItem = new FilterResult.Label();
                    secondAllItem.setId(ALL_DEFAULT_ID);
                    secondAllItem.setLabel_name(rightString);
                    ArrayList<FilterResult.Label> list = lableCategory.getLabel_list();//找到第二个筛选列表
                    list.add(0, secondAllItem);
                    list.get(rightSelectPosition).setCheck(true);
                    rightLabelListData=list;
                }
            }
        } else {
            // Both filter lists are cleared only when the result has no categories at all.
            leftLabelListData=null;
            rightLabelListData=null;
        }

        if (filterResult.sortList != null && filterResult.sortList.size() > 0) {
            // Only the first sort group is used; checking its first label matches
            // sortSelectPosition being 0.
            sortLabelList=filterResult.sortList.get(0).getLabel_list();
            sortLabelList.get(0).setCheck(true);
        }else{
            sortLabelList = null;
        }
    }


    /**
     * 处理缓存
     * @param filterResult 过滤筛选对象
     */
    protected void cacheFilterResult(int requestType,FilterResult filterResult){
        // Skipped when the fragment is hidden or detached, since getVersionName needs the
        // Activity.
        if(isVisible()&&getActivity()!=null) {
            // Page index -1 marks the unfiltered filter-result entry; showCacheFilterResult reads
            // it back with the same type, version and -1.
            HomeDBUtil.unFilterCache(requestType, Util.getVersionName(getActivity()), -1, Util.objectToJson(filterResult));
        }
    }

    protected void showCacheFilterResult(int requestTpye,String leftString, String rightString){
            if(isVisible()&&getActivity()!=null){
                String cache=HomeDBUtil.getUnFilterJason(requestTpye, Util.getVersionName(getActivity()),-1);
                FilterResult filterResult=null;
                if(!TextUtils.isEmpty(cache)){
                    filterResult=JSON.parseObject(cache,FilterResult.class);
                }
                // An empty cache or a null parse leaves the current lists unchanged.
                if(null!=filterResult)
                setDateList(filterResult,leftString,rightString);
            }

    }

    protected void cacheListData(int requestType,int pageIndex,String params,String dataJason){
        // Keyed by request type, app version name, page index and params string; getCacheData
        // reads with the same four values.
        HomeDBUtil.filterCache(requestType, Util.getVersionName(context), pageIndex, dataJason, params);
    }

    protected <T> T getCacheData(int requestType,int pageIndex,String params,Class<T> requestResultClass){
        String cache=HomeDBUtil.getFilterJason(requestType, Util.getVersionName(context),pageIndex,params);
        if(!TextUtils.isEmpty(cache)){
            // Returns null when nothing is cached for that key.
            return JSON.parseObject(cache,requestResultClass);
        }
        return null;
    }


    /**
     * 显示列表内容
     */
    public abstract void onListRefresh();
    /**
     * 加载更多
     */
    protected abstract void onListLoadMore();

    /**
     * 有条件的请求接口
     */
    public abstract void requestAccordingCondition();

    /**
     * 设置筛选框
     * @param listData 筛选列表
     * @param selectPosition 选中位置
     */
    public abstract void setFilterData(ArrayList<FilterResult.Label> listData, int selectPosition);

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Allows a pull only when the library's default check says the content can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        onListRefresh();
    }

    @Override
    public void onItemLoadMore() {
        onListLoadMore();
    }

    @Override
    public boolean hasMoreItems() {
        // Reports no further pages to the scroll listener unless a subclass overrides it.
        return false;
    }
}
