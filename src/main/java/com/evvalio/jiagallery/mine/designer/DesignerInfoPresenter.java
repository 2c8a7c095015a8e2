/*
 * Drives the designer profile screen. It starts an edit screen for a field, reads that screen's
 * result in onActivityResult, and turns the result into a JSON update for the interactor. Request
 * codes link each started screen to its result handler. The avatar takes three steps: pick a
 * photo, clip it to an oval, then upload it, and only the uploaded URL is saved as the avatar. As
 * the interactor's listener, the presenter receives each success or failure. Every handler hides
 * the progress indicator, shows a toast and, on success, pushes the new value to the view.
 * Progress is shown before each update call.
 */
package com.evvalio.jiagallery.mine.designer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.mine.ClipImageActivity;
import com.evvalio.jiagallery.mine.DesignFeeActivity;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.EditMinorMsgActivity;
import com.evvalio.jiagallery.mine.ModifyMobileActivity;
import com.evvalio.jiagallery.mine.MyUpdatePasswordActivity;
import com.evvalio.jiagallery.other.CityChangedActivity;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ClipView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the view's presenter and also as the interactor's listener, so every network result
 * comes back into this class.
 */
public class DesignerInfoPresenter implements IDesignerInfoPresenter, IDesignerInfoInteractor.OnDesignerUpdateListener {

    /**
     * These request codes must stay distinct, because onActivityResult picks the handler by code
     * alone; 12 then 19 form the pick-then-clip avatar chain.
     */
    private static final int REQUEST_CODE_IMAGE_SELECT = 12;
    private static final int REQUEST_CODE_CLIP_IMAGE = 19;
    private static final int REQUEST_CODE_CITY_SELECT = 21;
    private static final int REQUEST_CODE_CITY_CHANGE = 22;
    private static final int REQUEST_CODE_SET_NICKNAME = 14;
    private static final int REQUEST_CODE_SET_FEE = 27;
    private static final int REQUEST_CODE_SET_REMOTE_FEE = 28;
    private static final int REQUEST_CODE_DESIGN_MIND = 101;
    private static final int REQUEST_CODE_DESIGN_INTRODUCTION = 102;
    private static final int REQUEST_CODE_COMPANY_ADDRESS = 103;
    private static final int REQUEST_CODE_SELECT_STYLES = 104;
    private static final int REQUEST_CODE_MODIFY_MOBILE = 105;

    private IDesignerInfoView view;
    private IDesignerInfoInteractor interactor;

    /**
     * The interactor is created with this presenter as its listener, so the presenter owns the
     * interactor and gets all its callbacks.
     */
    public DesignerInfoPresenter(IDesignerInfoView view) {
        this.view = view;
        interactor = new DesignerInfoInteractor(this);
    }

    @Override
    public void setAvatar() {
        // Passes maxCount 1 to the picker; the chosen path comes back under "url" and is handled
        // by imageSelected.
        Intent intent = new Intent(view.getContext(), PickPhotoActivity.class);
        intent.putExtra("maxCount",1);
        view.startActivityForResult(intent, REQUEST_CODE_IMAGE_SELECT, null);
    }

    @Override
    public void setNickname() {
        Context context = view.getContext();
        // Opens the main text editor with the current nickname prefilled; the edited text returns
        // under "editMSG".
        setInfo(REQUEST_CODE_SET_NICKNAME, context.getString(R.string.true_name),
                context.getString(R.string.my_true_name), EditMainMsgActivity.EDITID_NICKNAME, view.getNickname());
    }

    @Override
    public void setCity() {
        Intent intent = CitySelectedActivity.getStartPageIntent(view.getContext());
        view.startActivityForResult(intent, REQUEST_CODE_CITY_SELECT, null);
    }

    @Override
    public void setServeCity() {
        // Passes the current serve-city string so the city screen starts from the existing
        // selection.
        this.setServeCities(REQUEST_CODE_CITY_CHANGE, view.getServeCity());
    }

    @Override
    public void setDescription() {
        setText(REQUEST_CODE_DESIGN_INTRODUCTION, view.getDescription(), EditMinorMsgActivity.EDIT_INTRODUCE);
    }

    @Override
    public void setIdea() {
        setText(REQUEST_CODE_DESIGN_MIND, view.getIdea(), EditMinorMsgActivity.EDIT_DESIGN_MIND);
    }

    @Override
    public void setAddress() {
        setText(REQUEST_CODE_COMPANY_ADDRESS, view.getAddress(), EditMinorMsgActivity.EDIT_ADDRESS);
    }

    @Override
    public void setFee() {
        Context context = view.getContext();
        // The local fee title is used when the remote fee row is shown, so both fee rows can be
        // told apart; otherwise the plain design-fee title is used.
        setFee(REQUEST_CODE_SET_FEE, context.getString(view.isRemoteFeeShow() ?
                R.string.local_design_fee_title :
                R.string.my_design_fee), true);
    }

    @Override
    public void setRemoteFee() {
        Context context = view.getContext();
        // Opens the same fee screen as setFee with design_fee set to false; the result is routed
        // to setRemoteFee(Intent) by its own request code.
        setFee(REQUEST_CODE_SET_REMOTE_FEE,
                context.getString(R.string.remote_design_fee_title),
                false);
    }

    @Override
    public void setPassword() {
        Context context = view.getContext();
        context.startActivity(new Intent(context, MyUpdatePasswordActivity.class));
    }

    @Override
    public void loginOut() {
    }

    /**
     * Sends 0 for both remote fee keys with the display value "0". The interactor then stores "0"
     * as both the minimum and maximum remote fee.
     */
    @Override
    public void clearRemoteFee() {
        if (interactor != null) {
            view.showProgress();
            HashMap<String, Object> param = new HashMap<>();
            param.put("remote_design_fee",0);
            param.put("max_remote_design_fee",0);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.REMOTEFEE,"0");
        }
    }

    /**
     * Extras passed to EditMainMsgActivity, including status 0 and isSubmit false; the edited
     * value comes back under "editMSG".
     */
    private void setInfo(int requestCode, String title, String itemName, int itemId, String msg) {
        Intent intent = new Intent(view.getContext(), EditMainMsgActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", itemName);
        intent.putExtra("id", itemId);
        intent.putExtra("msg", msg);
        intent.putExtra("status", 0);
        intent.putExtra("isSubmit", false);
        view.startActivityForResult(intent, requestCode, null);
    }

    /**
     * The design_fee flag tells DesignFeeActivity whether it edits the local fee (true) or the
     * remote fee (false); the result carries "minFee" and "maxFee".
     */
    private void setFee(int requestCode, String title, boolean isDesignFee) {
        Intent intent = new Intent(view.getContext(), DesignFeeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("submit", false);
        intent.putExtra("design_fee", isDesignFee);
        intent.putExtra("from_design", true);
        view.startActivityForResult(intent, requestCode, null);
    }

    /**
     * Shared launcher for the three long-text fields; itemId selects which field
     * EditMinorMsgActivity edits, and the old text is passed as "oldMSG".
     */
    private void setText(int requestCode, String old, int itemId) {
        Intent intent = new Intent(view.getContext(), EditMinorMsgActivity.class);
        intent.putExtra("id", itemId);
        intent.putExtra("isSubmit", false);
        intent.putExtra("oldMSG", old);
        view.startActivityForResult(intent, requestCode, null);
    }

    private void setServeCities(int requestCode, String cities) {
        Intent intent = new Intent(view.getContext(), CityChangedActivity.class);
        intent.putExtra("cities", cities);
        view.startActivityForResult(intent, requestCode, null);
    }

    /**
     * Results that are not RESULT_OK, such as a cancelled screen, and unknown request codes are
     * ignored, so no update is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE_SELECT:
                    imageSelected(data);
                    break;
                case REQUEST_CODE_CLIP_IMAGE:
                    imageCliped(data);
                    break;
                case REQUEST_CODE_CITY_SELECT:
                    citySelected(data);
                    break;
                case REQUEST_CODE_CITY_CHANGE:
                    citiesChanged(data);
                    break;
                case REQUEST_CODE_SET_NICKNAME:
                    setNickname(data);
                    break;
                case REQUEST_CODE_SET_FEE:
                    setFee(data);
                    break;
                case REQUEST_CODE_SET_REMOTE_FEE:
                    setRemoteFee(data);
                    break;
                case REQUEST_CODE_DESIGN_MIND:
                    setIdea(data);
                    break;
                case REQUEST_CODE_DESIGN_INTRODUCTION:
                    setDescription(data);
                    break;
                case REQUEST_CODE_COMPANY_ADDRESS:
                    setAddress(data);
                    break;
                case REQUEST_CODE_SELECT_STYLES:
                    setStyles(data);
                    break;
                case REQUEST_CODE_MODIFY_MOBILE:
                    setMobile(data);
                    break;
            }
        }
    }

    /**
     * A null list means nothing to send. Otherwise, the titles go to the server as a list, and a
     * comma-joined string is kept for display and storage.
     */
    private void setStyles(Intent data) {
        ArrayList<StyleSelectActivity.Item> selectedItems = data
                .getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
        if(selectedItems!=null){
            selectedItems = data
                    .getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
            StringBuilder styleBuilder = new StringBuilder();
            ArrayList<String> styles = new ArrayList<String>(3);
            for (StyleSelectActivity.Item item : selectedItems) {
                // Example: titles "Modern" and "Nordic" build "Modern、Nordic、" while the list gets
                // both titles.
                styleBuilder.append(item.getTitle()).append("、");
                styles.add(item.getTitle());
            }
            view.showProgress();
            HashMap<String, Object> param = new HashMap<>();
            param.put("good_at_style_list",styles);
            // The last separator is dropped and the rest become commas, so "Modern、Nordic、"
            // becomes "Modern,Nordic"; an empty selection gives length 0, Math.max keeps the end
            // at 0, and the result is "".
            interactor.updateDesigner(view.getParamJson(param),DesignerType.STYLES, styleBuilder.substring(0,
                    Math.max(0, styleBuilder.length()-1)).replace("、",","));
        }
    }

    /**
     * The current styles are passed in so they start selected, and the selection size is capped at
     * 3.
     */
    @Override
    public void setStyles() {
        Intent intent = new Intent(view.getContext(), StyleSelectActivity.class);
        intent.putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS, view.getStyleList());
        intent.putExtra(StyleSelectActivity.SELECT_SIZE, 3);
        intent.putExtra(StyleSelectActivity.FROM_DESIGNER, true);
        view.startActivityForResult(intent, REQUEST_CODE_SELECT_STYLES, null);
    }

    /**
     * An empty or missing phone number sends no update and shows no progress.
     */
    private void setMobile(Intent data) {
        String mobile = data.getStringExtra("extra_phone");
        if (!Util.isEmpty(mobile)) {
            view.showProgress();
            HashMap<String, Object> param = new HashMap<>();
            param.put("phone",mobile);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.MOBILE,mobile);
        }
    }

    @Override
    public void setMobile() {
        // The current number is passed to the mobile screen, and the new one returns under
        // "extra_phone".
        view.startActivityForResult(
                ModifyMobileActivity.getStartIntent(view.getContext(), view.getMobile()),
                REQUEST_CODE_MODIFY_MOBILE,
                null
        );
    }

    /**
     * Step one of the avatar chain: a picked path opens the oval clip screen, whose result comes
     * back under REQUEST_CODE_CLIP_IMAGE.
     */
    private void imageSelected(Intent data) {
        String imagePath = data.getStringExtra("url");
        if (imagePath != null) {
            Intent intent = ClipImageActivity.getStartIntent(view.getContext(),
                    ClipView.Shape.Oval);
            intent.putExtra("imagePath", imagePath);
            view.startActivityForResult(intent, REQUEST_CODE_CLIP_IMAGE, null);
        }
    }

    /**
     * Step two: the clipped file is uploaded. The avatar itself changes only after
     * onImgUploadSuccess sends the returned URL.
     */
    private void imageCliped(Intent data) {
        String imagePath = data.getStringExtra("avatarPath");
        if (!TextUtils.isEmpty(imagePath)) {
            view.showProgress();
            interactor.upLoadImg(imagePath);
        }
    }

    /**
     * Sends only a non-empty city, and the same string becomes the displayed and stored value.
     */
    private void citySelected(Intent data) {
        String city = data.getStringExtra("city");
        if (!Util.isEmpty(city)) {
            view.showProgress();
            HashMap<String,Object> param = new HashMap<>();
            param.put("city",city);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.CITY,city);

        }
    }

    private void citiesChanged(Intent data) {
        if (!TextUtils.isEmpty(data.getStringExtra("cities"))) {
            // The "、"-separated list from the city screen is sent comma-separated, so "A、B"
            // becomes "A,B".
            String cities = (data.getStringExtra("cities")).replaceAll("、", ",");
            if (!Util.isEmpty(cities)) {
                view.showProgress();
                HashMap<String,Object> param = new HashMap<>();
                param.put("serve_city",cities);
                interactor.updateDesigner(view.getParamJson(param),DesignerType.SERVECITY,cities);
            }
        }
    }

    private void setNickname(Intent data) {
        String accountName = data.getStringExtra("editMSG");
        if (!Util.isEmpty(accountName)) {
            view.showProgress();
            HashMap<String,Object> param = new HashMap<>();
            param.put("account_name",accountName);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.NICKNAME,accountName);
        }
    }

    /**
     * Both fee strings are sent as the server values. The display value is built separately for
     * the interactor to store.
     */
    private void setFee(Intent data){
        String minFee = data.getStringExtra("minFee");
        String maxFee = data.getStringExtra("maxFee");
        view.showProgress();
        HashMap<String,Object> param = new HashMap<>();
        param.put("design_fee",minFee);
        param.put("max_design_fee",maxFee);
        String range = null;
        // If the minimum equals the maximum, for example both "200", the single value "200" is
        // shown. Otherwise the fee_range resource formats both, and the interactor splits that
        // text on " ~ " back into minimum and maximum.
        if(minFee.equals(maxFee)){
            range = minFee;
        }else{
            range = view.getContext().getString(R.string.fee_range,minFee,maxFee);
        }
        interactor.updateDesigner(view.getParamJson(param),DesignerType.FEE,range);

    }

    /**
     * Mirrors setFee(Intent) with the remote fee keys and DesignerType.REMOTEFEE.
     */
    private void setRemoteFee(Intent data){
        String minFee = data.getStringExtra("minFee");
        String maxFee = data.getStringExtra("maxFee");
        view.showProgress();
        HashMap<String,Object> param = new HashMap<>();
        param.put("remote_design_fee",minFee);
        param.put("max_remote_design_fee",maxFee);
        String range = null;
        if(minFee.equals(maxFee)){
            range = minFee;
        }else{
            range = view.getContext().getString(R.string.fee_range,minFee,maxFee);
        }
        interactor.updateDesigner(view.getParamJson(param),DesignerType.REMOTEFEE,range);

    }

    /**
     * Empty text is not sent, so clearing the field in the editor leaves the old idea in place.
     */
    private void setIdea(Intent data){
        String idea = data.getStringExtra("editMSG");
        if (!Util.isEmpty(idea)) {
            view.showProgress();
            HashMap<String,Object> param = new HashMap<>();
            param.put("design_concept",idea);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.IDEA,idea);
        }

    }

    /**
     * As with the idea, empty description text is not sent.
     */
    private void setDescription(Intent data){
        String description = data.getStringExtra("editMSG");
        if (!Util.isEmpty(description)) {
            view.showProgress();
            HashMap<String,Object> param = new HashMap<>();
            param.put("description",description);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.DESCRIPTION,description);
        }

    }

    /**
     * Unlike the other text results, this one has no empty check, so an empty or missing address
     * is still sent.
     */
    private void setAddress(Intent data){
        String address = data.getStringExtra("editMSG");
        view.showProgress();
        HashMap<String,Object> param = new HashMap<>();
        param.put("company_address",address);
        interactor.updateDesigner(view.getParamJson(param),DesignerType.ADDRESS,address);
    }

    /**
     * Step three of the avatar chain: the uploaded URL is saved as the designer photo through a
     * normal AVATAR update; an empty URL starts no update.
     */
    @Override
    public void onImgUploadSuccess(String url) {
        if(!Util.isEmpty(url)){
            view.showProgress();
            HashMap<String,Object> param = new HashMap<>();
            param.put("photo",url);
            interactor.updateDesigner(view.getParamJson(param),DesignerType.AVATAR,url);
        }
    }

    /**
     * Upload failure uses the generic failure text rather than the avatar-specific one, because no
     * avatar update was attempted.
     */
    @Override
    public void onImgUploadFailure() {
        view.showToast(view.getContext().getString(R.string.event_fail));
        view.hideProgress();
    }

    /**
     * Every success callback hides progress, shows a toast and pushes the new value into the view;
     * the value is already stored by the interactor.
     */
    @Override
    public void onAvatarUpdated(String avatarUrl) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.avatar_updated));
        view.setAvatar(avatarUrl);
    }

    @Override
    public void onAvatarFailure() {
        view.showToast(view.getContext().getString(R.string.avatar_updated_failure));
        view.hideProgress();
    }

    @Override
    public void onNicknameUpdated(String nickname) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.nickname_updated));
        view.setNickname(nickname);
    }

    @Override
    public void onNicknameFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.nickname_updated_failure));
    }

    @Override
    public void onCityUpdated(String city) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.city_updated));
        view.setCity(city);
    }

    @Override
    public void onCityFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.city_updated_failure));
    }

    /**
     * Serve-city results reuse the city toast strings, but the new value goes to the serve-city
     * field.
     */
    @Override
    public void onServeCityUpdated(String city) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.city_updated));
        view.setServeCity(city);
    }

    @Override
    public void onServeCityFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.city_updated_failure));
    }

    @Override public void onFeeUpdated(String fee) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.fee_updated));
        view.setFee(fee);
    }

    @Override public void onFeeFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.fee_updated_failure));
    }

    /**
     * The toast appears only while the remote fee row is shown, so a clearRemoteFee while it is
     * hidden updates quietly; the view value is set either way.
     */
    @Override public void onRemoteFeeUpdated(String remoteFee) {
        view.hideProgress();
        if(view.isRemoteFeeShow()){
            view.showToast(view.getContext().getString(R.string.fee_updated));
        }

        view.setRemoteFee(remoteFee);
    }

    @Override
    public void onRemoteFeeFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.fee_updated_failure));
    }

    @Override
    public void onDescriptionUpdated(String description) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.description_updated));
        view.setDescription(description);
    }

    @Override
    public void onDescriptionFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.description_updated_failure));
    }

    @Override
    public void onIdeaUpdated(String idea) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.idea_updated));
        view.setIdea(idea);
    }

    @Override
    public void onIdeaFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.idea_updated_failure));
    }

    @Override
    public void onAddressUpdated(String address) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.address_updated));
        view.setAddress(address);
    }

    @Override
    public void onAddressFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.address_updated_failure));
    }

    @Override
    public void onStylesUpdated(String styles) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.styles_updated));
        view.setFavoriteStyles(styles);
    }

    @Override
    public void onStylesFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.styles_updated_failure));
    }

    @Override
    public void onMobileUpdated(String phone) {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.mobile_updated));
        view.setMobile(phone);
    }

    @Override
    public void onMobileFailure() {
        view.hideProgress();
        view.showToast(view.getContext().getString(R.string.mobile_updated_failure));
    }
}
