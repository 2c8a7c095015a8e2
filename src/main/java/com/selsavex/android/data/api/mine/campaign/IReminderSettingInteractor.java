package com.selsavex.android.data.api.mine.campaign;

import com.selsavex.android.data.entity.BaseResult;

/**
 * 抢标自动提醒的打开和关闭
 */
public interface IReminderSettingInteractor {

    void setApiListener(OnOpenOrCloseListener onOpenOrCloseListener);

    void openPushConfigRequest(String designerId);

    void closePushConfigRequest(String designerId);

    interface OnOpenOrCloseListener {
        void onOpenSuccess(BaseResult result);

        void onCloseSuccess(BaseResult result);

        void onApiFailed();
    }
}
