/*
 * Contract for a product detail page: the presenter opens and tracks the product's outside link
 * and checks whether a user has collected it; the view supplies the product id and receives the
 * CollectResult.
 */
package com.selsavex.android.domain.product;

import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IPdpPresenter extends IPresenter {

    void setView(IPdpView view);

    /**
     * Opens the product's outside link.
     */
    void browseProduct();

    void trackBrowseProduct();

    void checkCollectState(String userId, int resourceType);

    interface IPdpView extends IUiView {

        int getProductId();

        void showProductOutLink();

        void onCheckCollectSuccess(CollectResult result);
    }
}
