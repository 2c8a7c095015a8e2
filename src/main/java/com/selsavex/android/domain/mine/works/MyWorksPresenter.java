/*
 * Forwards tab switches to the view, which looks up the fragment for the given tab position.
 */
package com.selsavex.android.domain.mine.works;

public class MyWorksPresenter implements IMyWorksPresenter {
    private IMyWorksView view;

    @Override
    public void setView(IMyWorksView view) {
        this.view = view;
    }

    @Override
    public void switchTab(int position) {
        view.queryCurrentTabFragment(position);
    }
}
