// Stand-in for Realm 0.8x: a handle on the default Realm; objects live in memory and are saved to a file on commit.
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes made between beginTransaction() and commitTransaction() are seen by this handle at once
 * and by other handles only after the commit, which also writes the file. A handle is meant for
 * one thread.
 */
public final class Realm implements Closeable {
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmStore> OPEN_STORES = new HashMap<String, RealmStore>();

    private final RealmStore store;
    private boolean closed;
    private boolean inTransaction;
    private final Set<Class<? extends RealmObject>> cleared = new HashSet<Class<? extends RealmObject>>();
    private final Map<Class<? extends RealmObject>, LinkedHashMap<Object, RealmObject>> written =
            new HashMap<Class<? extends RealmObject>, LinkedHashMap<Object, RealmObject>>();
    private final Map<Class<? extends RealmObject>, List<String>> changedColumns =
            new HashMap<Class<? extends RealmObject>, List<String>>();

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** The file is read, and migrated if its schema version is older, on the first call for it. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        // Each call makes a new handle and checks no thread, whereas Realm returns the same
        // reference-counted instance for each thread and throws when a handle is used from a
        // thread other than the one that opened it.
        return new Realm(openStore(configuration));
    }

    private static synchronized RealmStore openStore(RealmConfiguration configuration) {
        String path = configuration.getPath();
        // A store already open for this path is reused without comparing configurations, whereas
        // Realm throws IllegalArgumentException when the same file is opened with a configuration
        // that differs.
        RealmStore store = OPEN_STORES.get(path);
        if (store != null) {
            return store;
        }
        store = new RealmStore(configuration.getFile());
        long fileVersion = store.load();
        long wanted = configuration.getSchemaVersion();
        if (fileVersion < 0) {
            store.schemaVersion = wanted;
        } else if (fileVersion > wanted) {
            throw new IllegalArgumentException("The file " + path + " has schema version " + fileVersion
                    + ", newer than the configured " + wanted);
        } else {
            store.schemaVersion = fileVersion;
            if (fileVersion < wanted) {
                RealmMigration migration = configuration.getMigration();
                if (migration == null) {
                    throw new RealmMigrationNeededException(path, "The file has schema version " + fileVersion
                            + " but " + wanted + " is configured, and no migration was given");
                }
                Realm realm = new Realm(store);
                realm.beginTransaction();
                migration.execute(realm, fileVersion);
                realm.commit(wanted);
                realm.close();
            }
        }
        OPEN_STORES.put(path, store);
        return store;
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("Nested transactions are not allowed. Call commitTransaction() after each beginTransaction().");
        }
        // Nothing is locked here, whereas Realm's beginTransaction blocks until a write
        // transaction open on another thread has ended.
        inTransaction = true;
    }

    public void commitTransaction() {
        commit(store.schemaVersion);
    }

    private void commit(long schemaVersion) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Not in a transaction; call beginTransaction() first.");
        }
        try {
            store.commit(cleared, written, changedColumns, schemaVersion);
        } finally {
            endTransaction();
        }
    }

    private void endTransaction() {
        inTransaction = false;
        cleared.clear();
        written.clear();
        changedColumns.clear();
    }

    /**
     * Stores a copy of the object, replacing the stored object with the same @PrimaryKey value,
     * and returns the stored copy. Needs a write transaction.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        @SuppressWarnings("unchecked")
        Class<E> type = (Class<E>) object.getClass();
        ModelFields model = ModelFields.of(type);
        if (model.primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + type.getName());
        }
        model.checkRequired(object);
        E copy = type.cast(model.copy(object));
        LinkedHashMap<Object, RealmObject> pending = written.get(type);
        if (pending == null) {
            pending = new LinkedHashMap<Object, RealmObject>();
            written.put(type, pending);
        }
        Object key = model.keyOf(copy);
        pending.remove(key);
        pending.put(key, copy);
        // The returned copy is a plain object, whereas Realm returns a managed object bound to the
        // Realm.
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<E>(this, clazz);
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        checkOpen();
        return new ClassTable(clazz);
    }

    /** Ends this handle; an open transaction is dropped without being written. */
    @Override
    public void close() {
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Objects of a class as this handle sees them: the committed ones plus its own uncommitted writes. */
    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        checkOpen();
        LinkedHashMap<Object, RealmObject> view = new LinkedHashMap<Object, RealmObject>();
        if (!cleared.contains(clazz)) {
            synchronized (store) {
                view.putAll(store.table(clazz));
            }
        }
        LinkedHashMap<Object, RealmObject> pending = written.get(clazz);
        if (pending != null) {
            view.putAll(pending);
        }
        List<E> list = new ArrayList<E>(view.size());
        for (RealmObject object : view.values()) {
            list.add(clazz.cast(object));
        }
        return list;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** A class's table on this handle; column and clear changes wait for the commit like other writes. */
    private final class ClassTable extends Table {
        private final Class<? extends RealmObject> type;

        ClassTable(Class<? extends RealmObject> type) {
            this.type = type;
        }

        private List<String> columns() {
            List<String> changed = changedColumns.get(type);
            return changed != null ? changed : store.columns(type);
        }

        @Override
        public long addColumn(ColumnType columnType, String name, boolean isNullable) {
            checkInTransaction();
            if (columnType == null || name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A column needs a type and a non-empty name");
            }
            List<String> names = new ArrayList<String>(columns());
            int index = names.indexOf(name);
            if (index >= 0) {
                return index;
            }
            names.add(name);
            changedColumns.put(type, names);
            return names.size() - 1;
        }

        @Override
        public long getColumnCount() {
            checkOpen();
            return columns().size();
        }

        @Override
        public String getColumnName(long columnIndex) {
            checkOpen();
            List<String> names = columns();
            if (columnIndex < 0 || columnIndex >= names.size()) {
                throw new ArrayIndexOutOfBoundsException("Column index " + columnIndex + " out of range 0.." + (names.size() - 1));
            }
            return names.get((int) columnIndex);
        }

        @Override
        public void clear() {
            checkInTransaction();
            cleared.add(type);
            written.remove(type);
        }
    }
}
