package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 设计师作品：灵感图片列表
 */
public interface IInspirationPicInteractor {

    void setApiListener(OnApiListener listener);

    void getInspirationPictures(String jsonStr);
}
