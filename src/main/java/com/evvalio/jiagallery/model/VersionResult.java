/*
 * Update-check result from the server.
 */
package com.evvalio.jiagallery.model;

public class VersionResult {
    public String status;
    public String download_url;
    public boolean is_auto_update;
    public String message;

    @Override
    public String toString() {
        return "status=" + status + ",download_url=" + download_url + ",is_auto_update=" + is_auto_update;
    }

    /**
     * Any status other than "100", including null, counts as already being the latest version.
     */
    public boolean isLatestVersion() {
        return !"100".equals(status);
    }
}
