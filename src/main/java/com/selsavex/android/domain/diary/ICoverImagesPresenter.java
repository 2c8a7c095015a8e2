package com.selsavex.android.domain.diary;

import com.selsavex.android.data.entity.diary.CoverImagesResponse;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * Picks a diary cover: from the diary's own images, from a clipped image, or from a local file
 * that the view uploads first.
 */
public interface ICoverImagesPresenter extends IPresenter {

    void setView(ICoverImagesView view);

    void getCoverImages();

    void selectCoverImage(String imageLocalPath);

    void clipDiaryImage(String url);

    void setCoverImagePath(String path);

    void updateCoverImage(String coverImage);

    interface ICoverImagesView extends IUiView {

        String getUserId_2();

        int getExtraId();

        /**
         * JSON body of the cover update, built with the cover last set on the view.
         */
        String getUpdateJson();

        void setCoverImageList(CoverImagesResponse imagesResponse);

        void setCoverImage(String url);

        void setClipImage(String url);

        void uploadCoverImage(String imagePath);

        /**
         * The cover was updated; the screen closes.
         */
        void setBack();
    }
}
