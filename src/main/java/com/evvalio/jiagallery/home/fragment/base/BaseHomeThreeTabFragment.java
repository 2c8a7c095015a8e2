/*
 * Specialises the home fragment for three filter tabs: position 0 is the sort list, 1 the left
 * filter and 2 the right filter. Tab taps send the matching list and position to the host, and
 * setFilterData stores the host's choice for the tab being operated and calls
 * requestAccordingCondition again. After setDateList, each tab is enabled only when its list has
 * items. getSortRequestList turns the sort choice into a request parameter.
 */
package com.evvalio.jiagallery.home.fragment.base;

import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;

public abstract class BaseHomeThreeTabFragment extends BaseHomeFragment {
    /**
     * Parameter key names for subclasses to use when building list requests.
     */
    protected static final String KEY_APP_VERSION = "app_version";
    protected static final String KEY_CITY = "city";
    protected static final String KEY_DEVICE_ID = "device_id";
    protected static final String KEY_PAGE_INDEX = "page_index";
    protected static final String KEY_PAGE_SIZE = "page_size";
    protected static final String KEY_SORT_LIST = "sort_list";
    protected static final String KEY_USER_ID = "user_id";
    /**
     * Created empty in setDateList when a sort list exists; stays null otherwise, so
     * getSortRequestList then returns null.
     */
    private ArrayList<FilterZhuangXiuRequestParam> sortRequestList;

    @Override
    public void setFilterData(ArrayList<FilterResult.Label> listData, int selectPosition) {
        // The tab that opened the drawer decides which list and position take the choice; its text
        // becomes the chosen label's text, then the list is requested again.
        switch (trianglesLayout.getOperateView().getTab().getPosition()) {

            case 0://筛选条件
                sortLabelList = listData;
                sortSelectPosition = selectPosition;
                trianglesLayout.getOperateView().getTab().setText(listData.get(selectPosition).getShowText());
                requestAccordingCondition();
                break;
            case 1://左边选中
                leftLabelListData = listData;
                leftSelectPosition = selectPosition;
                trianglesLayout.getOperateView().getTab().setText(listData.get(selectPosition).getShowText());
                requestAccordingCondition();
                break;
            case 2://右边边选中
                rightLabelListData = listData;
                rightSelectPosition = selectPosition;
                trianglesLayout.getOperateView().getTab().setText(listData.get(selectPosition).getShowText());
                requestAccordingCondition();
                break;

        }

    }


    @Override
    public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView operateView) {
        // The host later answers through setFilterData with the list and the new position.
        switch (operateView.getTab().getPosition()) {

            case 0://筛选条件
                mBaseHomeFragmentListener.onHeadTabSelect(sortLabelList, sortSelectPosition);//打开筛选
                break;
            case 1://左边tab选中
                mBaseHomeFragmentListener.onHeadTabSelect(leftLabelListData, leftSelectPosition);
                break;
            case 2://右边tab选中
                mBaseHomeFragmentListener.onHeadTabSelect(rightLabelListData, rightSelectPosition);
                break;
        }
    }

    @Override
    protected void initTrianglesView() {
        // Starting tab texts are the general sort, all styles and the third-tab text, each with a
        // small triangle icon.
        trianglesLayout.addTabs(3);
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(0)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getString(R.string.general_sort));
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getString(R.string.all_style));
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(2)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getThirdTabString());


    }
    /**
     * Subclasses override this to relabel the third tab.
     */
    protected String getThirdTabString(){
        return getString(R.string.all_house_type);
    }
    @Override
    protected void setDateList(FilterResult filterResult, String leftString, String rightString) {
        super.setDateList(filterResult, leftString, rightString);
        // Child indices 0, 1 and 2 match the tab positions used in setFilterData, so each tab is
        // clickable only when its list has items.
        if(leftLabelListData!=null&&leftLabelListData.size()>0){
            trianglesLayout.getChildAt(1).setEnabled(true);
        }else {
            trianglesLayout.getChildAt(1).setEnabled(false);
        }
        if(rightLabelListData!=null&&rightLabelListData.size()>0){
            trianglesLayout.getChildAt(2).setEnabled(true);
        }else {
            trianglesLayout.getChildAt(2).setEnabled(false);
        }
        if(sortLabelList!=null&&sortLabelList.size()>0){
            trianglesLayout.getChildAt(0).setEnabled(true);
            // A new empty list on each load, so the first getSortRequestList call adds the single
            // entry.
            sortRequestList = new ArrayList<FilterZhuangXiuRequestParam>();
        }else{
            trianglesLayout.getChildAt(0).setEnabled(false);
        }

    }

    /**
     * 获取用户选择的城市
     * @return 有值，则已经选择定位
     */
    public String getLocationCity(){

        // Returns null while the fragment is detached from its Activity.
        if(getActivity()!=null) {
            return JiaLocationManager.getInstance().getUserSelectCity(getActivity());
        }

        return null;
    }

    /**
     * 获取排序选项
     * @return 筛序选项
     */
    public ArrayList<FilterZhuangXiuRequestParam> getSortRequestList(){

        // First call adds (ALL_DEFAULT_ID, selected sort label id, null); later calls only
        // overwrite label_ids, e.g. moving from sort position 0 to 2 replaces the id with the id
        // of the label at index 2.
        if(sortRequestList!=null){
            if(sortRequestList.size()>0){
                sortRequestList.get(0).label_ids=sortLabelList.get(sortSelectPosition).getId();
            }else {
                sortRequestList.add(new FilterZhuangXiuRequestParam(ALL_DEFAULT_ID, sortLabelList.get(sortSelectPosition).getId(), null));
            }

        }


        return sortRequestList;
    }
}
