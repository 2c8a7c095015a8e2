package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.IPresenter;

/**
 * Loads the banner shown on the diary editing screens.
 */
public interface IBannerPresenter extends IPresenter {

    void setBannerView(IBannerView view);

    void getBanner();

    interface IBannerView {

        /**
         * Called only with a banner whose image url, link url and id are all set.
         */
        void setBanner(BannerBean banner);
    }
}
