/*
 * Sends one tracker event built entirely from the fields TrackerOperator reads from the params
 * JSON. Unlike the fixed-name trackers, here action_id becomes the event name and action_object_id
 * the object id.
 */
package com.selsavex.android.hybrid.core.component.tracker;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;

import org.json.JSONException;

public class DefaultTrackerOperator extends TrackerOperator {
    public DefaultTrackerOperator(Uri uri, HybridActivity activity, JiaTrack track) throws JSONException {
        super(uri, activity, track);
    }

    @Override
    public void execute() {
        ObjectInfo objectInfo = new ObjectInfo();
        // Every field is passed on, including empty strings for keys the page left out.
        objectInfo.put("app_page_id", this.appPageId);
        objectInfo.putEntity(this.actionType).putObjectId(this.actionObjectId);
        objectInfo.putAction(this.actionDesc);
        objectInfo.putValue("source", this.source);
        objectInfo.putValue("user_id", this.userId);
        objectInfo.putValue("is_favorite", this.isFavorite);
        objectInfo.putValue("index", this.index);
        objectInfo.putValue("button_id", this.buttonId);
        this.track.trackUserAction(this.actionId, objectInfo);
    }
}
