// Stand-in for Realm 0.8x: upgrade step run when the stored schema version is lower than the configured one.
package io.realm;

public interface RealmMigration {
    /**
     * Called inside a write transaction with the version found in the file; returns the version
     * the data has after this step.
     */
    long execute(Realm realm, long version);
}
