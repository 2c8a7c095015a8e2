/*
 * Holds one user task read from JSON: fastjson matches the keys behavior_id, task_name, score and
 * is_complete to these fields through @JSONField, and the plain getters and setters expose them. A
 * reply without score or is_complete leaves 0 or false.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * behavior_id (e.g. XW00003) is also the name of the string resource of the screen it opens.
 */
public class UserTask {
    @JSONField(name = "behavior_id")
    private String behaviorId;
    @JSONField(name = "task_name")
    private String taskName;
    @JSONField(name = "score")
    private int score;
    @JSONField(name = "is_complete")
    private boolean complete;

    /**
     * fastjson uses this no-argument constructor to create the object before it fills the fields.
     */
    public UserTask() {
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
