/*
 * Shows the last page of a case's picture pager: a two-column grid of at most four recommended
 * cases taken from the DesignCase handed in through setDesignCase. The case lives only in a field,
 * so it must be set before onViewCreated runs. With no case, or no recommendation list, the grid
 * stays empty.
 */
package com.evvalio.jiagallery.designcase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.adapter.CaseRecommendListAdapter;

/**
 * Last page of the case pictures: up to four recommended cases in two columns, each opening its
 * detail. Call setDesignCase before the view is created.
 */
public class CaseDetailLastFragment extends BaseFragment {

    /**
     * Grid cap: four items in two columns make two rows.
     */
    private static final int MAX_COUNT = 4;

    /**
     * Not kept in the arguments, so a fragment rebuilt by the system has null here and shows an
     * empty grid.
     */
    private DesignCase designCase;

    public void setDesignCase(DesignCase designCase) {
        this.designCase = designCase;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_case_page_last, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.image_container);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        CaseRecommendListAdapter adapter = new CaseRecommendListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        if (designCase != null && designCase.getRecommendDesignCases() != null) {
            // subList gives a view of the first MAX_COUNT entries: six recommendations show items
            // 0 to 3, three show all three.
            adapter.setList(designCase.getRecommendDesignCases().size() > MAX_COUNT
                    ? designCase.getRecommendDesignCases().subList(0, MAX_COUNT)
                    : designCase.getRecommendDesignCases());
        }
    }
}
