/*
 * The page keeps each picked value in a string field that starts as "" and reads typed items from
 * their EditTexts, trimmed. The presenter never sees the widgets: it reads these getters, asks for
 * pickers through the select methods, and is told to re-check after every change. Each picker
 * dialog writes its result through a setter and then calls presenter.checkState, which drives
 * setSubmitState. On submit the presenter takes getJsonParams. On success createDesignerSuccess
 * copies the same values into the stored user.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.BindMobileActivity;
import com.evvalio.jiagallery.login.ProtocolActivity;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.domain.designer.BecomeDesignerPresenter;
import com.selsavex.android.domain.designer.IBecomeDesignerPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Become a designer: avatar, nickname, city, serve cities, mobile, idea, fees, remote fees and
 * styles, sent to /hybrid/designer/create once the rules are agreed. The presenter re-checks every
 * required item after each change to enable submit.
 */
public class BecomeDesignerActivity extends BaseActivity implements
        IBecomeDesignerPresenter.IBecomeDesignerView, View.OnClickListener {

    /**
     * Text items edited on this page; actionId of setEditAction and setInfo.
     */
    public static final int ACTION_NICKNAME = 1;
    /**
     * Also the ids editFor maps to an EditText.
     */
    public static final int ACTION_IDEA = 2;
    public static final int ACTION_ADDRESS = 3;
    public static final int ACTION_INTRODUCTION = 4;

    /**
     * Request codes telling the two onActivityResult flows apart.
     */
    private static final int REQUEST_CODE_AVATAR = 11;
    private static final int REQUEST_CODE_BIND_MOBILE = 12;
    /**
     * Upper limit on checked styles, enforced while the style dialog is open.
     */
    private static final int MAX_STYLES = 3;

    private IBecomeDesignerPresenter presenter;

    private SimpleDraweeView avatarView;
    private EditText nickNameEdit, ideaEdit, addressEdit, introductionEdit;
    private TextView cityText, serveCityText, mobileText, feeText, remoteFeeText, stylesText;
    private CheckBox remoteFeeBox, protocolBox;
    private View remoteFeeLayout;
    private TextView submitBtn;

    /**
     * Setters turn null into "", so these getters return "" rather than null, except the fee
     * fields, whose setters store the value as given.
     */
    private String avatarPath = "";
    private String avatarUrl = "";
    private String city = "";
    private String serveCity = "";
    private String mobile = "";
    /**
     * fee and maxFee are the two ends of the picked range; feeRange is the label shown for it. The
     * remote trio works the same way.
     */
    private String fee = "", maxFee = "", feeRange = "";
    private String remoteFee = "", maxRemoteFee = "", remoteFeeRange = "";
    /**
     * Shared with the presenter through getFavorite; it is refilled in place, never replaced.
     */
    private final List<String> favorite = new ArrayList<>();

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BecomeDesignerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_become_designer);
        // Made before initViews and before the fields are filled, because setNickName fires the
        // text watcher, which calls presenter.checkState.
        presenter = new BecomeDesignerPresenter(this);
        initViews();

        // The caller's avatar, else the stored user's.
        UserInfo user = app.getUserInfo();
        String avatar = getIntent().getStringExtra("avatar");
        setAvatarUrl(!TextUtils.isEmpty(avatar) ? avatar : user.photo_url);
        setNickName(user.nickname);
        setMobile(user.phone);
        // An empty stored city leaves the field at "" and the text blank.
        if (!TextUtils.isEmpty(user.city)) {
            setCity(user.city);
        }
        // Run once after prefilling, so the submit button starts in the right state.
        presenter.checkState();
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    private void initViews() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.account_become_designer);

        avatarView = (SimpleDraweeView) findViewById(R.id.img_avatar);
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_city).setOnClickListener(this);
        findViewById(R.id.layout_serve_city).setOnClickListener(this);
        findViewById(R.id.layout_mobile).setOnClickListener(this);
        findViewById(R.id.layout_fee).setOnClickListener(this);
        findViewById(R.id.layout_styles).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);

        cityText = (TextView) findViewById(R.id.tv_city);
        serveCityText = (TextView) findViewById(R.id.tv_serve_city);
        mobileText = (TextView) findViewById(R.id.tv_mobile);
        feeText = (TextView) findViewById(R.id.tv_fee);
        remoteFeeText = (TextView) findViewById(R.id.tv_remote_fee);
        stylesText = (TextView) findViewById(R.id.tv_styles);
        remoteFeeLayout = findViewById(R.id.layout_remote_fee);
        remoteFeeLayout.setOnClickListener(this);

        nickNameEdit = (EditText) findViewById(R.id.et_nickname);
        ideaEdit = (EditText) findViewById(R.id.et_idea);
        addressEdit = (EditText) findViewById(R.id.et_address);
        introductionEdit = (EditText) findViewById(R.id.et_introduction);
        // Only the nickname and idea edits are watched, so only typing in those re-runs the check.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.checkState();
            }
        };
        nickNameEdit.addTextChangedListener(watcher);
        ideaEdit.addTextChangedListener(watcher);

        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides the remote fee picker, and showRemoteFee then leaves remote
                // fees out of the request.
                if (buttonView == remoteFeeBox) {
                    remoteFeeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                presenter.checkState();
            }
        };
        remoteFeeBox = (CheckBox) findViewById(R.id.cb_remote_fee);
        remoteFeeBox.setOnCheckedChangeListener(checkListener);
        protocolBox = (CheckBox) findViewById(R.id.cb_protocol);
        protocolBox.setOnCheckedChangeListener(checkListener);

        submitBtn = (TextView) findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.layout_avatar:
                presenter.setAvatar();
                break;
            case R.id.layout_city:
                presenter.setCity();
                break;
            case R.id.layout_serve_city:
                presenter.setServeCity();
                break;
            case R.id.layout_mobile:
                presenter.bindMobile();
                break;
            case R.id.layout_fee:
                presenter.setFee();
                break;
            case R.id.layout_remote_fee:
                presenter.setRemoteFee();
                break;
            case R.id.layout_styles:
                presenter.setStyles();
                break;
            case R.id.tv_protocol:
                presenter.consultProtocol();
                break;
            case R.id.btn_submit:
                track.trackButton("become_designer");
                presenter.createDesigner();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no intent changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_BIND_MOBILE) {
            setMobile(data.getStringExtra("mobile"));
            presenter.checkState();
        } else if (requestCode == REQUEST_CODE_AVATAR && data.getData() != null) {
            uploadAvatar(data.getData());
        }
    }

    /**
     * The picked picture is uploaded first; its address becomes the avatar.
     */
    private void uploadAvatar(Uri uri) {
        // Starts from the address path and replaces it with the file path from the DATA column
        // when the query yields one.
        String path = uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        // The path is kept before uploading; a failure clears it again.
        setAvatarPath(path);
        showProgress();
        RequestUtil.UpLoadImage(path, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                hideProgress();
                ImageModelResult result = (ImageModelResult) object;
                // Only the first returned file is used. An empty result keeps the previous avatar
                // address.
                if (result.result != null && !result.result.isEmpty()) {
                    setAvatarUrl(result.result.get(0).fileUrl);
                }
                presenter.checkState();
            }

            @Override
            public void onFailed(Object object) {
                hideProgress();
                setAvatarPath("");
                showToast(R.string.account_avatar_upload_failed);
                presenter.checkState();
            }
        });
    }

    @Override
    public void selectAvatar() {
        // Any app that offers images may answer; the chosen address arrives under
        // REQUEST_CODE_AVATAR.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_AVATAR);
    }

    @Override
    public void selectCity() {
        // Single choice: a tap sets the city and closes the list.
        final String[] cities = getResources().getStringArray(R.array.account_cities);
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_designer_city)
                .setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCity(cities[which]);
                        presenter.checkState();
                    }
                })
                .show();
    }

    /**
     * Several serve cities, joined by commas.
     */
    @Override
    public void selectServeCity() {
        final String[] cities = getResources().getStringArray(R.array.account_cities);
        // Pre-checks the cities already in serveCity, so with "A,B" both A and B start checked.
        final boolean[] checked = new boolean[cities.length];
        List<String> old = split(serveCity);
        for (int i = 0; i < cities.length; i++) {
            checked[i] = old.contains(cities[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_designer_serve_city)
                .setMultiChoiceItems(cities, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Taps only change the array; serveCity changes only on confirm, so
                        // dismissing the dialog keeps the old value.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.account_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setServeCity(join(cities, checked));
                        presenter.checkState();
                    }
                })
                .show();
    }

    @Override
    public void selectDesignFee() {
        selectFee(R.string.account_designer_fee, false);
    }

    @Override
    public void selectRemoteFee() {
        selectFee(R.string.account_designer_remote_fee, true);
    }

    private void selectFee(int title, final boolean remote) {
        final String[] ranges = getResources().getStringArray(R.array.account_fee_ranges);
        final String[] labels = new String[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            // Each entry holds a lower and an upper bound around "-", such as "100-200", which
            // gives bounds "100" and "200".
            String[] bounds = ranges[i].split("-");
            labels[i] = getString(R.string.account_fee_format, bounds[0], bounds[1]);
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped entry is split again, so the stored bounds and the shown
                        // label come from the same entry.
                        String[] bounds = ranges[which].split("-");
                        if (remote) {
                            setRemoteFee(bounds[0]);
                            setMaxRemoteFee(bounds[1]);
                            setRemoteFeeRange(labels[which]);
                        } else {
                            setFee(bounds[0]);
                            setMaxFee(bounds[1]);
                            setFeeRange(labels[which]);
                        }
                        presenter.checkState();
                    }
                })
                .show();
    }

    @Override
    public void selectStyles() {
        final String[] styles = getResources().getStringArray(R.array.account_styles);
        final boolean[] checked = new boolean[styles.length];
        for (int i = 0; i < styles.length; i++) {
            checked[i] = favorite.contains(styles[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.account_designer_styles)
                .setMultiChoiceItems(styles, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Counts the checked styles other than the tapped one.
                        int count = 0;
                        for (int i = 0; i < checked.length; i++) {
                            count += checked[i] && i != which ? 1 : 0;
                        }
                        // With three already checked, a fourth tap finds count 3 and is undone.
                        // Unchecking always passes.
                        if (isChecked && count >= MAX_STYLES) {
                            // A style past the limit is unchecked again.
                            checked[which] = false;
                            ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                            showToast(R.string.account_styles_max);
                            return;
                        }
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.account_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilt on confirm from the array, in the resource order of the styles
                        // rather than the order they were tapped.
                        favorite.clear();
                        favorite.addAll(split(join(styles, checked)));
                        setFavorite();
                        presenter.checkState();
                    }
                })
                .show();
    }

    @Override
    public void consultProtocol() {
        startActivity(new Intent(this, ProtocolActivity.class).putExtra("isDesignerRule", true));
    }

    @Override
    public void bindMobile() {
        startActivityForResult(new Intent(this, BindMobileActivity.class), REQUEST_CODE_BIND_MOBILE);
    }

    @Override
    public void setEditInfo(int actionId) {
        // Ids without an EditText return null and nothing happens.
        EditText edit = editFor(actionId);
        if (edit != null) {
            edit.requestFocus();
            // Puts the cursor after the last character.
            edit.setSelection(edit.length());
        }
    }

    @Override
    public void goToEditPage(int requestCode, int actionId, String information) {
        // Text items are edited in place: fill in the text and move to it.
        EditText edit = editFor(actionId);
        if (edit != null) {
            edit.setText(information);
            setEditInfo(actionId);
        }
    }

    private EditText editFor(int actionId) {
        switch (actionId) {
            case ACTION_NICKNAME:
                return nickNameEdit;
            case ACTION_IDEA:
                return ideaEdit;
            case ACTION_ADDRESS:
                return addressEdit;
            case ACTION_INTRODUCTION:
                return introductionEdit;
            default:
                return null;
        }
    }

    @Override
    public void setSubmitState(boolean enable) {
        // The only place submit is enabled or disabled; the presenter decides which.
        submitBtn.setEnabled(enable);
    }

    /**
     * {"app_version": ..., "designer": {user_id, account_name, photo, city, serve_city, phone,
     * design_concept, design_fee, max_design_fee, [remote_design_fee, max_remote_design_fee],
     * good_at_style_list, company_address, description}}
     */
    @Override
    public String getJsonParams() {
        HashMap<String, Object> designer = new HashMap<>();
        // Every value is read through the same getters the presenter uses, so the request matches
        // what the checks saw.
        designer.put("user_id", getUserId_2());
        designer.put("account_name", getNickName());
        designer.put("photo", getAvatarUrl());
        designer.put("city", getCity());
        designer.put("serve_city", getServeCity());
        designer.put("phone", getMobile());
        designer.put("design_concept", getIdea());
        designer.put("design_fee", getFee());
        designer.put("max_design_fee", getMaxFee());
        // The two remote keys are added only while the remote box is checked, not sent as empty
        // values.
        if (showRemoteFee()) {
            designer.put("remote_design_fee", getRemoteFee());
            designer.put("max_remote_design_fee", getMaxRemoteFee());
        }
        // Sent as the list itself, while the stored designer gets a comma-joined string.
        designer.put("good_at_style_list", getFavorite());
        designer.put("company_address", getAddress());
        designer.put("description", getIntroduction());
        HashMap<String, Object> map = new HashMap<>();
        map.put("app_version", Util.getVersionName(this));
        map.put("designer", designer);
        // The designer map is nested under "designer", next to the app version.
        return Util.objectToJson(map);
    }

    /**
     * Saved: the stored user becomes a designer (under review) and the result goes back.
     */
    @Override
    public void createDesignerSuccess() {
        UserInfo user = app.getUserInfo();
        // The stored user is marked with identity "1" and kept locally.
        user.identity = "1";
        // Updates the designer already on the user when there is one, so fields set nowhere here
        // keep their values.
        Designer designer = user.designer != null ? user.designer : new Designer();
        // Both the designer id and its user id take the signed-in user's id.
        designer.setId(getUserId_2());
        designer.setUserId(getUserId_2());
        designer.setAccountName(getNickName());
        designer.setPhoto(getAvatarUrl());
        designer.setCity(getCity());
        designer.setServeCity(getServeCity());
        designer.setPhone(getMobile());
        designer.setDesignConcept(getIdea());
        designer.setDesignFee(getFee());
        designer.setMaxDesignFee(getMaxFee());
        // With the remote box unchecked the remote fees are stored as "", matching their absence
        // from the request.
        designer.setRemoteDesignFee(showRemoteFee() ? getRemoteFee() : "");
        designer.setMaxRemoteDesignFee(showRemoteFee() ? getMaxRemoteFee() : "");
        designer.setStyles(TextUtils.join(",", favorite));
        designer.setCompanyAddress(getAddress());
        designer.setDescription(getIntroduction());
        // Saved with status "I" until the server says otherwise.
        designer.setStatus("I");
        user.designer = designer;
        app.saveUserInfo(user);

        showToast(R.string.account_designer_success);
        // RESULT_OK tells the caller the user is now a designer.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.account_designer_failed);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public void setAvatarPath(String path) {
        avatarPath = path == null ? "" : path;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public void setAvatarUrl(String url) {
        // An empty address clears the field but does not reset the picture already shown.
        avatarUrl = url == null ? "" : url;
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageURI(Uri.parse(avatarUrl));
        }
    }

    @Override
    public boolean isAgreeProtocol() {
        return protocolBox.isChecked();
    }

    @Override
    public String getNickName() {
        // Trimmed, so text made only of spaces counts as empty.
        return nickNameEdit.getText().toString().trim();
    }

    @Override
    public void setNickName(String name) {
        nickNameEdit.setText(name);
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city == null ? "" : city;
        cityText.setText(this.city);
    }

    @Override
    public String getServeCity() {
        return serveCity;
    }

    @Override
    public void setServeCity(String city) {
        serveCity = city == null ? "" : city;
        serveCityText.setText(serveCity);
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    /**
     * Without a mobile it asks to bind one.
     */
    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile == null ? "" : mobile;
        // An empty mobile shows the bind prompt instead of a number.
        if (TextUtils.isEmpty(this.mobile)) {
            mobileText.setText(R.string.account_bind_now);
        } else {
            mobileText.setText(this.mobile);
        }
    }

    @Override
    public String getIdea() {
        return ideaEdit.getText().toString().trim();
    }

    @Override
    public void setIdea(String idea) {
        ideaEdit.setText(idea);
    }

    @Override
    public String getFeeRange() {
        return feeRange;
    }

    @Override
    public void setFeeRange(String range) {
        feeRange = range == null ? "" : range;
        feeText.setText(feeRange);
    }

    @Override
    public String getFee() {
        return fee;
    }

    @Override
    public void setFee(String fee) {
        this.fee = fee;
    }

    @Override
    public String getMaxFee() {
        return maxFee;
    }

    @Override
    public void setMaxFee(String fee) {
        maxFee = fee;
    }

    @Override
    public boolean showRemoteFee() {
        // Reads the checkbox live, so the request, the saved designer and the checks all follow
        // its current state.
        return remoteFeeBox.isChecked();
    }

    @Override
    public String getRemoteFeeRange() {
        return remoteFeeRange;
    }

    @Override
    public void setRemoteFeeRange(String range) {
        remoteFeeRange = range == null ? "" : range;
        remoteFeeText.setText(remoteFeeRange);
    }

    @Override
    public String getRemoteFee() {
        return remoteFee;
    }

    @Override
    public void setRemoteFee(String remoteFee) {
        this.remoteFee = remoteFee;
    }

    @Override
    public String getMaxRemoteFee() {
        return maxRemoteFee;
    }

    @Override
    public void setMaxRemoteFee(String maxFee) {
        maxRemoteFee = maxFee;
    }

    @Override
    public List<String> getFavorite() {
        // Returns the live list, not a copy.
        return favorite;
    }

    @Override
    public void setFavorite() {
        // Shown joined by "、", while the saved designer uses commas.
        stylesText.setText(TextUtils.join("、", favorite));
    }

    @Override
    public String getAddress() {
        return addressEdit.getText().toString().trim();
    }

    @Override
    public void setAddress(String address) {
        addressEdit.setText(address);
    }

    @Override
    public String getIntroduction() {
        return introductionEdit.getText().toString().trim();
    }

    @Override
    public void setIntroduction(String introduction) {
        introductionEdit.setText(introduction);
    }

    /**
     * Joins the checked items with commas and skips the rest: items [A, B, C] with [true, false,
     * true] give "A,C", and no checks give "".
     */
    private static String join(String[] items, boolean[] checked) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (checked[i]) {
                builder.append(builder.length() > 0 ? "," : "").append(items[i]);
            }
        }
        return builder.toString();
    }

    /**
     * The reverse of join: "" or null gives an empty list, and "A,C" gives [A, C].
     */
    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(joined)) {
            for (String s : joined.split(",")) {
                list.add(s);
            }
        }
        return list;
    }
}
