/*
 * Shows the logged-in user's profile as a list of rows and routes each tap to MineInfoPresenter,
 * which opens editors and later calls the IMineInfoView setters here to refresh a row. Rows start
 * from the application's cached user info. At load and after each update, a row goes through
 * setItemContent, which shows either the value or a not-filled hint. Logout is confirmed in a
 * full-width bottom dialog before the push binding, the account session and logOutAli are cleared.
 * Results of started screens are passed to the presenter unchanged.
 */
package com.evvalio.jiagallery.mine.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.mine.ShowDialogListener;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.BottomDialog;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class MineInfoActivity extends BaseActivity implements View.OnClickListener, IMineInfoView {
    /**
     * Created after initView in onCreate; it owns the interactor, and every row tap and activity
     * result is delegated to it.
     */
    private IMineInfoPresenter presenter;
    private JiaSimpleDraweeView avatar;
    /**
     * Created on the first showProgress and reused afterwards, so repeated show and hide calls act
     * on one dialog.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Row views kept so the IMineInfoView setters can refresh them after an update; the level and
     * password rows have no setter and stay local to initView.
     */
    private View nickname, city, gender, mobile, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mine_info);
        // Views are bound before the presenter exists, which works because initView reads only
        // app.getUserInfo() and never touches presenter.
        initView();
        presenter = new MineInfoPresenter(this);
    }

    private void initView() {
        PullToRefreshScrollView mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);
        // Both pull gestures are turned off, so the scroll view acts only as a scroll container
        // for the rows.
        mPullToRefreshScrollView.setRefreshEnable(false);
        mPullToRefreshScrollView.setLoadMoreEnable(false);
        String title = getString(R.string.myinfo_user);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        {//头像
            avatar = (JiaSimpleDraweeView) findViewById(R.id.item_img_avatar);
            // Util.getAvatarUrl turns the cached photo_url into the URL the drawee view loads;
            // setAvatar uses the same conversion after an upload.
            avatar.setImageUrl(Util.getAvatarUrl(app.getUserInfo().photo_url));
            findViewById(R.id.item_avatar).setOnClickListener(this);
        }
        {//昵称
            nickname = findViewById(R.id.item_nickname);
            nickname.setOnClickListener(this);
            ((TextView) nickname.findViewById(R.id.item_txt_name)).setText(R.string.my_nickname);
            setItemContent(nickname, app.getUserInfo().nickname, false);
        }
        {//用户等级
            View userLevel = findViewById(R.id.item_user_lvl);
            userLevel.setOnClickListener(this);
            ((TextView) userLevel.findViewById(R.id.item_txt_name)).setText(R.string.my_lvl);
            // Shows the level name from userScore; the row only opens the level screen, and no
            // setter refreshes it later.
            setItemContent(userLevel, app.getUserInfo().userScore.getLevelName(), false);
        }
        {//城市
            city = findViewById(R.id.item_city);
            city.setOnClickListener(this);
            ((TextView) city.findViewById(R.id.item_txt_name)).setText(R.string.my_city);
            setItemContent(city, app.getUserInfo().city, false);
            Log.d("city = " + app.getUserInfo().city);
        }
        {//性别
            gender = findViewById(R.id.item_sex);
            gender.setOnClickListener(this);
            ((TextView) gender.findViewById(R.id.item_txt_name)).setText(R.string.my_gender);
            setItemContent(gender, app.getUserInfo().sex, false);
        }
        {//手机
            mobile = findViewById(R.id.item_tel);
            mobile.setOnClickListener(this);
            ((TextView) mobile.findViewById(R.id.item_txt_name)).setText(R.string.my_mobile);
            setItemContent(mobile, app.getUserInfo().phone, false);
        }
        {//邮箱
            email = findViewById(R.id.item_email);
            email.setOnClickListener(this);
            ((TextView) email.findViewById(R.id.item_txt_name)).setText(R.string.my_email);
            setItemContent(email, app.getUserInfo().mail, false);
        }
        {//密码
            View password = findViewById(R.id.item_password);
            password.setOnClickListener(this);
            ((TextView) password.findViewById(R.id.item_txt_name)).setText(R.string.password_manage);
            // Forced, so the password row never shows the not-filled hint even though it has no
            // value; the empty string becomes its content text.
            setItemContent(password, "", true);
        }
        findViewById(R.id.exit_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.item_avatar:
                presenter.setAvatar();
                break;
            case R.id.item_nickname:
                // Passes the cached nickname so the editor opens already filled in.
                presenter.setNickname(app.getUserInfo().nickname);
                break;
            case R.id.item_city:
                presenter.setCity();
                break;
            case R.id.item_password:
                presenter.setPassword();
                break;
            case R.id.exit_login:
                // The presenter is told first; the logout itself runs only when the dialog's
                // confirm button is pressed, and cancel leaves the session as it is.
                presenter.loginOut();

                createBottomDialog(this, R.string.confirm, R.string.cancel, new ShowDialogListener() {
                    @Override
                    public void setPositiveAction(String str) {
                        // The steps below run in order: the push binding is removed while
                        // app.getUserInfo() still supplies the user id, then the application
                        // logout, the LOADJS broadcast and logOutAli run before the page closes.
                        String channel = JiaChannel.getChannel(MineInfoActivity.this);
                        if (TextUtils.isEmpty(channel)) {
                        }

                        // 取消推送token绑定
                        JiaGetuiPushManager.getInstance().unBindAppUserId(app.getUserInfo().user_id, MineInfoActivity.this);

                        // 退出账户
                        JiaApplication.getInstance().loginOut();

                        Intent loadJS = new Intent("com.evvalio.jiagallery.action.LOADJS");
                        sendBroadcast(loadJS);
                        // 退出阿里账户
                        BaiChuanManger.getInstance().logOutAli(MineInfoActivity.this);
                        finish();
                        // Called after finish(), which only schedules the close, so the activity's
                        // track field can still be used here.
                        track.trackButton("exit_login");
                    }
                }, "确认退出账户？", true);

                break;
            case R.id.item_user_lvl:
                presenter.userLevel();
                break;
            case R.id.item_sex:
                presenter.setSex();
                break;
            case R.id.item_tel: {
                presenter.bindPhone();
                break;
            }
            case R.id.item_email:
                // Passes the cached email, which setInfo sends to the editor as its msg extra.
                presenter.setEmail(app.getUserInfo().mail);
                break;
            default:
                break;
        }
    }

    /**
     * button1 is added as the positive button only when isConfirm is true, and button2 is always
     * the negative button. Each button dismisses the dialog before it calls the listener with an
     * empty string.
     */
    private void createBottomDialog(Activity activity, int button1, int button2, final ShowDialogListener dialogListener, String message, boolean isConfirm) {
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.setMessage(message);
        if (isConfirm) {
            builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialogListener.setPositiveAction("");
                }
            });
        }
        builder.setNegativeButton(button2, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogListener.setOnCancelAction("");
            }
        });
        BottomDialog dialog = builder.create();
        // A tap outside the dialog does not close it, so the choice has to come from the dialog
        // itself.
        dialog.setCanceledOnTouchOutside(false);
        // Width and gravity are set before show, so the dialog first appears as a full-width sheet
        // at the bottom.
        setDialogBottomParam(activity, dialog);
        dialog.show();
    }

    /**
     * Stretches the dialog window to the display width and anchors it to the bottom edge by
     * rewriting the window's LayoutParams.
     */
    private void setDialogBottomParam(Activity activity, Dialog dialog) {
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        p.gravity = Gravity.BOTTOM;

        dialog.getWindow().setAttributes(p); // 设置生效
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; the presenter then matches requestCode against the codes it used and
        // ignores results that are not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 非全标签设置空隙内容
     *
     * @param item
     */
    private void setItemContent(View item, String str, boolean isforceable) {
        TextView txtRight = (TextView) item.findViewById(R.id.item_txt_right);
        // A row counts as filled when str is non-empty or isforceable is true. Example: a null
        // nickname with isforceable false takes the else branch and the right text shows
        // not_filled; the nickname Tom puts Tom in the content view and clears the right text.
        if (str != null && str.length() != 0 || isforceable) {
            if (item.getId() == R.id.item_tel) {
                // A filled mobile row is disabled, so it stops taking clicks and bindPhone can no
                // longer be reached from it; this also happens when setMobile refreshes the row
                // after a bind.
                item.setEnabled(false);
            }
            LinearLayout container = (LinearLayout) item.findViewById(R.id.content_layout);
            TextView content = (TextView) item.findViewById(R.id.item_txt_content);
            // Forced rows keep the container's layout visibility; a row with a real value makes it
            // visible, and the else branch never hides it again.
            if (!isforceable) {
                container.setVisibility(View.VISIBLE);
            }
            content.setText(str);
            txtRight.setText("");
        } else {
            txtRight.setText(R.string.not_filled);
        }

    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(MineInfoActivity.this);
        mProgressDialog.show();

    }

    @Override
    public void hideProgress() {
        // Handles hideProgress being called before any showProgress has created the dialog.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();

    }

    @NonNull
    @Override
    public String getPageId() {
        return "MineInfo";
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setAvatar(String path) {
        // Same URL conversion as in initView, applied to the uploaded file URL the presenter
        // passes on.
        avatar.setImageUrl(Util.getAvatarUrl(path));
    }

    @Override
    public void setNickname(String nickname) {
        setItemContent(this.nickname, nickname, false);

    }

    @Override
    public void setEmail(String email) {
        setItemContent(this.email, email, false);
    }

    @Override
    public void setCity(String city) {
        // Reached through the presenter's onCityUpdated only after the server accepted the change,
        // so the push binding is updated only for a confirmed city.
        setItemContent(this.city, city, false);
        // 由于发生改变，需要重新请求绑定城市
        JiaApplication.getInstance().changeGeTuiBindCity(city);
    }

    @Override
    public void setSex(String sex) {
        setItemContent(gender, sex, false);
    }

    @Override
    public void setMobile(String mobile) {
        setItemContent(this.mobile, mobile, false);
    }

    @Override
    public String getUserId_2() {
        // Delegates to the application; the presenter checks this value for emptiness before it
        // asks for coins.
        return app.getUserId_2();
    }

}
