/*
 * Contract between the design-case screen and its presenter. The screen calls the request methods,
 * and the presenter pushes filter data and case lists back through DesignCaseView.
 */
package com.selsavex.android.domain.home.designcase;

import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.domain.IUiView;

public interface IDesignCasePresenter {

    void getFilterData();

    void getDesignCaseList(String paramJson, boolean needFilterData);

    void setView(DesignCaseView view);

    interface DesignCaseView extends IUiView {

        void setFilterResult(FilterResult filterResult);

        String getDeviceId();

        String getUserId();

        /**
         * needFilterData echoes the flag given to getDesignCaseList, and loadMore tells an
         * appended page apart from a fresh one.
         */
        void setDesignCaseList(AnliListResult result, boolean needFilterData, boolean loadMore);

        void onFailure();

    }
}
