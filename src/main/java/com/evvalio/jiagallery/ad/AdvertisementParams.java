/*
 * A plain bean of two strings, channel and version, each with a getter and setter and null until
 * set.
 */
package com.evvalio.jiagallery.ad;

/**
 * Serialized as {"channel":"...","version":"..."}.
 */
public class AdvertisementParams {

    private String channel;
    private String version;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
