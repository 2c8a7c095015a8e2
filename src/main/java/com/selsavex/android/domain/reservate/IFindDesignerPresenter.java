/*
 * Contract for a designer search list: getDesigners takes a JSON query, which the view can supply
 * through getJson, and the matches return to the view as a DesignerListResult.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.DesignerListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IFindDesignerPresenter extends IPresenter {

    void setView(IFindDesignerView view);

    void getDesigners(String json);

    interface IFindDesignerView extends IUiView {

        /**
         * Query and paging as JSON.
         */
        String getJson();

        void setDesignerList(DesignerListResult result);
    }
}
