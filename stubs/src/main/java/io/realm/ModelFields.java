// Stand-in for Realm 0.8x: reflection over a model class's stored fields (no counterpart in the real SDK's API).
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stored fields of one RealmObject subclass: every non-static, non-transient field. */
final class ModelFields {
    private static final Map<Class<?>, ModelFields> CACHE = new HashMap<Class<?>, ModelFields>();

    final Class<? extends RealmObject> type;
    final List<Field> fields;
    final Field primaryKey;
    private final Map<String, Field> byName = new HashMap<String, Field>();

    private ModelFields(Class<? extends RealmObject> type) {
        this.type = type;
        List<Field> list = new ArrayList<Field>();
        Field key = null;
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                if (byName.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
                byName.put(f.getName(), f);
                if (key == null && f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                }
            }
        }
        this.fields = Collections.unmodifiableList(list);
        this.primaryKey = key;
    }

    static synchronized ModelFields of(Class<? extends RealmObject> type) {
        ModelFields m = CACHE.get(type);
        if (m == null) {
            m = new ModelFields(type);
            CACHE.put(type, m);
        }
        return m;
    }

    Field field(String name) {
        return byName.get(name);
    }

    List<String> names() {
        List<String> names = new ArrayList<String>();
        for (Field f : fields) {
            names.add(f.getName());
        }
        return names;
    }

    static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + f.getName(), e);
        }
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write field " + f.getName(), e);
        }
    }

    /** The object's identity in its table: its primary key value, or the object itself without one. */
    Object keyOf(RealmObject object) {
        return primaryKey == null ? object : get(primaryKey, object);
    }

    /** Throws IllegalArgumentException when a @Required field holds null. */
    void checkRequired(RealmObject object) {
        for (Field f : fields) {
            if (f.isAnnotationPresent(Required.class) && get(f, object) == null) {
                throw new IllegalArgumentException("Field '" + f.getName() + "' of "
                        + type.getSimpleName() + " is @Required and cannot be null.");
            }
        }
    }

    RealmObject newInstance() {
        try {
            Constructor<? extends RealmObject> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    /** A new instance with the same field values. */
    RealmObject copy(RealmObject source) {
        RealmObject target = newInstance();
        for (Field f : fields) {
            set(f, target, get(f, source));
        }
        return target;
    }

    /** Field name to value, as written to the file. */
    HashMap<String, Object> values(RealmObject object) {
        HashMap<String, Object> values = new LinkedHashMap<String, Object>();
        for (Field f : fields) {
            values.put(f.getName(), get(f, object));
        }
        return values;
    }

    /**
     * Builds an object from stored values. Names the class no longer has are skipped; fields with
     * no stored value keep their defaults, and so do values of an incompatible type.
     */
    RealmObject fromValues(Map<String, Object> values) {
        RealmObject target = newInstance();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Field f = byName.get(e.getKey());
            if (f == null) {
                continue;
            }
            Object v = e.getValue();
            if (v == null && f.getType().isPrimitive()) {
                continue;
            }
            try {
                f.set(target, v);
            } catch (IllegalArgumentException ignored) {
                // stored under an older type; leave the default
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException("Cannot write field " + f.getName(), ex);
            }
        }
        return target;
    }
}
