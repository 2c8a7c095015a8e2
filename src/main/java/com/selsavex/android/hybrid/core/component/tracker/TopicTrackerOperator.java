/*
 * Reports a topic view to the tracker. The action object type becomes the entity and action_id is
 * used as the object id. The event is always sent as Read_Topic with a fixed action label.
 */
package com.selsavex.android.hybrid.core.component.tracker;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;

import org.json.JSONException;

public class TopicTrackerOperator extends TrackerOperator {
    public TopicTrackerOperator(Uri uri, HybridActivity activity, JiaTrack track) throws JSONException {
        super(uri, activity, track);
    }

    @Override
    public void execute() {
        ObjectInfo objectInfo = new ObjectInfo();
        objectInfo.putEntity(this.actionType).putObjectId(this.actionId);
        objectInfo.putAction("浏览学经验专题");
        this.track.trackUserAction("Read_Topic", objectInfo);
    }
}
