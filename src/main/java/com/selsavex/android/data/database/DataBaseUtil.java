/*
 * Sets up one default Realm configuration and wraps the default instance in static helpers that
 * upsert an object or look rows up by equality on one column, returning every match or only the
 * first. initDataBase must run first, because every other helper gets its instance through
 * Realm.getDefaultInstance(), which relies on the configuration registered there. The write and
 * query helpers open an instance on the calling thread and leave it open, so returned objects and
 * results stay usable on that thread until closeDataBase releases those references.
 */
package com.selsavex.android.data.database;

import android.content.Context;

import com.selsavex.android.data.database.Migration.Migration;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.Date;

public class DataBaseUtil {
    public static void initDataBase(Context context) {
        // Schema version 1 paired with Migration means a file still at version 0 is upgraded by
        // Migration.execute the first time it is opened with this configuration.
        RealmConfiguration mainRealmConfig =
                new RealmConfiguration.Builder(context)
                        .name("Jiagallery.realm.pro")
                        .schemaVersion(1)
                        .migration(new Migration())
                        .build();
        //设置给定的 RealmConfiguration 为默认对象。
        // 当调用Realm.getDefaultInstance()时，会使用默认对象。
        Realm.setDefaultConfiguration(mainRealmConfig);
    }

    public static void closeDataBase() {
        Realm realm = Realm.getDefaultInstance();
        // Each getDefaultInstance on a thread adds one reference to that thread's cached instance
        // and each close removes one, so this loop keeps closing until all references held on this
        // thread are gone, including the one taken just above.
        while (!realm.isClosed()) {
            realm.close();
        }
    }

    public static <E extends RealmObject> E addOrUpdate(E realmObject) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // copyToRealmOrUpdate matches on the @PrimaryKey field: an existing row with the same key
        // is overwritten, otherwise a new row is inserted, and the returned object is the managed
        // copy rather than the argument.
        E realmObject1 = realm.copyToRealmOrUpdate(realmObject);
        realm.commitTransaction();
        return realmObject1;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> realmObjectClazz, String columnName, String columnValue) {
        Realm realm = Realm.getDefaultInstance();
        // The read runs inside a transaction, and Realm does not allow nested transactions, so
        // calling any queryAll or queryFirst while a write transaction is already open on this
        // thread fails.
        realm.beginTransaction();
        RealmResults<E> result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> realmObjectClazz, String columnName, int columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> realmObjectClazz, String columnName, long columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> realmObjectClazz, String columnName, Date columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> realmObjectClazz, String columnName, double columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findAll();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> RealmResults<E> queryAll(Class<E> realmObjectClazz, String columnName, float columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<E> result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findAll();
        realm.commitTransaction();
        return result;
    }

    /**
     * findFirst yields null when no row matches, which is why the callers in HomeDBUtil test the
     * result for null before using it.
     */
    public static <E extends RealmObject> E queryFirst(Class<E> realmObjectClazz, String columnName, float columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        E result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findFirst();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> E queryFirst(Class<E> realmObjectClazz, String columnName, String columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        E result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findFirst();
        realm.commitTransaction();
        return result;
    }

    public static <E extends RealmObject> E queryFirst(Class<E> realmObjectClazz, String columnName, int columnValue) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        E result = realm.where(realmObjectClazz).equalTo(columnName, columnValue).findFirst();
        realm.commitTransaction();
        return result;
    }
}
