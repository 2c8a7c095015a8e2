package com.selsavex.android.domain.designcase;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ICaseBrowsePresenter extends IPresenter {

    void setView(IProductBrowseView view);

    /**
     * The browse screen gets its case from the intent, so the view adds nothing to IUiView.
     */
    interface IProductBrowseView extends IUiView {
    }
}
