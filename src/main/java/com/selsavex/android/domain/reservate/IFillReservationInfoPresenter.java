package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 填写预约信息：检查姓名和电话，获取需求信息，提交
 */
public interface IFillReservationInfoPresenter extends IPresenter {

    void setView(IFillReservationInfoView view);

    /**
     * An empty name passes.
     */
    boolean checkUserName();

    boolean checkPhone();

    void getRequirementRequest();

    void submit();

    interface IFillReservationInfoView extends IUiView {

        String getUserName();

        String getPhone();

        /**
         * 获取需求信息的请求参数（json）
         */
        String getRequiredJson();

        /**
         * 提交预约的请求参数（json）
         */
        String getSubmitJson();

        void setReservationInfo(ReservationInfoResult result);

        void submitSuccess();
    }
}
