package com.evvalio.jiagallery.mine.works.fragment;

import com.evvalio.jiagallery.BaseFragment;

/**
 * Base of the works tabs (cases, inspirations, articles). The host implements DealListener, through
 * which a tab shows progress, sets its tab's name and count and shows or hides the bottom button.
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {

    public interface DealListener {

        void showProgressDialog();

        void dismissProgressDialog();

        /**
         * @param index the tab's position or the item count
         */
        void showTabName(String name, int index);

        void hideBottomButton();

        void showBottomButton();
    }
}
