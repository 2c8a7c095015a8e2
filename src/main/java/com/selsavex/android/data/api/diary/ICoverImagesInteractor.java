package com.selsavex.android.data.api.diary;

/**
 * 日记封面：获取可选封面列表、更新封面
 */
public interface ICoverImagesInteractor {

    void getCoverImageList(String userId);

    void updateCoverImageRequest(String jsonRequest);
}
