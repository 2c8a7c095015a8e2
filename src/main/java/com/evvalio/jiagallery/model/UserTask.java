package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 一个积分任务。behavior_id（如 XW00003）同时是跳转页面字符串资源的名字。
 */
public class UserTask {
    @JSONField(name = "behavior_id")
    private String behaviorId;
    @JSONField(name = "task_name")
    private String taskName;
    /**
     * 完成可得的积分
     */
    @JSONField(name = "score")
    private int score;
    @JSONField(name = "is_complete")
    private boolean complete;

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
