// Stand-in for Realm 0.8x: a query on one model class, filtering stored objects by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Conditions are combined with AND. A field name the class does not have, or a value of another
 * type than the field's, throws IllegalArgumentException.
 */
public class RealmQuery<E extends RealmObject> {
    private enum Kind { STRING, INTEGER, FLOAT, DOUBLE, DATE }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<Object> values = new ArrayList<Object>();
    private final List<Kind> kinds = new ArrayList<Kind>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, Kind.STRING, value);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return add(fieldName, Kind.INTEGER, (long) value);
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return add(fieldName, Kind.INTEGER, value);
    }

    public RealmQuery<E> equalTo(String fieldName, float value) {
        return add(fieldName, Kind.FLOAT, value);
    }

    public RealmQuery<E> equalTo(String fieldName, double value) {
        return add(fieldName, Kind.DOUBLE, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return add(fieldName, Kind.DATE, value == null ? null : new Date(value.getTime()));
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<E>();
        for (E object : realm.objects(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        // The results are copied into a list when findAll runs, so objects written or deleted
        // afterwards never show up in them, unlike Realm, whose RealmResults stay live and update
        // after later commits.
        return new RealmResults<E>(matches);
    }

    /** The first matching object, or null when none matches. */
    public E findFirst() {
        for (E object : realm.objects(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private RealmQuery<E> add(String fieldName, Kind kind, Object value) {
        Field field = ModelFields.of(clazz).field(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName());
        }
        if (kindOf(field.getType()) != kind) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. It is "
                    + field.getType().getSimpleName() + ", the value is " + kind.name().toLowerCase());
        }
        fields.add(field);
        kinds.add(kind);
        values.add(value);
        return this;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = normalize(kinds.get(i), ModelFields.get(fields.get(i), object));
            Object wanted = values.get(i);
            if (actual == null ? wanted != null : !actual.equals(wanted)) {
                return false;
            }
        }
        return true;
    }

    private static Object normalize(Kind kind, Object value) {
        if (kind == Kind.INTEGER && value != null) {
            return ((Number) value).longValue();
        }
        if (kind == Kind.DATE && value != null) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    private static Kind kindOf(Class<?> type) {
        if (type == String.class) {
            return Kind.STRING;
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return Kind.INTEGER;
        }
        if (type == float.class || type == Float.class) {
            return Kind.FLOAT;
        }
        if (type == double.class || type == Double.class) {
            return Kind.DOUBLE;
        }
        if (Date.class.isAssignableFrom(type)) {
            return Kind.DATE;
        }
        return null;
    }
}
