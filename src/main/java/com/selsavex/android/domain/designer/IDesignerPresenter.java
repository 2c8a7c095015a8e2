/*
 * Declares the designer page presenter and its view, which supplies ids and paging values and
 * receives the profile, inspirations, design cases and follow state.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.DesignCaseList;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.IPresenter;

public interface IDesignerPresenter extends IPresenter {

    void setView(IDesignerView view);

    void getInsPiration();

    void getDesigner();

    void getDesignCaseOfDesigner();

    void attention();

    interface IDesignerView {

        int getDesignerId();

        int getInsPirationPageSize();

        /**
         * Inspirations page on their own, while design cases use getPageIndex and getPageSize.
         */
        int getInsPirationPageIndex();

        int getPageIndex();

        int getPageSize();

        String getAppVersion();

        int getUserId();

        /**
         * Read before a follow request is sent and again when its reply arrives.
         */
        boolean isAttention();

        void setInsPiration(InspirationDataList insPirations);

        void getInsPirationsFailure();

        void setDesigner(Designer designer);

        void getDesignerFailure();

        void setDesignCases(DesignCaseList designCases);

        void getDesignCasesFailure();

        void setFollow(boolean isFollow);

    }

}
