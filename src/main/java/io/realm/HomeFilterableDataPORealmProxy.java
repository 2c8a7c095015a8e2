/*
 * Maps the persisted HomeFilterableDataPO record onto one Realm table row and converts it to and
 * from JSON and unmanaged instances. Every property accessor reads or writes the proxy's current
 * row at a column index held in a shared column-info object. That column info comes from
 * validateTable, which rejects a stored table whose schema differs, while initTable creates the
 * table when it is absent. The JSON factories, copyOrUpdate, copy and update all write through the
 * same setters, so the null checks in the setters apply to every input path. When updating, an
 * existing row is located by a string primary key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selsavex.android.data.database.PO.HomeFilterableDataPO;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy whose inherited realm and row fields bind it to one stored row; identity in equals and
 * hashCode is that row, not the field values.
 */
public class HomeFilterableDataPORealmProxy extends HomeFilterableDataPO
        implements RealmObjectProxy {

    /**
     * Resolves each column's index by name in a given table and keeps it both in a named field for
     * fast accessor use and in a name-to-index map passed to the base class.
     */
    static final class HomeFilterableDataPOColumnInfo extends ColumnInfo {

        /**
         * Holds column positions inside the table, not field values; each accessor passes one of
         * these to the row.
         */
        public final long currentPrimaryKeyIndex;
        public final long pageIndexIndex;
        public final long typeIndex;
        public final long labelIdListJsonIndex;
        public final long filterAbleResultJsonIndex;
        public final long appVersionIndex;

        /**
         * The path and class name are passed with every lookup, presumably so a lookup failure can
         * report which file and class it concerns.
         */
        HomeFilterableDataPOColumnInfo(String path, Table table) {
            // Sized for exactly six entries, one per persisted property.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.currentPrimaryKeyIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "currentPrimaryKey");
            indicesMap.put("currentPrimaryKey", this.currentPrimaryKeyIndex);

            this.pageIndexIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "pageIndex");
            indicesMap.put("pageIndex", this.pageIndexIndex);

            this.typeIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "type");
            indicesMap.put("type", this.typeIndex);

            this.labelIdListJsonIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "labelIdListJson");
            indicesMap.put("labelIdListJson", this.labelIdListJsonIndex);

            this.filterAbleResultJsonIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "filterAbleResultJson");
            indicesMap.put("filterAbleResultJson", this.filterAbleResultJsonIndex);

            this.appVersionIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "appVersion");
            indicesMap.put("appVersion", this.appVersionIndex);

            // Publishes the name-to-index map only after all six indices are resolved.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Shared per class rather than per row; set once in the constructor and never changed.
     */
    private final HomeFilterableDataPOColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns added by initTable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("currentPrimaryKey");
        fieldNames.add("pageIndex");
        fieldNames.add("type");
        fieldNames.add("labelIdListJson");
        fieldNames.add("filterAbleResultJson");
        fieldNames.add("appVersion");
        // Wrapped unmodifiably so the list returned by getFieldNames is the same shared instance
        // and cannot be altered by callers.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Casts the generic column info, so passing column info of any other class fails with
     * ClassCastException at construction.
     */
    HomeFilterableDataPORealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HomeFilterableDataPOColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getCurrentPrimaryKey() {
        // Each accessor checks the owning Realm before touching the row, so a closed or invalid
        // Realm fails here rather than with a bad native read.
        realm.checkIfValid();
        // The column is declared non-nullable, so a stored row always holds a string here.
        return (java.lang.String) row.getString(columnInfo.currentPrimaryKeyIndex);
    }

    @Override
    public void setCurrentPrimaryKey(String value) {
        realm.checkIfValid();
        // Rejects null before writing, so the row is left unchanged when the check fails.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field currentPrimaryKey to null.");
        }
        row.setString(columnInfo.currentPrimaryKeyIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getPageIndex() {
        realm.checkIfValid();
        // Stored as a 64-bit integer and narrowed by the cast; a stored value outside int range
        // keeps only its low 32 bits, e.g. 4294967297 reads back as 1.
        return (int) row.getLong(columnInfo.pageIndexIndex);
    }

    @Override
    public void setPageIndex(int value) {
        realm.checkIfValid();
        // Widening int to long never loses data, so every int round-trips exactly.
        row.setLong(columnInfo.pageIndexIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.typeIndex);
    }

    @Override
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.typeIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getLabelIdListJson() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.labelIdListJsonIndex);
    }

    @Override
    public void setLabelIdListJson(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field labelIdListJson to null.");
        }
        row.setString(columnInfo.labelIdListJsonIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getFilterAbleResultJson() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.filterAbleResultJsonIndex);
    }

    @Override
    public void setFilterAbleResultJson(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field filterAbleResultJson to null.");
        }
        row.setString(columnInfo.filterAbleResultJsonIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getAppVersion() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.appVersionIndex);
    }

    @Override
    public void setAppVersion(String value) {
        realm.checkIfValid();
        // appVersion is the only nullable column, so null is written as a real null instead of
        // being rejected like the other string properties.
        if (value == null) {
            row.setNull(columnInfo.appVersionIndex);
        } else {
            row.setString(columnInfo.appVersionIndex, value);
        }
    }

    /**
     * Returns the table, creating it with its full schema only when no table of that name exists;
     * an existing table is returned without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Checked first because getTable on the next line is used to create the table when it is
        // missing.
        if (!transaction.hasTable("class_HomeFilterableDataPO")) {
            Table table = transaction.getTable("class_HomeFilterableDataPO");
            // The third argument is the nullable flag; these must match the nullability checks in
            // validateTable or validation will reject the new table.
            table.addColumn(ColumnType.STRING, "currentPrimaryKey", false);
            table.addColumn(ColumnType.INTEGER, "pageIndex", false);
            table.addColumn(ColumnType.INTEGER, "type", false);
            table.addColumn(ColumnType.STRING, "labelIdListJson", false);
            table.addColumn(ColumnType.STRING, "filterAbleResultJson", false);
            // Only appVersion is added as nullable, matching its setter, which stores null.
            table.addColumn(ColumnType.STRING, "appVersion", true);
            // The search index is added before the column becomes the primary key, and
            // validateTable later requires both to be present.
            table.addSearchIndex(table.getColumnIndex("currentPrimaryKey"));
            table.setPrimaryKey("currentPrimaryKey");
            return table;
        }
        // Reached when the table already exists; its schema is left to validateTable.
        return transaction.getTable("class_HomeFilterableDataPO");
    }

    /**
     * Checks the stored table against the expected six-column schema and returns the column
     * indices, throwing RealmMigrationNeededException at the first mismatch it finds.
     */
    public static HomeFilterableDataPOColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HomeFilterableDataPO")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The HomeFilterableDataPO class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_HomeFilterableDataPO");
        // An exact count check, so extra columns fail as well as missing ones, before any
        // per-field check runs.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Safe to read exactly six columns because the count was just verified to be 6.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks below read column
        // positions from it.
        final HomeFilterableDataPOColumnInfo columnInfo = new HomeFilterableDataPOColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("currentPrimaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currentPrimaryKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Comparing against the map from the loop detects a column with the right name but the
        // wrong storage type, e.g. an INTEGER column named currentPrimaryKey.
        if (columnTypes.get("currentPrimaryKey") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currentPrimaryKey' in existing Realm file.");
        }
        // The primary key column must not be nullable, the same rule enforced by
        // setCurrentPrimaryKey.
        if (table.isColumnNullable(columnInfo.currentPrimaryKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currentPrimaryKey' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'currentPrimaryKey' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table must mark this exact column as primary key, since copyOrUpdate and the JSON
        // update path search by the table's primary key column.
        if (table.getPrimaryKey() != table.getColumnIndex("currentPrimaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'currentPrimaryKey' in existing Realm file. Add @PrimaryKey.");
        }
        // Also requires the search index that initTable adds before setting the primary key.
        if (!table.hasSearchIndex(table.getColumnIndex("currentPrimaryKey"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'currentPrimaryKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("pageIndex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageIndex") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pageIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pageIndexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'pageIndex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("labelIdListJson")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'labelIdListJson' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("labelIdListJson") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'labelIdListJson' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.labelIdListJsonIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'labelIdListJson' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'labelIdListJson' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("filterAbleResultJson")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filterAbleResultJson' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filterAbleResultJson") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filterAbleResultJson' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.filterAbleResultJsonIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filterAbleResultJson' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'filterAbleResultJson' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("appVersion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'appVersion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appVersion") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'appVersion' in existing Realm file.");
        }
        // The check is reversed for appVersion: this column must be nullable, to match
        // setAppVersion storing null.
        if (!table.isColumnNullable(columnInfo.appVersionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'appVersion' is required. Either set @Required to field 'appVersion' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Same name as the one hard-coded in initTable and validateTable.
     */
    public static String getTableName() {
        return "class_HomeFilterableDataPO";
    }

    /**
     * Returns the shared unmodifiable list built in the static initializer.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null currentPrimaryKey present in the JSON, reuses the row
     * holding that key; in every other case a new object is created. Then each key present in the
     * JSON is applied through the setters, and absent keys leave the current values untouched.
     */
    public static HomeFilterableDataPO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        HomeFilterableDataPO obj = null;
        // Lookup happens only in update mode; with update false a new row is always created, even
        // if the key already exists.
        if (update) {
            Table table = realm.getTable(HomeFilterableDataPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A missing or explicit null key skips the lookup, so a new object is created below.
            if (!json.isNull("currentPrimaryKey")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("currentPrimaryKey"));
                if (rowIndex != -1L) {
                    obj = new HomeFilterableDataPORealmProxy(realm.getColumnInfo(HomeFilterableDataPO.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Covers update false, a missing or null key, and a key with no matching row
        // (findFirstString returned -1).
        if (obj == null) {
            obj = realm.createObject(HomeFilterableDataPO.class);
        }
        // A JSON null here reaches setCurrentPrimaryKey(null), which throws
        // IllegalArgumentException; with update true, e.g. {"currentPrimaryKey":"a1"} finds and
        // overwrites the existing row.
        if (json.has("currentPrimaryKey")) {
            if (json.isNull("currentPrimaryKey")) {
                obj.setCurrentPrimaryKey(null);
            } else {
                obj.setCurrentPrimaryKey(json.getString("currentPrimaryKey"));
            }
        }
        // Int fields reject JSON null here directly, since an int setter cannot receive null.
        if (json.has("pageIndex")) {
            if (json.isNull("pageIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field pageIndex to null.");
            } else {
                obj.setPageIndex(json.getInt("pageIndex"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
            } else {
                obj.setType(json.getInt("type"));
            }
        }
        if (json.has("labelIdListJson")) {
            if (json.isNull("labelIdListJson")) {
                obj.setLabelIdListJson(null);
            } else {
                obj.setLabelIdListJson(json.getString("labelIdListJson"));
            }
        }
        if (json.has("filterAbleResultJson")) {
            if (json.isNull("filterAbleResultJson")) {
                obj.setFilterAbleResultJson(null);
            } else {
                obj.setFilterAbleResultJson(json.getString("filterAbleResultJson"));
            }
        }
        // Only appVersion accepts a JSON null and stores it as null.
        if (json.has("appVersion")) {
            if (json.isNull("appVersion")) {
                obj.setAppVersion(null);
            } else {
                obj.setAppVersion(json.getString("appVersion"));
            }
        }
        return obj;
    }

    /**
     * Streaming variant that always creates a new object and never looks up an existing row, then
     * fills it field by field as names arrive.
     */
    public static HomeFilterableDataPO createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is created before parsing, so it already exists in the Realm if a later field
        // throws or the stream fails partway through.
        HomeFilterableDataPO obj = realm.createObject(HomeFilterableDataPO.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("currentPrimaryKey")) {
                // Peeks before reading, because nextString on a NULL token would fail; the null is
                // consumed with skipValue before the setter is given null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrentPrimaryKey(null);
                } else {
                    obj.setCurrentPrimaryKey(reader.nextString());
                }
            } else if (name.equals("pageIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, but the exception still ends
                    // parsing of the object.
                    throw new IllegalArgumentException("Trying to set non-nullable field pageIndex to null.");
                } else {
                    obj.setPageIndex(reader.nextInt());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
                } else {
                    obj.setType(reader.nextInt());
                }
            } else if (name.equals("labelIdListJson")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLabelIdListJson(null);
                } else {
                    obj.setLabelIdListJson(reader.nextString());
                }
            } else if (name.equals("filterAbleResultJson")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFilterAbleResultJson(null);
                } else {
                    obj.setFilterAbleResultJson(reader.nextString());
                }
            } else if (name.equals("appVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAppVersion(null);
                } else {
                    obj.setAppVersion(reader.nextString());
                }
            } else {
                // Unknown names are skipped with their whole value, so extra JSON fields are
                // ignored.
                reader.skipValue();
            }
        }
        // Requires the object's closing brace; hasNext returns false once it is reached.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the stored object for the given one, reusing the row with the same primary key when
     * update is true and such a row exists, and otherwise creating a new row. The cache records
     * each source object against the proxy written for it.
     */
    public static HomeFilterableDataPO copyOrUpdate(Realm realm, HomeFilterableDataPO object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same file path is returned as is, with no
        // copy and no cache entry.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        HomeFilterableDataPORealmProxy realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as update and is cleared below if no row has the key, which routes the
        // call to copy.
        if (canUpdate) {
            Table table = realm.getTable(HomeFilterableDataPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked before the lookup, so a null key fails even when update is requested.
            if (object.getCurrentPrimaryKey() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCurrentPrimaryKey());
            // findFirstString returns -1 when no row holds the key; any other value is an existing
            // row, wrapped in a new proxy for this Realm.
            if (rowIndex != -1L) {
                realmObject = new HomeFilterableDataPORealmProxy(realm.getColumnInfo(HomeFilterableDataPO.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No matching row, so the object is copied as a new row; update is still passed on
                // to copy unchanged.
                canUpdate = false;
            }
        }

        // update overwrites the non-key fields of the found row; copy creates a new row keyed by
        // the object's primary key.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with the source object's primary key and copies all six fields into it
     * through the setters.
     */
    public static HomeFilterableDataPO copy(Realm realm, HomeFilterableDataPO newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The primary key is given at creation, so the new row is keyed correctly from the start.
        HomeFilterableDataPO realmObject = realm.createObject(HomeFilterableDataPO.class, newObject.getCurrentPrimaryKey());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Rewrites the key value already used at creation; a null key throws here through the
        // setter.
        realmObject.setCurrentPrimaryKey(newObject.getCurrentPrimaryKey());
        realmObject.setPageIndex(newObject.getPageIndex());
        realmObject.setType(newObject.getType());
        realmObject.setLabelIdListJson(newObject.getLabelIdListJson());
        realmObject.setFilterAbleResultJson(newObject.getFilterAbleResultJson());
        realmObject.setAppVersion(newObject.getAppVersion());
        return realmObject;
    }

    /**
     * Copies only the five non-key fields; the primary key of realmObject is left as it is, and
     * the cache is not used.
     */
    static HomeFilterableDataPO update(Realm realm, HomeFilterableDataPO realmObject, HomeFilterableDataPO newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPageIndex(newObject.getPageIndex());
        realmObject.setType(newObject.getType());
        realmObject.setLabelIdListJson(newObject.getLabelIdListJson());
        realmObject.setFilterAbleResultJson(newObject.getFilterAbleResultJson());
        realmObject.setAppVersion(newObject.getAppVersion());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object prints as "Invalid object" and no field is read, since the getters
        // would fail on it.
        if (!isValid()) {
            return "Invalid object";
        }
        // Produces a form like HomeFilterableDataPO =
        // [{currentPrimaryKey:k1},{pageIndex:0},...,{appVersion:null}].
        StringBuilder stringBuilder = new StringBuilder("HomeFilterableDataPO = [");
        stringBuilder.append("{currentPrimaryKey:");
        stringBuilder.append(getCurrentPrimaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageIndex:");
        stringBuilder.append(getPageIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labelIdListJson:");
        stringBuilder.append(getLabelIdListJson());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filterAbleResultJson:");
        stringBuilder.append(getFilterAbleResultJson());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appVersion:");
        // appVersion is the only nullable field, so it alone gets an explicit null check.
        stringBuilder.append(getAppVersion() != null ? getAppVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash depends only on the Realm path, table name and row index, so it agrees with
        // equals, which compares the same three values.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Standard 17 and 31 mixing; e.g. with both strings null and row 5, the result is
        // (17*31*31) + 5 = 16342.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for indices
        // below 2^32 the high half is zero and the index itself is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class equality, so a proxy is never equal to an unmanaged HomeFilterableDataPO
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        HomeFilterableDataPORealmProxy aHomeFilterableDataPO = (HomeFilterableDataPORealmProxy)o;

        String path = realm.getPath();
        String otherPath = aHomeFilterableDataPO.realm.getPath();
        // Null-tolerant path comparison: two null paths count as equal, and one null path never
        // equals a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aHomeFilterableDataPO.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index mean the same stored record, whatever the field
        // values are.
        if (row.getIndex() != aHomeFilterableDataPO.row.getIndex()) return false;

        return true;
    }

}
