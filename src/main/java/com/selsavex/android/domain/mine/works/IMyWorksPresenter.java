/*
 * Contract for a tabbed works screen: the presenter switches by tab position, and the view
 * resolves the fragment for a checked RadioButton id.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IMyWorksPresenter extends IPresenter {

    void setView(IMyWorksView view);

    void switchTab(int position);

    interface IMyWorksView extends IUiView {

        /**
         * @param id the checked RadioButton's id
         */
        void queryCurrentTabFragment(int id);
    }
}
