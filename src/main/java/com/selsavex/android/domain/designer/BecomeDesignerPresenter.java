/*
 * Drives the become-a-designer form. Most public methods forward a user action to the view,
 * checkState validates the fields and enables or disables submit, and createDesigner sends the
 * view's JSON to a BecomeDesignerInteractor. The interactor reports back through the OnApiListener
 * callbacks, which hide progress and map the result status to a success screen or a failure toast.
 * The view is fixed in the constructor and must not be null.
 */
package com.selsavex.android.domain.designer;

import android.text.TextUtils;

import com.selsavex.android.data.api.designer.BecomeDesignerInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;

public class BecomeDesignerPresenter implements IBecomeDesignerPresenter, OnApiListener {
    /**
     * One or more CJK ideographs, word characters or hyphens across the whole string:
     * "Designer_01" matches, and "my name" fails on the space.
     */
    private static final String NICK_NAME_PATTERN =
            "[\u4e00-\u9fa5\\w_\\-]+";
    private IBecomeDesignerView view;
    private BecomeDesignerInteractor interactor;

    public BecomeDesignerPresenter(IBecomeDesignerView view) {
        this.view = view;
        interactor = new BecomeDesignerInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setAvatar() {
        view.selectAvatar();
    }

    @Override
    public void setEditAction(int actionId) {
        view.setEditInfo(actionId);
    }

    @Override
    public void setCity() {
        view.selectCity();
    }

    @Override
    public void setServeCity() {
        view.selectServeCity();
    }

    @Override
    public void setFee() {
        view.selectDesignFee();
    }

    @Override
    public void setRemoteFee() {
        view.selectRemoteFee();
    }

    @Override
    public void setStyles() {
        view.selectStyles();
    }

    @Override
    public void consultProtocol() {
        view.consultProtocol();
    }

    @Override
    public void createDesigner() {
        view.showProgress();
        // The progress shown above is hidden in onApiSuccess or onApiFailed.
        interactor.becomeDesigner(view.getJsonParams());
    }

    @Override
    public void checkState() {
        view.setSubmitState(checkInfos());
    }

    @Override
    public void setInfo(int requestCode,int actionId, String msg) {
        view.goToEditPage(requestCode,actionId, msg);
    }

    @Override
    public void bindMobile() {
        view.bindMobile();
    }

    private boolean checkInfos() {
        boolean result = false;

        // Checks run left to right and stop at the first failure; the remote fee is only required
        // when the view shows it.
        if (view.showRemoteFee()) {
            result =
                           checkProtocol() && checkAvatar() && checkNickname() && checkCity() && checkServeCity()
                                   && checkMobile() && checkIdea() && checkFee() && checkRemoteFee()
                                   && checkFavorite();
        } else {
            result =
                           checkProtocol() && checkAvatar() && checkNickname() && checkCity() && checkServeCity()
                                   && checkMobile() && checkIdea() && checkFee()
                                   && checkFavorite();
        }

        return result;
    }

    private boolean checkProtocol() {
        return view.isAgreeProtocol();
    }

    private boolean checkAvatar() {
        // Either a local path or a URL is enough.
        return !TextUtils.isEmpty(view.getAvatarPath()) || !TextUtils.isEmpty(view.getAvatarUrl());
    }

    private boolean checkNickname() {
        return !TextUtils.isEmpty(view.getNickName()) && view.getNickName().matches(NICK_NAME_PATTERN);
    }

    private boolean checkCity() {
        return !TextUtils.isEmpty(view.getCity());
    }

    private boolean checkServeCity() {
        return !TextUtils.isEmpty(view.getServeCity());
    }

    private boolean checkMobile() {
        return !TextUtils.isEmpty(view.getMobile());
    }

    private boolean checkIdea() {
        return !TextUtils.isEmpty(view.getIdea());
    }

    private boolean checkFee() {
        return !TextUtils.isEmpty(view.getFeeRange());
    }

    private boolean checkRemoteFee() {
        boolean result = true;
        // When the remote fee is hidden the check passes, so calling it never blocks submit in
        // that case.
        if (view.showRemoteFee()) {
            if (!TextUtils.isEmpty(view.getRemoteFeeRange())) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean checkFavorite() {
        // At least one item is required, and getFavorite must not return null.
        return view.getFavorite().size() > 0;
    }

    @Override
    public void onApiSuccess(Object response) {
        view.hideProgress();
        // A null response only hides progress, with neither a success screen nor a toast.
        if (response == null) {
            return;
        }
        if (response instanceof BaseResult) {
            processResult((BaseResult) response);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

    private void processResult(BaseResult result) {
        // Only the exact status "success" counts; any other value, including a different letter
        // case, shows the failure toast.
        if (result.status.equals("success")) {
            view.createDesignerSuccess();
        } else {
            view.showFailedToast();
        }
    }
}
