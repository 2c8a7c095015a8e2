/*
 * Contract for turning a designer's push reminders on or off: the view supplies the designer id
 * and both success texts, and shows one as a toast.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IReminderSettingPresenter extends IPresenter {

    void setView(IReminderSettingView view);

    void openUserPushConfig();

    void closeUserPushConfig();

    interface IReminderSettingView extends IUiView {

        String getDesignerId();

        String getOpenSuccessMsg();

        String getCloseSuccessMsg();

        void showSuccessToast(String message);
    }
}
