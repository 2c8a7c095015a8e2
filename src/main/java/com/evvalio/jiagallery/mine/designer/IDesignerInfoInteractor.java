/*
 * Declares the work of uploading a profile image and sending a designer profile update, along with
 * the listener that reports results back. Each image upload or field change has a pair of
 * callbacks on the listener. A success passes on the new value, such as the uploaded image's URL
 * or the saved nickname; a failure passes nothing.
 */
package com.evvalio.jiagallery.mine.designer;

public interface IDesignerInfoInteractor {

    void upLoadImg(String imagePath);

    /**
     * @param json  {"app_version":..., "designer":{...}}
     * @param value stored locally once the update succeeds
     */
    void updateDesigner(String json, DesignerType type, String value);

    /**
     * A success and a failure callback for each item.
     */
    interface OnDesignerUpdateListener {
        void onImgUploadSuccess(String url);

        void onImgUploadFailure();

        void onAvatarUpdated(String avatarUrl);

        void onAvatarFailure();

        void onNicknameUpdated(String nickname);

        void onNicknameFailure();

        void onCityUpdated(String city);

        void onCityFailure();

        void onServeCityUpdated(String city);

        void onServeCityFailure();

        void onFeeUpdated(String fee);

        void onFeeFailure();

        void onRemoteFeeUpdated(String remoteFee);

        void onRemoteFeeFailure();

        void onDescriptionUpdated(String description);

        void onDescriptionFailure();

        void onIdeaUpdated(String idea);

        void onIdeaFailure();

        void onAddressUpdated(String address);

        void onAddressFailure();

        void onStylesUpdated(String styles);

        void onStylesFailure();

        void onMobileUpdated(String phone);

        void onMobileFailure();
    }
}
