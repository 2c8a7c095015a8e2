package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.DesignerListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 查找设计师
 */
public interface IFindDesignerPresenter extends IPresenter {

    void setView(IFindDesignerView view);

    void getDesigners(String json);

    interface IFindDesignerView extends IUiView {

        /**
         * 查询条件和分页（json）
         */
        String getJson();

        void setDesignerList(DesignerListResult result);
    }
}
