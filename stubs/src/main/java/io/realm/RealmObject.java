// Stand-in for Realm 0.8x: base class of the model classes the Realm stores.
package io.realm;

/**
 * Subclasses need a no-argument constructor; their non-static, non-transient fields are what the
 * Realm stores and queries.
 */
public abstract class RealmObject {
}
