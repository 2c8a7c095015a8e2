/*
 * Carries the tracking id that fastjson reads from a reply, next to the fields inherited from
 * BaseResult.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class TrackingIdResult extends BaseResult {
    /**
     * The reply's key is snake_case, so it is named here for fastjson.
     */
    @JSONField(name = "tracking_id")
    private String trackingId;

    public TrackingIdResult() {
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
