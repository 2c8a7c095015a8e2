/*
 * Plain fastjson model of a user reply: profile fields, counters, designer level and score data,
 * and flags for new users and quotes. Each field is bound to a snake_case key by @JSONField. The
 * class is neither Parcelable nor Serializable, and missing keys leave the Java defaults 0, false
 * or null.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The user in the login and register replies; UserDataMapper turns it into UserInfo. The session
 * comes beside the user, and the caller sets it.
 */
public class User {
    /**
     * The user id is a long, unlike int ids such as diaryId, so it must not be narrowed to int.
     */
    @JSONField(name = "user_id")
    private long userId;
    @JSONField(name = "photo_url")
    private String photoUrl;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "phone")
    private String phone;
    @JSONField(name = "mail")
    private String mail;
    @JSONField(name = "city")
    private String city;
    /**
     * Sex is kept as the raw string from the reply; nothing here maps it to fixed values.
     */
    @JSONField(name = "sex")
    private String sex;
    /**
     * 0 user, 1 designer.
     */
    @JSONField(name = "identity")
    private int identity;
    /**
     * Counters are longs and read 0 when their key is missing.
     */
    @JSONField(name = "follow_amount")
    private long followAmount;
    @JSONField(name = "reservation_count")
    private long reservationCount;
    @JSONField(name = "collection_count")
    private long collectionCount;
    @JSONField(name = "coin_count")
    private long coinCount;
    /**
     * Set when identity is 1.
     */
    @JSONField(name = "designer")
    private Designer designer;
    @JSONField(name = "role_name")
    private String roleName;
    @JSONField(name = "level_name")
    private String levelName;
    @JSONField(name = "level_designation")
    private String levelDesignation;
    /**
     * levelScore, score and scoreLeft arrive as separate keys; none of them is computed from the
     * others here.
     */
    @JSONField(name = "level_score")
    private int levelScore;
    /**
     * The next-level name and designation come from the server; this class does not derive them
     * from the score.
     */
    @JSONField(name = "next_level_name")
    private String nextLevelName;
    @JSONField(name = "next_level_designation")
    private String nextLevelDesignation;
    @JSONField(name = "score")
    private int score;
    @JSONField(name = "score_left")
    private int scoreLeft;
    @JSONField(name = "un_read_feedback_count")
    private int unReadFeedBackCount;
    /**
     * diaryId is 0 when the reply carries no diary_id.
     */
    @JSONField(name = "diary_id")
    private int diaryId;
    /**
     * A new user picks a role first.
     */
    @JSONField(name = "is_new_user")
    private boolean isNew;
    @JSONField(name = "has_quote")
    private boolean hasQuote;
    /**
     * The session field is also bound to a session key, so fastjson fills it if the user object
     * carries one. Otherwise it stays null until setSession is called.
     */
    @JSONField(name = "session")
    private String session;

    /**
     * fastjson needs this no-argument constructor to create the object before it fills the fields.
     */
    public User() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public long getFollowAmount() {
        return followAmount;
    }

    public void setFollowAmount(long followAmount) {
        this.followAmount = followAmount;
    }

    public long getReservationCount() {
        return reservationCount;
    }

    public void setReservationCount(long reservationCount) {
        this.reservationCount = reservationCount;
    }

    public long getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(long collectionCount) {
        this.collectionCount = collectionCount;
    }

    public long getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(long coinCount) {
        this.coinCount = coinCount;
    }

    /**
     * Returns null when the reply has no designer object, so check for null before dereferencing.
     */
    public Designer getDesigner() {
        return designer;
    }

    public void setDesigner(Designer designer) {
        this.designer = designer;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelDesignation() {
        return levelDesignation;
    }

    public void setLevelDesignation(String levelDesignation) {
        this.levelDesignation = levelDesignation;
    }

    public int getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(int levelScore) {
        this.levelScore = levelScore;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    public String getNextLevelDesignation() {
        return nextLevelDesignation;
    }

    public void setNextLevelDesignation(String nextLevelDesignation) {
        this.nextLevelDesignation = nextLevelDesignation;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreLeft() {
        return scoreLeft;
    }

    public void setScoreLeft(int scoreLeft) {
        this.scoreLeft = scoreLeft;
    }

    public int getUnReadFeedBackCount() {
        return unReadFeedBackCount;
    }

    public void setUnReadFeedBackCount(int unReadFeedBackCount) {
        this.unReadFeedBackCount = unReadFeedBackCount;
    }

    public int getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(int diaryId) {
        this.diaryId = diaryId;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean hasQuote() {
        return hasQuote;
    }

    public void setHasQuote(boolean hasQuote) {
        this.hasQuote = hasQuote;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
