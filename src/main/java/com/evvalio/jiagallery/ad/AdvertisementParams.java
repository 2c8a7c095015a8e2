package com.evvalio.jiagallery.ad;

/**
 * 取广告的请求体：渠道和应用版本名，序列化为 {"channel":"…","version":"…"}。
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
