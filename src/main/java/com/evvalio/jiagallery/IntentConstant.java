/*
 * String key constants for a source's type, entity id and content.
 */
package com.evvalio.jiagallery;

public class IntentConstant {
    public static final String SOURCE_FROM_TYPE = "source_from_type";
    public static final String SOURCE_ENTITY_ID = "source_entity_id";
    public static final String SOURCE_CONTENT = "source_content";
}
