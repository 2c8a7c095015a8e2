/*
 * Holds the diary-sharing steps shared by diary presenters: share opens the popup, and
 * shareToWeChat closes it and starts the cover download when a cover URL exists. Subclasses supply
 * the interactor.
 */
package com.evvalio.jiagallery.decorationdiary;

import android.text.TextUtils;

import com.selsavex.android.data.api.diary.IDiaryInteractor;
import com.selsavex.android.domain.diary.IDiaryPresenter;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.utils.Log;

public abstract class AbsDiaryPresenter extends AbsPresenter implements IDiaryPresenter {

    private final IDiaryView view;
    protected IDiaryInteractor interactor;

    public AbsDiaryPresenter(IDiaryView view) {
        this.view = view;
    }

    @Override
    public void share() {
        view.showPopWindow();
    }

    @Override
    public void shareToWeChat() {
        view.hidePopWindow();
        String coverUrl = view.getCoverUrl();
        // With no cover URL, progress is never shown, so nothing needs hiding afterwards.
        if(TextUtils.isEmpty(coverUrl)) {
            Log.e("share image url is null.");
        } else {
            view.showProgress();
            view.downLoadCoverPicture();
        }
    }
}
