package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 设计师作品：案例列表
 */
public interface IDesignCasePicInteractor {

    void setApiListener(OnApiListener listener);

    void getDesignCasePicList(String jsonStr, String designerId);
}
