/*
 * Specialises the home fragment for two filter tabs, position 0 for the left filter and 1 for the
 * right filter, with no sort tab. A tab tap sends that side's list and position to the host, and
 * setFilterData stores the host's choice and calls requestAccordingCondition. After setDateList,
 * each tab is enabled only when its list has items.
 */
package com.evvalio.jiagallery.home.fragment.base;

import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;

public abstract class BaseHomeTwoTabFragment extends BaseHomeFragment {
    @Override
    protected void initTrianglesView() {
        // Starting texts are all styles and all spaces, each with a small triangle icon.
        trianglesLayout.addTabs(2);
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(0)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getString(R.string.all_style));
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8),
                getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getString(R.string.all_space));
    }
    @Override
    public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView operateView) {
        // The host later answers through setFilterData with the list and the new position.
        switch (operateView.getTab().getPosition()) {

            case 0://左边tab选中
                mBaseHomeFragmentListener.onHeadTabSelect(leftLabelListData, leftSelectPosition);
                break;
            case 1://右边tab选中
                mBaseHomeFragmentListener.onHeadTabSelect(rightLabelListData, rightSelectPosition);
                break;
        }
    }
    @Override
    public void setFilterData(ArrayList<FilterResult.Label> listData, int selectPosition) {

        // The operated tab's position picks the side to update; its text becomes the chosen
        // label's text before the new request.
        switch (trianglesLayout.getOperateView().getTab().getPosition()) {
            case 0://左边选中
                leftLabelListData = listData;
                leftSelectPosition = selectPosition;
                trianglesLayout.getOperateView().getTab().setText(listData.get(selectPosition).getShowText());
                requestAccordingCondition();
                break;
            case 1://右边选中
                rightLabelListData = listData;
                rightSelectPosition = selectPosition;
                trianglesLayout.getOperateView().getTab().setText(listData.get(selectPosition).getShowText());
                requestAccordingCondition();
                break;
        }

    }


    @Override
    protected void setDateList(FilterResult filterResult, String leftString, String rightString) {
        super.setDateList(filterResult, leftString, rightString);
        // Child indices 0 and 1 match the tab positions, so a tab with an empty or missing list is
        // disabled.
        if(leftLabelListData!=null&&leftLabelListData.size()>0){
            trianglesLayout.getChildAt(0).setEnabled(true);
        }else {
            trianglesLayout.getChildAt(0).setEnabled(false);
        }
        if(rightLabelListData!=null&&rightLabelListData.size()>0){
            trianglesLayout.getChildAt(1).setEnabled(true);
        }else {
            trianglesLayout.getChildAt(1).setEnabled(false);
        }

    }
}
