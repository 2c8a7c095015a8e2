/*
 * Contract to list inspiration pictures from a JSON query string, answered through the untyped
 * listener.
 */
package com.selsavex.android.data.api.works;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IInspirationPicInteractor {

    void setApiListener(OnApiListener listener);

    void getInspirationPictures(String jsonStr);
}
