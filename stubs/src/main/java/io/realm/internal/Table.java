// Stand-in for Realm 0.8x: the stored table of one model class, as seen by a migration (column names and clear()).
package io.realm.internal;

/**
 * Obtained from Realm.getTable(Class). Changes are made inside the Realm's write transaction and
 * are written to the file when that transaction is committed.
 */
public abstract class Table {
    /**
     * Adds a column and returns its index. Adding a name the table already has returns the
     * existing column's index.
     */
    public abstract long addColumn(ColumnType type, String name, boolean isNullable);

    public abstract long getColumnCount();

    public abstract String getColumnName(long columnIndex);

    /** Removes every stored object of this table's class. */
    public abstract void clear();
}
