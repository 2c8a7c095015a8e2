/*
 * Contract for the inspiration editor: it fetches filter data, loads one inspiration by id,
 * creates or updates from a params string, and deletes by user id and id. Each of the five calls
 * has a success and failure pair on the ApiListener set through setListener. The create, update
 * and delete successes all carry a BaseResult.
 */
package com.selsavex.android.data.api.inspiration;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

public interface IInspirationEditInteractor {

    void setListener(ApiListener listener);

    void getFilterData();

    void getInspiration(int inspirationId);

    void create(String params);

    void update(String params);

    void deleteInspiration(String userId, int id);

    interface ApiListener {
        void onFilterDataSuccess(FilterResult result);

        void onFilterDataFailed();

        void onInspirationSuccess(InspirationDetail inspirationDetail);

        void onInspirationFailed();

        void onCreateSuccess(BaseResult result);

        void onCreateFail();

        void onUpdateSuccess(BaseResult result);

        void onUpdateFail();

        void onDeleteSuccess(BaseResult result);

        void onDeleteFail();
    }
}
