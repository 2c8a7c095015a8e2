/*
 * Changes the signed-in user's password. The form is checked locally first. Then, after
 * Util.getQOPENMsg succeeds, the old and new passwords are packed into a LoginRequest, encrypted
 * and sent with RequestUtil.updatePassword. A progress dialog shown before the network work is
 * dismissed on each callback path, and only a successful update closes the screen.
 */
package com.evvalio.jiagallery.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.LoginRequest;
import com.evvalio.jiagallery.model.LoginResultMsg;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.network.URLConstant;
import com.evvalio.jiagallery.utils.Base64Util;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;

public class MyUpdatePasswordActivity extends BaseActivity implements View.OnClickListener {


	private EditText meOldPassword, meNewPassword, meConfirmPassword;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_update_password);
		mProgressDialog = new ProgressDialog(this);
		setupViews();
		Guide.onPageStart(this, "修改密码");
	}

	@NonNull
	@Override
	public String getPageId() {
		return "PasswordManagerPage";
	}

	private void setupViews() {
		findViewById(R.id.ibtn_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("密码管理");
		meOldPassword = (EditText) findViewById(R.id.me_old_password);
		meNewPassword = (EditText) findViewById(R.id.me_new_password);
		meConfirmPassword = (EditText) findViewById(R.id.me_confirm_password);
		findViewById(R.id.button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_left:
				MyUpdatePasswordActivity.this.finish();
				break;
			case R.id.button:
				updatePassword();
				// The tap is tracked whether or not the checks in updatePassword passed.
				track.trackButton("change_password");
				break;
		}
	}

	private void updatePassword() {
		// All three fields are trimmed, so surrounding spaces neither count toward length nor
		// break the confirmation match.
		final String oldPassword = meOldPassword.getText().toString().trim();
		final String newPassword = meNewPassword.getText().toString().trim();
		String confirmPassword = meConfirmPassword.getText().toString().trim();
		final LoginRequest loginRequest;
		// Empty checks come first, so each blank field gets its own prompt before any length
		// message.
		if (oldPassword.equals("")) {
			ToastUtil.showToast(this, getString(R.string.old_password_tip));
			return;
		} else if (newPassword.equals("")) {
			ToastUtil.showToast(this, getString(R.string.new_password_tip));
			return;
		} else if (confirmPassword.equals("")) {
			ToastUtil.showToast(this, getString(R.string.confirm_password_tip));
			return;
		} else if (oldPassword.length() < 6 || oldPassword.length() > 16) {
			ToastUtil.showToast(this, getString(R.string.password_length_error));
			return;
		} else if (newPassword.length() < 6 || newPassword.length() > 16) {
			ToastUtil.showToast(this, getString(R.string.password_length_error));
			return;
		}
		if (!newPassword.equals(confirmPassword)) {
			ToastUtil.showToast(this, getString(R.string.password_error));
			return;
		}
		// Network availability is checked only after the input passes, so an invalid form never
		// shows the dialog.
		if (!Util.isNetworkAvailable()) {
			ToastUtil.showToast(this, "无网络链接，请设置网络");
			return;

		} else {
			loginRequest = new LoginRequest();
			// The request carries the user id from the app's current user info, together with the
			// old and new passwords.
			loginRequest.id = app.getUserInfo().user_id;
			loginRequest.app_id = "YOUR_APP_ID";
			loginRequest.password = oldPassword;
			loginRequest.newPassword = newPassword;
			mProgressDialog.show();
			// The update is sent only from this callback's onSuccess, so a failure here skips it
			// and shows a network message instead.
			Util.getQOPENMsg(new CallBack() {
				@Override
				public void onSuccess(Object object) {
					// The request is sent RSA-encrypted and Base64-encoded
					byte[] msg_byte = RSAUtil.encryptByPublicKey(Util.objectToJson(loginRequest).getBytes(), URLConstant.public_key);
					String msg_plaintext = Base64Util.encode(msg_byte);
					RequestUtil.updatePassword(msg_plaintext, new CallBack() {
						@Override
						public void onSuccess(Object object) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							ToastUtil.showToast(MyUpdatePasswordActivity.this, R.string.password_success);
							// The screen closes only on success; failures leave the form filled
							// for another try.
							MyUpdatePasswordActivity.this.finish();

						}

						@Override
						public void onFailed(Object object) {
							if (mProgressDialog != null) {
								mProgressDialog.dismiss();
							}
							// A LoginResultMsg failure shows the server's message, and any other
							// object gets a fixed text.
							if (object instanceof LoginResultMsg) {
								ToastUtil.showToast(MyUpdatePasswordActivity.this, ((LoginResultMsg) object).msg_encrypted.msg);
							} else {
								ToastUtil.showToast(MyUpdatePasswordActivity.this, "密码修改失败");
							}

						}
					});
				}

				@Override
				public void onFailed(Object object) {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
					ToastUtil.showToast(MyUpdatePasswordActivity.this.getApplicationContext(), R.string.not_null_network);
				}
			});
		}
	}

}
