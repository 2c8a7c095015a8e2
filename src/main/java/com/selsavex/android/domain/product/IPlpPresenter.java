package com.selsavex.android.domain.product;

import com.selsavex.android.data.entity.product.ProductListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * Products linked from an article, a case or a picture.
 */
public interface IPlpPresenter extends IPresenter {

    void setView(IPlpView view);

    /**
     * Loads the list from the view's getProductUrl.
     */
    void getProductList();

    interface IPlpView extends IUiView {

        /**
         * Path of the list request relative to the api host, with its query.
         */
        String getProductUrl();

        String getEntityType();

        int getEntityId();

        int getInfoKey();

        String getUserId_2();

        void setPlpResult(ProductListResult result);
    }
}
