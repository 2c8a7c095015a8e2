/*
 * Drives the bind-mobile screen by turning view actions into requests on a BindMobileInteractor
 * and turning its callbacks back into progress, prompts, a countdown or bind success on the view.
 * The constructor creates the interactor and registers this presenter as its listener, so every
 * response arrives here. setView must be called before any action or callback, since each one uses
 * view without a null check. A validation result of 200 starts the view's countdown, and a bind
 * result of 200 calls bindSuccess.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.api.mine.BindMobileInteractor;
import com.selsavex.android.data.entity.StatusResult;

public class BindMobilePresenter implements IBindMobilePresenter, BindMobileInteractor.OnMobileApiListener{

	private BindMobileInteractor interactor;
	private IBindMobileView view;
	
	public BindMobilePresenter() {
		interactor = new BindMobileInteractor();
		interactor.setOnApiListener(this);
	}

	@Override
	public void getCaptcha() {
		interactor.getCaptcha(view.getSendCaptchaJson());
	}

	@Override
	public void save() {
		bindMobile();
	}

	/**
	 * Shows progress before sending the view's bind JSON; OnBindSuccessListener or onApiFailed
	 * hides it again.
	 */
	private void bindMobile(){
		view.showProgress();
		interactor.bindMobile(view.getBindJson());
	}

	@Override
	public void setView(IBindMobileView view) {
		this.view = view;
	}
	

	@Override
	public void validateMobileNumber() {
		view.showProgress();
		interactor.validateMobile(view.getValidateJson());
	}


	@Override
	public void onApiSuccess(Object data) {
    }

	@Override
	public void onApiFailed() {
		view.hideProgress();
	}

	/**
	 * Captcha and bind failures ask the view to resume its status instead of hiding progress.
	 */
	@Override
	public void OnGetCaptchaFailed() {
		view.resumeStatus();
	}

	@Override
	public void OnBindMobileFailed() {
		view.resumeStatus();
	}

    @Override
    public void onVerifyFailed() {

    }

    /**
     * On 200 it shows a fixed prompt that the SMS code was sent; otherwise it shows the server msg
     * only if that is non-empty. A null result or an empty msg only hides progress.
     */
    @Override
	public void OnGetCaptchaListener(StatusResult statusResult) {
		view.hideProgress();
        if(statusResult != null) {
            if(statusResult.getStatusCode() == 200) {
                view.showPrompt("注：短信验证码已经成功发送至您的手机上");
            } else if (!TextUtils.isEmpty(statusResult.getMsg())) {
                view.showPrompt(statusResult.getMsg());
            }
        }
	}
	
	/**
	 * 200 starts the countdown, 400 says the number is empty, 601 says the format is wrong, 603
	 * and 616 share the already-bound prompt, and any other code gets a generic failure prompt.
	 * For example, 616 falls into the 603 branch and shows the same message.
	 */
	@Override
	public void OnMobileValidListener(StatusResult statusResult) {
		view.hideProgress();
        if(statusResult != null) {
            switch(statusResult.getStatusCode()) {
                case 200:
                    view.startCountDown();
                    break;
                case 400:
                    view.showPrompt("注：手机号码不能为空");
                    break;
                case 601:
                    view.showPrompt("注：手机号码格式不正确");
                    break;
                case 603:
                case 616:
                    view.showPrompt("注：手机号码已绑定，请重新输入新号码");
                    break;
                default:
                    view.showPrompt("注：手机号码校验失败");
                    break;
            }
        }
	}
	
	/**
	 * bindSuccess runs only on 200; other codes show the server msg when it is non-empty.
	 */
	@Override
	public void OnBindSuccessListener(StatusResult statusResult) {
		view.hideProgress();
        if(statusResult != null) {
            if(statusResult.getStatusCode() == 200) {
                view.bindSuccess();
            } else if (!TextUtils.isEmpty(statusResult.getMsg())) {
                view.showPrompt(statusResult.getMsg());
            }
        }
	}

    @Override
    public void onLoginSuccess(StatusResult statusResult) {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void updateSuccess(StatusResult statusResult) {

    }

    @Override
    public void updateFailed() {

    }
}
