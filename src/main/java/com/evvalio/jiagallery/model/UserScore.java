package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户积分与等级（/admin-cz/score）。数值也以字符串保存，和本地缓存的写法一致。
 */
public class UserScore {
    @JSONField(name = "user_id")
    private String userId;
    /**
     * 角色名
     */
    @JSONField(name = "role_name")
    private String roleName;
    /**
     * 等级，如 LV1
     */
    @JSONField(name = "level_name")
    private String levelName;
    /**
     * 等级称号
     */
    @JSONField(name = "level_designation")
    private String levelDesignation;
    /**
     * 当前积分
     */
    @JSONField(name = "score")
    private String score;
    @JSONField(name = "next_level_name")
    private String nextLevelName;
    @JSONField(name = "next_level_designation")
    private String nextLevelDesignation;
    /**
     * 距下一级还差的积分
     */
    @JSONField(name = "score_left")
    private String scoreLeft;
    /**
     * 当前等级的起始积分
     */
    @JSONField(name = "level_score")
    private String levelScore;

    public UserScore() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getScoreLeft() {
        return scoreLeft;
    }

    public void setScoreLeft(String scoreLeft) {
        this.scoreLeft = scoreLeft;
    }

    public String getLevelScore() {
        return levelScore;
    }

    public void setLevelScore(String levelScore) {
        this.levelScore = levelScore;
    }
}
