/*
 * Caches page JSON in Realm, one row per type, page index and app version, plus the exact filter
 * condition string for filtered results. Writers fill a PO, derive its key with that PO's
 * regularKey and upsert it, so writing the same combination again replaces the earlier JSON.
 * Readers rebuild the same key, look it up through DataBaseUtil.queryFirst and return the stored
 * JSON, or null when nothing was cached.
 */
package com.selsavex.android.data.database;

import com.selsavex.android.data.database.Constant.ColumnConstant;
import com.selsavex.android.data.database.PO.HomeFilterableDataPO;
import com.selsavex.android.data.database.PO.HomeUnfilterableDataPO;

public class HomeDBUtil {




    public static void unFilterCache(int type, String appVersion, int pageIndex, String unFilterDataJson) {
        HomeUnfilterableDataPO filterResultPO = new HomeUnfilterableDataPO();
        filterResultPO.setType(type);
        filterResultPO.setUnFilterDataJson(unFilterDataJson);
        filterResultPO.setAppVersion(appVersion);
        filterResultPO.setPageIndex(pageIndex);
        // Arguments arrive as type, appVersion, pageIndex but regularKey takes type, pageIndex,
        // appVersion; for type 3, page 0 and version "x" the key is
        // "type:3,pageIndex:0,appVersion:x".
        filterResultPO.setCurrentPrimaryKey(HomeUnfilterableDataPO.regularKey(type, pageIndex,appVersion));
        DataBaseUtil.addOrUpdate(filterResultPO);
    }

    public static void filterCache(int type, String appVersion, int pageIndex, String filterDataJson, String filterConditionJason) {
        HomeFilterableDataPO filterResultPO = new HomeFilterableDataPO();
        filterResultPO.setType(type);
        filterResultPO.setLabelIdListJson(filterConditionJason);
        filterResultPO.setFilterAbleResultJson(filterDataJson);
        filterResultPO.setAppVersion(appVersion);
        filterResultPO.setPageIndex(pageIndex);
        filterResultPO.setCurrentPrimaryKey(HomeFilterableDataPO.regularKey(type, pageIndex, filterConditionJason,appVersion));
        DataBaseUtil.addOrUpdate(filterResultPO);
    }


    public static String getUnFilterJason(int type, String appVersion, int pageIndex) {
        HomeUnfilterableDataPO filterResultPO = DataBaseUtil.queryFirst(HomeUnfilterableDataPO.class, ColumnConstant.HomeDataPO.CURRENT_PRIMARY_KEY, HomeUnfilterableDataPO.regularKey(type, pageIndex, appVersion));
        if (filterResultPO != null) {
            return filterResultPO.getUnFilterDataJson();
        }
        return null;
    }

    public static String getFilterJason(int type, String appVersion, int pageIndex, String filterCondition) {
        // The filter condition is matched as an exact string, so "[1,2]" and "[2,1]" reach
        // different rows even when they name the same labels.
        HomeFilterableDataPO filterResultPO = DataBaseUtil.queryFirst(HomeFilterableDataPO.class, ColumnConstant.HomeDataPO.CURRENT_PRIMARY_KEY, HomeFilterableDataPO.regularKey(type, pageIndex, filterCondition,appVersion));
        if (filterResultPO != null) {
            return filterResultPO.getFilterAbleResultJson();
        }
        return null;
    }
}
