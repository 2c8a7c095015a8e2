/*
 * Turns push reminders for a designer on or off. Each request shows progress and sends the view's
 * designer id through the interactor, which answers on this presenter as its open/close listener.
 * Every reply hides progress. A toast with the matching message appears only when the status is
 * exactly "success", and onApiFailed shows nothing. A view must be set first, because mView is
 * used unchecked.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.api.mine.campaign.IReminderSettingInteractor;
import com.selsavex.android.data.api.mine.campaign.ReminderSettingInteractor;
import com.selsavex.android.data.entity.BaseResult;

public class ReminderSettingPresenter implements IReminderSettingPresenter, IReminderSettingInteractor.OnOpenOrCloseListener {
    private IReminderSettingView mView;
    private IReminderSettingInteractor mInteractor;

    public ReminderSettingPresenter() {
        mInteractor = new ReminderSettingInteractor();
        mInteractor.setApiListener(this);
    }

    @Override
    public void setView(IReminderSettingView view) {
        mView = view;
    }

    @Override
    public void openUserPushConfig() {
        mView.showProgress();
        mInteractor.openPushConfigRequest(mView.getDesignerId());
    }

    @Override
    public void closeUserPushConfig() {
        mView.showProgress();
        mInteractor.closePushConfigRequest(mView.getDesignerId());
    }

    @Override
    public void onOpenSuccess(BaseResult result) {
        mView.hideProgress();
        // Any other status, including a differently cased "Success", hides progress with no
        // message.
        if (result.status.equals("success")) {
            mView.showSuccessToast(mView.getOpenSuccessMsg());
        }
    }

    @Override
    public void onCloseSuccess(BaseResult result) {
        mView.hideProgress();
        if (result.status.equals("success")) {
            mView.showSuccessToast(mView.getCloseSuccessMsg());
        }
    }

    @Override
    public void onApiFailed() {
        mView.hideProgress();
    }
}
