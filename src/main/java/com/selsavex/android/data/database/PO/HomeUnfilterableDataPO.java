/*
 * Stores one unfiltered page of cached JSON in Realm under a string key derived from type, page
 * index and app version; HomeDBUtil sets the key via regularKey before upserting and rebuilds it
 * to read the row.
 */
package com.selsavex.android.data.database.PO;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class HomeUnfilterableDataPO extends RealmObject {
    @PrimaryKey
    private String currentPrimaryKey;
    private int type;
    private int pageIndex;
    @Required
    private String unFilterDataJson;

    private String appVersion;






    /**
     * Every field that tells cached pages apart must appear in this key; two pages differing only
     * in a field left out would share a key and overwrite each other.
     */
    public static String regularKey(int type, int pageIndex, String appVersion) {
        return String.format("type:%d,pageIndex:%d,appVersion:%s", type, pageIndex,appVersion);
    }

    public String getCurrentPrimaryKey() {
        return currentPrimaryKey;
    }

    public void setCurrentPrimaryKey(String currentPrimaryKey) {
        this.currentPrimaryKey = currentPrimaryKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getUnFilterDataJson() {
        return unFilterDataJson;
    }

    public void setUnFilterDataJson(String unFilterDataJson) {
        this.unFilterDataJson = unFilterDataJson;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
