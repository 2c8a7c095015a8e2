/*
 * Process-wide application object that starts shared services at launch and owns the signed-in
 * user's profile. onCreate records itself as the static instance, then sets up networking,
 * storage, images, location and tracking, and finally tags the tracker with any stored user. The
 * profile is written field by field into the private "user_info" preferences, each value encrypted
 * with the key from getDefaultKey. getUserInfo decrypts those values back into a cached UserInfo,
 * which the login, designer-freeze and tracking methods read. It also routes Volley requests into
 * the shared queue and keeps memory-only slots for version results, push URL, open status and
 * registered activities.
 */
package com.evvalio.jiagallery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.database.DataBaseUtil;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.IApplication;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.android.track.Log;
import com.selsavex.getui.push.core.JiaGetuiPushManager;
import com.selsavex.getui.push.core.JiaGetuiPushUtil;
import com.selsavex.share.core.ShareUtils;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.location.MyLocationListener;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.trackid.QQGroupManager;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.AESUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.config.ImagePipelineConfigFactory;

import java.util.ArrayList;
import java.util.List;

public class JiaApplication extends MultiDexApplication implements IApplication {

    /**
     * Cached profile. getUserInfo rebuilds it from preferences whenever it is null or has an empty
     * user id, and clearUserInfo drops it.
     */
    private UserInfo info;
    private SharedPreferences share;
    /**
     * Each save method assigns a fresh editor here before writing, so nothing carries over between
     * calls.
     */
    private SharedPreferences.Editor editor;
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static JiaApplication mApplication;
    private JiaTrack track;
    private boolean isApplicationOpen;
    private VersionResult versionResult;
    private VersionResult versionCheckResult;
    private LocationClient locationClient;
    private String pushUrl;
    /**
     * Filled by addActivity and handed out as the same list object by getActivityList.
     */
    private List<FragmentActivity> mList = new ArrayList<>();

    public static JiaApplication getInstance() {
        return mApplication;
    }

    /**
     * Sets the push city and rebinds the push client id.
     *
     * @param cityName
     */
    public void changeGeTuiBindCity(String cityName) {
        JiaGetuiPushManager.getInstance().setCity(cityName);
        // The client id is fetched from the push utility on each call rather than cached here.
        JiaGetuiPushManager.getInstance().bindCidForAppService(JiaGetuiPushUtil.getCID(this), this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first created instance is kept as the static instance.
        if (mApplication == null) {
            mApplication = this;
        }

        // Must be opened before getUserInfo runs at the end of onCreate, because every profile
        // read goes through it.
        share = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        ShareUtils.shareInit(this);
        String channelCode = JiaChannel.getChannelCode(this);

        Guide.init(this, false);
        NetworkManager.init(getApplicationContext());
        // These callbacks use track, which is assigned further down. They only fire on activity
        // resume or pause, which happens after onCreate returns.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every activity's resume and pause are forwarded to the tracker here, so no
                // activity has to report them itself.
                track.onBaseActivityResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                track.onBaseActivityStop();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // The location client is only configured here, not started.
        initBaiduLocation();
        DataBaseUtil.initDataBase(this);
        initFrescoWithOkHttp();
        TypefaceDrawable.DEFALUT_TYPEFACE = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        initBaiChuanSdk();

        // The tracking id has to exist before the tracker is set up below, because it is read from
        // TrackingIdManager there.
        initTrackingId();
        QQGroupManager.getInstance();

        track = JiaTrack.create(this, "http://tracker-service.example/");
        track.setZMZXSessionId(TrackingIdManager.getInstance().getTrackingId());
        track.setChannel(channelCode);
        track.setIsDebug(false);
        Log.setLevel(6);
        // Loads the stored profile. The tracker is given a user only when a non-empty user id was
        // saved.
        UserInfo userInfo = getUserInfo();
        if (userInfo.user_id != null && userInfo.user_id.length() > 0)
            track.setUser(userInfo.user_id, userInfo.identity);
    }

    private void initTrackingId() {
        TrackingIdManager.getInstance().init(this);
    }

    private void initBaiChuanSdk() {
        BaiChuanManger.getInstance().init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DataBaseUtil.closeDataBase();
    }

    /**
     * Registers the listener and options but never calls start; the client is exposed through
     * getLocationClient.
     */
    private void initBaiduLocation() {
        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(new MyLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);//即使用户终止程序定位也不结束除非主动结束
        locationClient.setLocOption(option);
    }

    public RequestQueue getRequestQueue() {
        return NetworkManager.getRequestQueue();
    }


    /**
     * 添加到请求队列里面
     *
     * @param req
     * @param tag
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag allows the group to be cancelled later with RequestQueue.cancelAll(tag). This
        // overload always applies the retry policy.
        req.setTag(tag);
        addToRequestQueue(req, true);
    }

    /**
     * 添加到请求队列里面
     *
     * @param req
     * @param setRestry 是否设置重试策略
     * @param <T>
     */
    public <T> void addToRequestQueue(Request<T> req, boolean setRestry) {
        if (setRestry) {
            // 30 s timeout, one retry, multiplier 1.0. Volley adds timeout×multiplier per retry,
            // so the retry waits up to 60 s. With false, the request keeps whatever policy it was
            // built with.
            req.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }
        getRequestQueue().add(req);
    }

    private void initFrescoWithOkHttp() {
        Fresco.initialize(this,
                ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(this));
    }

    public void saveUserInfo(UserInfo mUserInfo) {
        // Values are encrypted with the same key getUserInfo decrypts with. Counts are stored as
        // decimal strings: collection_count 12 becomes "12" and is parsed back with
        // Long.parseLong.
        editor = share.edit();
        String key = getDefaultKey();
        editor.putString("user_id", AESUtil.encrypt(mUserInfo.user_id, key));
        editor.putString("avatar", AESUtil.encrypt(mUserInfo.photo_url, key));
        editor.putString("user_name", AESUtil.encrypt(mUserInfo.nickname, key));
        editor.putString("user_mobile", AESUtil.encrypt(mUserInfo.phone, key));
        editor.putString("email", AESUtil.encrypt(mUserInfo.mail, key));
        editor.putString("identity", AESUtil.encrypt(mUserInfo.identity, key));
        editor.putString("city", AESUtil.encrypt(mUserInfo.city, key));
        editor.putString("province", AESUtil.encrypt(mUserInfo.province, key));
        editor.putString("sex", AESUtil.encrypt(mUserInfo.sex, key));
        editor.putString("source", AESUtil.encrypt(mUserInfo.source, key));
        editor.putString("collection_count", AESUtil.encrypt(String.valueOf(mUserInfo.collection_count), key));
        // Key names differ from field names: house_count holds reservation_count and
        // attention_count holds follow_amount. getUserInfo uses the same pairing.
        editor.putString("house_count", AESUtil.encrypt(String.valueOf(mUserInfo.reservation_count), key));
        editor.putString("attention_count", AESUtil.encrypt(String.valueOf(mUserInfo.follow_amount), key));
        editor.putString("coin_count", AESUtil.encrypt(String.valueOf(mUserInfo.coin_count), key));
        editor.putString("diary_id", AESUtil.encrypt(String.valueOf(mUserInfo.diary_id), key));
        editor.putString("has_quote", AESUtil.encrypt(String.valueOf(mUserInfo.hasQuote), key));
        // An empty session is skipped rather than written, so a session saved earlier survives a
        // profile update that lacks one.
        if(!Util.isEmpty(mUserInfo.session)) {
            editor.putString("session", AESUtil.encrypt(mUserInfo.session, key));
        }

        // Designer and score keys are written only when those objects are present; otherwise their
        // previously stored values stay as they were.
        if (mUserInfo.designer != null) {
            saveDesigner(editor, mUserInfo.designer, key);
        }

        if (mUserInfo.userScore != null) {
            saveUserScore(editor, mUserInfo.userScore, key);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // The cached info is not refreshed, so a signed-in getUserInfo keeps returning the older
        // profile.
        editor.apply();
    }

    /**
     * String.valueOf turns a null getter result into the text "null", and that text is what gets
     * encrypted and later read back. Styles and status are passed unchanged.
     */
    private void saveDesigner(SharedPreferences.Editor editor, Designer designer, String key) {
        editor.putString("designer_id", AESUtil.encrypt(String.valueOf(designer.getId()), key));
        editor.putString("designer_user_id", AESUtil.encrypt(String.valueOf(designer.getUserId()), key));
        editor.putString("account_name", AESUtil.encrypt(String.valueOf(designer.getAccountName()), key));
        editor.putString("designer_photo", AESUtil.encrypt(String.valueOf(designer.getPhoto()), key));
        editor.putString("designer_city", AESUtil.encrypt(String.valueOf(designer.getCity()), key));
        editor.putString("designer_serve_city", AESUtil.encrypt(String.valueOf(designer.getServeCity()), key));
        editor.putString("designer_phone", AESUtil.encrypt(String.valueOf(designer.getPhone()), key));
        editor.putString("designer_idea", AESUtil.encrypt(String.valueOf(designer.getDesignConcept()), key));
        editor.putString("designer_introduction", AESUtil.encrypt(String.valueOf(designer.getDescription()), key));
        editor.putString("company_address", AESUtil.encrypt(String.valueOf(designer.getCompanyAddress()), key));
        editor.putString("designer_fee", AESUtil.encrypt(String.valueOf(designer.getDesignFee()), key));
        editor.putString("max_design_fee", AESUtil.encrypt(String.valueOf(designer.getMaxDesignFee()), key));
        editor.putString("remote_designer_fee", AESUtil.encrypt(String.valueOf(designer.getRemoteDesignFee()), key));
        editor.putString("max_remote_designer_fee", AESUtil.encrypt(String.valueOf(designer.getMaxRemoteDesignFee()), key));
        editor.putString("good_at_styles", AESUtil.encrypt(designer.getStyles(), key));
        editor.putString("status", AESUtil.encrypt(designer.getStatus(), key));
        editor.putString("designer_score", AESUtil.encrypt(String.valueOf(designer.getScore()), key));
    }

    /**
     * getUserInfo reads these keys back into a fresh UserScore, taking its user id from the
     * profile rather than from storage.
     */
    private void saveUserScore(SharedPreferences.Editor editor, UserScore userScore, String key) {
        editor.putString("role_name", AESUtil.encrypt(String.valueOf(userScore.getRoleName()), key));
        editor.putString("level_name", AESUtil.encrypt(String.valueOf(userScore.getLevelName()), key));
        editor.putString("level_designation", AESUtil.encrypt(String.valueOf(userScore.getLevelDesignation()), key));
        editor.putString("score", AESUtil.encrypt(String.valueOf(userScore.getScore()), key));
        editor.putString("next_level_name", AESUtil.encrypt(String.valueOf(userScore.getNextLevelName()), key));
        editor.putString("next_level_designation", AESUtil.encrypt(String.valueOf(userScore.getNextLevelDesignation()), key));
        editor.putString("score_left", AESUtil.encrypt(String.valueOf(userScore.getScoreLeft()), key));
        editor.putString("level_score", AESUtil.encrypt(String.valueOf(userScore.getLevelScore()), key));
    }

    /**
     * Writes one encrypted value under any key, e.g. is_designer_select, which getUserInfo reads.
     * The cache is not updated, so the change shows only once the cache is rebuilt.
     */
    public void saveUserProperty(String key, String value) {
        editor = share.edit();
        editor.putString(key, AESUtil.encrypt(value, getDefaultKey()));
        editor.apply();
    }

    /**
     * Stored in plain text, unlike profile fields, yet clearUserInfo wipes it along with them.
     */
    public String getDeviceId_2() {
        return share.getString("device", "");
    }

    public void saveDeviceId(String device) {
        share.edit().putString("device", device).apply();
    }

    public UserInfo getUserInfo() {
        // Rebuilt when nothing is cached or the cached user id is empty. A signed-out state
        // therefore rereads preferences on every call, while a signed-in one is served from
        // memory.
        if (info == null || !Util.stringIsNotEmpty(info.user_id)) {
            info = new UserInfo();
            info.user_id = AESUtil.decrypt(share.getString("user_id", ""), getDefaultKey());
            info.nickname = AESUtil.decrypt(share.getString("user_name", ""), getDefaultKey());
            info.photo_url = AESUtil.decrypt(share.getString("avatar", ""), getDefaultKey());
            info.phone = AESUtil.decrypt(share.getString("user_mobile", ""), getDefaultKey());
            info.mail = AESUtil.decrypt(share.getString("email", ""), getDefaultKey());
            info.city = AESUtil.decrypt(share.getString("city", ""), getDefaultKey());
            com.evvalio.jiagallery.utils.Log.d("--->" + info.city);
            info.province = AESUtil.decrypt(share.getString("province", ""), getDefaultKey());
            info.sex = AESUtil.decrypt(share.getString("sex", ""), getDefaultKey());
            info.source = AESUtil.decrypt(share.getString("source", ""), getDefaultKey());
            info.session = AESUtil.decrypt(share.getString("session", ""), getDefaultKey());
            info.identity = AESUtil.decrypt(share.getString("identity", ""), getDefaultKey());
            // Boolean.valueOf gives true only for "true", ignoring case; any other text reads as
            // false.
            info.isDesignerSelected = Boolean.valueOf(AESUtil.decrypt(share.getString("is_designer_select", ""), getDefaultKey()));
            info.hasQuote = Boolean.valueOf(AESUtil.decrypt(share.getString("has_quote", ""), getDefaultKey()));
            // Each count is decrypted twice, once to test for emptiness and once to parse. An
            // empty value leaves the field at its default, and non-numeric text makes
            // Long.parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(AESUtil.decrypt(share.getString("collection_count", ""), getDefaultKey()))) {
                info.collection_count = Long.parseLong(AESUtil.decrypt(share.getString("collection_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(AESUtil.decrypt(share.getString("house_count", ""), getDefaultKey()))) {
                info.reservation_count = Long.parseLong(AESUtil.decrypt(share.getString("house_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(AESUtil.decrypt(share.getString("attention_count", ""), getDefaultKey()))) {
                info.follow_amount = Long.parseLong(AESUtil.decrypt(share.getString("attention_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(AESUtil.decrypt(share.getString("coin_count", ""), getDefaultKey()))) {
                info.coin_count = Long.parseLong(AESUtil.decrypt(share.getString("coin_count", ""), getDefaultKey()));
            }

            // A Designer and a UserScore are created on every rebuild, even when none were saved,
            // so isDesignerFreeze and similar callers can dereference them.
            info.designer = new Designer();
            info.designer.setId(AESUtil.decrypt(share.getString("designer_id", ""), getDefaultKey()));
            info.designer.setUserId(AESUtil.decrypt(share.getString("designer_user_id", ""), getDefaultKey()));
            info.designer.setAccountName(AESUtil.decrypt(share.getString("account_name", ""), getDefaultKey()));
            info.designer.setCity(AESUtil.decrypt(share.getString("designer_city", ""), getDefaultKey()));
            info.designer.setServeCity(AESUtil.decrypt(share.getString("designer_serve_city", ""), getDefaultKey()));
            info.designer.setPhone(AESUtil.decrypt(share.getString("designer_phone", ""), getDefaultKey()));
            info.designer.setDescription(AESUtil.decrypt(share.getString("designer_introduction", ""), getDefaultKey()));
            info.designer.setCompanyAddress(AESUtil.decrypt(share.getString("company_address", ""), getDefaultKey()));
            info.designer.setDesignConcept(AESUtil.decrypt(share.getString("designer_idea", ""), getDefaultKey()));
            info.designer.setDesignFee(AESUtil.decrypt(share.getString("designer_fee", ""), getDefaultKey()));
            info.designer.setMaxDesignFee(AESUtil.decrypt(share.getString("max_design_fee", ""), getDefaultKey()));
            info.designer.setRemoteDesignFee(AESUtil.decrypt(share.getString("remote_designer_fee", ""), getDefaultKey()));
            info.designer.setMaxRemoteDesignFee(AESUtil.decrypt(share.getString("max_remote_designer_fee", ""), getDefaultKey()));
            info.designer.setPhoto(AESUtil.decrypt(share.getString("designer_photo", ""), getDefaultKey()));
            info.designer.setStyles(AESUtil.decrypt(share.getString("good_at_styles", ""), getDefaultKey()));
            // When the key is missing, the raw default "I" is what gets passed to decrypt.
            info.designer.setStatus(AESUtil.decrypt(share.getString("status", "I"), getDefaultKey()));
            if (!TextUtils.isEmpty(AESUtil.decrypt(share.getString("designer_score", "0"), getDefaultKey()))) {
                info.designer.setScore(Integer.parseInt(AESUtil.decrypt(share.getString("designer_score", ""), getDefaultKey())));
            }

            info.userScore = new UserScore();
            info.userScore.setUserId(info.user_id);
            info.userScore.setRoleName(AESUtil.decrypt(share.getString("role_name", ""), getDefaultKey()));
            info.userScore.setLevelName(AESUtil.decrypt(share.getString("level_name", ""), getDefaultKey()));
            info.userScore.setLevelDesignation(AESUtil.decrypt(share.getString("level_designation", ""), getDefaultKey()));
            info.userScore.setScore(AESUtil.decrypt(share.getString("score", ""), getDefaultKey()));
            info.userScore.setNextLevelName(AESUtil.decrypt(share.getString("next_level_name", ""), getDefaultKey()));
            info.userScore.setNextLevelDesignation(AESUtil.decrypt(share.getString("next_level_designation", ""), getDefaultKey()));
            info.userScore.setScoreLeft(AESUtil.decrypt(share.getString("score_left", ""), getDefaultKey()));
            info.userScore.setLevelScore(AESUtil.decrypt(share.getString("level_score", ""), getDefaultKey()));
        }
        return info;
    }

    /**
     * Read straight from preferences rather than the cache, so it reflects saveSession at once.
     */
    public String getSession() {
        return AESUtil.decrypt(share.getString("session", ""), getDefaultKey());
    }

    /**
     * The cached info.session is left unchanged.
     */
    public void saveSession(String session) {
        editor = share.edit();
        editor.putString("session", AESUtil.encrypt(session, getDefaultKey()));
        editor.apply();
    }

    public void loginOut() {
        // clearUserInfo nulls the cache again, so the next getUserInfo rebuilds from the emptied
        // preferences.
        info = new UserInfo();
        clearUserInfo();
    }

    public void clearUserInfo() {
        info = null;
        editor = share.edit();
        // clear removes every key in user_info, including the plain device id and the session, not
        // just profile fields.
        editor.clear();
        editor.apply();
    }

    // Key used to encrypt the stored user preferences
    public String getDefaultKey() {
        // Every encrypt and decrypt in this class goes through here, so stored values decrypt
        // correctly only while this returns the key they were written with.
        String deviceId = Util.getDeviceId();
        String key;
        if (deviceId != null && !deviceId.equals("null") && !deviceId.equals("")) {
            key = "YOUR_AES_KEY_16B";
        } else {
            key = deviceId;
        }

        return key;
    }

    /**
     * Both version results live only in memory and stay null until set.
     */
    public VersionResult getVersionResult() {
        return versionResult;
    }

    public void setVersionResult(VersionResult versionResult) {
        this.versionResult = versionResult;
    }

    public VersionResult getVersionCheckResult() {
        return versionCheckResult;
    }

    public void setVersionCheckResult(VersionResult versionResult) {
        this.versionCheckResult = versionResult;
    }

    public JiaTrack getTrack() {
        return track;
    }

    /**
     * Memory-only flag, false until set and lost when the process ends.
     */
    public void setApplicationOpenStatus(boolean isOpen) {
        isApplicationOpen = isOpen;
    }

    public boolean getApplicationOpenStatus() {
        return isApplicationOpen;
    }

    public void setPushUrl(String url) {
        pushUrl = url;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * Signed in means the profile's user id is non-empty. Going through getUserInfo, this may
     * reload from preferences.
     */
    @Override
    public boolean getLoginStatus() {
        UserInfo user = getUserInfo();
        return Util.stringIsNotEmpty(user.user_id);
    }

    @Override
    public String getUserId_2() {
        UserInfo user = getUserInfo();
        return user.user_id;
    }


    /**
     * Any status above zero counts as frozen: 1 gives true, 0 gives false. The status is never
     * written to preferences, so it lives only on the cached designer.
     */
    public boolean isDesignerFreeze() {
        UserInfo user = getUserInfo();
        return user.designer.getFreezeStatus() > 0;
    }

    /**
     * Changes only the cached designer; a rebuild in getUserInfo discards it.
     */
    public void setDesignerFreezeStatus(int status) {
        UserInfo user = getUserInfo();
        user.designer.setFreezeStatus(status);
    }

    @Override
    public String getChannel() {
        return JiaChannel.getChannel(this);
    }

    /**
     * Activities are appended in call order, and this class never removes them.
     */
    @Override
    public void addActivity(FragmentActivity fragmentActivity) {
        mList.add(fragmentActivity);
    }

    @Override
    public String getEncodeLocaltionCity() {
        return JiaLocationManager.getInstance().getEncoderLocationCity();
    }

    /**
     * Returns the live list, so changes made by callers alter this application's own list.
     */
    @Override
    public List<FragmentActivity> getActivityList() {
        return mList;
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }
}
