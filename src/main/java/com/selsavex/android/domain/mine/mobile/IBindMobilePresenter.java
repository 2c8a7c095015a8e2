/*
 * Defines the contract for binding a mobile number: after setView the presenter handles captcha,
 * save and validation, and the nested view supplies the JSON for each request.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IBindMobilePresenter extends IPresenter{
	
	public void setView(IBindMobileView view);
	
	/**
	 * The three JSON getters give the request bodies that the presenter passes on unchanged to the
	 * interactor.
	 */
	public interface IBindMobileView extends IUiView {

        public String getSendCaptchaJson();

        public String getBindJson();

        public String getValidateJson();

        public void resumeStatus();

        public void startCountDown();

        public void showPrompt(String msg);

        public void bindSuccess();
	}

    public void getCaptcha();

    public void save();

    public void validateMobileNumber();
}
