/*
 * Plain holder for one row of the score detail list: a name, a description, a score string and the
 * group flag. It has no JSON mapping and no parceling, so it is filled only through its setters.
 */
package com.selsavex.android.data.entity.score.custom;

/**
 * A row of the score detail list, built locally; group marks a month header.
 */
public class ScoreEntity {
    private String name;
    private String des;
    private String score;
    /**
     * Defaults to false, so a row is an ordinary entry unless setGroup(true) is called.
     */
    private boolean group;

    public ScoreEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
