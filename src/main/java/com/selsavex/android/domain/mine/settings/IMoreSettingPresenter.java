package com.selsavex.android.domain.mine.settings;

import com.selsavex.android.domain.IUiView;

public interface IMoreSettingPresenter {
    /**
     * toNextPage receives the same marker string given to optionSelect. The version check calls
     * showNoLatestDialog when isLatestVersion is true, otherwise showHasLatestDialog.
     */
    interface MoreSettingView extends IUiView {
        /**
         * 显示清除缓存确认窗口
         */
        void showClearCacheDialog();

        /**
         * 跳转到对应的ListView的item对应的界面
         *
         * @param nextPageMark 对应的item标示符
         */
        void toNextPage(String nextPageMark);

        /**
         * 是否已经到达目前最新版本
         *
         * @return true 目前应用版本为最新版本
         */
        boolean isLatestVersion();

        /**
         * 弹出提示框提示有最新版需要下载时的提示信息
         */
        void showHasLatestDialog();

        /**
         * 弹出提示框提示已到最新版本
         */
        void showNoLatestDialog();
    }

    /**
     * 设置主页面实例
     *
     * @param moreSettingView 主页面
     */
    void setView(MoreSettingView moreSettingView);

    /**
     * ListView条目选中后及需要做的操作
     *
     * @param marking 对应的条目标示符
     */
    void optionSelect(String marking);
}
