/*
 * Holds a task type and its list of user tasks, mapped by fastjson from the task_type and tasks
 * keys. The public no-argument constructor and the setters let the parser create and fill it.
 */
package com.evvalio.jiagallery.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class TaskList {
    @JSONField(name = "task_type")
    private String taskType;
    @JSONField(name = "tasks")
    private ArrayList<UserTask> tasks;

    public TaskList() {
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public ArrayList<UserTask> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<UserTask> tasks) {
        this.tasks = tasks;
    }
}
