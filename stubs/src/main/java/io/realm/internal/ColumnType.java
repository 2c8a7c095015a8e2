// Stand-in for Realm 0.8x: column types that a migration can add (only the one the app uses).
package io.realm.internal;

public enum ColumnType {
    STRING
}
