/*
 * Maps a selected settings item marker to an action on the view. Four markers open their page
 * through toNextPage, one runs a version check, one opens the clear-cache dialog, and any other
 * marker is ignored.
 */
package com.selsavex.android.domain.mine.settings;

public class MoreSettingPresenter implements IMoreSettingPresenter {
    private MoreSettingView view;

    @Override
    public void setView(MoreSettingView moreSettingView) {
        this.view = moreSettingView;
    }

    @Override
    public void optionSelect(String marking) {
        // Switching on a null marker throws NullPointerException, so callers must pass a non-null
        // string.
        switch (marking) {
            case "\u610f\u89c1\u53cd\u9988":
            case "\u5173\u4e8e\u6211\u4eec":
            case "\u7248\u6743\u58f0\u660e":
            case "\u4e0e\u597d\u53cb\u5206\u4eab":
                view.toNextPage(marking);
                break;
            case "\u7248\u672c\u68c0\u6d4b":
                checkVersion();
                break;
            case "\u6e05\u9664\u7f13\u5b58":
                view.showClearCacheDialog();
                break;
            default:
                break;
        }
    }

    /**
     * isLatestVersion picks the dialog: true shows the no-new-version dialog, false shows the
     * new-version prompt.
     */
    private void checkVersion() {
        if (view.isLatestVersion()) {
            view.showNoLatestDialog();
        } else {
            view.showHasLatestDialog();
        }
    }
}
