package com.selsavex.android.domain.reservate;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IImproveInfoPresenter extends IPresenter {

    void setView(IImproveInfoView view);

    /**
     * A whole number from 1 to 9999.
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

        String getParamJson();

        void setAreaContent(String content);

        void setBudgetContent(String content);

        void setTimeContent(String content);

        void showErrorPrompt(String message);

        void showNormalPrompt();

        void clearFocus();

        /**
         * Asks before going back.
         */
        void setBack();

        void updateSuccess();
    }
}
