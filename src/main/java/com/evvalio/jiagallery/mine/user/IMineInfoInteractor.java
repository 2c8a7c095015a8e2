/*
 * Declares the model-side operations for the personal-info page: uploading an image, changing one
 * user field on the server, and sending coin and behavior reports. Results come back
 * asynchronously through OnUserUpdateListener, which has a success and a failure callback for each
 * field.
 */
package com.evvalio.jiagallery.mine.user;

/**
 * 个人中心，个人信息的model层接口
 */
public interface IMineInfoInteractor {
    void upLoadImg(String path);

    void setUserInfo(String userID,UserInfoType type, String value);

    void getCoins(String userId, String action, String behaviorName);

    void doBehavior(String userId, String action);

    public interface OnUserUpdateListener {
        void onImgUploadSuccess(String path);

        void onImgUploadFailure();

        void onAvatarUpdated(String path);

        void onAvatarFailure();

        void onNicknameUpdated(String nickname);

        void onNicknameFailure();

        void onEmailUpdated(String email);

        void onEmailFailure();

        void onCityUpdated(String city);

        void onCityFailure();

        void onSexUpdated(String sex);

        void onSexFailure();

        void onMobileUpdate(String mobile);

        void onMobileFailure();
    }
}
