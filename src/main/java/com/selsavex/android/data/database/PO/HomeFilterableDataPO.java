/*
 * Stores one filtered page of cached JSON together with the filter condition that produced it,
 * under a string key built from every identifying field. HomeDBUtil sets that key through
 * regularKey before upserting and rebuilds it to read the row back.
 */
package com.selsavex.android.data.database.PO;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class HomeFilterableDataPO extends RealmObject {
    @PrimaryKey
    private String currentPrimaryKey;
    private int type;
    private int pageIndex;
    @Required
    private String filterAbleResultJson;
    @Required
    private String labelIdListJson;

    private String appVersion;


    public static String regularKey(int type, int pageIndex, String labelIdListJson, String appVersion) {
        // For type 7, page 2, condition "[5]" and version "x" this gives
        // "type:7,pageIndex:2,labelIdListJson:[5],appVersion:x".
        return String.format("type:%d,pageIndex:%d,labelIdListJson:%s,appVersion:%s", type, pageIndex, labelIdListJson,appVersion);
    }

    public String getCurrentPrimaryKey() {
        return currentPrimaryKey;
    }

    public void setCurrentPrimaryKey(String currentPrimaryKey) {
        this.currentPrimaryKey = currentPrimaryKey;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilterAbleResultJson() {
        return filterAbleResultJson;
    }

    public void setFilterAbleResultJson(String filterAbleResultJson) {
        this.filterAbleResultJson = filterAbleResultJson;
    }

    public String getLabelIdListJson() {
        return labelIdListJson;
    }

    public void setLabelIdListJson(String labelIdListJson) {
        this.labelIdListJson = labelIdListJson;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
