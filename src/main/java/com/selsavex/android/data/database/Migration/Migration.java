/*
 * Upgrades the cache schema from version 0 to 1 by adding a nullable string column appVersion to
 * both PO tables and then deleting all their rows, so the cache restarts empty. The returned
 * value, 1, has to match schemaVersion in DataBaseUtil.initDataBase; any other old version is
 * returned unchanged.
 */
package com.selsavex.android.data.database.Migration;

import com.selsavex.android.data.database.PO.HomeFilterableDataPO;
import com.selsavex.android.data.database.PO.HomeUnfilterableDataPO;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

public class Migration implements RealmMigration {
    @Override
    public long execute(Realm realm, long oldVersion) {
        if (oldVersion == 0) {
            Table homeFilterDataTable = realm.getTable(HomeFilterableDataPO.class);
            homeFilterDataTable.addColumn(ColumnType.STRING, "appVersion", true);
            Table homeUnFilterDataTable = realm.getTable(HomeUnfilterableDataPO.class);
            homeUnFilterDataTable.addColumn(ColumnType.STRING, "appVersion", true);

            homeFilterDataTable.clear();
            homeUnFilterDataTable.clear();
            oldVersion++;
        }
        return oldVersion;
    }

    /**
     * Finds a column index by scanning names in order, returning -1 when no column has this name.
     */
    private long getIndexForProperty(Table table, String name) {
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
