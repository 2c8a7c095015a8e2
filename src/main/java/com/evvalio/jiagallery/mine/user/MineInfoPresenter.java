/*
 * Drives the personal-info page: each row tap opens an editor for a result, shows the sex dialog,
 * or opens a plain screen. onActivityResult sends the returned extras, chosen by request code,
 * into the interactor's setUserInfo or upload calls. The interactor answers through the
 * OnUserUpdateListener methods, which refresh the view, hide the progress indicator and, for some
 * fields, send coin or behavior reports. The avatar takes the longest path: pick a photo, clip it
 * to an oval, upload the file, then save the returned URL as photo_url.
 */
package com.evvalio.jiagallery.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.BindMobileActivity;
import com.evvalio.jiagallery.mine.ClipImageActivity;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.MyUpdatePasswordActivity;
import com.evvalio.jiagallery.mine.SexSetingDialog;
import com.evvalio.jiagallery.mine.lv.UserLvActivity;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipView;

/**
 * 个人中心，个人信息中心
 */
public class MineInfoPresenter implements IMineInfoPresenter, IMineInfoInteractor.OnUserUpdateListener {
    /**
     * Each code differs so onActivityResult can tell which screen returned; a new editor needs its
     * own code and its own case there.
     */
    private static final int REQUEST_CODE_IMAGE_SELECT = 1000;
    private static final int REQUEST_CODE_CITY_SELECT = 1001;
    private static final int REQUEST_CODE_SET_NICKNAME = 1002;
    private static final int REQUEST_CODE_CLIP_IMAGE = 1003;
    private static final int REQUEST_CODE_SET_EMAIL = 1004;
    private static final int REQUEST_CODE_PHONE_BIND = 1005;

    /**
     * Created in the constructor with this presenter as its listener, so every interactor result
     * comes back to the callbacks below.
     */
    private IMineInfoInteractor interactor;
    private IMineInfoView view;


    public MineInfoPresenter(IMineInfoView view) {
        this.view = view;
        interactor = new MineinfoInteractor(this);
    }

    @Override
    public void setAvatar() {
        Intent intent = new Intent(view.getContext(), PickPhotoActivity.class);
        // Limits the picker to one photo, since a single image is clipped into the avatar.
        intent.putExtra("maxCount", 1);
        intent.putExtra("title", view.getContext().getString(R.string.my_adatar));
        view.startActivityForResult(intent, REQUEST_CODE_IMAGE_SELECT);
    }

    @Override
    public void setNickname(String nickname) {
        setInfo(view.getContext(), REQUEST_CODE_SET_NICKNAME,
                view.getContext().getString(R.string.my_nickname),
                view.getContext().getString(R.string.nickname),
                EditMainMsgActivity.EDITID_NICKNAME,
                nickname);
    }

    @Override
    public void userLevel() {
        // Uses -1 as the request code, which matches no case in onActivityResult, so nothing is
        // read back from the level screen; setPassword does the same.
        view.startActivityForResult(new Intent(view.getContext(), UserLvActivity.class), -1);
    }

    @Override
    public void setCity() {
        view.startActivityForResult(CitySelectedActivity.getStartPageIntent(view.getContext()), REQUEST_CODE_CITY_SELECT);
    }

    @Override
    public void setSex() {
        SexSetingDialog mDialog = new SexSetingDialog(view.getContext());
        SexSetingDialog.OnSexListener listener = new SexSetingDialog.OnSexListener() {
            @Override
            public void onMaleClick() {
                view.showProgress();
                // Progress is shown before sending, and onSexUpdated or onSexFailure hides it. The
                // empty first argument does not reach the request body, which takes the user id
                // from the application.
                interactor.setUserInfo("", UserInfoType.sex, "男");
            }

            @Override
            public void onFemaleClick() {
                view.showProgress();
                interactor.setUserInfo("", UserInfoType.sex, "女");
            }
        };
        mDialog.setListener(listener);
        mDialog.show();
    }

    @Override
    public void setEmail(String email) {
        setInfo(view.getContext(), REQUEST_CODE_SET_EMAIL,
                view.getContext().getString(R.string.my_email),
                view.getContext().getString(R.string.my_email),
                EditMainMsgActivity.EDITID_EMAIL,
                email);
    }

    @Override
    public void setPassword() {
        view.startActivityForResult(new Intent(view.getContext(), MyUpdatePasswordActivity.class), -1);
    }

    @Override
    public void bindPhone() {
        // The bound number comes back in the mobile extra and is saved through setMobile(Intent).
        view.startActivityForResult(new Intent(view.getContext(), BindMobileActivity.class), REQUEST_CODE_PHONE_BIND);
    }

    @Override
    public void loginOut() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped before the switch, so every helper below
        // handles only screens that finished with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_SELECT:
                    imageSelected(data);
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    citySelected(data);
                    break;
                case REQUEST_CODE_SET_NICKNAME:
                    setNickname(data);
                    break;
                case REQUEST_CODE_CLIP_IMAGE:
                    imageCliped(data);
                    break;
                case REQUEST_CODE_SET_EMAIL:
                    setEmail(data);
                    break;
                case REQUEST_CODE_PHONE_BIND:
                    setMobile(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onImgUploadSuccess(String name) {
        // An empty file URL gets no follow-up update; otherwise the URL is saved as photo_url, and
        // that update's success arrives in onAvatarUpdated.
        if (!Util.isEmpty(name))
            interactor.setUserInfo("", UserInfoType.photo_url, name);
    }

    @Override
    public void onImgUploadFailure() {
        view.hideProgress();
    }

    @Override
    public void onAvatarUpdated(String path) {
        view.setAvatar(path);
        view.hideProgress();
        // Reports the avatar change by its behavior id; onNicknameUpdated does the same with its
        // own id.
        interactor.doBehavior("", "XW00002");
    }

    @Override
    public void onAvatarFailure() {
        view.hideProgress();
    }

    @Override
    public void onNicknameUpdated(String nickname) {
        view.setNickname(nickname);
        view.hideProgress();
        interactor.doBehavior("", "XW00003");
    }

    @Override
    public void onNicknameFailure() {
        view.hideProgress();
    }

    @Override
    public void onEmailUpdated(String email) {
        view.setEmail(email);
        view.hideProgress();
    }

    @Override
    public void onEmailFailure() {
        view.hideProgress();
    }

    @Override
    public void onCityUpdated(String city) {
        view.setCity(city);
        // Coins are requested only when the view returns a non-empty user id; without one the city
        // is still shown but nothing is reported.
        if (!TextUtils.isEmpty(view.getUserId_2()))
            interactor.getCoins(view.getUserId_2(), "XW00001", "选择城市");
    }

    @Override
    public void onCityFailure() {
        view.hideProgress();
    }

    @Override
    public void onSexUpdated(String sex) {
        // The sex update was started with showProgress, so progress is hidden here before the row
        // is refreshed.
        view.hideProgress();
        view.setSex(sex);
        if (!TextUtils.isEmpty(view.getUserId_2()))
            interactor.getCoins(view.getUserId_2(), "XW00002", "填写性别");
    }

    @Override
    public void onSexFailure() {
        view.hideProgress();
    }

    @Override
    public void onMobileUpdate(String mobile) {
        view.hideProgress();
        view.setMobile(mobile);
    }

    @Override
    public void onMobileFailure() {
        view.hideProgress();
    }

    private void imageSelected(Intent data) {
        // The picker returns the chosen file in the url extra. A null value ends the flow;
        // otherwise the file goes to the oval clipper, whose result comes back under
        // REQUEST_CODE_CLIP_IMAGE.
        String name = data.getStringExtra("url");
        if (name != null) {
            Intent intent = ClipImageActivity.getStartIntent(view.getContext(), ClipView.Shape.Oval);
            intent.putExtra("imagePath", name);
            view.startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE);
        }
    }

    private void imageCliped(Intent data) {
        // The clipper's output path is read from avatarPath; progress stays shown until
        // onImgUploadFailure or the later avatar callbacks hide it.
        String path = data.getStringExtra("avatarPath");
        if (path != null) {
            view.showProgress();
            interactor.upLoadImg(path);
        }
    }

    private void citySelected(Intent data) {
        String city = data.getStringExtra("city");
        // An empty selection is ignored; no progress is shown for the city request.
        if (!Util.isEmpty(city))
            interactor.setUserInfo("", UserInfoType.city, city);
    }

    private void setNickname(Intent data) {
        // EditMainMsgActivity returns the edited text in editMSG, the same key setEmail(Intent)
        // reads.
        String nickname = data.getStringExtra("editMSG");
        if (!Util.isEmpty(nickname))
            interactor.setUserInfo("", UserInfoType.nickname, nickname);
    }

    private void setEmail(Intent data) {
        String nickname = data.getStringExtra("editMSG");
        if (!Util.isEmpty(nickname))
            interactor.setUserInfo("", UserInfoType.mail, nickname);
    }

    private void setMobile(Intent data) {
        String mobile = data.getStringExtra("mobile");
        if (!Util.isEmpty(mobile))
            interactor.setUserInfo("", UserInfoType.mobile, mobile);
    }

    /**
     * Opens EditMainMsgActivity with the given title, label, edit id and current text, plus a
     * fixed status of 0 and isSubmit false; the edited text returns to onActivityResult under
     * requestCode. Example: setNickname passes REQUEST_CODE_SET_NICKNAME (1002), so the result
     * arrives in setNickname(Intent).
     */
    public void setInfo(Context mContext, int requestCode, String title, String name, int id, String msg) {
        Intent intent = new Intent(mContext, EditMainMsgActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        intent.putExtra("msg", msg);
        intent.putExtra("status", 0);
        intent.putExtra("isSubmit", false);
        view.startActivityForResult(intent, requestCode);
    }
}
