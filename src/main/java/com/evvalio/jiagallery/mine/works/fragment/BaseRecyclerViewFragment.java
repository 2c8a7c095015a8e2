package com.evvalio.jiagallery.mine.works.fragment;

import com.evvalio.jiagallery.BaseFragment;

/**
 * 作品列表页（案例、灵感、攻略）的基类。宿主页面实现 DealListener，列表页通过它显示进度、
 * 更新标签上的名称和数量、显示或隐藏底部按钮。
 */
public abstract class BaseRecyclerViewFragment extends BaseFragment {

    public interface DealListener {

        void showProgressDialog();

        void dismissProgressDialog();

        /**
         * @param name  标签上显示的文字
         * @param index 标签的序号或条目总数
         */
        void showTabName(String name, int index);

        void hideBottomButton();

        void showBottomButton();
    }
}
