/*
 * Holds a user's level standing as parsed by fastjson. It covers the role, the current level's
 * name and designation, the score, the next level's name and designation, the points still needed
 * and the points where the current level starts. Each field maps to a snake_case JSON key through
 * its JSONField annotation. The no-argument constructor and setters let the parser build the
 * object. Because every value is a string, any arithmetic between them needs parsing first.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Numbers are kept as strings, as the stored user info writes them.
 */
public class UserScore {
    @JSONField(name = "user_id")
    private String userId;
    @JSONField(name = "role_name")
    private String roleName;
    /**
     * e.g. LV1
     */
    @JSONField(name = "level_name")
    private String levelName;
    /**
     * The title paired with levelName; the next level has its own name and designation pair below.
     */
    @JSONField(name = "level_designation")
    private String levelDesignation;
    @JSONField(name = "score")
    private String score;
    @JSONField(name = "next_level_name")
    private String nextLevelName;
    @JSONField(name = "next_level_designation")
    private String nextLevelDesignation;
    /**
     * Points still needed for the next level.
     */
    @JSONField(name = "score_left")
    private String scoreLeft;
    /**
     * Points where the current level starts.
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

    /**
     * Returned as the raw string, which is null when the key was absent from the parsed JSON.
     */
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
