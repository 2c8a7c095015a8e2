package com.selsavex.android.domain.product;

import com.selsavex.android.data.entity.CollectResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 商品详情页
 */
public interface IPdpPresenter extends IPresenter {

    void setView(IPdpView view);

    /**
     * 打开商品的外部链接
     */
    void browseProduct();

    /**
     * 记录一次商品浏览
     */
    void trackBrowseProduct();

    void checkCollectState(String userId, int resourceType);

    interface IPdpView extends IUiView {

        int getProductId();

        void showProductOutLink();

        void onCheckCollectSuccess(CollectResult result);
    }
}
