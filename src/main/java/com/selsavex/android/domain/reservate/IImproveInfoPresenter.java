package com.selsavex.android.domain.reservate;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * 完善预约信息：面积、预算和装修时间
 */
public interface IImproveInfoPresenter extends IPresenter {

    void setView(IImproveInfoView view);

    /**
     * 面积为 1 到 9999 的整数
     */
    boolean checkArea();

    void setBudget(String budgetName);

    void setTime(String labelName);

    /**
     * Shows an error prompt instead when area, budget and time are all empty.
     */
    void submit();

    interface IImproveInfoView extends IUiView {

        String getArea();

        String getBudget();

        String getTime();

        /**
         * 提交的请求参数（json）
         */
        String getParamJson();

        void setAreaContent(String content);

        void setBudgetContent(String content);

        void setTimeContent(String content);

        void showErrorPrompt(String message);

        void showNormalPrompt();

        void clearFocus();

        /**
         * 返回前先确认
         */
        void setBack();

        void updateSuccess();
    }
}
