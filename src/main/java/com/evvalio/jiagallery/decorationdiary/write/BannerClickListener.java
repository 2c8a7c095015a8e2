/*
 * Click handler for a banner view: once setBannerBean has been called, a click passes the banner's
 * URL and the clicked view's context to ProcessPushUtils.process. Nothing happens while no bean is
 * set or its URL is null or empty.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.text.TextUtils;
import android.view.View;

import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;

public class BannerClickListener implements View.OnClickListener {
    private BannerBean bannerBean;

    @Override
    public void onClick(View v) {
        if (bannerBean != null) {
            String url = bannerBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                ProcessPushUtils.process(v.getContext(), url);
            }
        }
    }

    public void setBannerBean(BannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }
}
