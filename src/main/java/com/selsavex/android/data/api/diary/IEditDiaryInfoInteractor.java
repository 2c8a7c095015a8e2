package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.api.listener.OnApiListener;

/**
 * 创建或修改日记基本信息
 */
public interface IEditDiaryInfoInteractor {

    void setOnApiListener(OnApiListener listener);

    void submitRequest(boolean isNewDiary, String submitJsonData);
}
