/*
 * Contract for designer profile, case list, follow and inspiration requests; each method takes its
 * own typed OnApiListener for the result, so no setup call is needed first.
 */
package com.selsavex.android.data.api.designer;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.DesignCaseList;
import com.selsavex.android.data.entity.home.InspirationDataList;

public interface IDesignerInteractor {

    public void getDesigner(int userId, int designerId, String appVersion, OnApiListener<Designer> listener);

    public void getDesignCaseOfDesigner(int designerId, int pageIndex, int pageSize, OnApiListener<DesignCaseList> listener);

    public void attention(int userId, int designerId, boolean isAttention, OnApiListener<Boolean> listener);

    /**
     * Unlike the other methods, listener is not the last parameter here, because userId follows
     * it.
     */
    public void getInsPiration(int designerId,int pageSize,int pageIndex,OnApiListener<InspirationDataList> listener,int userId);



}
