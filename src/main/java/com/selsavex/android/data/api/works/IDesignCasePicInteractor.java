/*
 * Contract to list design case pictures from a JSON query string and a designer id.
 */
package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IDesignCasePicInteractor {

    void setApiListener(OnApiListener listener);

    void getDesignCasePicList(String jsonStr, String designerId);
}
