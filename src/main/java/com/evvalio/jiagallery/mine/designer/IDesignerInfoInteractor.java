package com.evvalio.jiagallery.mine.designer;

/**
 * 设计师信息的model层接口：上传头像，提交某一项修改
 */
public interface IDesignerInfoInteractor {

    void upLoadImg(String imagePath);

    /**
     * @param json  提交的内容 {"app_version":..., "designer":{...}}
     * @param type  修改的是哪一项
     * @param value 成功后保存到本地的值
     */
    void updateDesigner(String json, DesignerType type, String value);

    /**
     * 每一项都有一个成功和一个失败的回调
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
