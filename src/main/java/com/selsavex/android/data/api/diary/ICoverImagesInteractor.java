/*
 * Contract to list cover images for a user id and to send a cover update as a JSON string.
 */
package com.selsavex.android.data.api.diary;

public interface ICoverImagesInteractor {

    void getCoverImageList(String userId);

    void updateCoverImageRequest(String jsonRequest);
}
