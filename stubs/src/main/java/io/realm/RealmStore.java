// Stand-in for Realm 0.8x: the committed contents of one Realm file, held in memory (no counterpart in the real SDK's API).
package io.realm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One per file, shared by every Realm handle on it. The file is a Java-serialized record of
 * the schema version, each class's column names and each stored object's field values.
 */
final class RealmStore {
    private static final String FORMAT = "io.realm stand-in store v1";

    final File file;
    long schemaVersion;
    /** Class name to (key to object) for the classes used since the file was read. */
    private final Map<String, LinkedHashMap<Object, RealmObject>> tables = new HashMap<String, LinkedHashMap<Object, RealmObject>>();
    /** Rows read from the file for classes not used yet, by class name. */
    private final Map<String, List<Map<String, Object>>> unread = new HashMap<String, List<Map<String, Object>>>();
    /** Column names by class name. */
    private final Map<String, List<String>> columns = new HashMap<String, List<String>>();

    RealmStore(File file) {
        this.file = file;
    }

    /**
     * Reads the file; returns the schema version stored in it, or -1 when there is no file or it
     * is not in this store's format (it then starts empty and is overwritten on the next commit).
     */
    @SuppressWarnings("unchecked")
    synchronized long load() {
        if (!file.isFile()) {
            return -1;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            if (!FORMAT.equals(in.readObject())) {
                return -1;
            }
            long version = in.readLong();
            Map<String, List<Map<String, Object>>> rows = (Map<String, List<Map<String, Object>>>) in.readObject();
            Map<String, List<String>> cols = (Map<String, List<String>>) in.readObject();
            unread.putAll(rows);
            columns.putAll(cols);
            return version;
        } catch (Exception e) {
            unread.clear();
            columns.clear();
            return -1;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    /** The committed objects of a class, by key; the stored rows are turned into objects on first use. */
    synchronized LinkedHashMap<Object, RealmObject> table(Class<? extends RealmObject> type) {
        String name = type.getName();
        LinkedHashMap<Object, RealmObject> table = tables.get(name);
        if (table == null) {
            ModelFields model = ModelFields.of(type);
            table = new LinkedHashMap<Object, RealmObject>();
            List<Map<String, Object>> rows = unread.remove(name);
            if (rows != null) {
                for (Map<String, Object> row : rows) {
                    RealmObject object = model.fromValues(row);
                    table.put(model.keyOf(object), object);
                }
            }
            tables.put(name, table);
            if (!columns.containsKey(name)) {
                columns.put(name, new ArrayList<String>(model.names()));
            }
        }
        return table;
    }

    synchronized List<String> columns(Class<? extends RealmObject> type) {
        table(type);
        return new ArrayList<String>(columns.get(type.getName()));
    }

    /** Applies one transaction's changes, then writes the whole store to the file if anything changed. */
    synchronized void commit(Set<Class<? extends RealmObject>> cleared,
                             Map<Class<? extends RealmObject>, LinkedHashMap<Object, RealmObject>> written,
                             Map<Class<? extends RealmObject>, List<String>> newColumns,
                             long newSchemaVersion) {
        for (Class<? extends RealmObject> type : cleared) {
            table(type).clear();
        }
        for (Map.Entry<Class<? extends RealmObject>, LinkedHashMap<Object, RealmObject>> e : written.entrySet()) {
            table(e.getKey()).putAll(e.getValue());
        }
        for (Map.Entry<Class<? extends RealmObject>, List<String>> e : newColumns.entrySet()) {
            columns.put(e.getKey().getName(), new ArrayList<String>(e.getValue()));
        }
        if (cleared.isEmpty() && written.isEmpty() && newColumns.isEmpty() && schemaVersion == newSchemaVersion) {
            return; // nothing changed; the file is already up to date
        }
        schemaVersion = newSchemaVersion;
        save();
    }

    private void save() {
        HashMap<String, ArrayList<Map<String, Object>>> rows = new HashMap<String, ArrayList<Map<String, Object>>>();
        for (Map.Entry<String, List<Map<String, Object>>> e : unread.entrySet()) {
            rows.put(e.getKey(), new ArrayList<Map<String, Object>>(e.getValue()));
        }
        for (Map.Entry<String, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
            ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (RealmObject object : e.getValue().values()) {
                list.add(ModelFields.of(object.getClass()).values(object));
            }
            rows.put(e.getKey(), list);
        }
        HashMap<String, ArrayList<String>> cols = new HashMap<String, ArrayList<String>>();
        for (Map.Entry<String, List<String>> e : columns.entrySet()) {
            cols.put(e.getKey(), new ArrayList<String>(e.getValue()));
        }

        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IllegalStateException("Cannot create folder " + parent);
        }
        File tmp = new File(file.getPath() + ".tmp");
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)));
            out.writeObject(FORMAT);
            out.writeLong(schemaVersion);
            out.writeObject(rows);
            out.writeObject(cols);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot rename " + tmp + " to " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not write the Realm file " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already failing
                }
            }
        }
    }
}
