/*
 * Declares the screen that supplies the user id for the task request and shows the returned task
 * type and tasks.
 */
package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.model.UserTask;

import java.util.ArrayList;

public interface IUserLvView extends IUiView {

    String getUserid();

    void setJobType(String jobType);

    void setUserTasks(ArrayList<UserTask> tasks);
}
