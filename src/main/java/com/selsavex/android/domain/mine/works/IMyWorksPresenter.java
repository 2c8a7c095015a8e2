package com.selsavex.android.domain.mine.works;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 我的作品：切换标签页
 */
public interface IMyWorksPresenter extends IPresenter {

    void setView(IMyWorksView view);

    void switchTab(int position);

    interface IMyWorksView extends IUiView {

        /**
         * @param id 选中的 RadioButton 的 id
         */
        void queryCurrentTabFragment(int id);
    }
}
