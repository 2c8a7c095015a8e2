/*
 * Coordinates choosing a diary cover. It fetches the list of cover images for the view's user,
 * lets the view set or upload a chosen image, and sends the view's update JSON to the interactor.
 * A single onApiSuccess handles both requests and tells them apart by response type: a
 * CoverImagesResponse fills the list, and a BaseResult sends the view back. No method checks view
 * for null, so setView must come before any call.
 */
package com.selsavex.android.domain.diary;

import com.selsavex.android.data.api.diary.CoverImagesInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.diary.CoverImagesResponse;

public class CoverImagesPresenter implements ICoverImagesPresenter, OnApiListener{

    private ICoverImagesView view;
    private CoverImagesInteractor interactor;

    public CoverImagesPresenter(){
        interactor = new CoverImagesInteractor();
        interactor.setListener(this);
    }

    @Override
    public void getCoverImages() {
        view.showProgress();
        interactor.getCoverImageList(view.getUserId_2());
    }

    @Override
    public void setView(ICoverImagesView view) {
        this.view = view;
    }

    @Override
    public void selectCoverImage(String imageLocalPath) {
        view.setCoverImage(imageLocalPath);
        updateCoverImage(view.getUpdateJson());
    }

    @Override
    public void clipDiaryImage(String url) {
        view.setClipImage(url);
    }

    @Override
    public void setCoverImagePath(String path) {
        view.showProgress();
        view.uploadCoverImage(path);
    }

    @Override
    public void updateCoverImage(String coverImage) {
        view.showProgress();
        interactor.updateCoverImageRequest(view.getUpdateJson());
    }

    @Override
    public void onApiSuccess(Object response) {
        view.hideProgress();
        if( response != null){
            // A null response still hides the spinner but changes nothing else.
            if( response instanceof CoverImagesResponse){
                view.setCoverImageList((CoverImagesResponse) response);
            }

            if( response instanceof BaseResult){
                view.setBack();
            }
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
        view.showFailedToast();
    }
}
