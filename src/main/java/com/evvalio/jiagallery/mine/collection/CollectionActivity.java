/*
 * Collection screen with five tabs: inspirations, design cases, strategies, diaries and products,
 * shown under the collection title. The page id is the simple class name.
 */
package com.evvalio.jiagallery.mine.collection;

import android.support.annotation.NonNull;

import com.evvalio.jiagallery.R;

import java.util.List;

public class CollectionActivity extends BaseTabsAcitivity {

    @Override
    public String getName() {
        return super.getName();
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void addFragments(List<CollectionBaseFragment> fragmentArrayList) {
        // The order of these adds sets the order of tabs and pages and the index each load
        // listener uses.
        fragmentArrayList.add(new InspirationFragment());
        fragmentArrayList.add(new DesignCaseFragment());
        fragmentArrayList.add(new StrategyFragment());
        fragmentArrayList.add(new DiaryFragment());
        fragmentArrayList.add(new ProductFragment());
    }

    @Override
    protected String getHeadTitle() {
        return getString(R.string.shoucang);
    }
}
