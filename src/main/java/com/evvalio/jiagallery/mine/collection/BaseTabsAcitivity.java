/*
 * Base screen with a title bar, a tab strip and a pager of collection fragments that subclasses
 * supply. onCreate has the subclass fill fragmentArrayList, gives each fragment a LoadListener
 * keyed by its index, then binds the pager and the tabs. That list is the one source for pages,
 * tab titles and refreshes. When a fragment finishes loading, its listener rewrites its tab's text
 * from the fragment's current title, which carries the item count. The pager adapter puts
 * fragments restored by the fragment manager into the list, so listeners and refreshes reach the
 * live instances.
 */
package com.evvalio.jiagallery.mine.collection;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabsAcitivity extends BaseActivity {

    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * The capacity of 5 is only an initial size; subclasses may add any number of fragments.
     */
    private ArrayList<CollectionBaseFragment> fragmentArrayList = new ArrayList<>(5);
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout
            .OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_collection);
        findViewById(R.id.ibtn_left).setOnClickListener(backClickListener);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(getHeadTitle());
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        addFragments(fragmentArrayList);
        // A limit equal to the page count keeps every created page alive, so freshAll and tab
        // title updates can reach each fragment.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        // Listener index i matches pager position i and tab index i, as the fragments were added
        // in that order.
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            fragmentArrayList.get(i).setLoadListener(new LoadListener(i));
        }
        viewPager.setAdapter(new CollectionFragmentPagerAdapter(getSupportFragmentManager()));
        // Tabs are built from the adapter's page titles, so the adapter must be set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    protected abstract void addFragments(List<CollectionBaseFragment> fragmentArrayList);

    protected abstract String getHeadTitle();

    public void freshAll() {
        for (CollectionBaseFragment baseFragment : fragmentArrayList) {
            // fresh() uses views set up in onViewCreated, so fragments without a view yet are
            // skipped.
            if (baseFragment != null && baseFragment.getView() != null) {
                baseFragment.fresh();
            }
        }
    }

    /**
     * The title bar's left button closes the screen.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Hands back the same fragment instances held in fragmentArrayList. It does not create new
     * ones. Fragments restored by the fragment manager replace the matching list entries.
     */
    private class CollectionFragmentPagerAdapter extends FragmentPagerAdapter {

        public CollectionFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CollectionBaseFragment fragment =
                    (CollectionBaseFragment) super.instantiateItem(container, position);
            // A different instance here is a fragment the manager restored; it needs its own
            // listener and must replace the stale list entry.
            if (fragment != fragmentArrayList.get(position)) {
                fragment.setLoadListener(new LoadListener(position));
                fragmentArrayList.set(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the fragment, in the form name(count).
            return fragmentArrayList.get(position).getTitle();
        }
    }

    private class LoadListener implements CollectionBaseFragment.OnLoadListener {

        private final int index;

        LoadListener(int index) {
            this.index = index;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onLoadComplete() {
            // The tab may not exist yet; its text is read again from the fragment so the new total
            // count shows.
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.setText(fragmentArrayList.get(index).getTitle());
            }
        }
    }
}
