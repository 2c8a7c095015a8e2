/*
 * Fetches a user's task list over HTTP. It builds a URL with the user id as a query parameter,
 * lets GsonRequest parse the response into a TaskList, and reports success or failure through the
 * OnApiListener. The request goes onto the application's shared request queue, so the callbacks
 * arrive later.
 */
package com.evvalio.jiagallery.mine.lv;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.TaskList;
import com.evvalio.jiagallery.network.GsonRequest;

public class UserLvInteractor extends AbsInteractor implements IUserLvInteractor {

    @Override
    public void apiTask(final String userid, final OnApiListener listener) {
        // The pieces join with no separators, so an id of 42 ends the URL with
        // "task-new?userId=42".
        String url = String.format("%s%suserId=%s", "http://gallery-api.example/admin-cz/", "task-new?", userid);
        GsonRequest<TaskList> request = new GsonRequest<TaskList>(
                url,
                TaskList.class,
                new Response.Listener<TaskList>() {
                    @Override
                    public void onResponse(TaskList response) {
                        listener.onApiTaskSuccess(response);
                    }
                },
                new Response
                        .ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any error Volley reports ends up in this one failure call, with no error
                        // detail.
                        listener.onApiTaskFailure();
                    }
                }
        );
        JiaApplication.getInstance().addToRequestQueue(request, true);
    }
}
