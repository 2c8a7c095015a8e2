/*
 * Declares the fetch of a user's task list by user id. The listener receives the parsed TaskList
 * on success, or a failure with no details.
 */
package com.evvalio.jiagallery.mine.lv;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.model.TaskList;

public interface IUserLvInteractor extends IInteractor {

    void apiTask(String userid, OnApiListener listener);

    interface OnApiListener {
        void onApiTaskSuccess(TaskList taskList);

        void onApiTaskFailure();
    }
}
