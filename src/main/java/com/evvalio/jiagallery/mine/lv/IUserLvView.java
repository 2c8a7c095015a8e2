package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.model.UserTask;

import java.util.ArrayList;

/**
 * 等级页：用户 id，任务类别和任务列表
 */
public interface IUserLvView extends IUiView {

    String getUserid();

    void setJobType(String jobType);

    void setUserTasks(ArrayList<UserTask> tasks);
}
