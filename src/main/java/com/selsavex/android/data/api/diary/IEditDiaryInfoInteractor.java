/*
 * Contract that submits diary info as a JSON string with an isNewDiary flag and reports to the
 * OnApiListener set on it.
 */
package com.selsavex.android.data.api.diary;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IEditDiaryInfoInteractor {

    void setOnApiListener(OnApiListener listener);

    void submitRequest(boolean isNewDiary, String submitJsonData);
}
