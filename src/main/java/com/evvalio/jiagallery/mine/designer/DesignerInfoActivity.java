/*
 * Shows the signed-in designer's profile as a list of tappable rows and hands each edit off to an
 * IDesignerInfoPresenter. Every row is filled from app.getUserInfo().designer through one of the
 * setters, and each setter passes its value to setContent, which formats it and switches the row
 * between a text value and an icon. The presenter later calls the same setters with new values and
 * receives onActivityResult. When the city or the serviceable cities change, refreshRemoteFee
 * works out again whether a separate remote fee row is shown. Logging out goes through a
 * confirmation dialog anchored to the bottom of the screen.
 */
package com.evvalio.jiagallery.mine.designer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.mine.ShowDialogListener;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.BottomDialog;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.pull.PullToRefreshScrollView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 设计师信息
 */
public class DesignerInfoActivity extends BaseActivity implements IDesignerInfoView, View.OnClickListener {

    /**
     * Created in initView and shown or hidden when the presenter calls showProgress and
     * hideProgress.
     */
    private ProgressDialog mProgressDialog = null;
    PromptToast mToast;

    private JiaSimpleDraweeView avatar;

    private View nickname;

    private View city;

    private View cities;

    private View mobile;

    private View fee;

    private View remoteFee;

    private View favorite;

    private View address;

    private View idea;

    private View description;

    /**
     * Receives every row tap and activity result. It calls back into this activity through
     * IDesignerInfoView.
     */
    private IDesignerInfoPresenter presenter;

    /**
     * True only when the serviceable cities differ from the designer's own city but still contain
     * it. initFee sets it first, and initRemoteFee and refreshRemoteFee then read it.
     */
    private boolean showRemoteFee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_designer_info);
        // The presenter must exist before initView runs, because initCity reaches
        // refreshRemoteFee, which may call presenter.clearRemoteFee.
        presenter = new DesignerInfoPresenter(this);
        initView();
    }

    /**
     * Order matters here. initFee sets showRemoteFee before initRemoteFee reads it, and both rows
     * must be bound before initCity and initServiceableCities, whose setters call refreshRemoteFee
     * on the fee and remoteFee views.
     */
    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        mToast = new PromptToast(this);
        initTitle();
        initScrollView();
        initAvatar();
        initNickname();
        initFee();
        initRemoteFee();
        initCity();
        initServiceableCities();
        initMobile();
        initFavoriteStyle();
        initIdea();
        initIntroduction();
        initCompanyAddress();
        initPassword();
        initLogout();
    }

    private void initTitle() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.myinfo_designer));
    }

    private void initScrollView() {
        // Refresh and load-more are both turned off, so the pull-to-refresh view only serves as a
        // scroll container.
        final PullToRefreshScrollView mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.PullToRefreshScrollView);
        mPullToRefreshScrollView.setRefreshEnable(false);
        mPullToRefreshScrollView.setLoadMoreEnable(false);
    }

    private void initAvatar(){
        findViewById(R.id.item_avatar).setOnClickListener(this);
        avatar = (JiaSimpleDraweeView) findViewById(R.id.item_img_avatar);
        avatar.setImageUrl(Util.getAvatarUrl(app.getUserInfo().designer.getPhoto()));
    }

    private void initNickname(){
        nickname = findViewById(R.id.item_nickname);
        ((TextView) nickname.findViewById(R.id.rowName)).setText(R.string.true_name);
        setNickname(app.getUserInfo().designer.getAccountName());
        nickname.setOnClickListener(this);
    }

    private void initCity(){
        city = findViewById(R.id.item_city);
        ((TextView) city.findViewById(R.id.rowName)).setText(R.string.my_city);
        setCity(app.getUserInfo().designer.getCity());
        city.setOnClickListener(this);
    }

    private void initServiceableCities(){
        cities = findViewById(R.id.item_serviceable_city);
        ((TextView) cities.findViewById(R.id.rowName)).setText(R.string.serviceable_cities);
        // Commas become "、" for display. setServeCity does the same replacement again, which has
        // no further effect.
        setServeCity(app.getUserInfo().designer.getServeCity().replace(",","、"));
        cities.setOnClickListener(this);
    }

    private void initMobile(){
        mobile = findViewById(R.id.item_mobile);
        ((TextView) mobile.findViewById(R.id.rowName)).setText(R.string.private_mobile);
        setContent(mobile, app.getUserInfo().designer.getPhone());
        mobile.setOnClickListener(this);
    }

    private void initFee(){
        fee = findViewById(R.id.item_fee);
        ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.design_fee);
        // An equal city and serve-city string means the designer serves only the home city, so no
        // local/remote split is shown.
        if(app.getUserInfo().designer.getServeCity().equals(app.getUserInfo().designer.getCity())){
            showRemoteFee = false;
            ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.design_fee);
        }else {
            // This is a substring test. For example, city "A" and serve cities "A,B" give true, so
            // the row is labelled as the local fee and the remote fee row appears.
            showRemoteFee = app.getUserInfo().designer.getServeCity().contains(app.getUserInfo().designer.getCity());
            if(app.getUserInfo().designer.getServeCity().contains(app.getUserInfo().designer.getCity())){
                ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.local_design_fee);
            }else {
                ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.design_fee);
            }
        }
        // Min and max are joined by getFeeStr, so 200 and 200 show as "200", while 200 and 500
        // show as "200 ~ 500".
        setFee(getFeeStr(String.valueOf(app.getUserInfo().designer.getDesignFee()),
                String.valueOf(app.getUserInfo().designer.getMaxDesignFee())));
        fee.setOnClickListener(this);
    }

    private void initRemoteFee(){
        remoteFee = findViewById(R.id.item_remote_fee);
        ((TextView) remoteFee.findViewById(R.id.rowName)).setText(R.string.remote_design_fee);
        remoteFee.setOnClickListener(this);
        // The remote fee is only formatted when the row will be visible. Otherwise the row is just
        // hidden.
        if(showRemoteFee) {
            setRemoteFee(getFeeStr(String.valueOf(app.getUserInfo().designer.getRemoteDesignFee()),
                    String.valueOf(app.getUserInfo().designer.getMaxRemoteDesignFee())));
        }
        remoteFee.setVisibility(showRemoteFee ? View.VISIBLE : View.GONE);
    }

    private void initFavoriteStyle(){
        favorite = findViewById(R.id.item_favorite_style);
        ((TextView) favorite.findViewById(R.id.rowName)).setText(R.string.favorite_style);
        favorite.setOnClickListener(this);
        // Styles are only shown when some are stored, so an empty value leaves the row in its
        // layout default.
        if (!TextUtils.isEmpty(app.getUserInfo().designer.getStyles())) {
            setFavoriteStyles(app.getUserInfo().designer.getStyles());
        }
    }

    private void initIdea(){
        idea = findViewById(R.id.item_idea);
        ((TextView) idea.findViewById(R.id.rowName)).setText(R.string.my_design_mind);
        setIdea(app.getUserInfo().designer.getDesignConcept());
        idea.setOnClickListener(this);
    }

    private void initIntroduction(){
        description = findViewById(R.id.item_introduction);
        ((TextView) description.findViewById(R.id.rowName)).setText(R.string.my_introduce);
        setDescription(app.getUserInfo().designer.getDescription());
        description.setOnClickListener(this);
    }

    private void initCompanyAddress(){
        address = findViewById(R.id.item_address);
        ((TextView) address.findViewById(R.id.rowName)).setText(R.string.my_company_address);
        ((TextView) address.findViewById(R.id.rowName)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        address.findViewById(R.id.rowName).setPadding(getResources().getDimensionPixelSize(R.dimen.padding_14), 0, 0, 0);
        setAddress(app.getUserInfo().designer.getCompanyAddress());
        address.setOnClickListener(this);
    }

    private void initPassword(){
        View password = findViewById(R.id.item_password);
        password.setOnClickListener(this);
        ((TextView) password.findViewById(R.id.rowName)).setText(R.string.password_manage);
        // The trailing icon is hidden because the password row never shows a value.
        password.findViewById(R.id.rowIcon).setVisibility(View.GONE);
        password.setOnClickListener(this);
    }

    private void initLogout(){
        findViewById(R.id.exit_login).setOnClickListener(this);
    }

    /**
     * 设置内容
     */
    private void setContent(View item, String content){
        // Non-empty values are formatted per row. Empty values fall to the final branch, which
        // hides the text, shows a disabled icon and makes the row clickable again.
        if (!TextUtils.isEmpty(content)) {
            if(item.getId() == R.id.item_mobile) {
                // A stored mobile number makes its row non-clickable. It only becomes clickable
                // again when setContent later gets an empty value.
                item.setClickable(false);
            }
            // For idea, introduction and address, the text is never shown in the row. A non-empty
            // value just turns the trailing icon on and enabled.
            if(item.getId() != R.id.item_idea && item.getId() != R.id.item_introduction && item.getId() != R.id.item_address) {
                item.findViewById(R.id.rowContent).setVisibility(View.VISIBLE);
                item.findViewById(R.id.rowIcon).setVisibility(View.GONE);
                switch (item.getId()){
                    case R.id.item_nickname:
                    case R.id.item_favorite_style:
                        // Long values are cut to 12 characters and bracketed. A 15-character name
                        // "ABCDEFGHIJKLMNO" shows as "[ABCDEFGHIJKL...]", and "Alex" shows as
                        // "[Alex]".
                        if(content.length() > 12){
                            content = String.format("[%s...]", content.substring(0, 12));
                        } else {
                            content = String.format("[%s]", content);
                        }
                        break;
                    case R.id.item_city:
                    case R.id.item_serviceable_city:
                        // City rows are cut at 6 characters. "A、B、C、D" (7 chars) shows as
                        // "[A、B、C、...]".
                        if(content.length() > 6){
                            content = String.format("[%s...]", content.substring(0, 6));
                        } else {
                            content = String.format("[%s]", content);
                        }
                        break;
                    case R.id.item_mobile:
                        content = String.format("[%s]", content);
                        break;
                    case R.id.item_fee:
                    case R.id.item_remote_fee:
                        // Only an exact "0" counts as unset. That happens when getFeeStr got equal
                        // min and max of 0. A value like "0 ~ 500" is still shown, as "¥ 0 ~
                        // 500/㎡".
                        if(content.equals("0")){
                            item.findViewById(R.id.rowContent).setVisibility(View.GONE);
                            item.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
                            item.findViewById(R.id.rowIcon).setEnabled(false);
                        } else {
                            item.findViewById(R.id.rowContent).setVisibility(View.VISIBLE);
                            item.findViewById(R.id.rowIcon).setVisibility(View.GONE);
                            content = String.format("¥ %s/㎡", content);
                        }
                        break;
                }
                ((TextView) item.findViewById(R.id.rowContent)).setText(content);
            } else {
                item.findViewById(R.id.rowContent).setVisibility(View.GONE);
                item.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
                item.findViewById(R.id.rowIcon).setEnabled(true);
            }
        } else {
            item.findViewById(R.id.rowContent).setVisibility(View.GONE);
            item.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
            item.findViewById(R.id.rowIcon).setEnabled(false);
            item.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter started, such as pickers and editors, are passed on
        // so it can call the setters back.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.item_avatar:
                //头像
                presenter.setAvatar();
                break;
            case R.id.item_nickname:
                //真实姓名
                presenter.setNickname();
                break;
            case R.id.item_city:
                //我的城市
                presenter.setCity();
                break;
            case R.id.item_serviceable_city:
                //我可服务的城市
                presenter.setServeCity();
                break;
            case R.id.item_mobile:
                //手机号码
                presenter.setMobile();
                break;
            case R.id.item_fee:
                presenter.setFee();
                break;
            case R.id.item_remote_fee:
                presenter.setRemoteFee();
                break;
            case R.id.item_favorite_style:
                //喜欢的风格
                presenter.setStyles();
                break;
            case R.id.item_idea:
                //设计理念
                presenter.setIdea();
                break;
            case R.id.item_introduction:
                //自我介绍
                presenter.setDescription();
                break;
            case R.id.item_address:
                //公司地址
                presenter.setAddress();
                break;
            case R.id.item_password:
                //密码管理
                presenter.setPassword();
                break;
            case R.id.exit_login:
                // The presenter's loginOut runs as soon as the row is tapped, before the user
                // answers the dialog. The local teardown below only happens on confirm.
                presenter.loginOut();
                createBottomDialog(DesignerInfoActivity.this, R.string.confirm, R.string.cancel, new ShowDialogListener() {

                    // On confirm, the push binding is removed while user_id is still available.
                    // After that app.loginOut runs, a broadcast is sent, the Ali session is ended
                    // and the screen closes.
                    @Override
                    public void setPositiveAction(String msg) {
                        // 解绑个推用户
                        JiaGetuiPushManager.getInstance().unBindAppUserId(app.getUserInfo().user_id, DesignerInfoActivity.this);
                        //清空用户信息
                        app.loginOut();

                        // A broadcast with this custom action is sent so that any receiver
                        // registered for it can react to the logout.
                        Intent fresh = new Intent("com.evvalio.jiagallery.action.LOADJS");
                        sendBroadcast(fresh);

                        //退出阿里账号
                        BaiChuanManger.getInstance().logOutAli(DesignerInfoActivity.this);
                        finish();
                        //统计
                        track.trackButton("exit_login");
                    }

                }, "确认退出账户？", true);
                break;
            default:
                break;
        }
    }

    /**
     * isEnter decides whether a positive button is added. The negative button is always present,
     * and both buttons dismiss the dialog before calling the listener.
     */
    private void createBottomDialog(final Activity activity, int btnId1, int btnId2,
                                    final ShowDialogListener dialogListener, String alertText, final boolean isEnter) {
        BottomDialog.Builder builder = new BottomDialog.Builder(activity);
        builder.setMessage(alertText);
        if(isEnter) {
            builder.setPositiveButton(btnId1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialogListener.setPositiveAction("");
                }
            });
        }
        builder.setNegativeButton(btnId2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialogListener.setOnCancelAction("");
            }
        });
        BottomDialog dialog = builder.create();
        // Touching outside does not close the dialog, so it can only be left through its buttons
        // or back.
        dialog.setCanceledOnTouchOutside(false);
        setDialogBottomParam(activity, dialog);
        dialog.show();
    }

    /**
     * 设置dialog底部展示
     */
    private void setDialogBottomParam(Activity activity, Dialog dialog){
        // 获取屏幕尺寸:
        WindowManager wm = activity.getWindowManager();
        Display d = wm.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth(); // 宽度为全屏宽度
        p.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(p);
    }

    /**
     * 刷新异地设计费
     */
    private void refreshRemoteFee(){
        if(app.getUserInfo().designer.getServeCity().equals(app.getUserInfo().designer.getCity())){
            ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.design_fee);
            showRemoteFee = false;
        } else if(app.getUserInfo().designer.getServeCity().contains(app.getUserInfo().designer.getCity())){
            ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.local_design_fee);
            showRemoteFee = true;
        } else {
            ((TextView) fee.findViewById(R.id.rowName)).setText(R.string.design_fee);
            showRemoteFee = false;
        }
        remoteFee.setVisibility(showRemoteFee ? View.VISIBLE : View.GONE);
        if(showRemoteFee) {
            setRemoteFee(getFeeStr(String.valueOf(app.getUserInfo().designer.getRemoteDesignFee()),
                    String.valueOf(app.getUserInfo().designer.getMaxRemoteDesignFee())));
        } else {
            // When the remote row is hidden, the presenter is asked to clear the stored remote
            // fee, which keeps hidden data from staying behind.
            presenter.clearRemoteFee();//清除异地设计费
        }
        setFee(getFeeStr(String.valueOf(app.getUserInfo().designer.getDesignFee()),
                String.valueOf(app.getUserInfo().designer.getMaxDesignFee())));
    }

    /**
     * Returns the single value when min equals max, and otherwise "min ~ max". The comparison is
     * on strings, so "200" and "200.0" count as different.
     */
    private String getFeeStr(String min, String max){
        StringBuilder builder = new StringBuilder();
        if(min.equals(max)){
            builder.append(min);
        } else {
            builder.append(min);
            builder.append(" ~ ");
            builder.append(max);
        }
        return builder.toString();
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    @Override
    public void showToast(String text) {
        // The toast text is set through PromptToast.setText only, with no separate show call here.
        mToast.setText(text);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setAvatar(String url) {
        avatar.setImageUrl(Util.getAvatarUrl(url));
    }

    @Override
    public String getNickname() {
        return app.getUserInfo().designer.getAccountName();
    }

    @Override
    public void setNickname(String nickname) {
        setContent(this.nickname, nickname);
    }

    @Override
    public String getCity() {
        return app.getUserInfo().designer.getCity();
    }

    /**
     * Besides rendering the row, a city change recomputes the fee rows and updates the
     * push-binding city. Both also happen once during initView.
     */
    @Override
    public void setCity(String city) {
        setContent(this.city, city);
        refreshRemoteFee();
        JiaApplication.getInstance().changeGeTuiBindCity(city);
    }

    @Override
    public String getServeCity() {
        return app.getUserInfo().designer.getServeCity();
    }

    @Override
    public void setServeCity(String serveCity) {
        // The row shows "、" in place of commas. The fee decision in refreshRemoteFee still reads
        // the stored comma-separated string.
        setContent(this.cities, serveCity.replace(",","、"));
        refreshRemoteFee();
    }

    @Override
    public String getDescription(){
        return app.getUserInfo().designer.getDescription();
    }

    @Override
    public void setDescription(String description){
        setContent(this.description, description);
    }

    @Override
    public String getAddress(){
        return app.getUserInfo().designer.getCompanyAddress();
    }

    @Override
    public void setAddress(String address){
        setContent(this.address, address);
    }

    @Override
    public String getIdea(){
        return app.getUserInfo().designer.getDesignConcept();
    }

    @Override
    public void setIdea(String idea){
        setContent(this.idea, idea);
    }

    @Override
    public String getFee(){
        // The stored number is turned into its string form here, so its exact text depends on the
        // field's type.
        return String.valueOf(app.getUserInfo().designer.getDesignFee());
    }

    @Override
    public void setFee(String fee){
        setContent(this.fee, fee);
    }

    @Override
    public String getRemoteFee(){
        return String.valueOf(app.getUserInfo().designer.getRemoteDesignFee());
    }

    @Override
    public void setRemoteFee(String fee){
        setContent(this.remoteFee, fee);
    }

    @Override
    public boolean isRemoteFeeShow(){
        return showRemoteFee;
    }

    @Override
    public String getFavoriteStyles(){
        return app.getUserInfo().designer.getStyles();
    }

    @Override
    public void setFavoriteStyles(String favoriteStyles){
        // replaceAll takes "," as a regex, which matches a literal comma, so the result is the
        // same as replace.
        setContent(this.favorite, favoriteStyles.replaceAll(",","、"));
    }

    @Override
    public ArrayList<StyleSelectActivity.Item> getStyleList() {
        ArrayList<StyleSelectActivity.Item> items = null;
        if (!TextUtils.isEmpty(app.getUserInfo().designer.getStyles())) {
            // The initial capacity of 3 is only a hint. The list grows for any number of styles.
            items = new ArrayList<>(3);
            List<String> allStyles = Arrays.asList(getResources().getStringArray(R.array.perfer_style));
            List<String> selectedStyles = Arrays.asList(app.getUserInfo().designer.getStyles().split(","));
            for (int i = 0; i < selectedStyles.size(); i++) {
                int index = allStyles.indexOf(selectedStyles.get(i));
                StyleSelectActivity.Item item = new StyleSelectActivity.Item(index);
                item.setTitle(selectedStyles.get(i));
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public String getParamJson(HashMap<String, Object> personMap) {
        HashMap<String, Object> map = new HashMap<>();
        personMap.put("user_id", app.getUserInfo().designer.getUserId());
        map.put("app_version", Util.getVersionName(this));
        map.put("designer", personMap);
        return Util.objectToJson(map);
    }

    @Override
    public String getMobile() {
        return app.getUserInfo().designer.getPhone();
    }

    /**
     * The argument is not used. The row is redrawn from the stored phone number through getMobile,
     * so the stored value must already be updated.
     */
    @Override
    public void setMobile(String mobile) {
        setContent(this.mobile, getMobile());
    }

    @Override
    @NonNull
    public String getPageId() {
        return "unknown";
    }

}
