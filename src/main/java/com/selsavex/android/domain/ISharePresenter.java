/*
 * Declares a sharing presenter with a general share and a WeChat share, and the view it drives:
 * cover image path and download, ShareModel, and a pop-up window.
 */
package com.selsavex.android.domain;

import com.selsavex.share.obj.ShareModel;

public interface ISharePresenter extends IPresenter {

    void share();

    void shareToWeChat();

    interface IShareView extends IUiView {

        void setCoverPicturePath(String coverPicturePath);

        String getCoverUrl();

        void downLoadCoverPicture();

        ShareModel getShareModel();

        void showPopWindow();

        void hidePopWindow();
    }
}
