// Stand-in for the tracking module's ObjectInfo (com.segment.analytics, not served): the properties sent with a tracking event.
package com.segment.analytics;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * A map of property name to value; put adds any value, the put* methods add and chain.
 */
public class ObjectInfo extends LinkedHashMap<String, Object> {
    public static final String ACTION = "action_desc";
    public static final String ENTITY = "action_object_type";
    public static final String OBJECT_ID = "action_object_id";

    public static ObjectInfo create(Context context) {
        return new ObjectInfo();
    }

    public ObjectInfo putAction(String action) {
        put(ACTION, action);
        return this;
    }

    public ObjectInfo putEntity(String entity) {
        put(ENTITY, entity);
        return this;
    }

    public ObjectInfo putObjectId(String objectId) {
        put(OBJECT_ID, objectId);
        return this;
    }

    public ObjectInfo putValue(String key, Object value) {
        put(key, value);
        return this;
    }
}
